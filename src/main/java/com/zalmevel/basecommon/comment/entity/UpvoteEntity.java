/*
 * Upvote record for an object within a component or component model, tagged with its module. The
 * vote is stored as an int, 1 or 0, and written out through NumericBooleanSerializer, while JSON
 * handling ignores the inherited deleteType property.
 */
package com.zalmevel.basecommon.comment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.serializer.NumericBooleanSerializer;

@JsonIgnoreProperties({"deleteType"})
public class UpvoteEntity extends BaseEntity {

    /**
     * 组件或组件模型Id
     */
    private Long componentId;

    /**
     * 对象id
     */
    private Long objectId;

    /**
     * 1:点赞,0:取消赞
     */
    @JsonSerialize(using = NumericBooleanSerializer.class)
    private int upvote;

    /**
     * 模块
     */
    private EntityType module;


    public UpvoteEntity() {

    }

    // Turns the Boolean into 1 for true and 0 for false; a null upvote throws NullPointerException
    // on unboxing.
    public UpvoteEntity(Long componentId, Long objectId, Boolean upvote) {
        this.componentId = componentId;
        this.objectId = objectId;
        this.upvote = upvote ? 1 : 0;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public int getUpvote() {
        return upvote;
    }

    // Takes a Boolean while getUpvote returns int, so reading and writing the property use
    // different types; null throws NullPointerException on unboxing.
    public void setUpvote(Boolean upvote) {
        this.upvote = upvote ? 1 : 0;
    }

    public Long getComponentId() {
        return componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public EntityType getModule() {
        return module;
    }

    public void setModule(EntityType module) {
        this.module = module;
    }
}
