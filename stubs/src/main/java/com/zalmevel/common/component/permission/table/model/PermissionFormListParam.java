// Stand-in for the platform permission component's list / form request body.
package com.zalmevel.common.component.permission.table.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PermissionFormListParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String permissionId;
    /** Id of the record (for info: a share bean id or share key). */
    private long id;
    private long current = 1;
    private int pageSize = 10;
    private String keywords;
    private Integer permissionType;
    /** Comma-separated ids (or share keys) to delete. */
    private String ids;
}
