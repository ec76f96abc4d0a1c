package com.zalmevel.teams.domain.crm.common.entity;

import com.zalmevel.teams.domain.EntityType;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 评论关联的客户模块对象（客户、联系人、商机…）
 */
@Data
@NoArgsConstructor
public class CrmEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private EntityType module;
}
