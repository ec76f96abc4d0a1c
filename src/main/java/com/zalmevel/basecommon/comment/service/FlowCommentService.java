package com.zalmevel.basecommon.comment.service;

import com.zalmevel.teams.domain.comment.Comment;

/**
 * @title FlowCommentService 流程评论service
 **/
public interface FlowCommentService {

    /**
     * 二级评论删除
     * @param comment
     */
    void deleteSecondComment(Comment comment);
}
