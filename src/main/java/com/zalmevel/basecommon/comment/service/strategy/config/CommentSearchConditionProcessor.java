/*
 * Runs every registered condition strategy against one query parameter and one search condition,
 * in ascending order() value. Spring passes all strategy beans to the constructor, which sorts
 * them once. Each process call then applies them in that fixed order, and every strategy changes
 * the same condition object in place, so later steps see what earlier ones added.
 */
package com.zalmevel.basecommon.comment.service.strategy.config;

import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionStrategy;
import com.zalmevel.basecommon.param.CommentQueryParam;

import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CommentSearchConditionProcessor {

    /**
     * 策略数组
     */
    private final List<CommentSearchConditionStrategy> strategies;

    @Autowired
    public CommentSearchConditionProcessor(List<CommentSearchConditionStrategy> strategies) {
        this.strategies = strategies;
        // List.sort is stable, so strategies with equal order keep their injection order;
        // BaseStrategy (MIN_VALUE) runs first and ConditionItemPrefixStrategy (MAX_VALUE) runs
        // last.
        this.strategies.sort(Comparator.comparingInt(CommentSearchConditionStrategy::order));
    }


    /**
     * 逻辑处理CommentQueryParam
     *
     * @param commentQueryParam      评论查询参数
     * @param commentSearchCondition 评论查询条件
     */
    public void process(CommentQueryParam commentQueryParam, CommentSearchCondition commentSearchCondition) {
        for (CommentSearchConditionStrategy strategy : strategies) {
            strategy.process(commentQueryParam, commentSearchCondition);
        }
    }

}
