// Stand-in for the tag service (my) API: which tags of one business record to read; type 1 = the employee's own tags, 0 = the common ones.
package com.zalmevel.my.api.tag.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class EntityTagQueryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long entityId;
    private String module;
    private String tenantKey;
    private Long employeeId;
    private Integer type;
}
