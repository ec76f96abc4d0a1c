/*
 * Base class for shared entities, holding a Long id and a tenant key. The fields are protected, so
 * subclasses such as ShareEntry assign them directly in their own constructors.
 */
package com.zalmevel.basecommon.others.share.entity;

import java.io.Serializable;

/**
 * 共享实体基类：id 与租户
 */
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    protected Long id;

    protected String tenantKey;

    public BaseEntity() {
    }

    public BaseEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }
}
