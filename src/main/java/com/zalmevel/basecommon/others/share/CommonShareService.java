package com.zalmevel.basecommon.others.share;

import com.zalmevel.basecommon.others.share.entity.EntryType;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.basecommon.others.share.entity.ShareType;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract interface CommonShareService
{
  /**
   * This overload puts tenantKey first and selects by employee; the other takes explicit target
   * ids with tenantKey last. Both maps are keyed by Long.
   */
  public abstract Map<Long, List<ShareEntry>> queryShareEntrysByTargets(String tenantKey, EntityType module, List<ShareType> shareTypes,
      SimpleEmployee employee);

  public abstract Map<Long, List<ShareEntry>> queryShareEntrysByTargets(List<Long> targetIds, EntityType module, List<ShareType> shareTypes, String tenantKey);
  /**
   * Both queryEmployeeIdsNoMe overloads take several Long ids in different orders; swapped
   * arguments still compile, so check which is entityId and which is employeeId.
   */
  public abstract List<Long> queryEmployeeIdsNoMe(Long entityId, EntityType module, Long targetId, Long employeeId, String tenantKey);

  public abstract List<ShareEntry> queryAllRole(Long employeeId, String tenantKey);

  public abstract Set<Long> getAllItemUserIdByShareEntrys(List<ShareEntry> shareEntries, String tenantKey);

  public abstract void save(ShareEntry shareEntry);

  public abstract List<Long> getEntityShareIdByShareTypes(String tenantKey, EntityType module, Long employeeId, List<ShareType> shareTypes);

  public abstract List<Long> queryAllRoleId(Long employeeId, String tenantKey);

  public abstract boolean isExistShare(Long entityId, ShareType shareType, Long sid, EntryType entryType, String tenantKey);

  public abstract Map<Long, String> queryTenantNameByIds(List<Long> userIds, List<Long> departmentIds, List<Long> groupIds, String tenantKey);

  public abstract void saveShareEntrys(List<ShareEntry> shareEntries, String tenantKey);

  public abstract void createByIds(Long entityId, EntityType module, ShareType shareType, List<Long> ids, SimpleEmployee employee);

  /**
   * Entity ids are passed as strings here, not as Long.
   */
  public abstract void batchDeleteAllByEntityIds(String[] entityIds, ShareType shareType, EntityType module, String tenantKey);

  public abstract SimpleEmployee queryCreaterByEntityId(Long entityId, String tenantKey);

  public abstract List<SimpleEmployee> queryEmployeesNoMe(Long entityId, Long employeeId, String tenantKey);

  public abstract List<Long> queryEmployeeIdsNoMe(EntityType module, Long entityId, Long employeeId, String tenantKey);

  public abstract boolean isContains(Long entityId, Long employeeId, String tenantKey);

  public abstract Set<Long> getAllUserIdByShareEntrys(List<ShareEntry> shareEntries,String tenantKey);
}
