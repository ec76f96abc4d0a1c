package com.zalmevel.basecommon.comment.entity;

import java.io.Serializable;

/**
 * 被评论的业务对象摘要
 */
public class CommentBaseDomainEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
