package com.zalmevel.basecommon.others.org;

import com.zalmevel.teams.domain.department.SimpleDepartment;

import java.util.List;

public interface CommonDepartmentService {

    /**
     * No linked departments give an empty list.
     */
    List<SimpleDepartment> getOtherDepartments(Long employeeId, String tenantKey);
    /**
     * 批量查询
     * @param ids
     * @return
     */
    List<SimpleDepartment> findByIds(List<Long> ids);

}
