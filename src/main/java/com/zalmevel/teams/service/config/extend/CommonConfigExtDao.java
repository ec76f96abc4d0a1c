/*
 * MyBatis mapper over the extension config table. It has three lookups by key (tenant-level, one
 * module, all modules), an insert and a value update. The service layer chooses which lookup to
 * run and whether to insert or update.
 */
package com.zalmevel.teams.service.config.extend;

import com.zalmevel.teams.domain.configuration.ConfigExt;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 扩展配置表。一行 = 租户 + 模块 + 配置项；module 为空的行是租户级配置。
 */
@Mapper
public interface CommonConfigExtDao {

    /**
     * 租户级配置（module 为空）
     */
    ConfigExt queryEteamsTenantConfigExt(@Param("configKey") String configKey, @Param("tenantKey") String tenantKey);

    /**
     * 某个模块的配置
     */
    ConfigExt queryConfigExtByModule(@Param("configKey") String configKey, @Param("module") String module,
                                     @Param("tenantKey") String tenantKey);

    /**
     * 租户下全部模块（含租户级）的该配置项
     */
    List<ConfigExt> queryConfigExts(@Param("configKey") String configKey, @Param("tenantKey") String tenantKey);

    /**
     * Inserts a fully built row; before calling, the service sets the id, timestamps, creator and
     * a deleteType of 0.
     */
    int insert(@Param("configExt") ConfigExt configExt);

    /**
     * 按 id 更新配置值
     */
    int updateValue(@Param("configExt") ConfigExt configExt);
}
