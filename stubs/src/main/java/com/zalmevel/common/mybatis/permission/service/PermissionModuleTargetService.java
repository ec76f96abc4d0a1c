// Stand-in for the platform permission component's module target registry: kept in memory.
package com.zalmevel.common.mybatis.permission.service;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Service;

import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.common.mybatis.permission.model.PermissionModuleTargetBean;

@Service
public class PermissionModuleTargetService {

    private final Map<String, List<PermissionModuleTargetBean>> targets = new ConcurrentHashMap<>();

    /** Registers the target; a second registration of the same permission id and type is ignored. */
    public synchronized boolean addBySql(PermissionModuleTargetBean bean) {
        if (bean == null || bean.getPermissionId() == null) {
            return false;
        }
        List<PermissionModuleTargetBean> list = targets.computeIfAbsent(bean.getPermissionId(), k -> new CopyOnWriteArrayList<>());
        for (PermissionModuleTargetBean b : list) {
            if (Objects.equals(b.getTargetType(), bean.getTargetType())) {
                return false;
            }
        }
        if (bean.getId() == null) {
            bean.setId(IdGenerator.generate());
        }
        list.add(bean);
        return true;
    }
}
