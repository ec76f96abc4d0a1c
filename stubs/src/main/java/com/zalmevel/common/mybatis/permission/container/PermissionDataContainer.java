// Stand-in for the platform permission component's data registry: permission id -> permission
// table it is checked against.
package com.zalmevel.common.mybatis.permission.container;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionDataContainer {

    public static Map<String, String> permissionDataContainer = new ConcurrentHashMap<>();

    private PermissionDataContainer() {
    }
}
