package com.zalmevel.basecommon.comment.service.impl;

import com.zalmevel.basecommon.comment.entity.CommentBaseDomainEntity;
import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.NewCommonCommentService;
import com.zalmevel.basecommon.comment.service.strategy.config.CommentSearchConditionItemProcessor;
import com.zalmevel.basecommon.comment.service.strategy.config.CommentSearchConditionProcessor;
import com.zalmevel.basecommon.comment.service.strategy.config.PostCommentAdvanceSearchProcessor;
import com.zalmevel.basecommon.comment.utils.CommentServiceFactory;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.feed.SimpleFeedCount;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 评论核心服务
 */
@Service
public class NewCommonCommentServiceImpl implements NewCommonCommentService {

    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

    @Autowired
    private CommentSearchConditionProcessor commentSearchConditionProcessor;

    @Autowired
    private CommentSearchConditionItemProcessor commentSearchConditionItemProcessor;

    @Autowired
    private PostCommentAdvanceSearchProcessor postCommentAdvanceSearchProcessor;

    @Autowired
    private CommentServiceFactory commentServiceFactory;

    /**
     * Removes every HTML tag ({@code <...>}) from the text and keeps the text between them.
     * Entities such as {@code &nbsp;} are left as they are. Null stays null.
     */
    public static String removeHtmlTag(String content) {
        if (content == null) {
            return null;
        }
        return HTML_TAG.matcher(content).replaceAll("");
    }

    @Override
    public Comment getById(Long commentId) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Page<Comment> pageQuery(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Comment updateComment(CommentQueryParam queryParam, String tenantKey) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void create(Comment comment, String tenantKey, SimpleEmployee employee) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Comment create(CommentQueryParam queryParam, String tenantKey) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public List<SimpleRelevance> addCommentRelevance(CommentQueryParam queryParam, String tenantKey) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void deleteCommentRelevance(CommentQueryParam queryParam, String tenantKey) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void unread(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void atmeComment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void reply(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void comment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void domainComment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void employeeComment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void others(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void processCommentRelevance(Comment comment, SimpleEmployee employee) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void processCommentClosure(Comment comment, SimpleEmployee employee) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void processCommentRelevance(Comment comment, SimpleEmployee employee, boolean makeUp) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public List<Comment> pageQuery(Comment comment, Page<Comment> page) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Map<Long, String> queryAtMemberName(List<AtLink> atLinks, String tenantKey) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Comment setCommentUserData(Comment comment) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public List<Comment> pageQueryByEmployees(List<Long> employeeIds, Long commentId, Page<Comment> page) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void saveCommentList(List<Comment> commentList, String deleteType) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public String getUserDatas(Long commentId, String tenantKey) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Page<Comment> queryCommentRelevance(String tenantKey, Page<Comment> page) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Comment create(Comment comment, SimpleEmployee employee) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public boolean updateTransmitCount(Long commentId, String tenantKey) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Comment supplementComment(Long entityId, String module, Integer commentSupplement) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Comment supplementComment(Comment comment, String module, Integer commentSupplement) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void compressAllChildrenComments(List<Comment> list, Page<Comment> page) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void autoUpdateRootCommentId(Long commentId) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public List<Comment> queryMainComments(Long targetId, Page<Comment> page) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void delete(Long targetId, String module) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void create(Comment comment, CommentBaseDomainEntity commentBaseDomainEntity, boolean isUpdate) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public List<Long> queryIdsByTargetIdList(List<Long> targetId, String tenantKey) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public int getCountByTargetId(Long entityId, EntityType entityType) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public SimpleFeedCount queryFeedBackCounts(CommentQueryParam queryParam, String tenantKey) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Map<Long, List<Comment>> queryByTargetIds(List<Long> taskIds) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Comment createExternalComment(CommentQueryParam queryParam, String tenantKey) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public Comment updateExternalComment(CommentQueryParam queryParam, String tenantKey) throws Exception {
        throw new UnsupportedOperationException("not implemented yet");
    }

    /**
     * 高级查询：条件经条件策略处理后查询，结果写入 page（result，及 autoCount 时的 totalCount），再经后置策略补充
     */
    @Override
    public List<Comment> pageQueryAdvancedSearch(Page<Comment> page, CommentSearchCondition conditions) {
        return pageQueryAdvancedSearch(new CommentQueryParam(), page, conditions);
    }

    /**
     * 按查询参数（目标、租户、折叠、子评论等）进行高级查询
     */
    private List<Comment> pageQueryAdvancedSearch(CommentQueryParam queryParam, Page<Comment> page,
                                                  CommentSearchCondition conditions) {
        commentSearchConditionProcessor.process(queryParam, conditions);
        List<Comment> comments = commentServiceFactory.getCommentDao().pageQueryAdvancedSearch(page, conditions);
        page.setResult(comments);
        PostCommentAdvanceSearchProcessor.setCommentQueryParam(queryParam);
        postCommentAdvanceSearchProcessor.process(comments);
        return comments;
    }

    @Override
    public List<Comment> selectCommentCountAdvancedSearch(List<CommentSearchConditionItem> conditions) {
        CommentSearchCondition searchCondition = new CommentSearchCondition();
        searchCondition.setCommentSearchConditionItem(conditions);
        return selectCommentCountAdvancedSearch(searchCondition);
    }

    /**
     * 每个目标一行：targetId 与符合条件的评论数 commentCount
     */
    @Override
    public List<Comment> selectCommentCountAdvancedSearch(CommentSearchCondition searchCondition) {
        commentSearchConditionProcessor.process(new CommentQueryParam(), searchCondition);
        return commentServiceFactory.getCommentDao().selectCommentCountAdvancedSearch(searchCondition);
    }

    /**
     * 查询参数中的条件项（searchConditionItems）经条件项策略补充后的列表
     */
    @Override
    public List<CommentSearchConditionItem> getSearchConditionItems(CommentQueryParam queryParam) {
        List<CommentSearchConditionItem> items = new ArrayList<>();
        if (queryParam.getSearchConditionItems() != null) {
            items.addAll(queryParam.getSearchConditionItems());
        }
        commentSearchConditionItemProcessor.process(queryParam, items);
        return items;
    }

    /**
     * 查询参数中的条件项（searchConditionItems）经条件策略处理后的查询条件
     */
    @Override
    public CommentSearchCondition getSearchCondition(CommentQueryParam queryParam) {
        CommentSearchCondition searchCondition = new CommentSearchCondition();
        if (queryParam.getSearchConditionItems() != null) {
            searchCondition.getCommentSearchConditionItem().addAll(queryParam.getSearchConditionItems());
        }
        commentSearchConditionProcessor.process(queryParam, searchCondition);
        return searchCondition;
    }
}
