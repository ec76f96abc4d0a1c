// Stand-in for the platform permission component's module source registry. The in-memory share store
// (PermissionShareService) reads no registration, so a registration is only accepted.
package com.zalmevel.common.mybatis.permission.service;

import org.springframework.stereotype.Service;

import com.zalmevel.common.mybatis.permission.model.PermissionModuleSourceBean;

@Service
public class PermissionModuleSourceService {

    public void addBySql(PermissionModuleSourceBean bean) {
    }
}
