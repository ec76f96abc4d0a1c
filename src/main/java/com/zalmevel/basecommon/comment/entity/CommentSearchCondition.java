/*
 * Carries comment search criteria as a list of condition items plus a free-form parameter map,
 * with Lombok builder, constructors and accessors.
 */
package com.zalmevel.basecommon.comment.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论查询条件
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CommentSearchCondition implements Serializable {

    /**
     * Builder.Default makes builder-created objects start with an empty list instead of null.
     */
    @Builder.Default
    private List<CommentSearchConditionItem> commentSearchConditionItem = new ArrayList<>();
    /**
     * Same default applies here, so callers can add parameters without a null check.
     */
    @Builder.Default
    private Map<String, Object> params = new HashMap<>();
}
