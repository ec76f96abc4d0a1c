/*
 * Defines one step that reads a comment query parameter and writes condition items and SQL params
 * into a shared search condition; the processor runs the steps in ascending order() value.
 */
package com.zalmevel.basecommon.comment.service.strategy;

import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.param.CommentQueryParam;

/**
 * 处理CommentQueryParam，解析成CommentSearchCondition.params服务于sql查询
 */
public interface CommentSearchConditionStrategy {

    /**
     * Default rank returned by order(); lower values run earlier.
     */
    int defaultOrder = 0;

    /**
     * 逻辑处理CommentQueryParam
     *
     * @param commentQueryParam 评论查询参数
     * @param commentSearchCondition 评论查询条件
     */
    void process(CommentQueryParam commentQueryParam, CommentSearchCondition commentSearchCondition);


    /**
     * 顺序
     *
     * @return int
     */
    default int order() {
        return defaultOrder;
    }

}
