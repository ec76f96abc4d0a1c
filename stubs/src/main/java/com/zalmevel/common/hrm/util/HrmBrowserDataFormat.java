// Stand-in for the platform's HRM picker data formatter: id -> display name of employees
// (employee table) or departments (department table), read through the HRM stand-in beans.
package com.zalmevel.common.hrm.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.zalmevel.common.cache.tablecache.impl.ComInfoCache;
import com.zalmevel.common.hrm.cache.HrmDepartmentComInfo;
import com.zalmevel.common.hrm.costant.enums.HrmBrowserTypeEnums;
import com.zalmevel.common.hrm.entity.BrowserDataDto;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.teams.domain.user.SimpleEmployee;

public class HrmBrowserDataFormat {

    private HrmBrowserDataFormat() {
    }

    /** One row per id found, in the order of {@code ids}; ids not found are left out. */
    public static List<BrowserDataDto> format(HrmBrowserTypeEnums type, List<Long> ids, String tenantKey) {
        List<BrowserDataDto> result = new ArrayList<>();
        if (type == null || ids == null || ids.isEmpty()) {
            return result;
        }
        switch (type) {
            case RESOURCE: {
                List<SimpleEmployee> employees = bean(HrmCommonEmployeeService.class).getEmployeeByIds(ids, tenantKey);
                for (SimpleEmployee e : employees) {
                    result.add(new BrowserDataDto(String.valueOf(e.getId()), e.getUsername()));
                }
                break;
            }
            case DEPARTMENT: {
                ComInfoCache cache = bean(ComInfoCache.class);
                for (Long id : ids) {
                    HrmDepartmentComInfo d = cache.getCacheById(HrmDepartmentComInfo.class, id);
                    if (d != null && (tenantKey == null || tenantKey.equals(d.getTenantKey()))) {
                        result.add(new BrowserDataDto(String.valueOf(d.getId()), d.getName()));
                    }
                }
                break;
            }
            default:
                break;
        }
        return result;
    }

    private static <T> T bean(Class<T> type) {
        Map<String, T> beans = SpringContext.getBeans(type);
        Collection<T> values = beans == null ? null : beans.values();
        if (values == null || values.isEmpty()) {
            throw new IllegalStateException("No bean of type " + type.getName());
        }
        return values.iterator().next();
    }
}
