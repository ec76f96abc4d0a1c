// Stand-in for the workflow service's relevance RPC: keeps in memory, per tenant, module and object, the form
// file ids it is given (putFormFileIds) and answers queryFormFileObjIds from them.
package com.zalmevel.teams.domain.relevance;

import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class InMemoryRemoteOtherRelevanceService implements RemoteOtherRelevanceService {

    private final Map<String, List<Long>> formFiles = new ConcurrentHashMap<>();

    /** Sets the file ids of the form of an object in a module, for a tenant. */
    public void putFormFileIds(String tenantKey, String module, Long objectId, List<Long> fileIds) {
        formFiles.put(key(tenantKey, module, objectId), fileIds == null ? new ArrayList<>() : new ArrayList<>(fileIds));
    }

    @Override
    public List<Long> queryFormFileObjIds(Long objectId, Long employeeId, String module, Map<Object, Object> params) {
        List<Long> ids = formFiles.get(key(currentTenantKey(), module, objectId));
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    private static String key(String tenantKey, String module, Long objectId) {
        return tenantKey + "|" + module + "|" + objectId;
    }

    private static String currentTenantKey() {
        String tenantKey = TenantContext.getCurrentTenantKey();
        return tenantKey != null ? tenantKey : TenantRpcContext.getCurrentTenantKey();
    }
}
