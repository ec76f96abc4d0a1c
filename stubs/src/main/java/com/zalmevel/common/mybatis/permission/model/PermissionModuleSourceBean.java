// Stand-in for the platform permission component's module source registration.
package com.zalmevel.common.mybatis.permission.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PermissionModuleSourceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String permissionId;
    private Integer sourceType;
}
