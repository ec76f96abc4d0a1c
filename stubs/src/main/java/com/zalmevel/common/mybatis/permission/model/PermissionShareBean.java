// Stand-in for the platform permission component's share entry: who (an employee, a department or
// everyone, within a security-level range) holds a permission, optionally for one target only.
package com.zalmevel.common.mybatis.permission.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PermissionShareBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** objType: one employee (objId = employee id). */
    public static final int OBJ_TYPE_USER = 1;
    /** objType: the employees of one department (objId = department id). */
    public static final int OBJ_TYPE_DEPARTMENT = 2;
    /** objType: every employee of the tenant (objId unused). */
    public static final int OBJ_TYPE_ALL = 3;

    private Long id;
    private String permissionId;
    /** Groups the entries saved together by one form; the id of the first of them. */
    private String shareKey;
    private String tenantKey;
    private Integer objType;
    private Long objId;
    /** Security level range (inclusive); null bounds are open. */
    private Integer minLevel;
    private Integer maxLevel;
    /** The business object the permission is for; null = every object. */
    private Long targetId;
    /** Permission value checked by hasPermission; null = any value. */
    private String value;
    private Integer permissionType;
}
