/*
 * Runs first among the condition strategies and sets up the target and tenant scoping of the
 * search. It resolves the target id and tenant key from the query parameter, falling back to the
 * attached Comment and, for the tenant key only, to the RPC context. It writes both values back
 * into the parameter. It then appends target_id and tenant_key condition items and puts the
 * matching params entries that later strategies read.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl.conditionStrategy;

import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionStrategy;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class BaseStrategy implements CommentSearchConditionStrategy {

    /**
     * 逻辑处理CommentQueryParam
     *
     * @param queryParam             评论查询参数
     * @param commentSearchCondition 评论查询条件
     */
    @Override
    public void process(CommentQueryParam queryParam, CommentSearchCondition commentSearchCondition) {
        List<CommentSearchConditionItem> items = commentSearchCondition.getCommentSearchConditionItem();
        Map<String, Object> map = commentSearchCondition.getParams();
        // targetId处理
        String targetId = queryParam.getTargetId() != null ? queryParam.getTargetId().toString() : Optional.ofNullable(queryParam.getComment()).map(Comment::getTargetId).map(String::valueOf).orElse(null);
        // Tenant key precedence: the parameter's own key, then the attached comment's key, then
        // the current RPC tenant.
        String tenantKey = Optional.ofNullable(queryParam.getTenantKey()).orElseGet(() -> Optional.ofNullable(queryParam.getComment()).map(BaseEntity::getTenantKey).orElse(TenantRpcContext.getCurrentTenantKey()));
        // Writing the key back lets AnonymousStrategy read it from the parameter later.
        queryParam.setTenantKey(tenantKey);

        // A set merges duplicates, so a target id that is given both directly and in an existing
        // target_id item is listed once.
        Set<String> targetIdSet = new HashSet<>();
        if (targetId != null) {
            // This normalises the parameter's target id to a long, which RootCommentor strategies
            // later pass to the at-link lookup; a fallback id that is not a decimal long throws
            // NumberFormatException.
            queryParam.setTargetId(Long.parseLong(targetId));
            targetIdSet.add(targetId);
        }

        CommentSearchConditionItem targetIdCondition = items.stream().filter(n -> "target_id".equals(n.getId())).findAny().orElse(null);
        if (targetIdCondition != null) {
            // Both the single value and the values list are merged; for example, direct target 5
            // plus an item with value 5 and values [6] gives {5, 6}.
            targetIdSet.add(targetIdCondition.getValue());
            targetIdSet.addAll(targetIdCondition.getValues());
        }

        if (!targetIdSet.isEmpty()) {
            ArrayList<String> targetIdList = new ArrayList<>(targetIdSet);
            // The existing target_id item is not removed; the new array item holding the merged
            // ids is appended beside it.
            items.add(CommentSearchConditionItem
                    .builder()
                    .id("target_id")
                    .values(targetIdList)
                    .type("array")
                    .operate("eq")
                    .build());
            // 新增列表参数便于后续处理
            map.put("targetIdList", targetIdList);
        }

        // 添加tenantKey,多租户隔离处理
        items.add(CommentSearchConditionItem
                .builder()
                .id("tenant_key")
                .value(tenantKey)
                .type("string")
                .operate("eq")
                .build()
        );

        // The same tenant key is also put into params for code that reads the map instead of the
        // items.
        map.put("tenantKey", tenantKey);

    }

    @Override
    public int order() {
        // Lowest possible order, so the target and tenant values exist before any default-order
        // strategy runs.
        return Integer.MIN_VALUE;
    }
}
