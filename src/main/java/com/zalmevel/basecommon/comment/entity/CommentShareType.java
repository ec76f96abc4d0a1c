package com.zalmevel.basecommon.comment.entity;

/**
 * 共享类型
 * PRIMARY 主流程，
 * PARTICIPANTS 参与者
 * CREATOR 对象创建者
 * SHARER 外部分享者
 * DEFAULT 默认权限
 */
public enum CommentShareType {
    /**
     * name() and valueOf() use these constant names, so renaming one changes their values.
     */
    PRIMARY,
    PARTICIPANTS,
    CREATOR,
    SHARER,
    DEFAULT
}
