package com.zalmevel.teams.service.relevance;

import com.zalmevel.teams.domain.relevance.SimpleRelevance;

import java.util.List;
import java.util.Map;

/**
 * 相关（关联）服务
 */
public interface CommonRelevanceService {

    /**
     * 评论的相关，按评论id分组
     *
     * @param commentIds 评论id
     * @param tenantKey  租户
     * @param deleteType 删除状态，空即未删除
     * @return 评论id -> 该评论的相关；没有相关的评论不在其中
     */
    Map<Long, List<SimpleRelevance>> queryRelevanceByComment(List<Long> commentIds, String tenantKey, String deleteType);

    /**
     * 为评论新增相关：每条相关的对象为该评论（object_module = comment），没有id的生成id
     *
     * @return 新增的相关
     */
    List<SimpleRelevance> saveCommentRelevance(Long commentId, List<SimpleRelevance> relevances, String tenantKey, Long creator);

    /**
     * 删除评论的相关；relevanceIds 为空时删除该评论的全部相关
     */
    void deleteCommentRelevance(Long commentId, List<Long> relevanceIds, String tenantKey);
}
