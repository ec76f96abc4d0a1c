/*
 * Stores a content snapshot for a target id as a BaseEntity MyBatis type. Because callSuper is
 * true, equals and hashCode also compare BaseEntity's fields.
 */
package com.zalmevel.teams.domain.comment;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.teams.core.orm.mybatis.MybatisType;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @ClassName CommentSearchSnap
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@EqualsAndHashCode(callSuper = true)
public class CommentSearchSnap extends BaseEntity implements MybatisType {

    private String contentSnap;
    private Long targetId;
}
