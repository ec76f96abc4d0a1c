/*
 * Contract for external-employee lookups, by a single id or by a comma-separated id string.
 */
package com.zalmevel.basecommon.others.org;

import com.zalmevel.teams.domain.user.ExternalEmployee;

import java.util.Map;

/**
 * 功能说明:外部人员表services<br>
 * 产品：weaver<br>
 */
public interface ExternalEmployeeService {
    /**
     * 根据主键获取外部人员
     *
     * @param id
     * @return
     */
    ExternalEmployee getById(Long id);

    /**
     * The first argument is a comma-separated id string, not a list, and the returned map goes
     * from id to name.
     */
    Map<Long, String> queryWithIds(String reporterIds, String tenantKey);

}
