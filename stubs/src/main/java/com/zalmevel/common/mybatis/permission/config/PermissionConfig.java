// Stand-in for the platform permission component's start-up configuration. The in-memory share store
// (PermissionShareService) needs no preparing, so there is nothing to load.
package com.zalmevel.common.mybatis.permission.config;

import org.springframework.stereotype.Component;

@Component
public class PermissionConfig {

    public void initPermissionData() {
    }
}
