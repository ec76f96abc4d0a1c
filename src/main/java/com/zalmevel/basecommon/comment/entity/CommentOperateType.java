package com.zalmevel.basecommon.comment.entity;

/**
 * 评论操作类型，用于按操作区分的权限判断
 */
public enum CommentOperateType {

    /** 查看 */
    READ,

    /** 发表 */
    CREATE,

    /** 回复 */
    REPLY,

    /** 编辑 */
    EDIT,

    /** 删除 */
    DELETE,

    /** 点赞 */
    UPVOTE,

    /** 置顶 */
    TOP
}
