/*
 * Declares a check of whether an employee may perform an action of a given permission type on one
 * entity of a module, with an overload that also carries a map of extra parameters.
 */
package com.zalmevel.teams.service.permission;

import com.zalmevel.basecommon.others.share.PermissionType;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.Map;

public interface CommonModulePermissionService {
	/**
	 * 通用权限判断
	 *
	 * @param simpleEmployee
	 * @param entityId
	 * @param module
	 * @param permissionType
	 * @return
	 */
	boolean isGranted(SimpleEmployee simpleEmployee, Long entityId, EntityType module, PermissionType permissionType);

	/**
	 * Same check, with a map of extra parameters for checks that need more context than the id and
	 * module.
	 */
	boolean isGranted(SimpleEmployee simpleEmployee, Long entityId, EntityType module, PermissionType permissionType, Map<String, Object> otherParam);
}
