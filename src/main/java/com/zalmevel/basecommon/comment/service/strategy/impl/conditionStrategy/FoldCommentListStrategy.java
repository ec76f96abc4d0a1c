package com.zalmevel.basecommon.comment.service.strategy.impl.conditionStrategy;

import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionStrategy;
import com.zalmevel.basecommon.param.CommentQueryParam;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Default order. It only appends a condition and reads nothing other strategies put.
 */
@Component
public class FoldCommentListStrategy implements CommentSearchConditionStrategy {

    /**
     * 逻辑处理CommentQueryParam
     *
     * @param queryParam             评论查询参数
     * @param commentSearchCondition 评论查询条件
     */
    @Override
    public void process(CommentQueryParam queryParam, CommentSearchCondition commentSearchCondition) {
        List<CommentSearchConditionItem> items = commentSearchCondition.getCommentSearchConditionItem();
        // 只查询根评论
        boolean foldCommentList = queryParam.isFoldCommentList();
        if (!foldCommentList) {
            return;
        }
        // Keeps only root comments: those with no root id, or that are their own root.
        items.add(CommentSearchConditionItem.builder().type("customSql").value("(C.ROOT_ID IS NULL OR C.ROOT_ID = C.ID)").build());
    }
}
