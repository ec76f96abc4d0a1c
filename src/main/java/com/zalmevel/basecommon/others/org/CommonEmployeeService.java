package com.zalmevel.basecommon.others.org;

import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明:人员表services<br>
 * 产品：weaver<br>
 */
public interface CommonEmployeeService {
    /**
     * 根据主键获取人员信息
     *
     * @param userId -主键
     * @return -得到实体
     */
    SimpleEmployee getById(Long userId);

    /**
     * Employees hidden from the current user are left out of the result.
     */
    List<SimpleEmployee> getEmployeesByTenant(String tenantKey);

    /**
     * ids are department ids. A blank tenant or empty ids give null, not an empty list.
     */
    List<SimpleEmployee> getEmployeesByTenantDepts(List<Long> ids, String tenantKey);

    /**
     * There is no guard here, so channelIds goes to the mapper as given.
     */
    List<SimpleEmployee> getEmployeesByChannelIds(List<Long> channelIds, String tenantKey);

    List<SimpleEmployee> getEmployeesByTenantDept(Long deptId, String tenantKey);

    /**
     * 查询部门人员，无层级关系
     *
     * @return
     */
    List<SimpleEmployee> queryWithIds(ArrayList<Long> departs, String tenantKey);

    /**
     * 获取租户/公司下所有人员id
     *
     * @param tenantKey
     * @return
     */
    List<Long> getTenantEmployeeIds(String tenantKey);

    /**
     * 获取部门及子部门所有人员id
     *
     * @param depts
     * @param tenantKey
     * @return
     */
    List<Long> getEmployeeIdsByTenantDepts(List<Long> depts, String tenantKey);

    /**
     * 查询租户/公司下所有未离职人员-返回简单用户字段集合
     *
     * @return 租户/公司下所有未离职人员
     */
    List<SimpleEmployee> getTenantEmployees(String tenantKey);

    /**
     * 获取单部门下所有人员的基本信息，包括含下级的节点
     *
     * @param deptId
     * @return
     */
    List<SimpleEmployee> getAllDepartmentEmployees(String tenantKey, Long deptId);

}
