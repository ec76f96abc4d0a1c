// Stand-in for the message center (mc) API: the business object a message is about (shown as a card).
package com.zalmevel.mc.api.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import lombok.Data;

@Data
public class Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String module;
    private String name;
    private Map<String, Object> urlParams;
    private Date createTime;
}
