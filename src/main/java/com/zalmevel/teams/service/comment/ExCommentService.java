/*
 * Contract for comment handling across entity modules. It covers creating comments, paging and
 * counting them by category, recording @-mention links, and sending related messages. Many methods
 * take a tenantKey and an EntityType module to scope results, and the paged methods take a
 * Page<Comment> and return one. Two default methods give implementers fallbacks: the tenant-aware
 * getByModuleAndId drops the tenant, and supplementComment returns null unless overridden.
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

public interface ExCommentService {


    /**
     * 发表评论
     *
     * @param comment
     * @return
     */
    Comment create(Comment comment);

    /**
     * Takes a Page<Comment> alongside the query parameters and tenantKey, and returns a
     * Page<Comment>.
     */
    Page<Comment> pageQuery(CommentQueryParam commentQueryParam, String tenantKey,
                            Page<Comment> page);

    /**
     * Returns users grouped under String keys; the key set is decided by the implementation, not
     * by this signature.
     */
    Map<String, List<SimpleEmployee>> querySendMsgUsers(Long id, List<Long> userIds,
                                                        Long commentId, String entityType);


    /**
     * content, taskUrl, source and sourceId are four adjacent Strings, and entityType is also a
     * String, so passing them in the wrong order still compiles.
     */
    void saveTimecardByContact(SimpleEmployee from, Date time, String content,
                               String taskUrl, String source, String sourceId, Long contactId, String entityType);

    /**
     * The count methods share one parameter list in which commentKeywords and tenantKey are both
     * Strings, so swapping them still compiles.
     */
    int countUnreadComment(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey);

    int countAtMeComment(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey);

    int countOtherComment(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey);

    int countReplayComment(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey);


    int countCommentMeNum(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey);

    int countReplayMeNum(Long userId, String commentKeywords, EntityType module, SimpleEmployee currentUser, String tenantKey);

    /**
     * targetId, objectId and userId are all Long, and their position is the only thing that keeps
     * them apart.
     */
    void createAtLink(String tenantKey, Long targetId,
                      Long objectId, Long userId,
                      Integer index, String atType);

    List<AtLink> getAtLinksByObjectIds(List<Long> objectIds);
    List<Comment> getByCommentorEntityIds(EntityType module, List<Long> entityIds, Long subTargetId, String tenantKey);

    /**
     * Returns a List<Comment>, not a number; a CommentFilter narrows the result beyond module,
     * entity ids and subTargetId.
     */
    List<Comment> findCommentCount(EntityType module, List<Long> entityIds, Long subTargetId, CommentFilter commentFilter, String tenantKey);

    /**
     * Unlike pageUnreadCommentSearch and the other category pages, this method has no
     * commentFilter argument. It also puts currentUser before module, which is the reverse of the
     * count methods' order.
     */
    Page<Comment> pageUnreadComment(Long userId, String commentKeywords, SimpleEmployee currentUser,
                                    EntityType module, String tenantKey, Page<Comment> page);

    Page<Comment> pageUnreadCommentSearch(Long userId, String commentKeywords, String commentFilter, SimpleEmployee currentUser,
                                          EntityType module, String tenantKey, Page<Comment> page);

    Page<Comment> pageAtMeComment(Long userId, String commentKeywords, String commentFilter, SimpleEmployee currentUser,
                                  EntityType module, String tenantKey, Page<Comment> page);

    Page<Comment> pageOtherComment(Long userId, String commentKeywords, String commentFilter, SimpleEmployee currentUser,
                                   EntityType module, String tenantKey, Page<Comment> page);

    Page<Comment> pageReplayComment(Long userId, String commentKeywords, String commentFilter, SimpleEmployee currentUser,
                                    EntityType module, String tenantKey, Page<Comment> page);

    /**
     * Its parameter list is identical to those of pageAtMeComment, pageOtherComment and
     * pageReplayComment, so only the method name selects the category.
     */
    Page<Comment> pageComment(Long userId, String commentKeywords, String commentFilter, SimpleEmployee currentUser,
                              EntityType module, String tenantKey, Page<Comment> page);

    /**
     * A type String is added ahead of commentKeywords, which gives three adjacent Strings (type,
     * commentKeywords, commentFilter) whose order the compiler cannot check.
     */
    Page<Comment> pageDomainComment(Long userId, String type, String commentKeywords, String commentFilter,
                                    SimpleEmployee currentUser, EntityType module, String tenantKey,
                                    Page<Comment> page);

    /**
     * commentKeywords, commentFilter and querySubordinates arrive as plain strings, so their format
     * is not checked at compile time.
     */
    Page<Comment> pageEmployeeComment(Long userId, String type, String subordinateType, String[] querySubordinates,
                                      String commentKeywords, String commentFilter, SimpleEmployee currentUser,
                                      EntityType module, String tenantKey, Page<Comment> page);

    Comment getByModuleAndId(EntityType module, Long targetId);

    /**
     * Ignores tenantKey and delegates to the two-argument overload, so unless overridden, the
     * tenant argument has no effect on the lookup.
     */
    default Comment getByModuleAndId(EntityType module, Long targetId, String tenantKey) {
        return this.getByModuleAndId(module, targetId);
    }

    void sendFlowCommentMsg(Comment comment, SimpleEmployee sender);

    void commonDataReportMessage(Comment comment, List<Long> atList,
                                 SimpleEmployee creator);

    void updateCommentTime(Long id, Long targetEntityId, EntityType entityType, Date createDate, SimpleEmployee employee);

    void updateCommentRel(Comment comment);

    Comment getById(Long id);

    /**
     * The default returns null for every input, so callers must handle null unless the
     * implementation overrides it.
     */
    default Comment supplementComment(Long entityId, String tenantKey, Integer commentSupplement, CommentQueryParam commentQueryParam) {
        return null;
    }
}
