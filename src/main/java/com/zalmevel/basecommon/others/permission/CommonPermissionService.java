/*
 * Contract for deciding whether an employee holds a permission on an entity within a module, the
 * generic type tying that entity to BaseEntity.
 */
package com.zalmevel.basecommon.others.permission;

import com.zalmevel.basecommon.others.share.entity.BaseEntity;
import com.zalmevel.basecommon.others.share.entity.Permission;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

public interface CommonPermissionService {
	
	/**
	 * 根据实体获取共享设置权限
	 */
    <T extends BaseEntity>  boolean isGranted(SimpleEmployee user,T entity,EntityType module,Permission permission);

}
