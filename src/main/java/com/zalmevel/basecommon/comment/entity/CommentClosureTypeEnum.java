package com.zalmevel.basecommon.comment.entity;

/**
 * 评论闭包关系类型
 */
public enum CommentClosureTypeEnum {

    /** 引用关系 */
    COMMENT_REFERENCE,

    /** 回复关系 */
    COMMENT_REPLY
}
