/*
 * Supplies per-comment configuration and the module an implementation serves. The defaults return
 * a fresh, empty config entity and a null module.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.basecommon.comment.entity.CommentConfigEntity;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.comment.Comment;

public interface CommentConfigService {
    default CommentConfigEntity getCommentConfigEntity(Comment comment){
        return new CommentConfigEntity();
    }

    default EntityType getModule(){
        return null;
    }
}
