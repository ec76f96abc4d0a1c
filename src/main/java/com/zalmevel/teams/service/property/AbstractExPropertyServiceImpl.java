/*
 * Supplies placeholder results for ExPropertyService, so module-specific subclasses override only
 * the lookups they support. Name and batch lookups return null, while single-entity lookups return
 * a new, empty CommentBaseDomainEntity.
 */
package com.zalmevel.teams.service.property;

import com.zalmevel.basecommon.comment.entity.CommentBaseDomainEntity;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.security.user.User;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public abstract class AbstractExPropertyServiceImpl implements ExPropertyService {
    @Override
    public String getTargetName(Long targetId, EntityType module, String entityName) {
        return null;
    }

    @Override
    public CommentBaseDomainEntity getBaseDomainEntity(Long targetId, EntityType module) {
        return new CommentBaseDomainEntity();
    }

    @Override
    public CommentBaseDomainEntity getBaseDomainEntity(Long entityId, User user, EntityType module) {
        return new CommentBaseDomainEntity();
    }

    @Override
    public List<CommentBaseDomainEntity> getBaseDomainEntitys(EntityType module, List<Long> entityIds, String tenantKey) {
        return null;
    }
}
