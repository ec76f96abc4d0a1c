/*
 * Stores one configuration row as a key and value, scoped by the tenant key inherited from
 * BaseEntity and optionally by module. A null module marks the tenant-wide entry, which the DAO
 * looks up apart from module rows.
 */
package com.zalmevel.teams.domain.configuration;

import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.teams.domain.EntityType;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 扩展配置项：一个租户下某个模块（module 为空即租户级）的一条配置 configKey = configValue
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ConfigExt extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String configKey;
    private String configValue;
    /**
     * 所属模块，为空表示租户级配置
     */
    private EntityType module;
}
