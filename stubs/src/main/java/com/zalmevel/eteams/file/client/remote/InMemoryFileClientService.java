// Stand-in for the file service client (eteams file) RPC: keeps the files it is given in memory and answers
// the reads from them. Files of another tenant are not seen (when both sides name a tenant). Each read returns copies.
package com.zalmevel.eteams.file.client.remote;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class InMemoryFileClientService implements FileClientService {

    public static final String COMMENT_MODULE = "comment";

    private final Map<Long, FileObj> files = new ConcurrentHashMap<>();

    /** Stores (or replaces) a file; it needs an id. Its tenant defaults to the caller's. */
    public FileObj save(FileObj file) {
        Objects.requireNonNull(file, "file");
        Objects.requireNonNull(file.getId(), "file id");
        FileObj copy = file.copy();
        if (copy.getTenantKey() == null) {
            copy.setTenantKey(currentTenantKey());
        }
        files.put(copy.getId(), copy);
        return copy.copy();
    }

    public void delete(Long id) {
        files.remove(id);
    }

    @Override
    public List<FileObj> findByRefId(Long refId) {
        if (refId == null) {
            return new ArrayList<>();
        }
        String tenantKey = currentTenantKey();
        return select(f -> refId.equals(f.getRefId()) && sameTenant(f, tenantKey));
    }

    @Override
    public List<FileObj> getByIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        String tenantKey = currentTenantKey();
        List<FileObj> result = new ArrayList<>();
        for (Long id : ids) {
            FileObj f = id == null ? null : files.get(id);
            if (f != null && sameTenant(f, tenantKey)) {
                result.add(f.copy());
            }
        }
        return result;
    }

    @Override
    public List<FileObj> queryByCommentIds(List<Long> commentIds) {
        return byRefs(COMMENT_MODULE, commentIds, currentTenantKey());
    }

    @Override
    public List<FileObj> getFileBusinessInfo(String refModule, List<Long> refIds, SimpleEmployee user) {
        String tenantKey = user != null && user.getTenantKey() != null ? user.getTenantKey() : currentTenantKey();
        return byRefs(refModule, refIds, tenantKey);
    }

    private List<FileObj> byRefs(String refModule, Collection<Long> refIds, String tenantKey) {
        if (refIds == null || refIds.isEmpty()) {
            return new ArrayList<>();
        }
        Set<Long> refs = new HashSet<>(refIds);
        return select(f -> f.getRefId() != null && refs.contains(f.getRefId())
                && (refModule == null || f.getRefModule() == null || refModule.equals(f.getRefModule()))
                && sameTenant(f, tenantKey));
    }

    private List<FileObj> select(Predicate<FileObj> filter) {
        return files.values().stream().filter(filter)
                .sorted((a, b) -> Long.compare(a.getId(), b.getId()))
                .map(FileObj::copy)
                .collect(Collectors.toList());
    }

    private static boolean sameTenant(FileObj f, String tenantKey) {
        return tenantKey == null || f.getTenantKey() == null || tenantKey.equals(f.getTenantKey());
    }

    private static String currentTenantKey() {
        String tenantKey = TenantRpcContext.getCurrentTenantKey();
        return tenantKey != null ? tenantKey : TenantContext.getCurrentTenantKey();
    }
}
