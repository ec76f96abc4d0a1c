/*
 * Looks up departments for an employee or by an id list, and returns an empty list instead of null
 * when there is nothing to find. getOtherDepartments first asks the mapper's link query for the
 * ids tied to the employee, then loads those departments through findByIds.
 */
package com.zalmevel.basecommon.others.org.service;

import com.google.common.collect.Lists;
import com.zalmevel.basecommon.others.org.CommonDepartmentService;
import com.zalmevel.basecommon.others.org.dao.CommonDepartmentDao;
import com.zalmevel.teams.domain.department.SimpleDepartment;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 功能说明:部门表services<br>
 * 产品：weaver<br>
 */
@Service
public class CommonDepartmentServiceImpl implements CommonDepartmentService {

	@Lazy
	@Autowired
	private CommonDepartmentDao orgDepartmentDao;

	/**
	 * 获取其他部门
	 */
	@Override
	public List<SimpleDepartment> getOtherDepartments(Long employeeId, String tenantKey) {
		// Only the employee id and the tenant key narrow the link query; the other three arguments
		// are null.
		List<Long> departmentIds = orgDepartmentDao.getEDLink(null, null, employeeId, null, tenantKey);
		// An empty or null id result returns a new empty list and skips the second query.
		if (!CollectionUtils.isEmpty(departmentIds)) {
			return findByIds(departmentIds);
		}
		return new ArrayList<SimpleDepartment>();
	}

	/**
	 * 批量查询
	 */
	@Override
	public List<SimpleDepartment> findByIds(List<Long> ids) {
		// A null or empty list returns a new empty list without calling the mapper.
		if (CollectionUtils.isEmpty(ids)) {
			return Lists.newArrayList();
		}
		return orgDepartmentDao.findByIds(ids);
	}
}
