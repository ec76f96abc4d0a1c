// Stand-in for the platform permission component's form converter: turns the submitted permission
// form into share entries, one per chosen object, with the initial values filled in.
package com.zalmevel.common.mybatis.permission.tool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.zalmevel.common.mybatis.permission.model.PermissionShareBean;
import com.zalmevel.common.mybatis.permission.service.PermissionShareService;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;

public class ToolPermissionShareBeanTransfer {

    /**
     * Form keys: permissionId (required); objType (1/user, 2/department, 3/all; required);
     * objIds, objId or obj_id (a list, a comma-separated string or one id; required unless all);
     * minLevel, maxLevel or level ("min-max"); targetId; value; permissionType; shareKey; id.
     * Tenant and creator come from the current call. Throws IllegalArgumentException on a form
     * that names no permission, no known object type or no object.
     */
    public List<PermissionShareBean> transferList(Map<String, Object> map) {
        if (map == null) {
            throw new IllegalArgumentException("empty permission form");
        }
        String permissionId = str(map.get("permissionId"));
        if (permissionId == null) {
            throw new IllegalArgumentException("permissionId is required");
        }
        int objType = objType(map.get("objType"));
        List<Long> objIds = new ArrayList<>();
        Object rawIds = first(map, "objIds", "objId", "obj_id");
        if (objType != PermissionShareBean.OBJ_TYPE_ALL) {
            collectIds(rawIds, objIds);
            if (objIds.isEmpty()) {
                throw new IllegalArgumentException("no object chosen");
            }
        } else {
            objIds.add(null);
        }
        Integer minLevel = toInt(map.get("minLevel"));
        Integer maxLevel = toInt(map.get("maxLevel"));
        String level = str(map.get("level"));
        if (minLevel == null && maxLevel == null && level != null) {
            String[] parts = level.split("-", 2);
            minLevel = toInt(parts[0]);
            maxLevel = parts.length > 1 ? toInt(parts[1]) : null;
        }
        String tenantKey = PermissionShareService.currentTenantKey();
        Long creator = TenantRpcContext.getEmployeeIdLong();
        Long targetId = toLong(map.get("targetId"));
        String value = str(map.get("value"));
        Integer permissionType = toInt(map.get("permissionType"));
        String shareKey = str(map.get("shareKey"));
        Long id = toLong(map.get("id"));
        Date now = new Date();

        List<PermissionShareBean> result = new ArrayList<>();
        for (Long objId : objIds) {
            PermissionShareBean b = new PermissionShareBean();
            b.setId(objIds.size() == 1 ? id : null);
            b.setPermissionId(permissionId);
            b.setShareKey(shareKey);
            b.setTenantKey(tenantKey);
            b.setObjType(objType);
            b.setObjId(objId);
            b.setMinLevel(minLevel);
            b.setMaxLevel(maxLevel);
            b.setTargetId(targetId);
            b.setValue(value);
            b.setPermissionType(permissionType);
            b.setCreator(creator);
            b.setCreateTime(now);
            b.setUpdateTime(now);
            result.add(b);
        }
        return result;
    }

    private static Object first(Map<String, Object> map, String... keys) {
        for (String k : keys) {
            if (map.get(k) != null) {
                return map.get(k);
            }
        }
        return null;
    }

    private static int objType(Object raw) {
        String s = str(raw);
        if (s == null) {
            throw new IllegalArgumentException("objType is required");
        }
        switch (s.toLowerCase(Locale.ROOT)) {
            case "1":
            case "user":
            case "employee":
            case "resource":
                return PermissionShareBean.OBJ_TYPE_USER;
            case "2":
            case "department":
            case "dept":
                return PermissionShareBean.OBJ_TYPE_DEPARTMENT;
            case "3":
            case "all":
                return PermissionShareBean.OBJ_TYPE_ALL;
            default:
                throw new IllegalArgumentException("unknown objType " + s);
        }
    }

    private static void collectIds(Object raw, List<Long> out) {
        if (raw == null) {
            return;
        }
        if (raw instanceof Collection) {
            for (Object o : (Collection<?>) raw) {
                if (o instanceof Map) {
                    collectIds(((Map<?, ?>) o).get("id"), out);
                } else {
                    collectIds(o, out);
                }
            }
            return;
        }
        for (String part : raw.toString().split(",")) {
            Long id = toLong(part);
            if (id != null && !out.contains(id)) {
                out.add(id);
            }
        }
    }

    private static String str(Object o) {
        if (o == null) {
            return null;
        }
        String s = o.toString().trim();
        return s.isEmpty() ? null : s;
    }

    private static Long toLong(Object o) {
        String s = str(o);
        if (s == null) {
            return null;
        }
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + s);
        }
    }

    private static Integer toInt(Object o) {
        Long l = toLong(o);
        return l == null ? null : l.intValue();
    }
}
