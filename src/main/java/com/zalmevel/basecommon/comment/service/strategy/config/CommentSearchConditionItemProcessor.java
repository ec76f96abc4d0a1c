/*
 * Runs every registered condition-item strategy, in turn, against one shared mutable list of
 * condition items. Spring injects the strategy beans sorted by @Order, so BaseStrategy (order 1)
 * adds its target and tenant items first. Later strategies see everything added before them, and
 * the root-commentor strategies copy that list for their own sub-queries.
 */
package com.zalmevel.basecommon.comment.service.strategy.config;

import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionItemStrategy;
import com.zalmevel.basecommon.param.CommentQueryParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 评论高级搜索的条件项处理器
 **/
@Component
public class CommentSearchConditionItemProcessor {

    private final List<CommentSearchConditionItemStrategy> strategies;

    @Autowired
    public CommentSearchConditionItemProcessor(List<CommentSearchConditionItemStrategy> strategies){
        this.strategies = strategies;
    }

    public void process(CommentQueryParam param, List<CommentSearchConditionItem> searchConditionItems){
        // No result is returned; each strategy appends to searchConditionItems in place, and an
        // empty strategy list leaves it unchanged.
        for(CommentSearchConditionItemStrategy strategy : strategies){
            strategy.process(param, searchConditionItems);
        }
    }

}
