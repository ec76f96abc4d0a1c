/*
 * Delegates the CRM-module check to ComponentCommonUtils, so both classes give the same answer for
 * any module.
 */
package com.zalmevel.teams.domain.crm;

import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.utils.ComponentCommonUtils;

/**
 * 客户模块工具类；模块判断与 {@link ComponentCommonUtils#isCrmModule(EntityType)} 相同
 */
public class CrmUtils {

    public static boolean isCrmModule(EntityType module) {
        return ComponentCommonUtils.isCrmModule(module);
    }
}
