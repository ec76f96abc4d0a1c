package com.zalmevel.basecommon.comment.entity;

import java.io.Serializable;

/**
 * 模块对单条评论的展示配置
 */
public class CommentConfigEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
