// Stand-in for the CRM market service's share API (RPC): the share entries of market records.
package com.zalmevel.crm.market.api.entity.service;

import com.zalmevel.teams.crm.share.ShareEntry;
import com.zalmevel.teams.crm.share.ShareType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;

public interface MarketShareEntryService {

    /** Record id -> its share entries of the given types (all types when none are given), in the employee's tenant. */
    Map<Long, List<ShareEntry>> getShareEntryByEntityIdsAndShareTypes(SimpleEmployee employee, List<Long> entityIds, List<ShareType> shareTypes);
}
