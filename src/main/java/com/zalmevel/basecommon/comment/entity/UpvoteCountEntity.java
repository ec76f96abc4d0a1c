/*
 * Holds the like and dislike counters of one comment for one tenant. Id, tenant and audit columns
 * come from BaseEntity, and Lombok's equals and hashCode include those inherited fields.
 */
package com.zalmevel.basecommon.comment.entity;

import com.zalmevel.common.base.entity.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 组件（评论）的点赞/踩计数行，每个租户每个组件一行
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class UpvoteCountEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 组件id（评论id） */
    private Long componentId;

    /** 业务对象id */
    private Long objectId;

    /** 模块（EntityType 名称） */
    private String module;

    /** 点赞数 */
    private Integer upvoteCount;

    /** 踩数 */
    private Integer downvoteCount;
}
