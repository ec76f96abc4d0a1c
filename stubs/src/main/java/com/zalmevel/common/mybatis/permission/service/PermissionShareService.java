// Stand-in for the platform permission component's share store: the permission share entries,
// kept in memory by permission id, and the check of the current employee against them.
package com.zalmevel.common.mybatis.permission.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.common.mybatis.permission.container.PermissionDataContainer;
import com.zalmevel.common.mybatis.permission.model.PermissionShareBean;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.security.user.User;

@Service
public class PermissionShareService {

    /** permission id -> (entry id -> entry), insertion ordered. */
    private final Map<String, Map<Long, PermissionShareBean>> store = new ConcurrentHashMap<>();

    @Lazy
    @Autowired
    private HrmCommonEmployeeService hrmCommonEmployeeService;

    /** Makes sure a (possibly empty) store exists for the permission id. */
    public void register(String permissionId) {
        if (permissionId != null) {
            bucket(permissionId);
        }
    }

    private Map<Long, PermissionShareBean> bucket(String permissionId) {
        return store.computeIfAbsent(permissionId, k -> new LinkedHashMap<>());
    }

    /**
     * Saves the entries. Missing ids, tenant, share key (the id of the first entry) and times are
     * filled in. Nothing is saved and false is returned when an entry has no permission id or
     * equals one already stored (same tenant, object, level range, target and value).
     */
    public synchronized boolean add(List<PermissionShareBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return false;
        }
        String tenantKey = currentTenantKey();
        Date now = new Date();
        for (PermissionShareBean b : beans) {
            if (b == null || b.getPermissionId() == null) {
                return false;
            }
            if (b.getTenantKey() == null) {
                b.setTenantKey(tenantKey);
            }
        }
        for (int i = 0; i < beans.size(); i++) {
            PermissionShareBean b = beans.get(i);
            for (PermissionShareBean s : bucket(b.getPermissionId()).values()) {
                if (sameGrant(s, b)) {
                    return false;
                }
            }
            for (int j = 0; j < i; j++) {
                if (sameGrant(beans.get(j), b)) {
                    return false;
                }
            }
        }
        String shareKey = null;
        for (PermissionShareBean b : beans) {
            if (b.getId() == null) {
                b.setId(IdGenerator.generate());
            }
            if (shareKey == null) {
                shareKey = b.getShareKey() != null ? b.getShareKey() : String.valueOf(b.getId());
            }
            if (b.getShareKey() == null) {
                b.setShareKey(shareKey);
            }
            if (b.getCreateTime() == null) {
                b.setCreateTime(now);
            }
            b.setUpdateTime(now);
            bucket(b.getPermissionId()).put(b.getId(), b);
        }
        return true;
    }

    /**
     * Replaces the stored entry with the same id (in the current tenant). Fields left null keep
     * the stored permission id, share key, tenant, creator and create time. False when no such
     * entry is stored.
     */
    public synchronized boolean update(PermissionShareBean bean) {
        if (bean == null || bean.getId() == null) {
            return false;
        }
        String tenantKey = currentTenantKey();
        for (Map<Long, PermissionShareBean> b : store.values()) {
            PermissionShareBean old = b.get(bean.getId());
            if (old == null || !Objects.equals(old.getTenantKey(), tenantKey)
                    || (bean.getPermissionId() != null && !bean.getPermissionId().equals(old.getPermissionId()))) {
                continue;
            }
            bean.setPermissionId(old.getPermissionId());
            if (bean.getShareKey() == null) {
                bean.setShareKey(old.getShareKey());
            }
            bean.setTenantKey(old.getTenantKey());
            if (bean.getCreator() == null) {
                bean.setCreator(old.getCreator());
            }
            bean.setCreateTime(old.getCreateTime());
            bean.setUpdateTime(new Date());
            b.put(bean.getId(), bean);
            return true;
        }
        return false;
    }

    /**
     * Deletes, in the current tenant, the entries of the permission id whose id or share key is
     * one of the comma-separated keys. True when at least one entry was deleted.
     */
    public synchronized boolean delete(String permissionId, String keys) {
        if (permissionId == null || keys == null) {
            return false;
        }
        Set<String> keySet = Arrays.stream(keys.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .collect(Collectors.toSet());
        Map<Long, PermissionShareBean> b = store.get(permissionId);
        if (b == null || keySet.isEmpty()) {
            return false;
        }
        String tenantKey = currentTenantKey();
        return b.values().removeIf(s -> Objects.equals(s.getTenantKey(), tenantKey)
                && (keySet.contains(String.valueOf(s.getId())) || keySet.contains(s.getShareKey())));
    }

    /** The entries of the permission id in the tenant, in the order they were saved. */
    public synchronized List<PermissionShareBean> list(String permissionId, String tenantKey) {
        Map<Long, PermissionShareBean> b = store.get(permissionId);
        if (b == null) {
            return new ArrayList<>();
        }
        return b.values().stream().filter(s -> Objects.equals(s.getTenantKey(), tenantKey)).collect(Collectors.toList());
    }

    /**
     * Whether the current employee holds permission {@code permissionId} with value {@code value}
     * on {@code targetId}. {@code table} must be the table the permission id is registered with
     * (PermissionDataContainer), when it is registered. An entry grants when it is of the current
     * tenant, is for every target or for this target, has no value or this value, names the
     * employee (user), the employee's department (department) or everyone (all), and the
     * employee's security level is within its level range. No current employee: false.
     */
    public boolean hasPermission(String permissionId, Long targetId, String table, String value) {
        Long employeeId = UserContext.getCurrentEmployeeId();
        String tenantKey = currentTenantKey();
        if (permissionId == null || employeeId == null || tenantKey == null) {
            return false;
        }
        String registered = PermissionDataContainer.permissionDataContainer.get(permissionId);
        if (registered != null && table != null && !registered.equals(table)) {
            return false;
        }
        List<PermissionShareBean> candidates = list(permissionId, tenantKey).stream()
                .filter(s -> s.getTargetId() == null || Objects.equals(s.getTargetId(), targetId))
                .filter(s -> s.getValue() == null || Objects.equals(s.getValue(), value))
                .collect(Collectors.toList());
        if (candidates.isEmpty()) {
            return false;
        }
        SimpleEmployee employee = null;
        boolean employeeLoaded = false;
        for (PermissionShareBean s : candidates) {
            int objType = s.getObjType() == null ? 0 : s.getObjType();
            boolean needsEmployee = objType == PermissionShareBean.OBJ_TYPE_DEPARTMENT
                    || s.getMinLevel() != null || s.getMaxLevel() != null;
            if (needsEmployee && !employeeLoaded) {
                employee = hrmCommonEmployeeService.getEmployeeById(employeeId, tenantKey);
                employeeLoaded = true;
            }
            if (grants(s, objType, employeeId, employee)) {
                return true;
            }
        }
        return false;
    }

    private static boolean grants(PermissionShareBean s, int objType, Long employeeId, SimpleEmployee employee) {
        switch (objType) {
            case PermissionShareBean.OBJ_TYPE_USER:
                if (!Objects.equals(s.getObjId(), employeeId)) {
                    return false;
                }
                break;
            case PermissionShareBean.OBJ_TYPE_DEPARTMENT:
                if (employee == null || employee.getDepartment() == null
                        || !Objects.equals(s.getObjId(), employee.getDepartment().getId())) {
                    return false;
                }
                break;
            case PermissionShareBean.OBJ_TYPE_ALL:
                break;
            default:
                return false;
        }
        if (s.getMinLevel() != null || s.getMaxLevel() != null) {
            if (employee == null) {
                return false;
            }
            int level = employee.getSecLevel();
            if (s.getMinLevel() != null && level < s.getMinLevel()) {
                return false;
            }
            if (s.getMaxLevel() != null && level > s.getMaxLevel()) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameGrant(PermissionShareBean a, PermissionShareBean b) {
        return Objects.equals(a.getPermissionId(), b.getPermissionId())
                && Objects.equals(a.getTenantKey(), b.getTenantKey())
                && Objects.equals(a.getObjType(), b.getObjType())
                && Objects.equals(a.getObjId(), b.getObjId())
                && Objects.equals(a.getMinLevel(), b.getMinLevel())
                && Objects.equals(a.getMaxLevel(), b.getMaxLevel())
                && Objects.equals(a.getTargetId(), b.getTargetId())
                && Objects.equals(a.getValue(), b.getValue())
                && Objects.equals(a.getPermissionType(), b.getPermissionType());
    }

    /** Tenant of the current call: the signed-in user's, else the RPC context's. */
    public static String currentTenantKey() {
        User user = UserContext.getCurrentUser();
        if (user != null && user.getTenantKey() != null) {
            return user.getTenantKey();
        }
        return TenantRpcContext.getCurrentTenantKey();
    }
}
