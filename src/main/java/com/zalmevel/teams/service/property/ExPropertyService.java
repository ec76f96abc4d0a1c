/*
 * Declares how a module supplies names and base domain data for its entities: by module and id,
 * with the requesting user, or in batches for a tenant. Default methods let implementations skip
 * the user-aware lookup, the KPI flow operator query and the blog lookup. These defaults return an
 * empty entity, an empty list and null respectively.
 */
package com.zalmevel.teams.service.property;

import com.zalmevel.basecommon.comment.entity.CommentBaseDomainEntity;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.blog.SimpleBlog;
import com.zalmevel.teams.security.user.User;

import java.util.ArrayList;
import java.util.List;

public interface ExPropertyService {
    public String getTargetName(Long targetId, EntityType module, String entityName);

    public CommentBaseDomainEntity getBaseDomainEntity(Long targetId, EntityType module);

    default public CommentBaseDomainEntity getBaseDomainEntity(Long targetId, User user, EntityType module) {
        return new CommentBaseDomainEntity();
    }

    public List<CommentBaseDomainEntity> getBaseDomainEntitys(EntityType module, List<Long> entityIds, String tenantKey);

    /**
     * The default result is a new, modifiable empty list, so callers can iterate it without a null
     * check.
     */
    default List<Long> queryKpiFlowOperators(Long userId, String tenantKey){
        return new ArrayList<>();
    }

    /**
     * The default null means callers must handle a missing blog.
     */
    default SimpleBlog getBlog(Long taskId, String tenantKey){
        return null;
    }
}
