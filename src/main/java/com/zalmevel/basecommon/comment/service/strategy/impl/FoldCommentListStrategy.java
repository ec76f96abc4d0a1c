/*
 * When the list is folded, limits the main search to root comments: rows whose ROOT_ID is null or
 * equals their own ID. FillUpChildrenStrategy selects children with the exact negation of this
 * condition.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl;

import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionItemStrategy;
import com.zalmevel.basecommon.param.CommentQueryParam;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 折叠评论列表
 *
 * 查询的时候，只查询根评论
 **/
@Component
public class FoldCommentListStrategy implements CommentSearchConditionItemStrategy {

    @Override
    public void process(CommentQueryParam param, List<CommentSearchConditionItem> searchConditionItems) {
        boolean foldCommentList = param.isFoldCommentList();

        // An unfolded search adds nothing, so replies appear in the main result alongside root
        // comments.
        if(!foldCommentList){
            return;
        }

        // 父级
        searchConditionItems.add(CommentSearchConditionItem.builder()
                .type("customSql").value("(C.ROOT_ID IS NULL OR C.ROOT_ID = C.ID)")
                .build());
    }
}
