/*
 * Reads and saves module configuration rows through the extension config DAO. Blank or bcw module
 * names go to the tenant-level row. A save is an upsert in one transaction: it looks up the row
 * using the same routing, updates its value in place if found, and otherwise inserts a new row.
 * Both paths return the entity as written.
 */
package com.zalmevel.teams.service.config.extend;

import com.zalmevel.basecommon.param.ConfigQueryParam;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.configuration.ConfigExt;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.Date;
import java.util.List;

@Service
public class CommonConfigExtServiceImpl implements CommonConfigExtService {

    @Autowired
    private CommonConfigExtDao commonConfigExtDao;

    @Override
    public ConfigExt queryConfigExtByModule(String configKey, String objectModule, String tenantKey) {
        // A blank or bcw module reads the module-less row; any other module name is passed to the
        // DAO as given.
        if (isTenantLevel(objectModule)) {
            return commonConfigExtDao.queryEteamsTenantConfigExt(configKey, tenantKey);
        }
        return commonConfigExtDao.queryConfigExtByModule(configKey, objectModule, tenantKey);
    }

    @Override
    public List<ConfigExt> queryConfigExts(String configKey, String tenantKey) {
        return commonConfigExtDao.queryConfigExts(configKey, tenantKey);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ConfigExt saveModuleConfigExt(ConfigQueryParam queryParam, String tenantKey) {
        String objectModule = queryParam.getObjectModule();
        // The module is resolved before any lookup, so an unknown name makes EntityType.valueOf
        // throw IllegalArgumentException before anything is written. valueOf matches the exact
        // constant name: "task" gives EntityType.task, while "bcw", "BCW" or blank give null.
        EntityType module = isTenantLevel(objectModule) ? null : EntityType.valueOf(objectModule);
        Date now = new Date();

        // Uses the same routing as the public lookup, so a save with objectModule "bcw" updates
        // the module-less row.
        ConfigExt existing = queryConfigExtByModule(queryParam.getPropertyName(), objectModule, tenantKey);
        if (existing != null) {
            existing.setConfigValue(queryParam.getPropertyValue());
            existing.setUpdateTime(now);
            // Only configValue and updateTime change; the row's creator and createTime are kept.
            commonConfigExtDao.updateValue(existing);
            return existing;
        }
        ConfigExt configExt = new ConfigExt();
        // A new row gets a generated id. Its creator comes from the request's current user, so
        // queryParam must carry one for an insert.
        configExt.setId(IdGenerator.generate());
        configExt.setTenantKey(tenantKey);
        configExt.setConfigKey(queryParam.getPropertyName());
        configExt.setConfigValue(queryParam.getPropertyValue());
        configExt.setModule(module);
        configExt.setCreator(queryParam.getCurrentUser().getEmployeeId());
        configExt.setCreateTime(now);
        configExt.setUpdateTime(now);
        // Zero is the not-deleted state; the update path never touches it.
        configExt.setDeleteType(0);
        commonConfigExtDao.insert(configExt);
        return configExt;
    }

    /**
     * 模块为空或 bcw（租户本身）时，是租户级配置（module 为空的行）
     */
    private static boolean isTenantLevel(String objectModule) {
        // isBlank covers null, empty and whitespace-only names. bcw is compared ignoring case, so
        // "BCW" and "bcw" both count as tenant-level.
        return StringUtils.isBlank(objectModule) || EntityType.bcw.name().equalsIgnoreCase(objectModule);
    }
}
