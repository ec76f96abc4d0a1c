// Stand-in for the relevance service (RPC): keeps the relevances it is given by batchCreateSimpleRelevance in
// memory (under the relevance's tenant, else the caller's); findByEntity and queryByObjectEntity read them.
package com.zalmevel.teams.domain.relevance;

import com.zalmevel.teams.security.context.TenantContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
public class InMemoryRemoteRelevanceService implements RemoteRelevanceService {

    private final List<SimpleRelevance> store = new CopyOnWriteArrayList<>();

    @Override
    public int batchCreateSimpleRelevance(List<SimpleRelevance> relevances) {
        for (SimpleRelevance relevance : relevances) {
            SimpleRelevance copy = new SimpleRelevance();
            BeanUtils.copyProperties(relevance, copy);
            if (copy.getTenantKey() == null) {
                copy.setTenantKey(TenantContext.getCurrentTenantKey());
            }
            store.add(copy);
        }
        return relevances.size();
    }

    @Override
    public List<SimpleRelevance> queryByObjectEntity(Long objectId, String objectModule, String tenantKey, String targetModule) {
        return store.stream().filter(r -> Objects.equals(r.getTenantKey(), tenantKey) && Objects.equals(r.getObjectId(), objectId)
                && Objects.equals(r.getObjectModule(), objectModule) && Objects.equals(r.getTargetModule(), targetModule))
                .collect(Collectors.toList());
    }

    @Override
    public List<SimpleRelevance> findByEntity(Long entityId, String module) {
        String tenantKey = TenantContext.getCurrentTenantKey();
        return store.stream().filter(r -> Objects.equals(r.getTenantKey(), tenantKey) && Objects.equals(r.getObjectId(), entityId)
                && (module == null || module.equals(r.getObjectModule())))
                .collect(Collectors.toList());
    }

    /** The relevance service knows no more of a relevance than what this program gave it: each comes back as given. */
    @Override
    public List<SimpleRelevance> getModuleSimpleRelevance(List<SimpleRelevance> relevances) {
        return new ArrayList<>(relevances);
    }
}
