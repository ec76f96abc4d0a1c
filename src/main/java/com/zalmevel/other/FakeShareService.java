/*
 * Defines share lookups and writes with default bodies only, so an implementing class works with
 * no code of its own. Queries return a new empty collection on every call and writes do nothing.
 * Two methods depart from this: isExistShare reports true and queryCreaterByEntityId returns null.
 * Callers therefore see "no share data" except for those two answers.
 */
package com.zalmevel.other;

import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FakeShareService {
    /**
     * The HashMap is created fresh on each call, so a caller may fill it without affecting later
     * calls.
     */
    default Map<Long, List<ShareEntry>> queryShareEntrysByTargets(ArrayList<Long> targetIds, EntityType module, Object shareType, String tenantKey) {
        return new HashMap<>();
    }
    default List<Long> queryEmployeeIdsNoMe(EntityType module, Long entityId, Long currentUserId, String tenantKey) {
        return new ArrayList<>();
    }
    default List<ShareEntry> queryAllRole(Long employeeId, String tenantKey) {
        return new ArrayList<>();
    }
    default Set<Long> getAllItemUserIdByShareEntrys(List<ShareEntry> shareEntryList, String tenantKey) {
        return new HashSet<>();
    }
    /**
     * Discards the entry, so a later query will not return it.
     */
    default void save(ShareEntry shareEntry) {
    }
    default List<Long> getEntityShareIdByShareTypes(String tenantKey, EntityType entityType, Long employeeId, Object shareTypes) {
        return new ArrayList<>();
    }
    default List<Long> queryAllRoleId(Long employeeId, String tenantKey) {
        return new ArrayList<>();
    }
    /**
     * Returns true whatever ids or types are passed, so a check for an existing share always
     * passes.
     */
    default boolean isExistShare(Long entityId, String shareType, Long sid, String entryType, String tenantKey) {
        return true;
    }
    default Map<Long, String> queryTenantNameByIds(List<Long> empIds, List<Long> deptIds, List<Long> groupIds, String tenantKey) {
        return new HashMap<>();
    }
    default List<SimpleEmployee> queryEmployeesNoMe(Long entityId, Long employeeId, String tenantKey) {
        return new ArrayList<>();
    }
    default List<ShareEntry> queryByShareEntry(ShareEntry shareEntry, String tenantKey) {
        return new ArrayList<>();
    }
    /**
     * Deletes nothing, whatever the ids array holds, even when it is null or empty.
     */
    default void batchDeleteAllByEntityIds(String[] entityIds, String shareType, EntityType module, String tenantKey) {
    }
    default void saveShareEntrys(List<ShareEntry> shareEntrys, String tenantKey) {
    }
    default Set<Long> getAllUserIdByShareEntrys(List<ShareEntry> shareEntryList, String tenantKey) {
        return new HashSet<>();
    }
    /**
     * Returns null for every entity, so callers must check for null before reading the creator.
     */
    default SimpleEmployee queryCreaterByEntityId(Long entityId, String tenantKey) {
        return null;
    }
}
