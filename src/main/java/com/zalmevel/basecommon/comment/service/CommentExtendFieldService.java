/*
 * Service over CommentExtendField rows, adding a no-argument boolean check and a batch operation
 * that takes and returns Comment lists.
 */
package com.zalmevel.basecommon.comment.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalmevel.basecommon.comment.entity.CommentExtendField;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.List;

/**
 * @description 评论扩展字段关系服务层
 */
public interface CommentExtendFieldService extends IService<CommentExtendField> {

    boolean existCommentExtendField();

	List<Comment> saveOrUpdateBatchByFieldName(List<Comment> commentList);
}
