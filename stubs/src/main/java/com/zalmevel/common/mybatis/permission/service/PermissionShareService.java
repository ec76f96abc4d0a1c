// Stand-in for the platform permission component's share store: the permission share entries,
// kept in memory by permission id, and the check of the current employee against them for the
// permission table that PermissionDataContainer registers for that id.
package com.zalmevel.common.mybatis.permission.service;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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

@Service
public class PermissionShareService {

    /** permission id -> (entry id -> entry), insertion ordered. */
    private final Map<String, Map<Long, PermissionShareBean>> store = new ConcurrentHashMap<>();

    @Lazy
    @Autowired
    private HrmCommonEmployeeService hrmCommonEmployeeService;

    private Map<Long, PermissionShareBean> bucket(String permissionId) {
        return store.computeIfAbsent(permissionId, k -> new LinkedHashMap<>());
    }

    /**
     * Saves the entries, giving each an id when it has none and the id of the first as share key when they have
     * none. Nothing is saved and false is returned when an entry equals one already stored (same tenant, object,
     * level range, target, value and permission type).
     */
    public synchronized boolean add(List<PermissionShareBean> beans) {
        for (PermissionShareBean b : beans) {
            for (PermissionShareBean s : bucket(b.getPermissionId()).values()) {
                if (sameGrant(s, b)) {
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
            bucket(b.getPermissionId()).put(b.getId(), b);
        }
        return true;
    }

    /** Replaces the stored entry with the same id in the current tenant (keeping its share key when none is given); false when there is none. */
    public synchronized boolean update(PermissionShareBean bean) {
        Map<Long, PermissionShareBean> b = bucket(bean.getPermissionId());
        PermissionShareBean old = b.get(bean.getId());
        if (old == null || !Objects.equals(old.getTenantKey(), currentTenantKey())) {
            return false;
        }
        if (bean.getShareKey() == null) {
            bean.setShareKey(old.getShareKey());
        }
        b.put(bean.getId(), bean);
        return true;
    }

    /**
     * Deletes, in the current tenant, the entries of the permission id whose id or share key is
     * one of the comma-separated keys. True when at least one entry was deleted.
     */
    public synchronized boolean delete(String permissionId, String keys) {
        if (keys == null) {
            return false;
        }
        List<String> keyList = Arrays.asList(keys.split(","));
        String tenantKey = currentTenantKey();
        return bucket(permissionId).values().removeIf(s -> Objects.equals(s.getTenantKey(), tenantKey)
                && (keyList.contains(String.valueOf(s.getId())) || keyList.contains(s.getShareKey())));
    }

    /** The entries of the permission id in the tenant, in the order they were saved. */
    public synchronized List<PermissionShareBean> list(String permissionId, String tenantKey) {
        return bucket(permissionId).values().stream().filter(s -> Objects.equals(s.getTenantKey(), tenantKey))
                .collect(Collectors.toList());
    }

    /**
     * Whether the current employee holds permission {@code permissionId} with value {@code value}
     * on {@code targetId}; false unless PermissionDataContainer maps the permission id to
     * {@code table}. An entry grants when it is of the current tenant, is for every target or
     * for this target, has no value or this value, names the employee (user), the employee's
     * department (department) or everyone (all), and the employee's security level is within its
     * level range.
     */
    public boolean hasPermission(String permissionId, Long targetId, String table, String value) {
        if (!Objects.equals(PermissionDataContainer.permissionDataContainer.get(permissionId), table)) {
            return false;
        }
        Long employeeId = UserContext.getCurrentEmployeeId();
        String tenantKey = currentTenantKey();
        SimpleEmployee employee = hrmCommonEmployeeService.getEmployeeById(employeeId, tenantKey);
        return list(permissionId, tenantKey).stream()
                .filter(s -> s.getTargetId() == null || Objects.equals(s.getTargetId(), targetId))
                .filter(s -> s.getValue() == null || Objects.equals(s.getValue(), value))
                .anyMatch(s -> grants(s, employeeId, employee));
    }

    private static boolean grants(PermissionShareBean s, Long employeeId, SimpleEmployee employee) {
        switch (s.getObjType()) {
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
            return (s.getMinLevel() == null || level >= s.getMinLevel()) && (s.getMaxLevel() == null || level <= s.getMaxLevel());
        }
        return true;
    }

    private static boolean sameGrant(PermissionShareBean a, PermissionShareBean b) {
        return Objects.equals(a.getTenantKey(), b.getTenantKey())
                && Objects.equals(a.getObjType(), b.getObjType())
                && Objects.equals(a.getObjId(), b.getObjId())
                && Objects.equals(a.getMinLevel(), b.getMinLevel())
                && Objects.equals(a.getMaxLevel(), b.getMaxLevel())
                && Objects.equals(a.getTargetId(), b.getTargetId())
                && Objects.equals(a.getValue(), b.getValue())
                && Objects.equals(a.getPermissionType(), b.getPermissionType());
    }

    /** Tenant of the current call. */
    public static String currentTenantKey() {
        return TenantRpcContext.getCurrentTenantKey();
    }
}
