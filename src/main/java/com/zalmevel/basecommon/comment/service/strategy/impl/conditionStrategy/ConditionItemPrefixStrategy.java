/*
 * Runs last among the condition strategies and assigns table aliases to condition items. Items
 * whose id names a base comment-table column get alias C, and all others get none. When the query
 * names a comment entity table, the entity items that have an id are then appended with alias CE.
 * They are appended after the aliasing pass, so they keep CE.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl.conditionStrategy;

import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionStrategy;
import com.zalmevel.basecommon.param.CommentQueryParam;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 评论查询条件项处理
 */
@Component
public class ConditionItemPrefixStrategy implements CommentSearchConditionStrategy {

    /**
     * Upper-case comment-table column names; ids are upper-cased before the lookup, so target_id
     * matches TARGET_ID.
     */
    private static final List<String> COMMENT_BASE_FIELDS_LIST = Arrays.asList(
            "ID", "MODULE", "TARGET_ID", "COMMENTOR", "ADD_TIME", "BACKUP_CONTENT", "BLOG", "DAY_WEIBO",
            "PARENT", "TRANSMIT_COUNT", "COMMENT_COUNT", "TENANT_KEY", "PRIVY", "LONGITUDE", "LATITUDE", "ADDRESS",
            "CONTENT", "ORIGIN_CONTENT", "CLIENT", "VISITTYPE", "TARGETNAME", "SUBTARGET_ID", "COMMENT_TYPE", "STEP_NAME",
            "EXTERNAL", "ROOT_ID", "IS_INCLUDE", "FLOW_TYPE", "DELETE_TYPE", "UPDATE_TIME", "CREATOR", "CREATE_TIME",
            "CUSTOM_FLAG"
    );

    /**
     * 逻辑处理CommentQueryParam
     *
     * @param queryParam             评论查询参数
     * @param commentSearchCondition 评论查询条件
     */
    @Override
    public void process(CommentQueryParam queryParam, CommentSearchCondition commentSearchCondition) {
        List<CommentSearchConditionItem> commentSearchConditionItemList = commentSearchCondition.getCommentSearchConditionItem();
        if (commentSearchConditionItemList != null) {
            commentSearchConditionItemList.forEach(n -> {
                // 评论基础字段加上评论表别名
                if (n.getId() != null && COMMENT_BASE_FIELDS_LIST.contains(n.getId().toUpperCase())) {
                    n.setTableAlias("C");
                } else {
                    // Any alias set earlier is cleared here; for example, an item with id e_type
                    // or with no id ends up with no alias.
                    n.setTableAlias(null);
                }
            });
            // Entity items are added only when both the table name and the item list are present.
            if (queryParam.getCommentEntityTableName() != null) {
                if (queryParam.getCommentEntitySearchConditionItems() != null) {
                    queryParam.getCommentEntitySearchConditionItems().forEach(n -> {
                        if (n.getId() != null) {
                            n.setTableAlias("CE");
                            // These are appended after the forEach above has finished, so the
                            // C/null pass never overwrites their CE alias.
                            commentSearchConditionItemList.add(n);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int order() {
        // Highest order, so the aliasing pass sees items added by every other strategy.
        return Integer.MAX_VALUE;
    }

}
