/*
 * Adds the two conditions every comment search is scoped by: equality on the query's target id and
 * on the current tenant key taken from the RPC context. With @Order(1) it runs before the other
 * strategies, so the copies they make for sub-queries already carry this scope.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl;

import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionItemStrategy;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;

import java.util.List;

import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 目标id和租户key的条件项处理策略
 **/
@Component
@Order(1)
public class BaseStrategy implements CommentSearchConditionItemStrategy {
    /**
     * param.getTargetId() must not be null, or toString() throws before anything is added; both
     * items compare as strings with "eq".
     */
    @Override
    public void process(CommentQueryParam param, List<CommentSearchConditionItem> searchConditionItems) {
        // 目标id
        searchConditionItems.add(CommentSearchConditionItem.builder()
                .id("target_id").value(param.getTargetId().toString())
                .type("string")
                .operate("eq")
                .build());
        // 租户key
        searchConditionItems.add(CommentSearchConditionItem.builder()
                .id("tenant_key").value(TenantRpcContext.getCurrentTenantKey())
                .type("string")
                .operate("eq")
                .build());
    }
}
