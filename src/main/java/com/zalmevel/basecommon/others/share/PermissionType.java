package com.zalmevel.basecommon.others.share;

/**
 * 模块级权限类型
 */
public enum PermissionType {

    /** 查看 */
    READ,

    /** 编辑 */
    WRITE,

    /** 新建 */
    CREATE,

    /** 删除 */
    DELETE,

    /** 管理 */
    ADMINISTRATION
}
