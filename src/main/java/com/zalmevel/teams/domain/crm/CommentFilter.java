/*
 * Serializable holder for CRM comment-count filters; it declares no fields.
 */
package com.zalmevel.teams.domain.crm;

import java.io.Serializable;

/**
 * 客户模块统计评论数量时的过滤条件
 */
public class CommentFilter implements Serializable {

    private static final long serialVersionUID = 1L;
}
