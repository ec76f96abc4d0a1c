/*
 * Declares MyBatis reads and writes on comment rows. Most of them take an explicit tenant key, and
 * the list-based ones bind their id lists as named parameters. Every pageQueryAdvancedSearch
 * variant ends in the single mapped (Page, CommentSearchCondition) statement, so search rules live
 * in one place. The count queries reuse Comment as their row type, carrying the grouping id in id
 * or targetId and the total in commentCount. Updates return the affected row count.
 */
package com.zalmevel.teams.service.comment.dao;

import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.comment.Comment;
import org.apache.ibatis.annotations.Param;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论主表的查询。
 * 本接口不单独注册为 Mapper：其 Mapper bean 是继承它的 {@link CommonCommentDao}。
 * MyBatis 不能为重载方法绑定不同语句，所以只有 (Page, CommentSearchCondition) 一种高级查询是映射语句，
 * 其余两种重载为默认方法，包装成 CommentSearchCondition 后调用它。
 */
public interface CommentDao {

    /**
     * 业务对象下的全部评论id
     */
    List<Long> queryIdsByTargetIdList(@Param("targetIds") List<Long> targetIds, @Param("tenantKey") String tenantKey);

    /**
     * 各父（根）评论下的子评论数：每行 id = 父评论id，commentCount = 子评论数
     */
    List<Comment> queryParentChildCount(@Param("parentIds") List<Long> parentIds, @Param("tenantKey") String tenantKey);

    /**
     * 评论高级查询
     */
    List<Comment> pageQueryAdvancedSearch(@Param("page") Page<Comment> page,
                                          @Param("condition") CommentSearchCondition condition);

    /**
     * 高级查询的评论数：每个目标一行，targetId 与 commentCount
     */
    List<Comment> selectCommentCountAdvancedSearch(@Param("condition") CommentSearchCondition condition);

    /**
     * 新增评论行（comment.commentTableName 不为空时写入该表）
     */
    int insertComment(@Param("comment") Comment comment);

    /**
     * 更新评论内容（content、origin_content）
     */
    int updateCommentContent(@Param("comment") Comment comment);

    /**
     * Sets the delete type of one comment by id, within the tenant.
     */
    int updateDeleteTypeById(@Param("id") Long id, @Param("tenantKey") String tenantKey,
                             @Param("deleteType") Integer deleteType);

    /**
     * 目标下（module 不为空时限该模块）未删除的评论改为给定的删除类型
     */
    int updateDeleteTypeByTargetIds(@Param("targetIds") List<Long> targetIds, @Param("module") String module,
                                    @Param("tenantKey") String tenantKey, @Param("deleteType") Integer deleteType);

    /**
     * 转发数加一
     */
    int updateTransmitCount(@Param("id") Long id, @Param("tenantKey") String tenantKey);

    /**
     * Points one comment at a new root comment id, within the tenant.
     */
    int updateRootId(@Param("id") Long id, @Param("rootId") Long rootId, @Param("tenantKey") String tenantKey);

    /**
     * 目标在 commentEntityTableName 表中的评论复制到 commentTableName 表
     */
    int copyCommentsToCustomTable(@Param("commentTableName") String commentTableName,
                                  @Param("commentEntityTableName") String commentEntityTableName,
                                  @Param("tenantKey") String tenantKey);

    /**
     * 删除目标在 commentEntityTableName 表中的评论
     */
    int deleteCommentsOfEntityTable(@Param("commentEntityTableName") String commentEntityTableName,
                                    @Param("tenantKey") String tenantKey);

    /**
     * 评论高级查询（条件列表）
     */
    default List<Comment> pageQueryAdvancedSearch(Page<Comment> page, List<CommentSearchConditionItem> items) {
        // Passes a new empty map rather than null, so the next overload always sets params on the
        // condition.
        return pageQueryAdvancedSearch(page, items, new HashMap<>());
    }

    /**
     * 评论高级查询（条件列表 + 查询参数）
     */
    default List<Comment> pageQueryAdvancedSearch(Page<Comment> page, List<CommentSearchConditionItem> items,
                                                  Map<String, Object> params) {
        // Builds a fresh condition on each call. Items and params are set only when non-null; for
        // example, a null items list leaves whatever the new condition starts with.
        CommentSearchCondition condition = new CommentSearchCondition();
        if (items != null) {
            condition.setCommentSearchConditionItem(items);
        }
        if (params != null) {
            condition.setParams(params);
        }
        // The page object is passed through unchanged to the mapped statement.
        return pageQueryAdvancedSearch(page, condition);
    }
}
