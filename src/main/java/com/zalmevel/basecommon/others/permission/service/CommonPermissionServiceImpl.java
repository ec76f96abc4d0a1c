/*
 * Checks a permission by trying a fixed chain of grants before falling back to the entity's own
 * share entries. READ and WRITE first consult superior relations through the share-entry DAO,
 * then, for mainline and task modules, masks linked from project settings and parent tasks. DELETE
 * on tasks, customers, sale chances and contracts has its own checks. Any exception is logged and
 * treated as a denial.
 */
package com.zalmevel.basecommon.others.permission.service;

import com.zalmevel.basecommon.others.permission.CommonAccessList;
import com.zalmevel.basecommon.others.permission.CommonPermissionService;
import com.zalmevel.basecommon.others.project.ProjectUtils;
import com.zalmevel.basecommon.others.share.dao.CommonShareEntryDao;
import com.zalmevel.basecommon.others.share.entity.BaseEntity;
import com.zalmevel.basecommon.others.share.entity.Permission;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class CommonPermissionServiceImpl implements CommonPermissionService {

	private static final Logger log = LoggerFactory.getLogger(CommonPermissionServiceImpl.class);

	@Lazy
	@Autowired
	private CommonShareEntryDao accessEntryDao;

	@Override
    public <T extends BaseEntity> boolean isGranted(SimpleEmployee user, T entity, EntityType module, Permission permission) {

		try {
			// Missing input denies access instead of throwing.
			if (user == null || entity == null || permission == null || entity.getId() == null) {
				return false;
			}
			int mainlineMask = 0;
			int parentTaskMask = 0;
			// Masks stay 0 unless a module branch below sets them, and a 0 mask never grants.
			if (Permission.READ.equals(permission) || Permission.WRITE.equals(permission)) {
				if (Permission.READ.equals(permission)) {
					if (accessEntryDao.isSuperiorContainSharer(entity.getId(), user.getId(), user.getTenantKey()))
						return true;
				} else {
					if (accessEntryDao.isSuperior(entity.getId(), user.getId(), user.getTenantKey()))
						return true;
				}
				if (EntityType.mainline.equals(module) || EntityType.task.equals(module)) {
					List<Long> mainlineIds = ProjectUtils.getProjectExCommonService().querySettingByEntity(user.getTenantKey(),
							entity.getId());
					boolean tenantSet = false;
					// A null ID in the settings marks a tenant-wide setting: it is removed and
					// passed as tenantSet instead; for example [5, null, 7] becomes [5, 7] with
					// tenantSet true.
					if (!CollectionUtils.isEmpty(mainlineIds)) {
						Iterator<Long> it = mainlineIds.iterator();
						while (it.hasNext()) {
							Long tempId = it.next();
							if (tempId == null) {
								tenantSet = true;
								it.remove();
							}
						}
					}
					mainlineMask = accessEntryDao.linkMainlinePermission(entity.getId(), user.getId(), mainlineIds, tenantSet, module,
							user.getTenantKey());
				}
				if (EntityType.task.equals(module)) {
					// Tasks need the requested bit itself, tried in turn in the mainline mask, the
					// parent task mask and the subordinate query, each only when the earlier one
					// lacks it.
					if ((mainlineMask & permission.mask) > 0) {
						return true;
					} else {
						parentTaskMask = accessEntryDao.linkTaskParentPermission(entity.getId(), user.getId(), user.getTenantKey());
						if ((parentTaskMask & permission.mask) > 0) {
							return true;
						}
						int parentTaskSuperiorMask = accessEntryDao.querySubordinatePermission(entity.getId(), user.getId(),
								module.name(), user.getTenantKey());
						if ((parentTaskSuperiorMask & permission.mask) > 0) {
							return true;
						}
					}
				} else if (Permission.READ.equals(permission) && mainlineMask > 0) {
					return true;
				}
			}
			if (EntityType.task.equals(module) && Permission.DELETE.equals(permission)) {
				parentTaskMask = accessEntryDao.linkTaskParentPermission(entity.getId(), user.getId(), user.getTenantKey());
				if ((parentTaskMask & permission.mask) > 0) {
					return true;
				}
			}

			// For customers, sale chances and contracts, a superior of the entity may delete it.
			if (EntityType.customer.equals(module) && Permission.DELETE.equals(permission)) {
				if (accessEntryDao.isSuperior(entity.getId(), user.getId(), user.getTenantKey()))
					return true;
			}
			if (EntityType.saleChance.equals(module) && Permission.DELETE.equals(permission)) {
				if (accessEntryDao.isSuperior(entity.getId(), user.getId(), user.getTenantKey()))
					return true;
			}
			if (EntityType.contract.equals(module) && Permission.DELETE.equals(permission)) {
				if (accessEntryDao.isSuperior(entity.getId(), user.getId(), user.getTenantKey()))
					return true;
			}

			// Reached only when no earlier rule granted, so the share entries make the final
			// decision.
			CommonAccessList<T> accessList = this.getAccessListByEntity(entity);
			if (accessList == null) {
				return false;
			}
			return accessList.isGranted(user, permission);

		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}

	}

	/**
	 * Queries share entries through a probe ShareEntry whose only set field is the entity ID; a
	 * missing ID or any exception yields null, which the caller treats as a denial.
	 */
	public <T extends BaseEntity> CommonAccessList<T> getAccessListByEntity(T entity) {

		try {
			if (entity.getId() == null) {
				return null;
			}
			ShareEntry shareEntry = new ShareEntry();
			shareEntry.setEntityId(entity.getId());
			return new CommonAccessList<T>(entity,
					this.accessEntryDao.queryByShareEntry(shareEntry, shareEntry.getTenantKey()));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}
}
