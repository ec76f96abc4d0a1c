/*
 * Contract for share-based access to entities: employee ids by share type or across all
 * permissions, share entries by entity, saving an entry, and permission checks.
 */
package com.zalmevel.teams.service.share;

import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;

public interface ExShareService {

    List<Long> getEntityEmployeeIdsByShareTypes(String tenantKey, EntityType module, Long entityId, List<String> shareTypes);

    public List<Long> getAllPermissionEmployeeIds(String tenantKey, EntityType module, Long entityId);

    public List<ShareEntry> getSharesByEntityId(Long entityId, String tenantKey);

    void save(ShareEntry shareEntry);

    /**
     * The default denies: it returns false for every argument unless overridden.
     */
    default boolean hasPermission(String tenantKey, SimpleEmployee me, List<Long> customerIds, EntityType customer, Long shareObjectId) {
        return false;
    }

    /**
     * Discards shareType and delegates to the overload without it, so both overloads give the same
     * answer unless one of them is overridden.
     */
    default boolean hasPermission(String tenantKey, SimpleEmployee me, String shareType, List<Long> customerIds, EntityType customer, Long shareObjectId) {
        return this.hasPermission(tenantKey, me, customerIds, customer, shareObjectId);
    }

}
