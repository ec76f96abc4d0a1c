/*
 * Plain MyBatis-Plus CRUD service for Comment, inheriting every operation from IService without
 * adding any.
 */
package com.zalmevel.basecommon.comment.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalmevel.teams.domain.comment.Comment;

import org.springframework.stereotype.Service;

@Service
public interface SimpleCommentService extends IService<Comment> {

}
