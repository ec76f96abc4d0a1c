/*
 * Generic CRUD contract over one entity type and its serializable key; update also has a form
 * taking an explicit update time.
 */
package com.zalmevel.basecommon.others.share;

import com.zalmevel.basecommon.others.share.entity.BaseEntity;

import java.io.Serializable;
import java.util.Date;

public interface BaseService<Entity extends BaseEntity,PK extends Serializable> {

    public Entity getById(PK id);

    public void save(Entity entity);

    public Entity create(Entity entity);

    public void update(Entity entity);

    public void update(Entity entity, Date updateTime);

    public void delete(PK id);
}
