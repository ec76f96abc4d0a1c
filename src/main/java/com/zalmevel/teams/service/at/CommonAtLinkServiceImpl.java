/*
 * Implements the reminder link service by passing each query and delete straight to the mapper;
 * only creation adds logic. createAtLink copies its arguments into a new AtLink and defaults the
 * type, then create assigns a distributed ID and takes the creator from the current tenant RPC
 * context before inserting the row.
 */
package com.zalmevel.teams.service.at;

import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.domain.at.AtLink;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 提醒Service实现
 *
 */
@Service
public class CommonAtLinkServiceImpl implements CommonAtLinkService {
    @Lazy
    @Autowired
    private CommonAtLinkDao atLinkDao;

    @Override
    public List<AtLink> getByObjectId(@Param("objectId") Long objectId, String tenantKey) {
        // Passes null as deleteType, so which rows come back depends on how the mapper's SQL
        // treats a null delete type.
        return atLinkDao.getByObjectId(objectId, tenantKey, null);
    }

    @Override
    public List<AtLink> getByObjectId(@Param("objectId") Long objectId, String tenantKey, String deleteType) {
        return atLinkDao.getByObjectId(objectId, tenantKey, deleteType);
    }

    @Override
    public List<AtLink> getByObjectIds(List<Long> objectIds, String tenantKey) {
        return atLinkDao.getByObjectIds(objectIds, tenantKey);
    }

    @Override
    public List<AtLink> getByTargetId(Long targetId, Long userId) {
        return atLinkDao.getByTargetId(targetId, userId);
    }

    @Override
    public void createAtLink(String tenantKey, Long targetId, Long objectId, Long userId, Integer index, String atType) {
        AtLink atLink = new AtLink();
        atLink.setTenantKey(tenantKey);
        atLink.setTargetId(targetId);
        atLink.setObjectId(objectId);
        atLink.setUserId(userId);
        atLink.setAtIndex(index);
        // Only a null atType becomes "user"; any other value, including an empty string, is stored
        // as given.
        if (null == atType) {
            atType = "user";
        }
        atLink.setAtType(atType);
        create(atLink);
    }

    /**
     * A new ID is drawn from the generator on every call but used only when the entity has none,
     * so an ID set by the caller is kept.
     */
    private void create(AtLink atLink) {
        //生成分布式ID
        long id = IdGenerator.generate();
        if (atLink.getId() == null) {
            atLink.setId(id);
        }
        //设置创建者ID
        String employeeId = TenantRpcContext.getEmployeeId();
        // The creator stays unset when the context carries no employee ID; a value that is not a
        // number makes Long.valueOf throw NumberFormatException, and nothing is inserted.
        if (StringUtils.isNotBlank(employeeId)) {
            atLink.setCreator(Long.valueOf(employeeId));
        }
        atLinkDao.insert(atLink);
    }

    @Override
    public void deleteByObjectId(Long objectId) {
        atLinkDao.deleteByObjectId(objectId);
    }

    @Override
    public void deleteByObjectIdLogic(Long objectId, Integer deleteType) {
        atLinkDao.deleteByObjectIdLogic(objectId, deleteType);
    }

    @Override
    public void deleteByObjectIdsLogic(List<Long> objectIds, Integer deleteType) {
        atLinkDao.deleteByObjectIdsLogic(objectIds, deleteType);
    }

    @Override
    public List<AtLink> getAtLinkByIds(List<Long> atLinkIds, String tenantKey) {
        return atLinkDao.getAtLinkByIds(atLinkIds, tenantKey);
    }


}
