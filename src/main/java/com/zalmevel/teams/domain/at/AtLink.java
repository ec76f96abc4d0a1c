/*
 * Holds one @-mention row for a comment, with the mentioned id, its position and its kind. atName
 * is filled in when the row is queried and is not stored. getName returns the same value under a
 * second name.
 */
package com.zalmevel.teams.domain.at;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zalmevel.common.base.entity.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 一条@记录：某个对象（评论）中@了某个人员/群组/部门。
 * targetId 为被评论的业务对象（如任务），objectId 为评论id，userId 为被@的人员/群组/部门id，
 * atIndex 为@在内容中的位置，atType 为@的类型（user、group、department、external、targetMember…，空即 user）。
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class AtLink extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long targetId;
    private Long objectId;
    private Long userId;
    private Integer atIndex;
    private String atType;
    /**
     * 被@对象的名称，不落库，由查询时补充
     */
    private String atName;

    /**
     * 被@对象的名称（即 atName）
     */
    @JsonIgnore
    public String getName() {
        // Mirrors getAtName. @JsonIgnore keeps Jackson from writing a duplicate name property.
        return atName;
    }
}
