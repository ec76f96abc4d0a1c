/*
 * Serves endpoints that read and save per-tenant extended config entries, always taking the tenant
 * key from TenantContext. Reads go through CommonConfigExtService, except for the bcw module,
 * which reads straight from CommonConfigExtDao. When no rel_permission entry is stored, the reads
 * supply a default with value "1". The save endpoint stamps the current user on the request and
 * hands it to the service.
 */
package com.zalmevel.teams.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.zalmevel.basecommon.param.ConfigQueryParam;
import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.component.base.entity.ResultBean;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.configuration.ConfigExt;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.service.config.extend.CommonConfigExtDao;
import com.zalmevel.teams.service.config.extend.CommonConfigExtService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 配置信息模块控制层
 */
@RestController
@WeaPermission(publicPermission = true)
@RequestMapping({"/common/configuration", "/api/{module}/common/configuration", "/api/{module}/{childmodule}/common/configuration","/api/{module}/{childmodule}/{thirdmodule}/common/configuration"})
public class CommonConfigurationController {

    @Lazy
    @Autowired
    private CommonConfigExtService commonConfigExtService;
    // Unlike the service, this DAO is injected eagerly. It is used directly only by the bcw branch
    // of queryConfigExts.
    @Autowired
    private CommonConfigExtDao configExtDao;


    /**
     * 获取单个模块的配置项记录
     *
     * @return
     */
    @RequestMapping(value = "/queryModuleConfigExt.common", method = RequestMethod.POST, consumes = "application/json")
    @ResponseBody
    public ResultBean queryModuleConfigExt(@RequestBody ConfigQueryParam queryParam) {
        ResultBean result = new ResultBean();
        String configKey = queryParam.getPropertyName();
        String objectModule = queryParam.getObjectModule();
        ConfigExt configExt = commonConfigExtService.queryConfigExtByModule(configKey, objectModule, TenantContext.getCurrentTenant().getTenantKey());
        // A stored entry is returned unchanged. The result is null only when none is stored and no
        // rel_permission default applies.
        configExt = handleRelPermission(queryParam, configExt);
        result.setData(configExt);
        return result;
    }

    /**
     * 获取单个模块的配置项记录
     *
     * @return
     */
    @RequestMapping(value = "/queryModuleConfigExtList.common", method = RequestMethod.POST, consumes = "application/json")
    @ResponseBody
    public WeaResult<List<ConfigExt>> queryModuleConfigExtList(@RequestBody ConfigQueryParam queryParam) {
        String configKey = queryParam.getPropertyName();
        String objectModule = queryParam.getObjectModule();
        ConfigExt configExt = commonConfigExtService.queryConfigExtByModule(configKey, objectModule, TenantContext.getCurrentTenant().getTenantKey());
        List<ConfigExt> extList = new ArrayList<>();
        configExt = handleRelPermission(queryParam, configExt);
        // When there is no entry and no default, the response is an empty list rather than null.
        if (configExt != null) {
            extList.add(configExt);
        }
        return WeaResult.success(extList);
    }

    /**
     * 处理关联权限的默认值
     * @param queryParam
     * @param configExt
     * @return
     */
    private ConfigExt handleRelPermission(ConfigQueryParam queryParam, ConfigExt configExt) {
        try {
            // A default is built only when nothing is stored, the key is rel_permission and
            // objectModule is not workreport. A null objectModule passes this test.
            if (configExt == null && "rel_permission".equals(queryParam.getPropertyName()) && !EntityType.workreport.name().equals(queryParam.getObjectModule())) {
                configExt = new ConfigExt();
                configExt.setConfigKey("rel_permission");
                configExt.setConfigValue("1");
                // EntityType.valueOf throws for a null or unknown module name. The empty catch
                // then returns the new entry with its key and value set but no module.
                configExt.setModule(EntityType.valueOf(queryParam.getObjectModule()));
            }
        } catch (Exception e) {
        }
        return configExt;
    }


    /**
     * 获取多个模块的配置项记录
     *
     * @param module 模块内置名称
     * @return
     */
    @RequestMapping(value = "/queryConfigExts.common", method = RequestMethod.POST, consumes = "application/json")
    @ResponseBody
    public ResultBean queryConfigExts(@PathVariable(value = "module", required = false) String module, @RequestBody ConfigQueryParam queryParam) {
        ResultBean result = new ResultBean();
        String configKey = queryParam.getPropertyName();
        // On the /common/configuration route there is no {module}, so module is null,
        // equalsIgnoreCase returns false, and the general path runs.
        if (EntityType.bcw.name().equalsIgnoreCase(module)) {
            // The bcw branch reads the tenant-level entry with the key alone. Its rel_permission
            // default therefore has no module set, unlike the one built by handleRelPermission.
            ConfigExt configExt = configExtDao.queryEteamsTenantConfigExt(configKey, TenantContext.getCurrentTenant().getTenantKey());
            if (configExt == null && "rel_permission".equals(configKey)) {
                configExt = new ConfigExt();
                configExt.setConfigKey(configKey);
                configExt.setConfigValue("1");
            }
            if (configExt != null) {
                result.setData(Collections.singletonList(configExt));
            }else {
                result.setData(new ArrayList<>());
            }
            return result;
        }
        List<ConfigExt> configExts = commonConfigExtService.queryConfigExts(configKey, TenantContext.getCurrentTenant().getTenantKey());
        if (CollectionUtil.isEmpty(configExts) && "rel_permission".equals(queryParam.getPropertyName())) {
            // A null entry is passed in so that handleRelPermission builds the default. For
            // workreport or an unknown module name, nothing or a module-less entry comes back.
            ConfigExt configExt = handleRelPermission(queryParam, null);
            if (configExt != null) {
                configExts.add(configExt);
            }
        }
        result.setData(configExts);
        return result;
    }

    /**
     * 保存模块相关扩展配置信息
     *
     * @param queryParam
     */
    @RequestMapping(value = "/saveModuleConfigExt.common", method = RequestMethod.POST, consumes = "application/json")
    @ResponseBody
    public ResultBean saveModuleConfigExt(@RequestBody ConfigQueryParam queryParam) {
        // A null body skips stamping the current user and is passed on to the service as null.
        if (null != queryParam) {
            queryParam.setCurrentUser((SimpleEmployee) UserContext.getCurrentUser());
        }
        ResultBean result = new ResultBean();
        commonConfigExtService.saveModuleConfigExt(queryParam, TenantContext.getCurrentTenant().getTenantKey());
        return result;
    }


}
