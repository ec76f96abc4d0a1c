/*
 * Pre- and post-hooks around comment creation, update and deletion. Every default is a no-op, and
 * getModule names the module an implementation handles.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.comment.Comment;

public interface CommentService {
    default void preCreateComment(Comment comment) {
    }
    default void postCreateComment(Comment comment) {
    }

    default void preUpdateComment(Comment comment) {
    }
    default void postUpdateComment(Comment comment) {
    }
    default void preDeleteComment(Comment comment) {
    }
    default void postDeleteComment(Comment comment) {
    }
    default EntityType getModule(){
        return null;
    }
}
