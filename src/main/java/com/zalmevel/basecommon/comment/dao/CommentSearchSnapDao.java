/*
 * MyBatis mapper for CommentSearchSnap rows: generic BaseMapper CRUD plus a batch write taking a
 * snapshot list and a no-argument Boolean query.
 */
package com.zalmevel.basecommon.comment.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalmevel.teams.domain.comment.CommentSearchSnap;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description 评论搜索快照数据层
 */
@Mapper
public interface CommentSearchSnapDao extends BaseMapper<CommentSearchSnap> {

	void insertOrUpdateCommentSearchSnap(List<CommentSearchSnap> snaps);

	Boolean isExistCommentSearchSnapTable();
}
