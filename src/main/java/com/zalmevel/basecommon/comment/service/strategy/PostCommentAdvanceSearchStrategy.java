/*
 * Defines one post-processing step over the comment list returned by an advanced search; the steps
 * run in ascending order() value, which defaults to 0.
 */
package com.zalmevel.basecommon.comment.service.strategy;

import com.zalmevel.teams.domain.comment.Comment;

import java.util.List;

public interface PostCommentAdvanceSearchStrategy {

    int defaultOrder = 0;

    /**
     * 逻辑处理查询出的评论列表
     *
     * @param comments 评论列表
     */
    void process(List<Comment> comments);


    /**
     * 顺序
     *
     * @return int
     */
    default int order() {
        return defaultOrder;
    }

}
