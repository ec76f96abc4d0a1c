/*
 * Serializable holder for a comment's email summary; it declares no fields.
 */
package com.zalmevel.teams.domain.crm.mail;

import java.io.Serializable;

/**
 * 评论对应邮件的简要信息
 */
public class SimpleEmailInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
