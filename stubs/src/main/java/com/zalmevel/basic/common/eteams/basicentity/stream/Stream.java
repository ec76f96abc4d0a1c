// Stand-in for the platform's basic "stream" entity: one activity-stream event on a business object.
package com.zalmevel.basic.common.eteams.basicentity.stream;

import java.io.Serializable;

import lombok.Data;

@Data
public class Stream implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tenantKey;
    /** Module (EntityType name) of the object the event is about. */
    private String module;
    private Long targetId;
    /** Kind of event, e.g. create, update, delete. */
    private String streamType;
}
