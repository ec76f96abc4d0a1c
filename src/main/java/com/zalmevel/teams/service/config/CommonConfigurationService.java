package com.zalmevel.teams.service.config;

import com.zalmevel.teams.domain.configuration.SimpleConfiguration;

/**
 * 租户配置查询。
 * 租户配置与模块扩展配置是同一种数据（租户 + 模块 + key/value），存于同一张扩展配置表，
 * 租户配置即 module 为空的行，所以实现直接读 {@link com.zalmevel.teams.service.config.extend.CommonConfigExtDao}，
 * 不另建一张表。
 */
public interface CommonConfigurationService {

    /**
     * 租户级配置项；没有时为 null
     */
    SimpleConfiguration queryConfigByKey(String tenantKey, String configKey);
}
