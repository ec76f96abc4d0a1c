/*
 * Contract for replacing department names with their names in the current language, per tenant.
 */
package com.zalmevel.basecommon.others.org;

import com.zalmevel.teams.domain.department.SimpleDepartment;

import java.util.List;

public interface CommonOrgNameService {
	List<SimpleDepartment> buildDepartmentsOrgName(List<SimpleDepartment> departments, String tenantKey);
}
