package com.zalmevel.teams.service.comment.dao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 评论分组关系
 */
@Mapper
public interface CommonCommentRelevanceDao {

    /**
     * 同一评论分组下的评论id
     */
    List<Long> getRelatedDCommentIdList(@Param("commentId") Long commentId);
}
