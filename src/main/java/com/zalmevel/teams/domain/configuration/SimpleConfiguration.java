/*
 * Flat, serializable view of one configuration row, built from a ConfigExt by of(); a tenant-level
 * row keeps its null module.
 */
package com.zalmevel.teams.domain.configuration;

import com.zalmevel.teams.domain.EntityType;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 配置项简要信息（租户或模块的一条 key/value 配置）。
 * 与 {@link ConfigExt} 存于同一张配置表，见 CommonConfigurationService。
 */
@Data
@NoArgsConstructor
public class SimpleConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String tenantKey;
    private EntityType module;
    private String configKey;
    private String configValue;

    public static SimpleConfiguration of(ConfigExt ext) {
        // A null row gives null, so a DAO lookup that finds nothing can be passed straight
        // through; the configuration service relies on this when a tenant has no such entry.
        if (ext == null) {
            return null;
        }
        SimpleConfiguration configuration = new SimpleConfiguration();
        // Copies each field unchanged, so a tenant-level row's null module stays null in the copy.
        configuration.setId(ext.getId());
        configuration.setTenantKey(ext.getTenantKey());
        configuration.setModule(ext.getModule());
        configuration.setConfigKey(ext.getConfigKey());
        configuration.setConfigValue(ext.getConfigValue());
        return configuration;
    }
}
