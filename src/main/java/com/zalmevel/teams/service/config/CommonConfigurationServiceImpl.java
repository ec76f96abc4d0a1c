/*
 * Answers tenant-level configuration lookups by reading the module-less row from the extension
 * config DAO and converting it to a SimpleConfiguration.
 */
package com.zalmevel.teams.service.config;

import com.zalmevel.teams.domain.configuration.SimpleConfiguration;
import com.zalmevel.teams.service.config.extend.CommonConfigExtDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonConfigurationServiceImpl implements CommonConfigurationService {

    @Autowired
    private CommonConfigExtDao commonConfigExtDao;

    @Override
    public SimpleConfiguration queryConfigByKey(String tenantKey, String configKey) {
        // The DAO takes configKey before tenantKey. of() turns a missing row into null, so callers
        // get null when no entry exists.
        return SimpleConfiguration.of(commonConfigExtDao.queryEteamsTenantConfigExt(configKey, tenantKey));
    }
}
