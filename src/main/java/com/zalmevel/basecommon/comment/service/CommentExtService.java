/*
 * Persistence operations for a comment's extension record. The record is created or updated whole,
 * and is queried, deleted and closed by comment id within a tenant.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.teams.domain.comment.CommentExt;

public interface CommentExtService {
    CommentExt create(CommentExt commentExt);

    int deleteByCommentId(Long commentId, String tenantKey);

    int update(CommentExt commentExt);

    CommentExt query4CommentId(Long commentId, String tenantKey);

    int close(Long commentId, String tenantKey);
}
