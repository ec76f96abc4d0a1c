// Stand-in for the platform permission component's module target registry. The in-memory share store
// (PermissionShareService) reads no registration, so a registration is only accepted.
package com.zalmevel.common.mybatis.permission.service;

import org.springframework.stereotype.Service;

import com.zalmevel.common.mybatis.permission.model.PermissionModuleTargetBean;

@Service
public class PermissionModuleTargetService {

    public void addBySql(PermissionModuleTargetBean bean) {
    }
}
