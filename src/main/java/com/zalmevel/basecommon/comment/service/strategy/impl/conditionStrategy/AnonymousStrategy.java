/*
 * Rewrites a "commentor not equal" filter into a raw SQL fragment that excludes the listed
 * commentors but still keeps comments flagged anonymous in comment_extend_field. It uses the
 * targetIdList param written by BaseStrategy. Because this class keeps the default order 0 and
 * BaseStrategy has MIN_VALUE, that param is present by the time this step runs.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl.conditionStrategy;

import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionStrategy;
import com.zalmevel.basecommon.param.CommentQueryParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class AnonymousStrategy implements CommentSearchConditionStrategy {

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

        // Only the first matching item is handled. findFirst ends the stream before ifPresent
        // runs, so removing the item from the list does not disturb the iteration.
        items.stream().filter(n -> "commentor".equals(n.getId()) && "neq".equals(n.getOperate())).findFirst().ifPresent(x -> {
            items.remove(x);
            // Ids come from both the values list and the single value; for example, values [7, 9]
            // plus value 12 give NOT IN ('7','9','12').
            List<String> idList = new ArrayList<>(x.getValues());
            if (x.getValue() != null) {
                idList.add(x.getValue());
            }

            // 排除的评论人之外，匿名评论仍然保留
            StringBuilder customSql = new StringBuilder();
            // Each id is quoted with its backslashes and single quotes doubled, e.g. O'Neil becomes 'O''Neil'.
            customSql.append("(C.commentor").append(" NOT IN (")
                    .append(idList.stream().map(n -> "'" + String.valueOf(n).replace("\\", "\\\\").replace("'", "''") + "'").collect(Collectors.joining(",")))
                    .append(") OR C.ID IN (");

            customSql.append("SELECT comment_id ").append("FROM comment_extend_field tmp ")
                    .append("WHERE tmp.tenant_key = '").append(String.valueOf(queryParam.getTenantKey()).replace("'", "''")).append("' ");
            // The anonymous subquery is narrowed to target ids only when a non-empty targetIdList
            // exists; otherwise it covers the whole tenant.
            if (map.get("targetIdList") != null && !((List<?>) map.get("targetIdList")).isEmpty()) {
                customSql.append("AND tmp.target_id IN (").append(((List<?>) map.get("targetIdList")).stream().map(AnonymousStrategy::toTargetIdLiteral).collect(Collectors.joining(","))).append(") ");
            }
            // The closing characters end the IN subquery and then the outer OR group, so the whole
            // fragment forms one parenthesised condition.
            customSql.append("AND tmp.delete_type = 0 ")
                    .append("AND field_name = 'anonymous' ")
                    .append("AND field_value = 'true')").append(")");

            // The item is added without an id, so ConditionItemPrefixStrategy later gives it no
            // table alias.
            items.add(CommentSearchConditionItem.builder()
                    .type("customSql")
                    .value(customSql.toString())
                    .build());
        });
    }

    /**
     * Renders one target id as a SQL literal. Null becomes NULL, an optionally negative integer
     * such as -42 stays unquoted, and any other text, such as abc1, becomes 'abc1' with
     * backslashes and single quotes doubled.
     */
    private static String toTargetIdLiteral(Object value) {
        if (value == null) {
            return "NULL";
        }
        String text = String.valueOf(value);
        if (text.matches("-?\\d+")) {
            return text;
        }
        return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
