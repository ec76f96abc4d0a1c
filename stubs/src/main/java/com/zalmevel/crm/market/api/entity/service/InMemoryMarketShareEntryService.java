// Stand-in for the CRM market service's share API (RPC): there is no market service here and nothing in this
// program gives it share entries, so no market record has any.
package com.zalmevel.crm.market.api.entity.service;

import com.zalmevel.teams.crm.share.ShareEntry;
import com.zalmevel.teams.crm.share.ShareType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class InMemoryMarketShareEntryService implements MarketShareEntryService {

    @Override
    public Map<Long, List<ShareEntry>> getShareEntryByEntityIdsAndShareTypes(SimpleEmployee employee, List<Long> entityIds, List<ShareType> shareTypes) {
        return new HashMap<>();
    }
}
