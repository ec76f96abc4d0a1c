package com.zalmevel.teams.service.config.extend;

import com.zalmevel.basecommon.param.ConfigQueryParam;
import com.zalmevel.teams.domain.configuration.ConfigExt;

import java.util.List;

/**
 * 模块扩展配置服务
 */
public interface CommonConfigExtService {

    /**
     * 某个模块的配置项；objectModule 为空或 bcw 时为租户级配置
     */
    ConfigExt queryConfigExtByModule(String configKey, String objectModule, String tenantKey);

    /**
     * 租户下所有模块的该配置项；不为 null，可修改
     */
    List<ConfigExt> queryConfigExts(String configKey, String tenantKey);

    /**
     * 保存（新增或更新）模块配置项：propertyName = propertyValue，模块为 objectModule
     */
    ConfigExt saveModuleConfigExt(ConfigQueryParam queryParam, String tenantKey);
}
