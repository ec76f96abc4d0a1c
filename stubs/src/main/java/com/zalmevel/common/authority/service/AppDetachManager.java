// Stand-in for the platform's app-detach (delegated administration) manager: keeps, per tenant and
// employee, the employee ids that employee may not see, in memory.
package com.zalmevel.common.authority.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class AppDetachManager {

    /** tenantKey|employeeId -> employee ids hidden from that employee. */
    private final Map<String, Set<Long>> excluded = new ConcurrentHashMap<>();

    private static String key(String tenantKey, Long employeeId) {
        return tenantKey + "|" + employeeId;
    }

    /**
     * The employee ids that {@code employeeId} may not see in {@code tenantKey}. Nothing registered
     * means nobody is hidden, so the list is empty.
     */
    public List<Long> genAppDetachExcludeEmployeeList(String tenantKey, Long employeeId) {
        Set<Long> ids = excluded.get(key(tenantKey, employeeId));
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    /** Hides the given employees from {@code employeeId}. */
    public void addExcludeEmployees(String tenantKey, Long employeeId, Collection<Long> hiddenIds) {
        excluded.computeIfAbsent(key(tenantKey, employeeId), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()))
                .addAll(hiddenIds);
    }

    /** Removes every exclusion registered for {@code employeeId}. */
    public void clearExcludeEmployees(String tenantKey, Long employeeId) {
        excluded.remove(key(tenantKey, employeeId));
    }
}
