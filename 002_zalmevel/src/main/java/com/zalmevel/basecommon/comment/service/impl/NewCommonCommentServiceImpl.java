package com.zalmevel.basecommon.comment.service.impl;

import com.zalmevel.basecommon.comment.entity.CommentBaseDomainEntity;
import com.zalmevel.basecommon.comment.service.NewCommonCommentService;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.feed.SimpleFeedCount;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 评论核心服务
 */
@Service
public class NewCommonCommentServiceImpl implements NewCommonCommentService {

    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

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
}
