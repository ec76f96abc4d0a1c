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
     * The page argument carries the paging request for the query.
     */
    Page<Comment> pageQuery(CommentQueryParam commentQueryParam, String tenantKey,
                            Page<Comment> page);

    Map<String, List<SimpleEmployee>> querySendMsgUsers(Long id, List<Long> userIds,
                                                        Long commentId, String entityType);


    void saveTimecardByContact(SimpleEmployee from, Date time, String content,
                               String taskUrl, String source, String sourceId, Long contactId, String entityType);

    /**
     * The count methods share one parameter list in which role and tenantKey are both Strings, so
     * swapping them still compiles.
     */
    int countUnreadComment(Long currentUser, String role, EntityType module, SimpleEmployee employee, String tenantKey);

    int countAtMeComment(Long currentUser, String role, EntityType module, SimpleEmployee employee, String tenantKey);

    int countOtherComment(Long currentUser, String role, EntityType module, SimpleEmployee employee, String tenantKey);

    int countReplayComment(Long currentUser, String role, EntityType module, SimpleEmployee employee, String tenantKey);


    int countCommentMeNum(Long currentUser, String role, EntityType module, SimpleEmployee employee, String tenantKey);

    int countReplayMeNum(Long currentUser, String role, EntityType module, SimpleEmployee employee, String tenantKey);

    /**
     * The three adjacent Long ids can be passed in the wrong order without a compile error.
     */
    void createAtLink(String targetUrl, Long lastCommentId,
                      Long creatorEntityId, Long targetCreatorEntityId,
                      Integer atType, String atContent);

    List<AtLink> getAtLinksByObjectIds(List<Long> objectIds);
    List<Comment> getByCommentorEntityIds(EntityType apptodoi, List<Long> shareEntityIds, Long sourceId, String tenantKey);

    List<Comment> findCommentCount(EntityType crm, List<Long> crmCustomerIds, Long customerId, CommentFilter commentFilter, String tenantCode);

    Page<Comment> pageUnreadComment(Long targetEntityId, String str, SimpleEmployee creator,
                                    EntityType customer, String tenantKey, Page<Comment> page);

    Page<Comment> pageUnreadCommentSearch(Long targetEntityId, String str, String keywords, SimpleEmployee creator,
                                          EntityType customer, String tenantKey, Page<Comment> page);

    Page<Comment> pageAtMeComment(Long targetEntityId, String str, String keywords, SimpleEmployee creator,
                                  EntityType customer, String tenantKey, Page<Comment> page);

    Page<Comment> pageOtherComment(Long targetEntityId, String str, String keywords, SimpleEmployee creator,
                                   EntityType customer, String tenantKey, Page<Comment> page);

    Page<Comment> pageReplayComment(Long targetEntityId, String str, String keywords, SimpleEmployee creator,
                                    EntityType customer, String tenantKey, Page<Comment> page);

    Page<Comment> pageComment(Long targetEntityId, String str, String keywords, SimpleEmployee creator,
                              EntityType customer, String tenantKey, Page<Comment> page);

    Page<Comment> pageDomainComment(Long targetEntityId, String str, String filter, String module,
                                    SimpleEmployee employee, EntityType customer, String tenantKey,
                                    Page<Comment> page);

    /**
     * startTime, endTime and employeeIds arrive as plain strings, so their format is not checked
     * at compile time.
     */
    Page<Comment> pageEmployeeComment(Long targetEntityId, String str, String entityType, String[] employeeIds,
                                      String startTime, String endTime, SimpleEmployee creator,
                                      EntityType customer, String tenantKey, Page<Comment> page);

    Comment getByModuleAndId(EntityType entityType, Long targetUrl);

    /**
     * The default ignores tenantKey and falls back to the two-argument lookup, so results are not
     * scoped by tenant unless an implementation overrides this overload.
     */
    default Comment getByModuleAndId(EntityType entityType, Long targetUrl, String tenantKey) {
        return this.getByModuleAndId(entityType, targetUrl);
    }

    void sendFlowCommentMsg(Comment comment, SimpleEmployee sender);

    void commonDataReportMessage(Comment comment, List<Long> atList,
                                 SimpleEmployee creator);

    void updateCommentTime(Long id, Long targetEntityId, EntityType entityType, Date createDate, SimpleEmployee employee);

    void updateCommentRel(Comment comment);

    Comment getById(Long targetEntityId);

    /**
     * The default returns null for every input, so callers must check for null unless an
     * implementation overrides this.
     */
    default Comment supplementComment(Long custoemrId, String tenantKey, Integer commentId, CommentQueryParam commentQueryParam) {
        return null;
    }
}
