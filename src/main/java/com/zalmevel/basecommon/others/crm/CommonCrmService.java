/*
 * Contract for fetching share entries for a list of entity ids, filtered by share type and entry
 * type, within a tenant.
 */
package com.zalmevel.basecommon.others.crm;

import com.zalmevel.basecommon.others.share.entity.ShareEntry;

import java.util.List;

public interface CommonCrmService {

    List<ShareEntry> getByEntityIdsAndTypes(String tenantKey,List<Long> entityIds,List<String> shareTypes,List<String> entryTypes);


}
