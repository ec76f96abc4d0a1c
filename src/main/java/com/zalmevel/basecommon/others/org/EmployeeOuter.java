/*
 * Data holder for an external unit of a tenant: name, creator id, create and update times, and a
 * deleteType value. Lombok generates accessors, equals, hashCode and toString.
 */
package com.zalmevel.basecommon.others.org;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 外部单位
 */
@Data
@NoArgsConstructor
public class EmployeeOuter implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String tenantKey;

    /** 单位名称 */
    private String name;

    private Long creator;

    private Date createTime;

    private Date updateTime;

    private Integer deleteType;
}
