// Stand-in for the platform permission component's list/form service: the permission list page
// and form over the in-memory share store (PermissionShareService), for the permission ids that
// FrontDataContainer registers.
package com.zalmevel.common.component.permission.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zalmevel.common.cache.tablecache.impl.ComInfoCache;
import com.zalmevel.common.component.form.WeaForm;
import com.zalmevel.common.component.permission.container.FrontDataContainer;
import com.zalmevel.common.component.table.WeaTable;
import com.zalmevel.common.hrm.cache.HrmDepartmentComInfo;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.common.mybatis.permission.model.PermissionShareBean;
import com.zalmevel.common.mybatis.permission.service.PermissionShareService;
import com.zalmevel.teams.domain.user.SimpleEmployee;

@Service
public class PermissionDataFrontService {

    private final PermissionShareService shareService;

    @Lazy
    @Autowired
    private HrmCommonEmployeeService hrmCommonEmployeeService;

    @Lazy
    @Autowired
    private ComInfoCache comInfoCache;

    public PermissionDataFrontService(PermissionShareService shareService) {
        this.shareService = shareService;
    }

    /** Whether FrontDataContainer registers a permission list page for the permission id. */
    private static boolean registered(String permissionId) {
        return permissionId != null && FrontDataContainer.permissionFrontDataMap.containsKey(permissionId);
    }

    /** Saves the entries; false when one already exists or a permission id is not registered. */
    public boolean add(List<PermissionShareBean> beans) {
        return beans.stream().allMatch(b -> registered(b.getPermissionId())) && shareService.add(beans);
    }

    /** Replaces the entry with the same id; false when there is none. */
    public boolean update(PermissionShareBean bean) {
        return shareService.update(bean);
    }

    /** Deletes the entries whose id or share key is among the comma-separated keys. */
    public boolean delete(String permissionId, String keys) {
        return shareService.delete(permissionId, keys);
    }

    /**
     * The form of the entry with this id, or of the entries with this share key, in the current
     * tenant: the fields of the first entry plus all object ids ({@code objIds}). Null when nothing matches
     * or the permission id is not registered.
     */
    public WeaForm queryById(String permissionId, String id) {
        if (!registered(permissionId)) {
            return null;
        }
        List<PermissionShareBean> beans = shareService.list(permissionId, PermissionShareService.currentTenantKey())
                .stream().filter(b -> id.equals(String.valueOf(b.getId())) || id.equals(b.getShareKey()))
                .collect(Collectors.toList());
        if (beans.isEmpty()) {
            return null;
        }
        PermissionShareBean first = beans.get(0);
        WeaForm form = new WeaForm();
        Map<String, Object> data = form.getData();
        data.put("id", first.getId());
        data.put("permissionId", first.getPermissionId());
        data.put("shareKey", first.getShareKey());
        data.put("objType", first.getObjType());
        data.put("objIds", beans.stream().map(PermissionShareBean::getObjId).filter(Objects::nonNull)
                .collect(Collectors.toList()));
        data.put("minLevel", first.getMinLevel());
        data.put("maxLevel", first.getMaxLevel());
        data.put("targetId", first.getTargetId());
        data.put("value", first.getValue());
        data.put("permissionType", first.getPermissionType());
        return form;
    }

    /**
     * One page of the entries of {@code map.permissionId} in the current tenant, filtered by
     * {@code permissionType} (when given), {@code id} (target id, when &gt; 0) and
     * {@code keywords} (part of the object name or id). Columns are {@code map.showColumns}. No rows
     * when the permission id is not registered.
     */
    @SuppressWarnings("unchecked")
    public WeaTable queryNew(Page<PermissionShareBean> page, Map<String, Object> map) {
        Object permissionType = map.get("permissionType");
        long targetId = (Long) map.get("id");
        String keywords = (String) map.get("keywords");

        String permissionId = (String) map.get("permissionId");
        List<PermissionShareBean> stored = registered(permissionId)
                ? shareService.list(permissionId, PermissionShareService.currentTenantKey()) : Collections.emptyList();
        List<PermissionShareBean> all = stored.stream()
                .filter(b -> permissionType == null || permissionType.equals(b.getPermissionType()))
                .filter(b -> targetId <= 0 || Objects.equals(b.getTargetId(), targetId))
                .collect(Collectors.toList());
        Map<String, String> names = objectNames(all);
        if (keywords != null) {
            all = all.stream().filter(b -> objectName(b, names).contains(keywords)
                    || String.valueOf(b.getObjId()).contains(keywords)).collect(Collectors.toList());
        }
        int from = (int) Math.min((page.getCurrent() - 1) * page.getSize(), all.size());
        int to = (int) Math.min(from + page.getSize(), all.size());

        WeaTable table = new WeaTable();
        table.setColumns((List<Object>) map.get("showColumns"));
        for (PermissionShareBean b : all.subList(from, to)) {
            table.getDatas().add(row(b, names));
        }
        table.setCurrent(page.getCurrent());
        table.setPageSize(page.getSize());
        table.setTotal(all.size());
        return table;
    }

    private Map<String, Object> row(PermissionShareBean b, Map<String, String> names) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", b.getId());
        row.put("shareKey", b.getShareKey());
        row.put("objType", objTypeName(b.getObjType()));
        row.put("obj_id", objectName(b, names));
        row.put("level", b.getMinLevel() == null && b.getMaxLevel() == null ? ""
                : (b.getMinLevel() == null ? "" : b.getMinLevel()) + "-" + (b.getMaxLevel() == null ? "" : b.getMaxLevel()));
        return row;
    }

    private static String objTypeName(int objType) {
        switch (objType) {
            case PermissionShareBean.OBJ_TYPE_USER:
                return SystemEnv.getHtmlLabelName(179L, "人员");
            case PermissionShareBean.OBJ_TYPE_DEPARTMENT:
                return SystemEnv.getHtmlLabelName(124L, "部门");
            default:
                return SystemEnv.getHtmlLabelName(1340L, "所有人");
        }
    }

    private static String objectName(PermissionShareBean b, Map<String, String> names) {
        if (b.getObjType() == PermissionShareBean.OBJ_TYPE_ALL) {
            return objTypeName(b.getObjType());
        }
        return names.getOrDefault(b.getObjType() + ":" + b.getObjId(), String.valueOf(b.getObjId()));
    }

    /** Display names of the objects of the entries, keyed by "objType:objId". */
    private Map<String, String> objectNames(List<PermissionShareBean> beans) {
        Map<String, String> names = new HashMap<>();
        List<Long> userIds = beans.stream().filter(b -> b.getObjType() == PermissionShareBean.OBJ_TYPE_USER)
                .map(PermissionShareBean::getObjId).distinct().collect(Collectors.toList());
        for (SimpleEmployee e : hrmCommonEmployeeService.getEmployeeByIds(userIds, PermissionShareService.currentTenantKey())) {
            names.put(PermissionShareBean.OBJ_TYPE_USER + ":" + e.getId(), e.getUsername());
        }
        beans.stream().filter(b -> b.getObjType() == PermissionShareBean.OBJ_TYPE_DEPARTMENT)
                .map(PermissionShareBean::getObjId).distinct().forEach(id -> {
                    HrmDepartmentComInfo d = comInfoCache.getCacheById(HrmDepartmentComInfo.class, id);
                    if (d != null) {
                        names.put(PermissionShareBean.OBJ_TYPE_DEPARTMENT + ":" + id, d.getName());
                    }
                });
        return names;
    }
}
