// Stand-in for the platform permission component's start-up configuration: prepares the in-memory
// share store for every registered permission module.
package com.zalmevel.common.mybatis.permission.config;

import org.springframework.stereotype.Component;

import com.zalmevel.common.mybatis.permission.container.PermissionDataContainer;
import com.zalmevel.common.mybatis.permission.service.PermissionModuleSourceService;
import com.zalmevel.common.mybatis.permission.service.PermissionShareService;

@Component
public class PermissionConfig {

    private final PermissionModuleSourceService sourceService;
    private final PermissionShareService shareService;

    public PermissionConfig(PermissionModuleSourceService sourceService, PermissionShareService shareService) {
        this.sourceService = sourceService;
        this.shareService = shareService;
    }

    /** Creates a store for each permission id registered so far (as a source or in the data registry). */
    public void initPermissionData() {
        for (String permissionId : sourceService.listPermissionIds()) {
            shareService.register(permissionId);
        }
        for (String permissionId : PermissionDataContainer.permissionDataContainer.keySet()) {
            shareService.register(permissionId);
        }
    }
}
