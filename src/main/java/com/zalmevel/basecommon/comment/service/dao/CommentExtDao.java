/*
 * MyBatis mapper for the extension record of a comment: create and update take a whole CommentExt,
 * while delete, query and close each address one record by comment id within a tenant.
 */
package com.zalmevel.basecommon.comment.service.dao;

import com.zalmevel.teams.domain.comment.CommentExt;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommentExtDao {

	int create(@Param("commentExt") CommentExt commentExt);

	int delete(@Param("commentId") Long commentId, @Param("tenantKey") String tenantKey);

	int update(@Param("commentExt") CommentExt commentExt);

	CommentExt query(@Param("commentId") Long commentId, @Param("tenantKey") String tenantKey);

	int close(@Param("commentId") Long commentId, @Param("tenantKey") String tenantKey);
}
