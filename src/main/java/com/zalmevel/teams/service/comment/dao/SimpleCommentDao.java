package com.zalmevel.teams.service.comment.dao;

import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.teams.domain.comment.Comment;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

import java.util.List;
import java.util.Map;

/**
 * 评论表的原始行查询（全文检索同步用）
 */
@Mapper
public interface SimpleCommentDao {

    /**
     * 评论原始行（列名为键）。params 可含：租户（tenantKey）、isLogicDelete、
     * startTime、endTime、ids、targetId、customCondition、limit
     */
    List<Map<String, Object>> getComments(@Param("params") Map<String, Object> params,
                                          @Param("page") Page<Map<String, String>> page);

    /**
     * 非0表示评论为逻辑删除（delete_type）
     */
    int getLogicalType();

    /**
     * 全文检索同步的评论。params 可含：module、tenantKey、targetId、startTime、endTime、fieldName、
     * sqlWhere、limit、maxId、countSql（为 true 时只返回一行，commentCount 为总数）
     */
    List<Comment> getAllComments4ES(@Param("params") Map<String, Object> params);
}
