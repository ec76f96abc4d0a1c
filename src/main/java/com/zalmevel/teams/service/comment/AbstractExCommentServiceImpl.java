/*
 * Gives default bodies for the comment service contract, so a concrete comment service can extend
 * this class and override only the operations it supports. Every lookup and page query returns
 * null, every count returns 0, and every void operation returns at once; the arguments are never
 * read. A caller that reaches a method no subclass has overridden therefore gets null, not an
 * empty page or list, and must check for it. Some methods are declared here without @Override and
 * give subclasses further points to override.
 */
package com.zalmevel.teams.service.comment;

import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.crm.CommentFilter;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public abstract class AbstractExCommentServiceImpl implements ExCommentService {

    /**
     * Returns null, not an empty page, and the page passed in is left unfilled.
     */
    @Override
    public Page<Comment> pageQuery(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) {
        return null;
    }

    @Override
    public Map<String, List<SimpleEmployee>> querySendMsgUsers(Long formId, List<Long> uid, Long formdataId, String tenantKey) {
        return null;
    }

    /**
     * It does nothing unless a subclass overrides it.
     */
    public void saveTimecardByContact(SimpleEmployee employee, Date curDate, String timecardType, String address, String longitude, String latitude, Long commentId, String tenantKey) {
    }

    /**
     * Each of the six count methods returns 0. A count that no subclass overrides therefore reads
     * as "no comments" and gives no sign that nothing was counted.
     */
    @Override
    public int countUnreadComment(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey) {
        return 0;
    }

    @Override
    public int countAtMeComment(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey) {
        return 0;
    }

    @Override
    public int countOtherComment(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey) {
        return 0;
    }

    @Override
    public int countReplayComment(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey) {
        return 0;
    }

    @Override
    public int countCommentMeNum(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey) {
        return 0;
    }

    @Override
    public int countReplayMeNum(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey) {
        return 0;
    }


    /**
     * Returns null, not an empty list, whatever module, IDs or subTargetId are passed.
     */
    public List<Comment> getByCommentorEntityIds(EntityType module, List<Long> entityIds,
                                                 Long subTargetId, String tenantKey) {
        return null;
    }

    /**
     * Returns null without applying the filter, so a caller that walks the result must handle
     * null.
     */
    public List<Comment> findCommentCount(EntityType module, List<Long> entityIds, Long subTargetId,
                                          CommentFilter commentFilter, String tenantKey) {
        return null;
    }

    /**
     * Like every page method in this class, this returns null and leaves the given page unchanged.
     */
    @Override
    public Page<Comment> pageUnreadComment(Long userId, String commentKeywords,
                                           SimpleEmployee currentUser, EntityType module, String tenantKey,
                                           Page<Comment> page) {
        return null;
    }

    @Override
    public Page<Comment> pageUnreadCommentSearch(Long userId, String commentKeywords, String commentFilter,
                                                 SimpleEmployee currentUser, EntityType module, String tenantKey, Page<Comment> page) {
        return null;
    }

    @Override
    public Page<Comment> pageAtMeComment(Long userId, String commentKeywords, String commentFilter,
                                         SimpleEmployee currentUser, EntityType module, String tenantKey, Page<Comment> page) {
        return null;
    }

    @Override
    public Page<Comment> pageOtherComment(Long userId, String commentKeywords, String commentFilter,
                                          SimpleEmployee currentUser, EntityType module, String tenantKey, Page<Comment> page) {
        return null;
    }

    @Override
    public Page<Comment> pageReplayComment(Long userId, String commentKeywords, String commentFilter,
                                           SimpleEmployee currentUser, EntityType module, String tenantKey, Page<Comment> page) {
        return null;
    }

    /**
     * The keyword and filter strings are ignored here; they take effect only in a subclass
     * override.
     */
    @Override
    public Page<Comment> pageComment(Long userId, String commentKeywords, String commentFilter,
                                     SimpleEmployee currentUser, EntityType module, String tenantKey, Page<Comment> page) {
        return null;
    }

    @Override
    public Page<Comment> pageDomainComment(Long userId, String type,
                                           String commentKeywords, String commentFilter, SimpleEmployee currentUser,
                                           EntityType module, String tenantKey, Page<Comment> page) {
        return null;
    }

    /**
     * The subordinate arguments, including the querySubordinates array, are never read, so null
     * arrays are accepted.
     */
    @Override
    public Page<Comment> pageEmployeeComment(Long userId, String type, String subordinateType,
                                             String[] querySubordinates, String commentKeywords,
                                             String commentFilter, SimpleEmployee currentUser, EntityType module,
                                             String tenantKey, Page<Comment> page) {
        return null;
    }

    /**
     * Does nothing. Unlike CommonAtLinkServiceImpl.createAtLink, it neither defaults atType to
     * "user" nor inserts a link unless a subclass overrides it.
     */
    public void createAtLink(String tenantKey, Long targetId, Long objectId, Long userId, Integer index, String atType) {

    }

    @Override
    public Comment getById(Long id) {
        return null;
    }

    /**
     * Returns null rather than the links for the given object IDs.
     */
    public List<AtLink> getAtLinksByObjectIds(List<Long> objectIds) {
        return null;
    }

    /**
     * Returns null and stores nothing, so a caller that expects the saved comment back with its ID
     * gets null.
     */
    @Override
    public Comment create(Comment entity) {
        return null;
    }

    /**
     * Returns null whatever the module and target ID.
     */
    @Override
    public Comment getByModuleAndId(EntityType module, Long targetId) {
        return null;
    }

    /**
     * The message-sending hooks return at once, so no message goes out unless a subclass overrides
     * them.
     */
    @Override
    public void sendFlowCommentMsg(Comment comment, SimpleEmployee user) {
    }

    @Override
    public void commonDataReportMessage(Comment comment, List<Long> receiveDataReportMsgUserIds, SimpleEmployee user) {
    }

    /**
     * Leaves the comment's time unchanged; currentTime and the user arguments are ignored.
     */
    @Override
    public void updateCommentTime(Long id, Long userId, EntityType module, Date currentTime, SimpleEmployee currentUser) {
    }

    /**
     * Does nothing; a subclass must override it for comment relations to be updated.
     */
    @Override
    public void updateCommentRel(Comment comment) {
    }
}
