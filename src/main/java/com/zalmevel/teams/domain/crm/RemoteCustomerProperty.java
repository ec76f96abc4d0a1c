/*
 * Serializable holder for a CRM custom property item; it declares no fields.
 */
package com.zalmevel.teams.domain.crm;

import java.io.Serializable;

/**
 * 客户模块的自定义属性项（如拜访类型）
 */
public class RemoteCustomerProperty implements Serializable {

    private static final long serialVersionUID = 1L;
}
