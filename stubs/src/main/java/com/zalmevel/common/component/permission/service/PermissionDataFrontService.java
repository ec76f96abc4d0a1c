// Stand-in for the platform permission component's list/form service: the permission list page
// and form over the in-memory share store (PermissionShareService).
package com.zalmevel.common.component.permission.service;

import java.util.ArrayList;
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

    /** Saves the entries; false when one already exists. */
    public boolean add(List<PermissionShareBean> beans) {
        return shareService.add(beans);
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
     * tenant: {@code data} holds the fields of the first entry plus all object ids
     * ({@code objIds}); {@code items} holds one row per entry. Null when nothing matches.
     */
    public WeaForm queryById(String permissionId, String id) {
        if (permissionId == null || id == null) {
            return null;
        }
        List<PermissionShareBean> beans = shareService.list(permissionId, PermissionShareService.currentTenantKey())
                .stream().filter(b -> id.equals(String.valueOf(b.getId())) || id.equals(b.getShareKey()))
                .collect(Collectors.toList());
        if (beans.isEmpty()) {
            return null;
        }
        PermissionShareBean first = beans.get(0);
        if (id.equals(String.valueOf(first.getId())) && !id.equals(first.getShareKey())) {
            beans = beans.subList(0, 1);
        }
        Map<String, String> names = objectNames(beans);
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
        for (PermissionShareBean b : beans) {
            form.getItems().add(row(b, names));
        }
        return form;
    }

    /**
     * One page of the entries of {@code map.permissionId} in the current tenant, filtered by
     * {@code permissionType} (when given), {@code id} (target id, when &gt; 0) and
     * {@code keywords} (part of the object name or id). Columns are {@code map.showColumns}.
     * The page gets the total and the page's entries too.
     */
    @SuppressWarnings("unchecked")
    public WeaTable queryNew(Page<PermissionShareBean> page, Map<String, Object> map) {
        String permissionId = map.get("permissionId") == null ? null : map.get("permissionId").toString();
        Integer permissionType = map.get("permissionType") == null ? null
                : Integer.valueOf(map.get("permissionType").toString());
        long targetId = map.get("id") == null ? 0L : Long.parseLong(map.get("id").toString());
        String keywords = map.get("keywords") == null ? null : map.get("keywords").toString().trim();

        List<PermissionShareBean> all = permissionId == null ? new ArrayList<>()
                : shareService.list(permissionId, PermissionShareService.currentTenantKey());
        all = all.stream()
                .filter(b -> permissionType == null || permissionType.equals(b.getPermissionType()))
                .filter(b -> targetId <= 0 || Objects.equals(b.getTargetId(), targetId))
                .collect(Collectors.toList());
        Map<String, String> names = objectNames(all);
        if (keywords != null && !keywords.isEmpty()) {
            all = all.stream().filter(b -> {
                String name = objectName(b, names);
                return (name != null && name.contains(keywords))
                        || (b.getObjId() != null && String.valueOf(b.getObjId()).contains(keywords));
            }).collect(Collectors.toList());
        }
        long size = page.getSize() > 0 ? page.getSize() : 10;
        long current = page.getCurrent() > 0 ? page.getCurrent() : 1;
        int from = (int) Math.min((current - 1) * size, all.size());
        int to = (int) Math.min(from + size, all.size());
        List<PermissionShareBean> pageRows = new ArrayList<>(all.subList(from, to));
        page.setTotal(all.size());
        page.setRecords(pageRows);

        WeaTable table = new WeaTable();
        Object columns = map.get("showColumns");
        if (columns instanceof List) {
            table.setColumns(new ArrayList<>((List<Object>) columns));
        }
        for (PermissionShareBean b : pageRows) {
            table.getDatas().add(row(b, names));
        }
        table.setCurrent(current);
        table.setPageSize(size);
        table.setTotal(all.size());
        return table;
    }

    private Map<String, Object> row(PermissionShareBean b, Map<String, String> names) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", b.getId());
        row.put("shareKey", b.getShareKey());
        row.put("permissionId", b.getPermissionId());
        row.put("objType", objTypeName(b.getObjType()));
        row.put("objTypeId", b.getObjType());
        row.put("objId", b.getObjId());
        row.put("obj_id", objectName(b, names));
        row.put("level", levelText(b));
        row.put("minLevel", b.getMinLevel());
        row.put("maxLevel", b.getMaxLevel());
        row.put("targetId", b.getTargetId());
        row.put("value", b.getValue());
        row.put("permissionType", b.getPermissionType());
        return row;
    }

    private static String levelText(PermissionShareBean b) {
        if (b.getMinLevel() == null && b.getMaxLevel() == null) {
            return "";
        }
        return (b.getMinLevel() == null ? "" : b.getMinLevel()) + "-" + (b.getMaxLevel() == null ? "" : b.getMaxLevel());
    }

    private static String objTypeName(Integer objType) {
        if (objType == null) {
            return "";
        }
        switch (objType) {
            case PermissionShareBean.OBJ_TYPE_USER:
                return SystemEnv.getHtmlLabelName(179L, "人员");
            case PermissionShareBean.OBJ_TYPE_DEPARTMENT:
                return SystemEnv.getHtmlLabelName(124L, "部门");
            case PermissionShareBean.OBJ_TYPE_ALL:
                return SystemEnv.getHtmlLabelName(1340L, "所有人");
            default:
                return String.valueOf(objType);
        }
    }

    private static String objectName(PermissionShareBean b, Map<String, String> names) {
        if (b.getObjType() != null && b.getObjType() == PermissionShareBean.OBJ_TYPE_ALL) {
            return objTypeName(b.getObjType());
        }
        return names.getOrDefault(b.getObjType() + ":" + b.getObjId(), b.getObjId() == null ? "" : String.valueOf(b.getObjId()));
    }

    /** Display names of the objects of the entries, keyed by "objType:objId". */
    private Map<String, String> objectNames(List<PermissionShareBean> beans) {
        Map<String, String> names = new HashMap<>();
        String tenantKey = PermissionShareService.currentTenantKey();
        List<Long> userIds = beans.stream()
                .filter(b -> Objects.equals(b.getObjType(), PermissionShareBean.OBJ_TYPE_USER) && b.getObjId() != null)
                .map(PermissionShareBean::getObjId).distinct().collect(Collectors.toList());
        if (!userIds.isEmpty()) {
            for (SimpleEmployee e : hrmCommonEmployeeService.getEmployeeByIds(userIds, tenantKey)) {
                names.put(PermissionShareBean.OBJ_TYPE_USER + ":" + e.getId(), e.getUsername());
            }
        }
        beans.stream()
                .filter(b -> Objects.equals(b.getObjType(), PermissionShareBean.OBJ_TYPE_DEPARTMENT) && b.getObjId() != null)
                .map(PermissionShareBean::getObjId).distinct().forEach(id -> {
                    HrmDepartmentComInfo d = comInfoCache.getCacheById(HrmDepartmentComInfo.class, id);
                    if (d != null) {
                        names.put(PermissionShareBean.OBJ_TYPE_DEPARTMENT + ":" + id, d.getName());
                    }
                });
        return names;
    }
}
