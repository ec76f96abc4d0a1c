// Stand-in for the message center (mc) API: one user (or group) @-mentioned in a message.
package com.zalmevel.mc.api.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AtUserEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String tenantKey;
    private Integer type;
}
