// Stand-in for the platform permission component's front-end registry: permission id -> table
// of the permission list page.
package com.zalmevel.common.component.permission.container;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FrontDataContainer {

    public static Map<String, String> permissionFrontDataMap = new ConcurrentHashMap<>();

    private FrontDataContainer() {
    }
}
