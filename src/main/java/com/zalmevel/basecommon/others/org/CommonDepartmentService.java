package com.zalmevel.basecommon.others.org;

import com.zalmevel.teams.domain.department.SimpleDepartment;

import java.util.List;

public interface CommonDepartmentService {

    /**
     * id is passed as an employee id, and no linked departments give an empty list.
     */
    List<SimpleDepartment> getOtherDepartments(Long id, String tenantkey);
    /**
     * 批量查询
     * @param ids
     * @return
     */
    List<SimpleDepartment> findByIds(List<Long> ids);

}
