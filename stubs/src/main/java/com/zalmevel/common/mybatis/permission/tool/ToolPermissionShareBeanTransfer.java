// Stand-in for the platform permission component's form converter: turns the submitted permission
// form into share entries, one per chosen object, in the current tenant.
package com.zalmevel.common.mybatis.permission.tool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.zalmevel.common.mybatis.permission.model.PermissionShareBean;
import com.zalmevel.common.mybatis.permission.service.PermissionShareService;

public class ToolPermissionShareBeanTransfer {

    /**
     * Form keys: permissionId; objType (1 user, 2 department, 3 all); objIds (a list or a comma-separated string;
     * none for all); minLevel, maxLevel; targetId; value; permissionType; shareKey; id (with one object only).
     */
    public List<PermissionShareBean> transferList(Map<String, Object> map) {
        Integer objType = toInt(map.get("objType"));
        List<Long> objIds = new ArrayList<>();
        Object rawIds = map.get("objIds");
        if (objType == PermissionShareBean.OBJ_TYPE_ALL) {
            objIds.add(null);
        } else if (rawIds instanceof Collection) {
            for (Object o : (Collection<?>) rawIds) {
                objIds.add(toLong(o));
            }
        } else {
            for (String part : rawIds.toString().split(",")) {
                objIds.add(toLong(part));
            }
        }
        List<PermissionShareBean> result = new ArrayList<>();
        for (Long objId : objIds) {
            PermissionShareBean b = new PermissionShareBean();
            b.setId(objIds.size() == 1 ? toLong(map.get("id")) : null);
            b.setPermissionId(str(map.get("permissionId")));
            b.setShareKey(str(map.get("shareKey")));
            b.setTenantKey(PermissionShareService.currentTenantKey());
            b.setObjType(objType);
            b.setObjId(objId);
            b.setMinLevel(toInt(map.get("minLevel")));
            b.setMaxLevel(toInt(map.get("maxLevel")));
            b.setTargetId(toLong(map.get("targetId")));
            b.setValue(str(map.get("value")));
            b.setPermissionType(toInt(map.get("permissionType")));
            result.add(b);
        }
        return result;
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    private static Long toLong(Object o) {
        return o == null ? null : Long.valueOf(o.toString().trim());
    }

    private static Integer toInt(Object o) {
        return o == null ? null : Integer.valueOf(o.toString().trim());
    }
}
