/*
 * Serializable holder for the CRM object a comment belongs to; no fields.
 */
package com.zalmevel.teams.domain.crm.common.entity;

import java.io.Serializable;

/**
 * 评论关联的客户模块对象（客户、联系人、商机…）
 */
public class CrmEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
