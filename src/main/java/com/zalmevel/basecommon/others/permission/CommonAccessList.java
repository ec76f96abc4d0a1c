/*
 * Decides whether an employee holds a permission on one entity by scanning that entity's share
 * entries, as loaded by CommonPermissionServiceImpl.getAccessListByEntity. Each entry is matched
 * by its type against the employee's security level, tenant, own ID, departments or group
 * membership, combined with a bitwise test of the entry mask against the permission mask. The
 * first entry that matches grants access.
 */
package com.zalmevel.basecommon.others.permission;

import com.google.common.collect.Lists;
import com.zalmevel.basecommon.others.org.CommonDepartmentService;
import com.zalmevel.basecommon.others.org.CommonEmployeeService;
import com.zalmevel.basecommon.others.share.CommonShareService;
import com.zalmevel.basecommon.others.share.entity.BaseEntity;
import com.zalmevel.basecommon.others.share.entity.EntryType;
import com.zalmevel.basecommon.others.share.entity.Permission;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.teams.domain.department.SimpleDepartment;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 权限判断类
 */
public class CommonAccessList<T extends BaseEntity> {

    private T entity;

    private List<ShareEntry> entries;

    /**
     * Services come from SpringContext in field initializers because instances are built with new,
     * so construction needs a running Spring context.
     */
    private CommonEmployeeService employeeService = SpringContext.getBean(CommonEmployeeService.class);

    private CommonDepartmentService departmentService = SpringContext.getBean(CommonDepartmentService.class);

    private CommonShareService shareService = SpringContext.getBean(CommonShareService.class);

    public CommonAccessList(T entity, List<ShareEntry> entries) {
        this.entity = entity;
        this.entries = entries;
    }

    /**
     * Returns true on the first granting entry and false when none grant, including for an empty
     * list; a null list throws NullPointerException on iteration.
     */
    public boolean isGranted(SimpleEmployee employee, Permission permission) {

        for (ShareEntry entry : entries) {
            Long sid = null;
            // 员工安全级别满足分享条目中安全级别的要求
            if (entry.getEntryType().equals(EntryType.secLevel)) {
                // For secLevel entries the sid is the minimum level, and passing it back as the
                // compared ID always matches itself, so only the level and the mask decide; for
                // example level 3 meets a sid of 2.
                int secLevel = employee.getSecLevel();
                if (secLevel >= entry.getSid() && checkSingleEntryPermission(entry.getSid(), permission, entry)) {
                    return true;
                }
            }
            // An all entry grants only READ, to employees whose tenant key equals the entry's
            // ignoring case; an empty or null key on either side never matches.
            if (entry.getEntryType().equals(EntryType.all) && permission.equals(Permission.READ)) {
                if (StringUtils.isNotEmpty(entry.getTenantKey()) && StringUtils.isNotEmpty(employee.getTenantKey())
                        && employee.getTenantKey().toUpperCase().equals(entry.getTenantKey().toUpperCase())) {
                    return true;
                }
            }
            if (entry.getEntryType().equals(EntryType.user)) {
                sid = employee.getId();
                if (checkSingleEntryPermission(sid, permission, entry)) {
                    return true;
                }
            } else if (entry.getEntryType().equals(EntryType.department)) {
                // Gathers the primary department ID plus any further departments from the
                // department service, so the list check grants if any of them equals the entry
                // sid.
                List<Long> alldepts = Lists.newArrayList();
                if (employee.getDepartment() != null) {
                    alldepts.add(employee.getDepartment().getId());
                }
                List<SimpleDepartment> depts = departmentService.getOtherDepartments(employee.getEmployeeId(),
                        employee.getTenantKey());
                if (depts != null) {
                    for (SimpleDepartment dept : depts) {
                        alldepts.add(dept.getId());
                    }
                }
                if (alldepts.size() > 0 && checkSingleEntryPermission(alldepts, permission, entry)) {
                    return true;
                }
            } else if (entry.getEntryType().equals(EntryType.group)) {
                // The mask is tested first so the membership query runs only when the entry could
                // grant this permission.
                if ((entry.getMask() & permission.getMask()) != 0) {
                    if (shareService.isContains(entry.getSid(), employee.getId(), employee.getTenantKey())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断一个条目是否满足请求的权限
     *
     * @param sid        请求权限的员工或部门ID
     * @param permission 请求的权限
     * @param entry      条目
     * @return true:满足 false:不满足
     */
    private boolean checkSingleEntryPermission(Long sid, Permission permission, ShareEntry entry) {
        // Example: entry mask 3 and permission mask 2 give 3 & 2 = 2, so a matching sid grants; a
        // null sid never equals the entry's.
        if (entry.getSid().equals(sid) && (entry.getMask() & permission.getMask()) != 0)
            return true;
        return false;
    }

    private boolean checkSingleEntryPermission(List<Long> sids, Permission permission, ShareEntry entry) {
        // Same test as the single-ID form, with the mask checked once before looping; duplicate
        // IDs are harmless.
        if (sids.size() > 0 && (entry.getMask() & permission.getMask()) != 0) {
            for (Long sid : sids)
                if (entry.getSid().equals(sid))
                    return true;
        }
        return false;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }

    public List<ShareEntry> getEntries() {
        return entries;
    }

    /**
     * The list is stored by reference, so later isGranted calls see changes made to it.
     */
    public void setEntries(List<ShareEntry> entries) {
        this.entries = entries;
    }

}
