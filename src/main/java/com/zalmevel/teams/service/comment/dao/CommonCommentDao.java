package com.zalmevel.teams.service.comment.dao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 评论主表 Mapper（{@link CommentDao} 的语句在本命名空间下）
 */
@Mapper
public interface CommonCommentDao extends CommentDao {
}
