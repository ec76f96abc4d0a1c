package com.zalmevel.basecommon.comment.service;

import com.zalmevel.basecommon.comment.entity.CommentOperateType;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.teams.domain.EntityType;

import java.util.Map;

public interface CommentGrantService {

    default EntityType getModule(){
        return null;
    }
    /**
     * Grants by default, so every overload allows access unless an implementation overrides one of
     * them.
     */
    default Boolean granted(Long userId, Long entityId, String tenantKey){
        return true;
    }

    /**
     * 带有操作类型的权限管控（需要业务方实现）
     * @param operateType
     * @param userId
     * @param entityId
     * @param tenantKey
     * @return
     */
    default Boolean granted(CommentOperateType operateType,Long userId, Long entityId, String tenantKey){
        // Ignores operateType by default and falls back to the plain check.
        return granted(userId,entityId,tenantKey);
    }

    /**
     * 带有操作类型,和其他参数的管控(单个评论)
     * @param operateType
     * @param userId
     * @param entityId
     * @param tenantKey
     * @param otherParams
     * @return
     */
    default Boolean granted(CommentOperateType operateType,Long userId, Long entityId, String tenantKey,Map<String,Object> otherParams){
        return granted(operateType,userId,entityId,tenantKey);
    }

    /**
     * 带有操作类型,和其他参数的管控(批量评论)
     * @param operateType
     * @param userId
     * @param entityId
     * @param tenantKey
     * @param queryParam
     * @return
     */
    default Boolean granted(CommentOperateType operateType, Long userId, Long entityId, String tenantKey, CommentQueryParam queryParam){
        // queryParam must not be null; the batch check reduces to the single-comment check using
        // its other params.
        return granted(operateType, userId, entityId, tenantKey, queryParam.getOtherParam());
    }


}
