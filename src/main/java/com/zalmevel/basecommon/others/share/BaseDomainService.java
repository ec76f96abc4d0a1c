/*
 * Adds entity lookups by id, or by id and module, to the generic CRUD service.
 */
package com.zalmevel.basecommon.others.share;

import com.zalmevel.basecommon.others.share.entity.BaseDomainEntity;
import com.zalmevel.teams.domain.EntityType;

import java.io.Serializable;
import java.util.List;

public interface BaseDomainService<Entity extends BaseDomainEntity, PK extends Serializable> extends BaseService<Entity, PK> {

    Entity show(PK id);

    Entity getEntity(Long entityId, EntityType module);

    /**
     * Takes ids as strings, unlike the Long taken by getEntity.
     */
    List<Entity> getEntitys(String[] entityIds, EntityType module);

}
