/*
 * Contract for share entries that attach participants to entities. Methods query entries by
 * target, module and share type, turn entries into sets of user ids, resolve names for id lists,
 * and save, create or batch delete entries. Almost every method is scoped by a tenantKey argument;
 * createByIds takes only a SimpleEmployee instead.
 */
package com.zalmevel.basecommon.others.share;

import com.zalmevel.basecommon.others.share.entity.EntryType;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.basecommon.others.share.entity.ShareType;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CommonShareService
{
  Map<Long, List<ShareEntry>> queryShareEntrysByTargets(String tenantKey, EntityType module, List<ShareType> shareTypes,
      SimpleEmployee employee);

  Map<Long, List<ShareEntry>> queryShareEntrysByTargets(List<Long> targetIds, EntityType module, List<ShareType> shareTypes, String tenantKey);
  /**
   * Overloaded with the four-parameter queryEmployeeIdsNoMe below, which puts module first and has
   * no targetId; the argument orders differ, so check which overload a call binds to.
   */
  List<Long> queryEmployeeIdsNoMe(Long entityId, EntityType module, Long targetId, Long employeeId, String tenantKey);

  List<ShareEntry> queryAllRole(Long employeeId, String tenantKey);

  /**
   * Same parameters and return type as getAllUserIdByShareEntrys, but it is a separate method.
   */
  Set<Long> getAllItemUserIdByShareEntrys(List<ShareEntry> shareEntries, String tenantKey);

  void save(ShareEntry shareEntry);

  List<Long> getEntityShareIdByShareTypes(String tenantKey, EntityType module, Long employeeId, List<ShareType> shareTypes);

  List<Long> queryAllRoleId(Long employeeId, String tenantKey);

  boolean isExistShare(Long entityId, ShareType shareType, Long sid, EntryType entryType, String tenantKey);

  Map<Long, String> queryTenantNameByIds(List<Long> userIds, List<Long> departmentIds, List<Long> groupIds, String tenantKey);

  void saveShareEntrys(List<ShareEntry> shareEntries, String tenantKey);

  void createByIds(Long entityId, EntityType module, ShareType shareType, List<Long> ids, SimpleEmployee employee);

  void batchDeleteAllByEntityIds(String[] entityIds, ShareType shareType, EntityType module, String tenantKey);

  SimpleEmployee queryCreaterByEntityId(Long entityId, String tenantKey);

  List<SimpleEmployee> queryEmployeesNoMe(Long entityId, Long employeeId, String tenantKey);

  List<Long> queryEmployeeIdsNoMe(EntityType module, Long entityId, Long employeeId, String tenantKey);

  boolean isContains(Long entityId, Long employeeId, String tenantKey);

  Set<Long> getAllUserIdByShareEntrys(List<ShareEntry> shareEntries,String tenantKey);
}
