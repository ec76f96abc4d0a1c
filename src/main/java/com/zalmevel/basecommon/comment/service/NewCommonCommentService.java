/*
 * Central comment service contract: creating, updating, deleting and paging comments, managing
 * their relevance links, reading by target or id, and advanced search. Many defaults are thin
 * overloads that fill in missing arguments and forward to a fuller overload. For example,
 * getByCommentIds pads with nulls and then the current RPC tenant key, and deleteComment wraps a
 * Comment in a CommentQueryParam. The terminal defaults return inert values (null, false, empty
 * lists, or the given page unchanged). Overriding only a shorter overload changes that entry point
 * alone.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.basecommon.comment.entity.CommentBaseDomainEntity;
import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.configuration.SimpleConfiguration;
import com.zalmevel.teams.domain.feed.SimpleFeedCount;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface NewCommonCommentService {
    Comment getById(Long commentId);

    Page<Comment> pageQuery(CommentQueryParam queryParam, String tenantKey, Page<Comment> page);

    Comment updateComment(CommentQueryParam queryParam, String tenantKey) throws Exception;

    void create(Comment comment, String tenantKey, SimpleEmployee employee);
    /**
     * Unlike the abstract create overloads, this one has a default, which returns null unless it
     * is overridden.
     */
    default Comment createComment(Comment comment,String attachments,SimpleEmployee currentUser){
        return null;
    }

    Comment create(CommentQueryParam queryParam, String tenantKey) throws Exception;

    List<SimpleRelevance> addCommentRelevance(CommentQueryParam queryParam, String tenantKey) throws Exception;

    void deleteCommentRelevance(CommentQueryParam queryParam, String tenantKey) throws Exception;

    void unread(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception;

    void atmeComment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception;

    void reply(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception;

    void comment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception;

    void domainComment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception;

    void employeeComment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception;

    void others(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception;

    void processCommentRelevance(Comment comment, SimpleEmployee employee);

    void processCommentClosure(Comment comment, SimpleEmployee employee);

    void processCommentRelevance(Comment comment, SimpleEmployee employee,boolean makeUp);

    List<Comment> pageQuery(Comment comment, Page<Comment> page);

    Map<Long,String> queryAtMemberName(List<AtLink> atLinks, String tenantKey);

    Comment setCommentUserData(Comment comment);

    List<Comment> pageQueryByEmployees(List<Long> employeeIds, Long commentId, Page<Comment> page);

    void saveCommentList(List<Comment> commentList, String deleteType);

    String getUserDatas(Long commentId, String tenantKey);

    /**
     * The default ignores deleteType and returns null; it does not delegate to the two-argument
     * getUserDatas.
     */
    default String getUserDatas(Long commentId, String tenantKey, String deleteType){
        return null;
    }

    Page<Comment> queryCommentRelevance(String tenantKey,Page<Comment> page);

    /**
     * The default returns the given page object unchanged and does not delegate to the
     * two-argument overload, so deleteType has no effect here.
     */
    default Page<Comment> queryCommentRelevance(String tenantKey,Page<Comment> page,String deleteType){
        return page;
    }

    /**
     * The default returns the same list instance without filling anything in. targetId is a
     * primitive long, so passing a null Long fails on unboxing.
     */
    default List<Comment> fillUpCommentRelevanceByTargetId(String tenantKey,List<Comment> commentList, long targetId){
        return commentList;
    }

    Comment create(Comment comment, SimpleEmployee employee);

    /**
     * Wraps the comment in a new CommentQueryParam with only the comment set, then forwards it.
     * With the default below, the result is false.
     */
    default boolean deleteComment(Comment comment,String tenantKey) throws Exception{
        CommentQueryParam queryParam = new CommentQueryParam();
        queryParam.setComment(comment);
        return deleteComment(queryParam,tenantKey);
    }

    /**
     * Terminal default: returns false for any input and deletes nothing.
     */
    default boolean deleteComment(CommentQueryParam queryParam,String tenantKey) throws Exception{
        return false;
    }

    boolean updateTransmitCount(Long commentId, String tenantKey);

    Comment supplementComment(Long entityId, String module, Integer commentSupplement);

    Comment supplementComment(Comment comment, String module, Integer commentSupplement);

    /**
     * Fixes the child ordering to "DESC" before delegating. The three-argument default returns a
     * new, empty list.
     */
    default List<Comment> compressChildrenComments(Long commentId, Page<Comment> page){
        return compressChildrenComments(commentId, "DESC", page);
    }

    default List<Comment> compressChildrenComments(Long commentId, String childrenCommentOrderWay, Page<Comment> page){
        return new ArrayList<>();
    }

    void compressAllChildrenComments(List<Comment> list, Page<Comment> page);

    void autoUpdateRootCommentId(Long commentId);

    List<Comment> queryMainComments(Long targetId, Page<Comment> page);

    /**
     * Each shorter overload pads the missing arguments and forwards to the next. For example,
     * getByCommentIds(ids) becomes (ids, null, null, current tenant key).
     */
    default List<Comment> getByCommentIds(List<Long> commentIds){
        return getByCommentIds(commentIds,null,null);
    }

    default List<Comment> getByCommentIds(List<Long> commentIds, Boolean desensitization){
        return getByCommentIds(commentIds,desensitization,null);
    }

    default List<Comment> getByCommentIds(List<Long> commentIds, Boolean desensitization, String deleteType){
        // The tenant key is read from TenantRpcContext at call time, so the result depends on the
        // tenant the RPC context reports when this is called.
        return getByCommentIds(commentIds,desensitization,deleteType, TenantRpcContext.getCurrentTenantKey());
    }

    /**
     * Terminal default: returns a new, empty list whatever the input, so the whole chain yields an
     * empty list unless this or an earlier overload is overridden.
     */
    default List<Comment> getByCommentIds(List<Long> commentIds, Boolean desensitization, String deleteType, String tenantKey){
        return new ArrayList();
    }

    void delete(Long targetId, String module);

    void create(Comment comment, CommentBaseDomainEntity commentBaseDomainEntity, boolean isUpdate);

    List<Long> queryIdsByTargetIdList(List<Long> targetIds, String tenantKey);

    int getCountByTargetId(Long entityId, EntityType entityType);

    /**
     * 评论的批量获取
     * @param targetIdList id列表
     * @param module 模块类型
     * @param tenantKey
     * @return
     */
    default  Map<String,String>  countByTargetIds(List<Long> targetIdList,String module,String tenantKey) {
        // The default returns null, not an empty map.
        return null;
    }

    /**
     * 查出反馈的数目并返回对象
     * @Param queryParam
     * @return
     */
    SimpleFeedCount queryFeedBackCounts(CommentQueryParam queryParam,String tenantKey) throws Exception;

    Map<Long, List<Comment>> queryByTargetIds(List<Long> targetIds);


    Comment createExternalComment(CommentQueryParam queryParam, String tenantKey) throws Exception;

    Comment updateExternalComment(CommentQueryParam queryParam, String tenantKey) throws Exception;

    /**
     * 查询评论--高级查询
     * @param conditions 条件列表
     * @return
     */
    default List<Comment> pageQueryAdvancedSearch(Page<Comment> page,List<CommentSearchConditionItem> conditions){
        // Wraps the item list in a new CommentSearchCondition and forwards it to the condition
        // overload, whose default returns a new, empty list.
        CommentSearchCondition commentSearchCondition = new CommentSearchCondition();
        commentSearchCondition.setCommentSearchConditionItem(conditions);
        return pageQueryAdvancedSearch(page,commentSearchCondition);
    }

    /**
     * 查询评论--高级查询
     * @param conditions 条件列表
     * @return
     */
    default List<Comment> pageQueryAdvancedSearch(Page<Comment> page,CommentSearchCondition conditions){
        return new ArrayList<>();
    }

    /**
     * 高级查询评论数目
     * @param conditions
     * @return
     */
    default List<Comment> selectCommentCountAdvancedSearch(List<CommentSearchConditionItem> conditions){
        return new ArrayList<>();
    }

    /**
     * The list and condition overloads are independent defaults; neither forwards to the other, so
     * each must be overridden on its own.
     */
    default List<Comment> selectCommentCountAdvancedSearch(CommentSearchCondition searchCondition){
        return new ArrayList<>();
    }

    /**
     * 获取评论可展示字段列表
     * @param module
     * @return
     */
    default List<SimpleConfiguration> queryCommentConfig(EntityType module){
        return new ArrayList<>();
    }

    /**
     * 查询评论
     * @param queryParam
     */
    default List<CommentSearchConditionItem> getSearchConditionItems(CommentQueryParam queryParam){
        return new ArrayList<>();
    }
    /**
     * 查询评论需要的参数
     * @param queryParam
     */
    default CommentSearchCondition getSearchCondition(CommentQueryParam queryParam){
        // The default returns a new, empty condition rather than null.
        return new CommentSearchCondition();
    }

    /**
     * 清理目标评论
     *
     * @param targetId   目标id
     * @param tenantKey  租户
     * @param deleteType 删除类型
     */
    default void deleteByTarget(Long targetId, String tenantKey, String deleteType) {}

    /**
     * 根据业务主键更新评论为回收站数据
     *
     * @param targetIds   业务主键
     * @param module      模块
     * @param tenantKey   租户
     * @param deleteType  更新为回收站类型参数
     */
    default void batchUpdateDeleteTypeByTargetId(List<Long> targetIds,String module,String tenantKey,String deleteType){
    }

    /**
     * 评论搬迁到自定模块的表中
     * @param commentTableName
     * @param commentEntityTableName
     * @param params
     */
    default void transCommentToCustomTable(String commentTableName, String commentEntityTableName,Map<String, Object> params){}
}
