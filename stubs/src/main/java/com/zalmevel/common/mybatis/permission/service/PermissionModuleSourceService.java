// Stand-in for the platform permission component's module source registry: kept in memory.
package com.zalmevel.common.mybatis.permission.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Service;

import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.common.mybatis.permission.model.PermissionModuleSourceBean;

@Service
public class PermissionModuleSourceService {

    private final Map<String, List<PermissionModuleSourceBean>> sources = new ConcurrentHashMap<>();

    /** Registers the source; a second registration of the same permission id and type is ignored. */
    public synchronized boolean addBySql(PermissionModuleSourceBean bean) {
        if (bean == null || bean.getPermissionId() == null) {
            return false;
        }
        List<PermissionModuleSourceBean> list = sources.computeIfAbsent(bean.getPermissionId(), k -> new CopyOnWriteArrayList<>());
        for (PermissionModuleSourceBean b : list) {
            if (Objects.equals(b.getSourceType(), bean.getSourceType())) {
                return false;
            }
        }
        if (bean.getId() == null) {
            bean.setId(IdGenerator.generate());
        }
        list.add(bean);
        return true;
    }

    public List<String> listPermissionIds() {
        return new ArrayList<>(sources.keySet());
    }
}
