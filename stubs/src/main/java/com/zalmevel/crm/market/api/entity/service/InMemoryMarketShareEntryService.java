// Stand-in for the CRM market service's share API (RPC): keeps the share entries it is given in memory and answers
// getShareEntryByEntityIdsAndShareTypes from them.
package com.zalmevel.crm.market.api.entity.service;

import com.alibaba.fastjson.JSON;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.crm.share.ShareEntry;
import com.zalmevel.teams.crm.share.ShareType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class InMemoryMarketShareEntryService implements MarketShareEntryService {

    private final List<ShareEntry> entries = new CopyOnWriteArrayList<>();

    /** Stores a share entry (replacing one with the same id). Its tenant defaults to the caller's. */
    public void save(ShareEntry entry) {
        Objects.requireNonNull(entry, "entry");
        Objects.requireNonNull(entry.getEntityId(), "entityId");
        ShareEntry copy = copy(entry);
        if (copy.getTenantKey() == null) {
            copy.setTenantKey(TenantRpcContext.getCurrentTenantKey());
        }
        if (copy.getId() != null) {
            entries.removeIf(e -> copy.getId().equals(e.getId()));
        }
        entries.add(copy);
    }

    @Override
    public Map<Long, List<ShareEntry>> getShareEntryByEntityIdsAndShareTypes(SimpleEmployee employee, List<Long> entityIds, List<ShareType> shareTypes) {
        Map<Long, List<ShareEntry>> result = new LinkedHashMap<>();
        if (entityIds == null || entityIds.isEmpty()) {
            return result;
        }
        String tenantKey = employee != null && employee.getTenantKey() != null
                ? employee.getTenantKey() : TenantRpcContext.getCurrentTenantKey();
        Set<Long> ids = new HashSet<>(entityIds);
        Set<ShareType> types = shareTypes == null ? new HashSet<>() : new HashSet<>(shareTypes);
        for (ShareEntry e : entries) {
            if (!ids.contains(e.getEntityId())) {
                continue;
            }
            if (tenantKey != null && e.getTenantKey() != null && !tenantKey.equals(e.getTenantKey())) {
                continue;
            }
            if (!types.isEmpty() && !types.contains(e.getShareType())) {
                continue;
            }
            result.computeIfAbsent(e.getEntityId(), k -> new ArrayList<>()).add(copy(e));
        }
        return result;
    }

    private static ShareEntry copy(ShareEntry entry) {
        return JSON.parseObject(JSON.toJSONString(entry), ShareEntry.class);
    }
}
