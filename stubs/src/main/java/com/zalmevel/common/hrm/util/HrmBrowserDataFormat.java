// Stand-in for the platform's HRM picker data formatter: employee ids -> display names (employee table, read
// through the HRM employee stand-in).
package com.zalmevel.common.hrm.util;

import java.util.ArrayList;
import java.util.List;

import com.zalmevel.common.hrm.costant.enums.HrmBrowserTypeEnums;
import com.zalmevel.common.hrm.entity.BrowserDataDto;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.teams.domain.user.SimpleEmployee;

public class HrmBrowserDataFormat {

    private HrmBrowserDataFormat() {
    }

    /** One row per employee found, in the order of {@code ids}. */
    public static List<BrowserDataDto> format(HrmBrowserTypeEnums type, List<Long> ids, String tenantKey) {
        List<BrowserDataDto> result = new ArrayList<>();
        for (SimpleEmployee e : SpringContext.getBean(HrmCommonEmployeeService.class).getEmployeeByIds(ids, tenantKey)) {
            result.add(new BrowserDataDto(e.getUsername()));
        }
        return result;
    }
}
