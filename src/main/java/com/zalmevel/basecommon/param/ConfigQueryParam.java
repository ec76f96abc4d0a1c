/*
 * Parameters for reading or saving one module extension setting. propertyName is the key,
 * propertyValue is used only when saving, and objectModule holds an EntityType name.
 */
package com.zalmevel.basecommon.param;

import com.zalmevel.teams.domain.user.SimpleEmployee;
import lombok.Data;

import java.io.Serializable;

/**
 * 模块扩展配置的查询/保存参数
 */
@Data
public class ConfigQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 配置项名（configKey），如 rel_permission */
    private String propertyName;

    /** 配置值（保存时使用） */
    private String propertyValue;

    /** 所属模块（EntityType 名称） */
    private String objectModule;

    /** 当前用户，由控制器填入 */
    private SimpleEmployee currentUser;
}
