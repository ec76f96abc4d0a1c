package com.zalmevel.teams.service.comment.dao;

import com.zalmevel.teams.domain.relevance.SimpleRelevance;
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
    List<Long> getRelatedDCommentIdList(@Param("targetId") Long targetId);

    /**
     * 新增评论的相关（相关表 simple_relevance 中 object_module = comment 的行）
     */
    int insertCommentRelevance(@Param("relevances") List<SimpleRelevance> relevances);

    /**
     * 删除（delete_type = 1）评论的相关；relevanceIds 为空时删除该评论的全部相关
     */
    int deleteCommentRelevance(@Param("commentId") Long commentId, @Param("relevanceIds") List<Long> relevanceIds,
                               @Param("tenantKey") String tenantKey);
}
