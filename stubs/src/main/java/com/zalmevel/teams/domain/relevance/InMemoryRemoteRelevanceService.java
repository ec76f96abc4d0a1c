// Stand-in for the relevance service (RPC): keeps, per tenant, the relevances it is given by
// batchCreateSimpleRelevance in memory (under the relevance's tenant, else the caller's); findByEntity, queryByObjectEntity and getModuleSimpleRelevance read them.
package com.zalmevel.teams.domain.relevance;

import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
public class InMemoryRemoteRelevanceService implements RemoteRelevanceService {

    /** tenant key -> relevance id -> relevance. */
    private final Map<String, Map<Long, SimpleRelevance>> store = new ConcurrentHashMap<>();

    @Override
    public int batchCreateSimpleRelevance(List<SimpleRelevance> relevances) {
        if (relevances == null || relevances.isEmpty()) {
            return 0;
        }
        String callerTenantKey = currentTenantKey();
        int stored = 0;
        for (SimpleRelevance relevance : relevances) {
            if (relevance == null || relevance.getId() == null) {
                continue;
            }
            SimpleRelevance copy = copy(relevance);
            if (copy.getTenantKey() == null) {
                copy.setTenantKey(callerTenantKey);
            }
            Map<Long, SimpleRelevance> tenantStore = tenantStore(copy.getTenantKey());
            if (copy.getCreateTime() == null) {
                copy.setCreateTime(new Date());
            }
            tenantStore.put(copy.getId(), copy);
            stored++;
        }
        return stored;
    }

    @Override
    public List<SimpleRelevance> queryByObjectEntity(Long objectId, String objectModule, String tenantKey, String targetModule) {
        if (objectId == null) {
            return new ArrayList<>();
        }
        return select(tenantKey, r -> objectId.equals(r.getObjectId())
                && (objectModule == null || objectModule.equals(r.getObjectModule()))
                && (targetModule == null || targetModule.equals(r.getTargetModule())));
    }

    @Override
    public List<SimpleRelevance> findByEntity(Long entityId, String module) {
        if (entityId == null) {
            return new ArrayList<>();
        }
        return select(currentTenantKey(), r -> entityId.equals(r.getObjectId())
                && (module == null || module.equals(r.getObjectModule())));
    }

    @Override
    public List<SimpleRelevance> getModuleSimpleRelevance(List<SimpleRelevance> relevances) {
        List<SimpleRelevance> result = new ArrayList<>();
        if (relevances == null) {
            return result;
        }
        Map<Long, SimpleRelevance> tenantStore = tenantStore(currentTenantKey());
        for (SimpleRelevance given : relevances) {
            if (given == null) {
                continue;
            }
            SimpleRelevance stored = findStored(tenantStore, given);
            if (stored == null) {
                result.add(given);
                continue;
            }
            // What the caller gave wins; what it lacks comes from the stored relevance.
            SimpleRelevance merged = copy(stored);
            BeanUtils.copyProperties(given, merged, nullProperties(given));
            result.add(merged);
        }
        return result;
    }

    private SimpleRelevance findStored(Map<Long, SimpleRelevance> tenantStore, SimpleRelevance given) {
        if (given.getId() != null && tenantStore.containsKey(given.getId())) {
            return tenantStore.get(given.getId());
        }
        for (SimpleRelevance r : tenantStore.values()) {
            if (Objects.equals(r.getObjectId(), given.getObjectId())
                    && Objects.equals(r.getObjectModule(), given.getObjectModule())
                    && Objects.equals(r.getTargetId(), given.getTargetId())
                    && Objects.equals(r.getTargetModule(), given.getTargetModule())) {
                return r;
            }
        }
        return null;
    }

    private List<SimpleRelevance> select(String tenantKey, Predicate<SimpleRelevance> filter) {
        return tenantStore(tenantKey).values().stream()
                .filter(filter)
                .sorted((a, b) -> Long.compare(a.getId(), b.getId()))
                .map(InMemoryRemoteRelevanceService::copy)
                .collect(Collectors.toList());
    }

    private Map<Long, SimpleRelevance> tenantStore(String tenantKey) {
        return store.computeIfAbsent(tenantKey == null ? "" : tenantKey, k -> new ConcurrentHashMap<>());
    }

    private static String[] nullProperties(Object bean) {
        org.springframework.beans.BeanWrapper wrapper = new org.springframework.beans.BeanWrapperImpl(bean);
        List<String> names = new ArrayList<>();
        for (java.beans.PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
            if (pd.getReadMethod() != null && wrapper.getPropertyValue(pd.getName()) == null) {
                names.add(pd.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    private static SimpleRelevance copy(SimpleRelevance source) {
        SimpleRelevance copy = new SimpleRelevance();
        BeanUtils.copyProperties(source, copy);
        return copy;
    }

    private static String currentTenantKey() {
        String tenantKey = TenantContext.getCurrentTenantKey();
        return tenantKey != null ? tenantKey : TenantRpcContext.getCurrentTenantKey();
    }
}
