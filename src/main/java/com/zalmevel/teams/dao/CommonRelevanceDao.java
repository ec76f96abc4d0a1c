package com.zalmevel.teams.dao;

import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 相关（关联）表
 */
@Mapper
public interface CommonRelevanceDao {

    /**
     * 对象为评论（objectModule = comment，objectId 在 commentIds 中）的相关。
     * deleteType 为空时只查未删除的（delete_type = 0），否则按给定的 delete_type 查。
     */
    List<SimpleRelevance> queryRelevanceByComment(@Param("commentIds") List<Long> commentIds,
                                                  @Param("tenantKey") String tenantKey,
                                                  @Param("deleteType") String deleteType);
}
