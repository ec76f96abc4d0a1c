/*
 * Serves comments attached to business objects in any module: creating, editing and soft-deleting
 * them, querying pages and counts, and serving per-user feeds. Create and edit share one order:
 * resolve the tenant, check permission through CommentServiceFactory, run the module's
 * CommentService pre-hook, and write the row through the factory's DAO. They then store @ records,
 * extend fields, the search snapshot and relevances, write logs, send messages and run the
 * post-hook; create also stores closure rows. Queries build a CommentSearchCondition, let the
 * condition processor apply the CommentQueryParam, run the DAO and pass results through the
 * post-search processor. Feed and count methods hand off to the requested module's
 * ExCommentService.
 */
package com.zalmevel.basecommon.comment.service.impl;

import com.zalmevel.basecommon.comment.entity.CommentBaseDomainEntity;
import com.zalmevel.basecommon.comment.entity.CommentConfigEntity;
import com.zalmevel.basecommon.comment.entity.CommentOperateType;
import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.im.model.ImEntity;
import com.zalmevel.basecommon.comment.im.send.ImSend;
import com.zalmevel.basecommon.comment.msgbasecenter.CommentBaseMessage;
import com.zalmevel.basecommon.comment.service.CommentClosureService;
import com.zalmevel.basecommon.comment.service.CommentConfigService;
import com.zalmevel.basecommon.comment.service.CommentExtendFieldService;
import com.zalmevel.basecommon.comment.service.CommentSearchSnapService;
import com.zalmevel.basecommon.comment.service.CommentService;
import com.zalmevel.basecommon.comment.service.CommentShareService;
import com.zalmevel.basecommon.comment.service.MessageService;
import com.zalmevel.basecommon.comment.service.NewCommonCommentService;
import com.zalmevel.basecommon.comment.service.strategy.config.CommentSearchConditionItemProcessor;
import com.zalmevel.basecommon.comment.service.strategy.config.CommentSearchConditionProcessor;
import com.zalmevel.basecommon.comment.service.strategy.config.PostCommentAdvanceSearchProcessor;
import com.zalmevel.basecommon.comment.utils.CommentServiceFactory;
import com.zalmevel.basecommon.comment.utils.CommentUtils;
import com.zalmevel.basecommon.comment.utils.EXCommentServiceFactory;
import com.zalmevel.basecommon.comment.utils.ImUtils;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.mc.api.entity.MessageEvent;
import com.zalmevel.mc.api.entity.SendMessageEntity;
import com.zalmevel.mc.api.rest.SendMessageRest;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.crm.base.AppException;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.comment.CommentSearchSnap;
import com.zalmevel.teams.domain.configuration.SimpleConfiguration;
import com.zalmevel.teams.domain.feed.SimpleFeedCount;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.elog.constant.BaseCommonOperateTypeNameTemplate;
import com.zalmevel.teams.service.at.CommonAtLinkService;
import com.zalmevel.teams.service.comment.ExCommentService;
import com.zalmevel.teams.service.relevance.CommonRelevanceService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 评论核心服务
 */
@Service
public class NewCommonCommentServiceImpl implements NewCommonCommentService {

    /**
     * Matches each run from a '<' to the nearest following '>', so "a<b>c</b>" becomes "ac".
     */
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

    /**
     * 删除评论时评论、@、相关所用的删除类型
     */
    private static final int DELETED = 1;

    /**
     * Its process call runs on the condition before every advanced search and every count query in
     * this class, so whatever it adds reaches the DAO.
     */
    @Autowired
    private CommentSearchConditionProcessor commentSearchConditionProcessor;

    /**
     * Used only by getSearchConditionItems, which hands it a plain item list instead of a full
     * condition.
     */
    @Autowired
    private CommentSearchConditionItemProcessor commentSearchConditionItemProcessor;

    /**
     * Post-processes query results. It reads the query parameter through the static
     * setCommentQueryParam, so that setter must be called right before process.
     */
    @Autowired
    private PostCommentAdvanceSearchProcessor postCommentAdvanceSearchProcessor;

    /**
     * Single source for permission checks, the per-module CommentService, MessageService and
     * CommentConfigService maps, and the comment DAO.
     */
    @Autowired
    private CommentServiceFactory commentServiceFactory;

    @Autowired
    private CommonAtLinkService commonAtLinkService;

    @Autowired
    private CommentClosureService commentClosureService;

    @Autowired
    private CommentExtendFieldService commentExtendFieldService;

    @Autowired
    private CommentSearchSnapService commentSearchSnapService;

    @Autowired
    private CommonRelevanceService commonRelevanceService;

    /**
     * Resolves @ member names, user data and comment relevances on behalf of this service.
     */
    @Autowired
    private CommentUtilServiceImpl commentUtilServiceImpl;

    /**
     * Remote message-center endpoint. It is injected by the RPC framework and receives the
     * finished message in sendMessage.
     */
    @RpcReference
    private SendMessageRest sendMessageRest;

    /**
     * Removes every HTML tag ({@code <...>}) from the text and keeps the text between them.
     * Entities such as {@code &nbsp;} are left as they are. Null stays null.
     */
    public static String removeHtmlTag(String content) {
        if (content == null) {
            return null;
        }
        // Example: "<p>Hi&nbsp;<b>you</b></p>" becomes "Hi&nbsp;you".
        return HTML_TAG.matcher(content).replaceAll("");
    }

    // ---------------------------------------------------------------- 写入

    @Override
    public void create(Comment comment, String tenantKey, SimpleEmployee employee) {
        // Wraps the bare comment in a new query parameter so it runs the full create flow. This
        // overload returns void, so the created comment is dropped.
        CommentQueryParam queryParam = new CommentQueryParam();
        queryParam.setComment(comment);
        createComment(queryParam, tenantKey, employee);
    }

    @Override
    public Comment createComment(Comment comment, String attachments, SimpleEmployee currentUser) {
        // Attachments ride on the query parameter only so the attachment log can be written after
        // the insert. The tenant comes from the comment, and createComment falls back to the RPC
        // tenant when it is null.
        CommentQueryParam queryParam = new CommentQueryParam();
        queryParam.setComment(comment);
        queryParam.setAttachments(attachments);
        return createComment(queryParam, comment.getTenantKey(), currentUser);
    }

    @Override
    public Comment create(CommentQueryParam queryParam, String tenantKey) throws Exception {
        // The acting employee is queryParam.currentUser, or one built from the RPC context when
        // that is absent.
        return createComment(queryParam, tenantKey, currentUser(queryParam));
    }

    @Override
    public Comment create(Comment comment, SimpleEmployee employee) {
        CommentQueryParam queryParam = new CommentQueryParam();
        queryParam.setComment(comment);
        // Same wrapping as the void overload, but the created comment is returned.
        return createComment(queryParam, comment.getTenantKey(), employee);
    }

    /**
     * 带业务对象的发表或编辑：业务对象的名称即评论目标名称
     */
    @Override
    public void create(Comment comment, CommentBaseDomainEntity commentBaseDomainEntity, boolean isUpdate) {
        // Set before delegating, so createComment can fill a missing targetName from the entity's
        // name, and update copies the entity onto the stored row.
        comment.setDomainEntity(commentBaseDomainEntity);
        CommentQueryParam queryParam = new CommentQueryParam();
        queryParam.setComment(comment);
        // Tenant order: the domain entity's tenantKey, then the comment's, then the current RPC
        // tenant, which createComment and update use when this resolves to null.
        String tenantKey = commentBaseDomainEntity != null && commentBaseDomainEntity.getTenantKey() != null
                ? commentBaseDomainEntity.getTenantKey() : comment.getTenantKey();
        // For an edit the comment must carry its id: commentIdOf reads comment.id first, and this
        // new query parameter has no id of its own to fall back on.
        if (isUpdate) {
            update(queryParam, tenantKey);
        } else {
            createComment(queryParam, tenantKey, currentUser(queryParam));
        }
    }

    @Override
    public Comment createExternalComment(CommentQueryParam queryParam, String tenantKey) throws Exception {
        // Only sets the external flag. The comment still passes the same CREATE or REPLY
        // permission check and the module hooks.
        queryParam.getComment().setExternal(true);
        return create(queryParam, tenantKey);
    }

    @Override
    public Comment updateComment(CommentQueryParam queryParam, String tenantKey) throws Exception {
        // Runs the shared edit flow, which loads the stored row by comment.id, or by queryParam.id
        // when the comment has no id.
        return update(queryParam, tenantKey);
    }

    @Override
    public Comment updateExternalComment(CommentQueryParam queryParam, String tenantKey) throws Exception {
        // Runs the same edit flow as updateComment; the external flag is neither checked nor
        // changed.
        return update(queryParam, tenantKey);
    }

    /**
     * 发表评论：权限、模块前后置处理、评论行（回复带父评论和根评论）、@、引用关系、扩展字段、搜索快照、相关、日志、消息
     */
    private Comment createComment(CommentQueryParam queryParam, String tenantKey, SimpleEmployee employee) {
        Comment comment = queryParam.getComment();
        // A null tenant falls back to the current RPC tenant. This resolved value, not the
        // incoming comment.tenantKey, is used for the permission check and then written onto the
        // comment.
        if (tenantKey == null) {
            tenantKey = TenantRpcContext.getCurrentTenantKey();
        }
        // Module and target id from the query parameter only fill gaps; values already on the
        // comment win.
        if (comment.getModule() == null) {
            comment.setModule(queryParam.getModule());
        }
        if (comment.getTargetId() == null) {
            comment.setTargetId(queryParam.getTargetId());
        }
        // A comment counts as a reply only when both the parent object and its id are present. A
        // parent with a null id is treated as a new top-level comment and checked with CREATE.
        boolean reply = comment.getParent() != null && comment.getParent().getId() != null;
        // The permission check runs before anything is written, so a refusal throws and leaves no
        // row behind.
        if (!commentServiceFactory.judgePermission(reply ? CommentOperateType.REPLY : CommentOperateType.CREATE,
                comment.getModule(), employee.getEmployeeId(), comment.getTargetId(), tenantKey)) {
            throw new AppException("没有评论权限");
        }
        // A module with no registered CommentService skips both the pre-hook and the post-hook.
        CommentService commentService = commentServiceFactory.getCommentServiceMap().get(comment.getModule());
        if (commentService != null) {
            // The pre-hook runs before the id, tenant and timestamps are filled. An id set by the
            // caller or by the hook is kept; only a null id is generated.
            commentService.preCreateComment(comment);
        }
        Timestamp now = new Timestamp(System.currentTimeMillis());
        if (comment.getId() == null) {
            comment.setId(IdGenerator.generate());
        }
        comment.setTenantKey(tenantKey);
        // Commentor and creator always come from the acting employee and overwrite whatever the
        // incoming comment held.
        comment.setCommentor(employee);
        comment.setCreator(employee.getEmployeeId());
        // A caller-supplied addTime is kept, while createTime and updateTime are always set to
        // now.
        if (comment.getAddTime() == null) {
            comment.setAddTime(now);
        }
        comment.setCreateTime(now);
        comment.setUpdateTime(now);
        // deleteType 0 marks the row as live; deleteComment later sets it to DELETED (1).
        comment.setDeleteType(0);
        // originContent defaults to content. The search snapshot is built from originContent with
        // its tags stripped.
        if (comment.getOriginContent() == null) {
            comment.setOriginContent(comment.getContent());
        }
        if (comment.getTargetName() == null && comment.getDomainEntity() != null) {
            comment.setTargetName(comment.getDomainEntity().getName());
        }
        // Root rule example: if A is a root whose rootId is null or A.id, a reply B gets rootId
        // A.id. A reply C to B takes B.rootId, which is again A.id.
        if (reply) {
            // 根评论为父评论的根，父评论本身是根时即父评论
            Comment parent = findComment(comment.getParent().getId(), tenantKey);
            // Replacing the caller's stub parent with the stored row gives sendMessage the
            // parent's commentor, so the parent's author is notified.
            if (parent != null) {
                comment.setParent(parent);
                comment.setRootId(parent.getRootId() != null ? parent.getRootId() : parent.getId());
            } else {
                // When no stored parent is found, the given parent id itself becomes the root,
                // even if that comment was a reply.
                comment.setRootId(comment.getParent().getId());
            }
        }
        // The row is inserted before the dependent records below, all of which key on comment.id.
        commentServiceFactory.getCommentDao().insertComment(comment);

        // replace is false because a new comment has no earlier @ records to remove.
        saveAtLinks(comment, tenantKey, false);
        // Closure rows come only from closureParentMap; the reply parent is not added as an
        // ancestor here.
        processCommentClosure(comment, employee);
        if (comment.getCommentExtendFields() != null) {
            // A null extend-field list skips this call. A non-null list is saved as a one-comment
            // batch matched by field name.
            commentExtendFieldService.saveOrUpdateBatchByFieldName(Collections.singletonList(comment));
        }
        saveSearchSnap(comment);
        processCommentRelevance(comment, employee);
        // Logs use the create template; the @ and attachment logs follow inside writeLogs.
        writeLogs(comment, BaseCommonOperateTypeNameTemplate.addcomment, queryParam.getAttachments());
        // Messages are sent before the post-hook, so the post-hook runs only if sending did not
        // throw.
        sendMessage(comment, employee, tenantKey, false);
        if (commentService != null) {
            commentService.postCreateComment(comment);
        }
        return comment;
    }

    /**
     * 编辑评论：内容、@（给出时替换）、扩展字段、搜索快照、相关（editCommentRelevance 时替换）、日志、消息
     */
    private Comment update(CommentQueryParam queryParam, String tenantKey) {
        Comment comment = queryParam.getComment();
        if (tenantKey == null) {
            tenantKey = TenantRpcContext.getCurrentTenantKey();
        }
        // The stored row is loaded first, so permission, hooks and the write use its module and
        // target rather than what the request carries.
        Comment stored = findComment(commentIdOf(queryParam), tenantKey);
        if (stored == null) {
            throw new AppException("评论不存在");
        }
        SimpleEmployee employee = currentUser(queryParam);
        // EDIT permission is checked against the stored target; a refusal throws before any change
        // is made.
        if (!commentServiceFactory.judgePermission(CommentOperateType.EDIT, stored.getModule(), employee.getEmployeeId(),
                stored.getTargetId(), tenantKey)) {
            throw new AppException("没有编辑权限");
        }
        CommentService commentService = commentServiceFactory.getCommentServiceMap().get(stored.getModule());
        if (commentService != null) {
            // The pre-hook receives the incoming comment, not the stored row.
            commentService.preUpdateComment(comment);
        }
        // Only these fields come from the request; id, module, target, parent, author and add time
        // stay as stored. content and targetName are overwritten even when null, while a null @
        // list or extend-field list leaves those records untouched below.
        stored.setContent(comment.getContent());
        // originContent falls back to the new content, as it does on create.
        stored.setOriginContent(comment.getOriginContent() != null ? comment.getOriginContent() : comment.getContent());
        stored.setTargetName(comment.getTargetName());
        stored.setDomainEntity(comment.getDomainEntity());
        stored.setAtLinkList(comment.getAtLinkList());
        stored.setCommentExtendFields(comment.getCommentExtendFields());
        stored.setRelevanceList(comment.getRelevanceList());
        stored.setDisableMessage(comment.isDisableMessage());
        commentServiceFactory.getCommentDao().updateCommentContent(stored);

        // With replace set and a non-null list, the old @ records are logically deleted and the
        // new list is stored.
        saveAtLinks(stored, tenantKey, true);
        if (stored.getCommentExtendFields() != null) {
            commentExtendFieldService.saveOrUpdateBatchByFieldName(Collections.singletonList(stored));
        }
        saveSearchSnap(stored);
        // Relevances are rebuilt only when editCommentRelevance is set. All existing ones for the
        // comment are deleted (a null id list) and relevanceList is saved again without the
        // duplicate filter.
        if (queryParam.isEditCommentRelevance()) {
            commonRelevanceService.deleteCommentRelevance(stored.getId(), null, tenantKey);
            processCommentRelevance(stored, employee);
        }
        writeLogs(stored, BaseCommonOperateTypeNameTemplate.updatecomment, queryParam.getAttachments());
        // edit=true reaches the message as commentEdit.
        sendMessage(stored, employee, tenantKey, true);
        if (commentService != null) {
            commentService.postUpdateComment(stored);
        }
        return stored;
    }

    /**
     * 评论中的@（comment.atLinkList）逐个存为@记录，并补上@对象名称；replace 时先删除该评论原有的@
     */
    private void saveAtLinks(Comment comment, String tenantKey, boolean replace) {
        // A null list means no change to @ records. An empty list with replace set still deletes
        // the old records and adds none.
        if (comment.getAtLinkList() == null) {
            return;
        }
        if (replace) {
            commonAtLinkService.deleteByObjectIdLogic(comment.getId(), DELETED);
        }
        for (AtLink atLink : comment.getAtLinkList()) {
            // One @ record per link, keyed by the comment's target and id with the link's user,
            // position and type.
            commonAtLinkService.createAtLink(tenantKey, comment.getTargetId(), comment.getId(), atLink.getUserId(),
                    atLink.getAtIndex(), atLink.getAtType());
        }
        // Runs after the records are stored; the returned map is not used here.
        queryAtMemberName(comment.getAtLinkList(), tenantKey);
    }

    /**
     * 搜索快照：评论id下的纯文本内容
     */
    private void saveSearchSnap(Comment comment) {
        // When the snapshot store is not available, the method returns without writing anything.
        if (!commentSearchSnapService.existCommentSearchSnap()) {
            return;
        }
        CommentSearchSnap snap = new CommentSearchSnap();
        // The snapshot reuses the comment's id, so saveOrUpdate on edit replaces the earlier
        // snapshot instead of adding one.
        snap.setId(comment.getId());
        snap.setTenantKey(comment.getTenantKey());
        snap.setTargetId(comment.getTargetId());
        // Plain text from originContent: "<p>Hi</p>" is stored as "Hi", and a null originContent
        // stores null.
        snap.setContentSnap(removeHtmlTag(comment.getOriginContent()));
        snap.setCreator(comment.getCreator());
        snap.setUpdateTime(new Timestamp(System.currentTimeMillis()));
        snap.setDeleteType(0);
        commentSearchSnapService.saveOrUpdate(snap);
    }

    /**
     * 操作日志：评论本身、其中的@、附件；日志所用评论放在 CommentShareService.localParams 中
     */
    private void writeLogs(Comment comment, BaseCommonOperateTypeNameTemplate template, String attachments) {
        CommentQueryParam logParam = new CommentQueryParam();
        logParam.setComment(comment);
        logParam.setAttachments(attachments);
        // The log helpers read the comment from the thread-local localParams map. It is put there
        // before logging and removed in finally, even when logging throws, so a later call on the
        // same thread does not see it.
        CommentShareService.localParams.get().put(CommentUtils.QUERY_PARAM_COMMENT, comment);
        try {
            CommentUtils.writeCommentLog(comment, template);
            // A delete logs only the comment itself; the @ and attachment logs are written for
            // create and edit.
            if (template != BaseCommonOperateTypeNameTemplate.deletecomment) {
                CommentUtils.writeAtCommentLog(logParam);
                CommentUtils.writeAddAttachmentLog(logParam);
            }
        } finally {
            CommentShareService.localParams.get().remove(CommentUtils.QUERY_PARAM_COMMENT);
        }
    }

    /**
     * 评论消息：发给被@的人员和所回复评论的评论人（不含发送人），经模块的 MessageService 处理后交给消息中心
     */
    private void sendMessage(Comment comment, SimpleEmployee employee, String tenantKey, boolean edit) {
        // disableMessage suppresses every notification for this comment, including the one to the
        // replied author.
        if (comment.isDisableMessage()) {
            return;
        }
        // The LinkedHashSet drops duplicates but keeps order: @-ed users first, then the parent's
        // author. Someone who is both @-ed and replied to gets one message.
        Set<Long> receiverIds = new LinkedHashSet<>();
        List<ImSend.AtUserList> atUsers = new ArrayList<>();
        if (comment.getAtLinkList() != null) {
            for (AtLink atLink : comment.getAtLinkList()) {
                // Only @ links of type "user" become receivers and at-user entries; other @ types
                // are skipped.
                if ("user".equals(atLink.getAtType())) {
                    receiverIds.add(atLink.getUserId());
                    ImSend.AtUserList atUser = new ImSend.AtUserList();
                    atUser.setId(String.valueOf(atLink.getUserId()));
                    atUser.setName(atLink.getName());
                    atUser.setTenantKey(tenantKey);
                    atUsers.add(atUser);
                }
            }
        }
        // On create, the parent comes from the stored row. On edit, it is the stored row's own
        // parent, so its author is notified again.
        if (comment.getParent() != null && comment.getParent().getCommentor() != null) {
            receiverIds.add(comment.getParent().getCommentor().getEmployeeId());
        }
        // The actor is removed last: a user who @-s only themselves, or replies to their own
        // comment, leaves an empty set and no message is built.
        receiverIds.remove(employee.getEmployeeId());
        if (receiverIds.isEmpty()) {
            return;
        }
        // Each receiver is a bare employee that carries only its id and tenant.
        List<SimpleEmployee> receivers = receiverIds.stream().map(id -> {
            SimpleEmployee receiver = new SimpleEmployee(id);
            receiver.setTenantKey(tenantKey);
            return receiver;
        }).collect(Collectors.toList());
        ImEntity imEntity = new ImEntity(String.valueOf(comment.getTargetId()),
                comment.getModule() == null ? null : comment.getModule().name(), comment.getTargetName());
        // A null content is sent as an empty string; the target id is passed as a string.
        CommentBaseMessage message = new CommentBaseMessage(imEntity, null, null, null, null, null,
                comment.getContent() == null ? "" : comment.getContent(), String.valueOf(comment.getTargetId()), employee,
                receivers, null, null, null, null, tenantKey, null, atUsers, null);
        message.setCommentEdit(edit);
        // The message is first converted to a FEEDBACK event. A module MessageService, when
        // registered, may then return a different entity, and that one is sent.
        SendMessageEntity sendMessageEntity = ImUtils.parseSendMessageEntity(message, MessageEvent.FEEDBACK, tenantKey, comment);
        MessageService messageService = commentServiceFactory.getMessageServiceMap().get(comment.getModule());
        if (messageService != null) {
            sendMessageEntity = messageService.parseMessageService(sendMessageEntity);
        }
        // An exception from the remote send reaches the caller after the comment and its records
        // are already stored.
        sendMessageRest.sendMsg(sendMessageEntity);
    }

    /**
     * 引用关系：comment.closureParentMap 中每种关系的父评论都成为该评论的祖先
     */
    @Override
    public void processCommentClosure(Comment comment, SimpleEmployee employee) {
        // A comment with no closure map gets no closure rows.
        if (comment.getClosureParentMap() == null) {
            return;
        }
        // The comment's tenant wins; the employee's tenant is used only when the comment has none.
        String tenantKey = comment.getTenantKey() != null ? comment.getTenantKey() : employee.getTenantKey();
        comment.getClosureParentMap().forEach((closureType, parents) -> {
            // Each relation type is stored separately, with its parents' ids as ancestors. A type
            // whose parent list is empty is skipped instead of sending an empty list.
            List<Long> ancestorIds = parents.stream().map(BaseEntity::getId).collect(Collectors.toList());
            if (!ancestorIds.isEmpty()) {
                commentClosureService.createClosure(ancestorIds, comment.getId(), closureType, tenantKey);
            }
        });
    }

    @Override
    public void processCommentRelevance(Comment comment, SimpleEmployee employee) {
        // makeUp=false saves every relevance in the list, even ones the comment already has.
        processCommentRelevance(comment, employee, false);
    }

    /**
     * 保存评论的相关（comment.relevanceList）；makeUp 时只补充该评论还没有的（同一目标模块和目标id）
     */
    @Override
    public void processCommentRelevance(Comment comment, SimpleEmployee employee, boolean makeUp) {
        // Uses the comment's tenant, or the employee's when the comment has none, and records the
        // employee as creator.
        saveCommentRelevance(comment.getId(), comment.getRelevanceList(),
                comment.getTenantKey() != null ? comment.getTenantKey() : employee.getTenantKey(),
                employee.getEmployeeId(), makeUp);
    }

    private List<SimpleRelevance> saveCommentRelevance(Long commentId, List<SimpleRelevance> relevances, String tenantKey,
                                                       Long creator, boolean makeUp) {
        // Null or empty input saves nothing and returns a new empty list.
        if (CollectionUtils.isEmpty(relevances)) {
            return new ArrayList<>();
        }
        if (makeUp) {
            // Existing relevances are fetched for this one comment; a comment with none yields an
            // empty list via getOrDefault.
            List<SimpleRelevance> existing = commonRelevanceService
                    .queryRelevanceByComment(Collections.singletonList(commentId), tenantKey, null)
                    .getOrDefault(commentId, new ArrayList<>());
            // Drops a new relevance whose targetId and targetModule both match an existing one.
            // Example: an existing (doc, 7) filters out a new (doc, 7) but keeps (task, 7).
            // Duplicates within the new list itself are not compared.
            relevances = relevances.stream().filter(r -> existing.stream().noneMatch(e ->
                    Objects.equals(e.getTargetId(), r.getTargetId()) && Objects.equals(e.getTargetModule(), r.getTargetModule())))
                    .collect(Collectors.toList());
        }
        return commonRelevanceService.saveCommentRelevance(commentId, relevances, tenantKey, creator);
    }

    /**
     * 给评论（comment.id 或 id）补充相关（relevances 或 relevance），已有的不重复添加
     */
    @Override
    public List<SimpleRelevance> addCommentRelevance(CommentQueryParam queryParam, String tenantKey) throws Exception {
        // Always uses makeUp=true, so adding the same relevance twice stores it once.
        return saveCommentRelevance(commentIdOf(queryParam), relevancesOf(queryParam), tenantKey,
                currentUser(queryParam).getEmployeeId(), true);
    }

    /**
     * 删除评论（comment.id 或 id）的相关：给出的 relevances / relevance，都未给出时为全部
     */
    @Override
    public void deleteCommentRelevance(CommentQueryParam queryParam, String tenantKey) throws Exception {
        List<SimpleRelevance> relevances = relevancesOf(queryParam);
        // Only the ids of the given relevances count; entries without an id are dropped.
        List<Long> relevanceIds = relevances.stream().map(SimpleRelevance::getId).filter(Objects::nonNull)
                .collect(Collectors.toList());
        // When relevances were given but none has an id, nothing is deleted, so such a request
        // does not turn into delete-all. Example: [{targetId 5}] returns here, while no relevances
        // at all deletes every one.
        if (!relevances.isEmpty() && relevanceIds.isEmpty()) {
            return;
        }
        commonRelevanceService.deleteCommentRelevance(commentIdOf(queryParam), relevanceIds, tenantKey);
    }

    /**
     * 逐条存入评论行（不经发表流程），删除类型为 deleteType（空即 0）
     */
    @Override
    public void saveCommentList(List<Comment> commentList, String deleteType) {
        // One timestamp serves the whole batch, so every row gets the same add, create and update
        // time unless it already had one.
        Timestamp now = new Timestamp(System.currentTimeMillis());
        for (Comment comment : commentList) {
            if (comment.getId() == null) {
                comment.setId(IdGenerator.generate());
            }
            if (comment.getTenantKey() == null) {
                comment.setTenantKey(TenantRpcContext.getCurrentTenantKey());
            }
            if (comment.getAddTime() == null) {
                comment.setAddTime(now);
            }
            if (comment.getCreateTime() == null) {
                comment.setCreateTime(now);
            }
            comment.setUpdateTime(now);
            // deleteType must be a decimal integer string. A non-numeric value throws
            // NumberFormatException inside the loop, after earlier rows are already inserted.
            comment.setDeleteType(deleteType == null ? 0 : Integer.valueOf(deleteType));
            // Rows go straight to the DAO, with no permission check, hooks, @ records, snapshot,
            // logs or messages.
            commentServiceFactory.getCommentDao().insertComment(comment);
        }
    }

    @Override
    public boolean updateTransmitCount(Long commentId, String tenantKey) {
        // Returns true when the DAO reports at least one updated row; 0 rows gives false.
        return commentServiceFactory.getCommentDao().updateTransmitCount(commentId, tenantKey) > 0;
    }

    /**
     * 按父评论重新计算评论的根评论id
     */
    @Override
    public void autoUpdateRootCommentId(Long commentId) {
        String tenantKey = TenantRpcContext.getCurrentTenantKey();
        Comment comment = findComment(commentId, tenantKey);
        // Does nothing when findComment returns null or the comment has no parent.
        if (comment == null || comment.getParent() == null) {
            return;
        }
        Comment parent = comment.getParent();
        // Same root rule as createComment: the parent's rootId, or the parent's own id when that
        // is null. Only this comment is updated; its replies keep their old rootId.
        commentServiceFactory.getCommentDao().updateRootId(commentId,
                parent.getRootId() != null ? parent.getRootId() : parent.getId(), tenantKey);
    }

    // ---------------------------------------------------------------- 删除

    /**
     * 删除评论（delete_type = 1）及其@、引用关系、相关；评论不存在或没有删除权限时为 false
     */
    @Override
    public boolean deleteComment(CommentQueryParam queryParam, String tenantKey) throws Exception {
        if (tenantKey == null) {
            tenantKey = TenantRpcContext.getCurrentTenantKey();
        }
        // Unlike update, a missing comment returns false instead of throwing.
        Comment stored = findComment(commentIdOf(queryParam), tenantKey);
        if (stored == null) {
            return false;
        }
        SimpleEmployee employee = currentUser(queryParam);
        // A missing DELETE permission also returns false, so the two failures look the same to the
        // caller.
        if (!commentServiceFactory.judgePermission(CommentOperateType.DELETE, stored.getModule(), employee.getEmployeeId(),
                stored.getTargetId(), tenantKey)) {
            return false;
        }
        CommentService commentService = commentServiceFactory.getCommentServiceMap().get(stored.getModule());
        if (commentService != null) {
            commentService.preDeleteComment(stored);
        }
        // Soft delete: the row stays, with deleteType DELETED. Replies to this comment are not
        // touched here.
        commentServiceFactory.getCommentDao().updateDeleteTypeById(stored.getId(), tenantKey, DELETED);
        // @ records are logically deleted with the same DELETED type as the comment.
        commonAtLinkService.deleteByObjectIdLogic(stored.getId(), DELETED);
        commentClosureService.deleteClosureByTargetId(stored.getId(), tenantKey);
        // A null id list removes every relevance of the comment.
        commonRelevanceService.deleteCommentRelevance(stored.getId(), null, tenantKey);
        // No attachments are passed, and a delete writes only the comment log.
        writeLogs(stored, BaseCommonOperateTypeNameTemplate.deletecomment, null);
        if (commentService != null) {
            commentService.postDeleteComment(stored);
        }
        return true;
    }

    /**
     * 删除目标（该模块）下的全部评论
     */
    @Override
    public void delete(Long targetId, String module) {
        // Uses the current RPC tenant and passes DELETED as text, because the batch method parses
        // deleteType from a string.
        batchUpdateDeleteTypeByTargetId(Collections.singletonList(targetId), module, TenantRpcContext.getCurrentTenantKey(),
                String.valueOf(DELETED));
    }

    @Override
    public void deleteByTarget(Long targetId, String tenantKey, String deleteType) {
        // Passes a null module, unlike delete, together with the caller's tenant and deleteType.
        batchUpdateDeleteTypeByTargetId(Collections.singletonList(targetId), null, tenantKey, deleteType);
    }

    @Override
    public void batchUpdateDeleteTypeByTargetId(List<Long> targetIds, String module, String tenantKey, String deleteType) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric deleteType. Only
        // comment rows change; @ records, closures and relevances stay as they are.
        commentServiceFactory.getCommentDao().updateDeleteTypeByTargetIds(targetIds, module, tenantKey, Integer.valueOf(deleteType));
    }

    /**
     * 目标在 commentEntityTableName 表中的评论搬到 commentTableName 表；租户为 params.tenantKey，没有时为当前租户
     */
    @Transactional
    @Override
    public void transCommentToCustomTable(String commentTableName, String commentEntityTableName, Map<String, Object> params) {
        // params.tenantKey goes through String.valueOf, so a non-string value such as a number is
        // accepted.
        String tenantKey = params != null && params.get("tenantKey") != null ? String.valueOf(params.get("tenantKey"))
                : TenantRpcContext.getCurrentTenantKey();
        // Copy runs before delete, both inside one Spring transaction, so a runtime exception in
        // either rolls back both.
        commentServiceFactory.getCommentDao().copyCommentsToCustomTable(commentTableName, commentEntityTableName, tenantKey);
        commentServiceFactory.getCommentDao().deleteCommentsOfEntityTable(commentEntityTableName, tenantKey);
    }

    // ---------------------------------------------------------------- 查询

    @Override
    public Comment getById(Long commentId) {
        List<Comment> comments = getByCommentIds(Collections.singletonList(commentId));
        // An empty result gives null; with several matches only the first is returned.
        return comments.isEmpty() ? null : comments.get(0);
    }

    /**
     * 按id查询评论（经后置策略补充）；deleteType 为空时只查未删除的。不做脱敏处理
     */
    @Override
    public List<Comment> getByCommentIds(List<Long> commentIds, Boolean desensitization, String deleteType, String tenantKey) {
        CommentQueryParam queryParam = new CommentQueryParam();
        queryParam.setTenantKey(tenantKey);
        CommentSearchCondition condition = new CommentSearchCondition();
        // A single array item on the id column matches any of the given ids.
        condition.getCommentSearchConditionItem().add(inItem("id", commentIds));
        // deleteType is passed as a condition param for the condition processor, not as an item.
        if (deleteType != null) {
            condition.getParams().put("deleteType", deleteType);
        }
        // allRows() fetches every match on one page with no count query.
        return pageQueryAdvancedSearch(queryParam, allRows(), condition);
    }

    /**
     * 按查询参数（目标、折叠、子评论、条件项，commentKeywords 匹配内容）分页查询
     */
    @Override
    public Page<Comment> pageQuery(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) {
        // A null tenantKey keeps whatever tenant the query parameter already holds.
        if (tenantKey != null) {
            queryParam.setTenantKey(tenantKey);
        }
        CommentSearchCondition condition = new CommentSearchCondition();
        if (queryParam.getSearchConditionItems() != null) {
            condition.getCommentSearchConditionItem().addAll(queryParam.getSearchConditionItems());
        }
        if (StringUtils.isNotBlank(queryParam.getCommentKeywords())) {
            // Keywords become a LIKE item on origin_content, added after the caller's own items.
            condition.getCommentSearchConditionItem().add(CommentSearchConditionItem.builder().id("origin_content")
                    .type("string").operate("like").value(queryParam.getCommentKeywords()).build());
        }
        // Results are written into the given page, along with the total when its autoCount is on,
        // and the same page is returned.
        pageQueryAdvancedSearch(queryParam, page, condition);
        return page;
    }

    @Override
    public List<Comment> pageQuery(Comment comment, Page<Comment> page) {
        CommentQueryParam queryParam = new CommentQueryParam();
        queryParam.setComment(comment);
        // Returns only the result list; the total stays on the caller's page.
        return pageQuery(queryParam, comment.getTenantKey(), page).getResult();
    }

    /**
     * 目标下的根评论（带回复数）
     */
    @Override
    public List<Comment> queryMainComments(Long targetId, Page<Comment> page) {
        CommentQueryParam queryParam = new CommentQueryParam();
        queryParam.setTargetId(targetId);
        // Passes no tenant, so the tenant is whatever the condition processor derives from the
        // otherwise empty query parameter.
        queryParam.setFoldCommentList(true);
        return pageQuery(queryParam, null, page).getResult();
    }

    /**
     * 根评论下的回复，按发表时间 childrenCommentOrderWay 排序
     */
    @Override
    public List<Comment> compressChildrenComments(Long commentId, String childrenCommentOrderWay, Page<Comment> page) {
        CommentSearchCondition condition = new CommentSearchCondition();
        // root_id = commentId selects the whole reply tree under that root, not only the direct
        // replies.
        condition.getCommentSearchConditionItem().add(CommentSearchConditionItem.builder().id("root_id").type("string")
                .operate("eq").value(String.valueOf(commentId)).build());
        // Raw SQL drops any row whose id equals its root_id, which keeps a root that stores its
        // own id as root out of its reply list.
        condition.getCommentSearchConditionItem().add(CommentSearchConditionItem.builder().type("customSql")
                .value("C.ID <> C.ROOT_ID").build());
        // An order-only item with no value. sqlOrderWay treats "asc" in any case as ascending, and
        // anything else, null included, as descending.
        condition.getCommentSearchConditionItem().add(CommentSearchConditionItem.builder().id("add_time")
                .orderWay(childrenCommentOrderWay).build());
        return pageQueryAdvancedSearch(new CommentQueryParam(), page, condition);
    }

    /**
     * 每条评论补上其回复（按 page 的页码和大小）及回复总数
     */
    @Override
    public void compressAllChildrenComments(List<Comment> list, Page<Comment> page) {
        for (Comment comment : list) {
            // Each comment gets a fresh page with the same number and size, so totals never mix;
            // this costs one query per comment.
            Page<Comment> childrenPage = new Page<>(page.getPageNo(), page.getPageSize());
            comment.setChildren(compressChildrenComments(comment.getId(), childrenPage));
            // The total is narrowed to int; it is filled only when the page counts rows.
            comment.setCommentCount((int) childrenPage.getTotalCount());
        }
    }

    @Override
    public List<Long> queryIdsByTargetIdList(List<Long> targetId, String tenantKey) {
        return commentServiceFactory.getCommentDao().queryIdsByTargetIdList(targetId, tenantKey);
    }

    @Override
    public int getCountByTargetId(Long entityId, EntityType entityType) {
        List<CommentSearchConditionItem> items = new ArrayList<>();
        // These items set no operate, which sqlColumn-based queries treat as eq.
        items.add(CommentSearchConditionItem.builder().id("target_id").type("string").value(String.valueOf(entityId)).build());
        items.add(CommentSearchConditionItem.builder().id("module").type("string").value(entityType.name()).build());
        List<Comment> counts = selectCommentCountAdvancedSearch(items);
        // The count query returns one row per target; no row means no comments, hence 0.
        return counts.isEmpty() ? 0 : counts.get(0).getCommentCount();
    }

    /**
     * 各目标（该模块）下的评论数：目标id -> 评论数，没有评论的为 "0"
     */
    @Override
    public Map<String, String> countByTargetIds(List<Long> targetIdList, String module, String tenantKey) {
        CommentQueryParam queryParam = new CommentQueryParam();
        queryParam.setTenantKey(tenantKey);
        CommentSearchCondition condition = new CommentSearchCondition();
        condition.getCommentSearchConditionItem().add(inItem("target_id", targetIdList));
        if (module != null) {
            condition.getCommentSearchConditionItem().add(CommentSearchConditionItem.builder().id("module").type("string")
                    .value(module).build());
        }
        Map<String, String> result = new LinkedHashMap<>();
        // Pre-filling "0" keeps every requested id in the map, in request order, even without
        // comments. Example: ids [1, 2] with counts {2: 3} gives {"1": "0", "2": "3"}.
        targetIdList.forEach(targetId -> result.put(String.valueOf(targetId), "0"));
        selectCommentCountAdvancedSearch(queryParam, condition).forEach(row ->
                result.put(String.valueOf(row.getTargetId()), String.valueOf(row.getCommentCount())));
        return result;
    }

    /**
     * 各目标下的评论，按目标id分组
     */
    @Override
    public Map<Long, List<Comment>> queryByTargetIds(List<Long> targetIds) {
        CommentSearchCondition condition = new CommentSearchCondition();
        condition.getCommentSearchConditionItem().add(inItem("target_id", targetIds));
        // The LinkedHashMap keeps targets in the order they first appear in the results. Targets
        // without comments are absent, and all rows are loaded in one page.
        return pageQueryAdvancedSearch(new CommentQueryParam(), allRows(), condition).stream()
                .collect(Collectors.groupingBy(Comment::getTargetId, LinkedHashMap::new, Collectors.toList()));
    }

    @Override
    public Map<Long, String> queryAtMemberName(List<AtLink> atLinks, String tenantKey) {
        // Delegates to CommentUtilServiceImpl with the same arguments.
        return commentUtilServiceImpl.queryAtMemberName(atLinks, tenantKey);
    }

    @Override
    public Comment setCommentUserData(Comment comment) {
        // initUserData works on the given comment, and this method returns that same object.
        commentUtilServiceImpl.initUserData(Collections.singletonList(comment));
        return comment;
    }

    /**
     * 评论中@的人员等（userData JSON）
     */
    @Override
    public String getUserDatas(Long commentId, String tenantKey) {
        // The comment passed to initUserData carries only its tenant and id.
        Comment comment = new Comment(tenantKey);
        comment.setId(commentId);
        return setCommentUserData(comment).getUserData();
    }

    @Override
    public Page<Comment> queryCommentRelevance(String tenantKey, Page<Comment> page) {
        // A null deleteType leaves the deleted-row choice to buildCommentRelevance.
        return queryCommentRelevance(tenantKey, page, null);
    }

    /**
     * 给页中的评论补上相关
     */
    @Override
    public Page<Comment> queryCommentRelevance(String tenantKey, Page<Comment> page, String deleteType) {
        // Fills relevances onto the page's current result list and returns the same page.
        commentUtilServiceImpl.buildCommentRelevance(page.getResult(), tenantKey, deleteType);
        return page;
    }

    /**
     * 给评论补上相关（targetId 不参与：相关按评论id查询）
     */
    @Override
    public List<Comment> fillUpCommentRelevanceByTargetId(String tenantKey, List<Comment> commentList, long targetId) {
        commentUtilServiceImpl.buildCommentRelevance(commentList, tenantKey, null);
        return commentList;
    }

    /**
     * 模块 CommentConfigService 给出的评论配置，每个有值的配置项（及 otherConfig 中的每项）一条；模块没有时为空
     */
    @Override
    public List<SimpleConfiguration> queryCommentConfig(EntityType module) {
        List<SimpleConfiguration> configurations = new ArrayList<>();
        // A module without a CommentConfigService gets an empty list.
        CommentConfigService commentConfigService = commentServiceFactory.getCommentConfigServiceMap().get(module);
        if (commentConfigService == null) {
            return configurations;
        }
        // The config service sees a comment that carries only the module.
        Comment comment = new Comment();
        comment.setModule(module);
        CommentConfigEntity configEntity = commentConfigService.getCommentConfigEntity(comment);
        // The LinkedHashMap keeps the five fixed switches first, in this order. An otherConfig
        // entry with the same key, such as canEdit, overwrites the fixed value.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("canReply", configEntity.getCanReply());
        values.put("canEdit", configEntity.getCanEdit());
        values.put("canDelete", configEntity.getCanDelete());
        values.put("canUpvote", configEntity.getCanUpvote());
        values.put("canTop", configEntity.getCanTop());
        // A null otherConfig is skipped, although the entity starts it as an empty map.
        if (configEntity.getOtherConfig() != null) {
            values.putAll(configEntity.getOtherConfig());
        }
        values.forEach((key, value) -> {
            // Null values are dropped, so an unset switch yields no row rather than the text
            // "null".
            if (value != null) {
                SimpleConfiguration configuration = new SimpleConfiguration();
                // Each row's tenant is the current RPC tenant, not one derived from the module.
                configuration.setTenantKey(TenantRpcContext.getCurrentTenantKey());
                configuration.setModule(module);
                configuration.setConfigKey(key);
                configuration.setConfigValue(String.valueOf(value));
                configurations.add(configuration);
            }
        });
        return configurations;
    }

    // ---------------------------------------------------------------- 个人动态与计数：由目标所属模块的 ExCommentService 提供

    @Override
    public void unread(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        // The ExCommentService is picked by queryParam.module.
        ExCommentService exCommentService = EXCommentServiceFactory.getExCommentServiceByModule(queryParam.getModule());
        // A non-blank commentFilter switches to the filtered search variant; otherwise the plain
        // unread listing runs and ignores the filter.
        if (StringUtils.isNotBlank(queryParam.getCommentFilter())) {
            // The module may fill the given page itself or return another; fill copies only in the
            // second case.
            fill(page, exCommentService.pageUnreadCommentSearch(userIdOf(queryParam), queryParam.getCommentKeywords(),
                    queryParam.getCommentFilter(), currentUser(queryParam), queryParam.getModule(), tenantKey, page));
        } else {
            fill(page, exCommentService.pageUnreadComment(userIdOf(queryParam), queryParam.getCommentKeywords(),
                    currentUser(queryParam), queryParam.getModule(), tenantKey, page));
        }
    }

    @Override
    public void atmeComment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        // userIdOf lets an explicit userId override the acting user, while currentUser still names
        // the actor.
        fill(page, EXCommentServiceFactory.getExCommentServiceByModule(queryParam.getModule()).pageAtMeComment(
                userIdOf(queryParam), queryParam.getCommentKeywords(), queryParam.getCommentFilter(), currentUser(queryParam),
                queryParam.getModule(), tenantKey, page));
    }

    @Override
    public void reply(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        fill(page, EXCommentServiceFactory.getExCommentServiceByModule(queryParam.getModule()).pageReplayComment(
                userIdOf(queryParam), queryParam.getCommentKeywords(), queryParam.getCommentFilter(), currentUser(queryParam),
                queryParam.getModule(), tenantKey, page));
    }

    @Override
    public void comment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        fill(page, EXCommentServiceFactory.getExCommentServiceByModule(queryParam.getModule()).pageComment(
                userIdOf(queryParam), queryParam.getCommentKeywords(), queryParam.getCommentFilter(), currentUser(queryParam),
                queryParam.getModule(), tenantKey, page));
    }

    @Override
    public void domainComment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        // Like the others, but also passes typeFilter by enum name, or null when it is absent.
        fill(page, EXCommentServiceFactory.getExCommentServiceByModule(queryParam.getModule()).pageDomainComment(
                userIdOf(queryParam), typeOf(queryParam), queryParam.getCommentKeywords(), queryParam.getCommentFilter(),
                currentUser(queryParam), queryParam.getModule(), tenantKey, page));
    }

    @Override
    public void employeeComment(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        // subordinateType goes by enum name or as null; querySubordinates is passed through as
        // given.
        fill(page, EXCommentServiceFactory.getExCommentServiceByModule(queryParam.getModule()).pageEmployeeComment(
                userIdOf(queryParam), typeOf(queryParam),
                queryParam.getSubordinateType() == null ? null : queryParam.getSubordinateType().name(),
                queryParam.getQuerySubordinates(), queryParam.getCommentKeywords(), queryParam.getCommentFilter(),
                currentUser(queryParam), queryParam.getModule(), tenantKey, page));
    }

    @Override
    public void others(CommentQueryParam queryParam, String tenantKey, Page<Comment> page) throws Exception {
        fill(page, EXCommentServiceFactory.getExCommentServiceByModule(queryParam.getModule()).pageOtherComment(
                userIdOf(queryParam), queryParam.getCommentKeywords(), queryParam.getCommentFilter(), currentUser(queryParam),
                queryParam.getModule(), tenantKey, page));
    }

    /**
     * 这些人员在评论 commentId 所属模块中的评论（该模块 ExCommentService 的人员评论）；评论不存在时为空
     */
    @Override
    public List<Comment> pageQueryByEmployees(List<Long> employeeIds, Long commentId, Page<Comment> page) {
        // The comment is loaded only to find its module and tenant.
        Comment comment = findComment(commentId, TenantRpcContext.getCurrentTenantKey());
        if (comment == null) {
            return new ArrayList<>();
        }
        CommentQueryParam queryParam = new CommentQueryParam();
        // The employee ids, converted to strings, go in the querySubordinates slot. The user id
        // and current user come from the RPC context, because the query parameter is empty.
        fill(page, EXCommentServiceFactory.getExCommentServiceByModule(comment.getModule()).pageEmployeeComment(
                userIdOf(queryParam), null, null, employeeIds.stream().map(String::valueOf).toArray(String[]::new), null, null,
                currentUser(queryParam), comment.getModule(), comment.getTenantKey(), page));
        return page.getResult();
    }

    @Override
    public SimpleFeedCount queryFeedBackCounts(CommentQueryParam queryParam, String tenantKey) throws Exception {
        ExCommentService exCommentService = EXCommentServiceFactory.getExCommentServiceByModule(queryParam.getModule());
        Long userId = userIdOf(queryParam);
        SimpleEmployee currentUser = currentUser(queryParam);
        String keywords = queryParam.getCommentKeywords();
        EntityType module = queryParam.getModule();
        SimpleFeedCount feedCount = new SimpleFeedCount();
        // Five separate count calls to the same module service, each with the same user, keywords,
        // module and tenant.
        feedCount.setCountUnread(exCommentService.countUnreadComment(userId, keywords, module, currentUser, tenantKey));
        feedCount.setCountAtme(exCommentService.countAtMeComment(userId, keywords, module, currentUser, tenantKey));
        feedCount.setCountOther(exCommentService.countOtherComment(userId, keywords, module, currentUser, tenantKey));
        feedCount.setCountReplay(exCommentService.countReplayComment(userId, keywords, module, currentUser, tenantKey));
        feedCount.setCountComment(exCommentService.countCommentMeNum(userId, keywords, module, currentUser, tenantKey));
        return feedCount;
    }

    @Override
    public Comment supplementComment(Long entityId, String module, Integer commentSupplement) {
        // EntityType.valueOf throws IllegalArgumentException for an unknown module name and
        // NullPointerException for null.
        return EXCommentServiceFactory.getExCommentServiceByModule(EntityType.valueOf(module)).supplementComment(entityId,
                TenantRpcContext.getCurrentTenantKey(), commentSupplement, new CommentQueryParam());
    }

    @Override
    public Comment supplementComment(Comment comment, String module, Integer commentSupplement) {
        CommentQueryParam queryParam = new CommentQueryParam();
        queryParam.setComment(comment);
        // The comment travels in the query parameter, and its target and tenant are passed
        // explicitly.
        return EXCommentServiceFactory.getExCommentServiceByModule(EntityType.valueOf(module)).supplementComment(
                comment.getTargetId(), comment.getTenantKey(), commentSupplement, queryParam);
    }

    // ---------------------------------------------------------------- 辅助

    /**
     * 查询参数中的当前人员，没有时为当前调用人
     */
    private SimpleEmployee currentUser(CommentQueryParam queryParam) {
        if (queryParam.getCurrentUser() != null) {
            return queryParam.getCurrentUser();
        }
        // The fallback employee carries only the id and tenant from the RPC context; other fields
        // stay unset.
        SimpleEmployee employee = new SimpleEmployee(TenantRpcContext.getEmployeeIdLong());
        employee.setTenantKey(TenantRpcContext.getCurrentTenantKey());
        return employee;
    }

    private Long userIdOf(CommentQueryParam queryParam) {
        // An explicit userId wins over the acting user's id.
        return queryParam.getUserId() != null ? queryParam.getUserId() : currentUser(queryParam).getEmployeeId();
    }

    private static String typeOf(CommentQueryParam queryParam) {
        return queryParam.getTypeFilter() == null ? null : queryParam.getTypeFilter().name();
    }

    private static Long commentIdOf(CommentQueryParam queryParam) {
        // comment.id wins; queryParam.id is used only when the comment or its id is null. Both
        // null gives null, which findComment treats as not found.
        return queryParam.getComment() != null && queryParam.getComment().getId() != null
                ? queryParam.getComment().getId() : queryParam.getId();
    }

    private static List<SimpleRelevance> relevancesOf(CommentQueryParam queryParam) {
        // Merges the list form and the single form; either may be absent, and an empty result
        // means neither was given.
        List<SimpleRelevance> relevances = new ArrayList<>();
        if (queryParam.getRelevances() != null) {
            relevances.addAll(queryParam.getRelevances());
        }
        if (queryParam.getRelevance() != null) {
            relevances.add(queryParam.getRelevance());
        }
        return relevances;
    }

    /**
     * 模块返回另一个页对象时，把其结果和总数写入调用方的页
     */
    private static void fill(Page<Comment> page, Page<Comment> result) {
        // This is a reference comparison. When the module filled the same page object there is
        // nothing to copy, and a null result leaves the page unchanged.
        if (result != null && result != page) {
            page.setResult(result.getResult());
            page.setTotalCount(result.getTotalCount());
        }
    }

    /**
     * 条件项：列值为 ids 之一
     */
    private static CommentSearchConditionItem inItem(String column, List<Long> ids) {
        // The array type with eq matches any of the values. Ids are sent as strings, so [3, 4]
        // becomes ["3", "4"].
        return CommentSearchConditionItem.builder().id(column).type("array").operate("eq")
                .values(ids.stream().map(String::valueOf).collect(Collectors.toList())).build();
    }

    private static Page<Comment> allRows() {
        // Page 1 with size Integer.MAX_VALUE and autoCount off returns every match with no count
        // query.
        Page<Comment> page = new Page<>(1, Integer.MAX_VALUE);
        page.setAutoCount(false);
        return page;
    }

    /**
     * 未删除的评论行（含父评论、评论人），不经后置策略补充；没有时为 null
     */
    private Comment findComment(Long commentId, String tenantKey) {
        // A null id returns null without querying.
        if (commentId == null) {
            return null;
        }
        List<CommentSearchConditionItem> items = new ArrayList<>();
        // Only id and tenant filter the rows: this goes straight to the DAO and skips both the
        // condition processor and the post-search processor.
        items.add(CommentSearchConditionItem.builder().id("id").type("string").value(String.valueOf(commentId)).build());
        items.add(CommentSearchConditionItem.builder().id("tenant_key").type("string").value(tenantKey).build());
        // The DAO overload used here takes a raw item list instead of a processed condition.
        List<Comment> comments = commentServiceFactory.getCommentDao().pageQueryAdvancedSearch(allRows(), items);
        return comments.isEmpty() ? null : comments.get(0);
    }

    // ---------------------------------------------------------------- 高级查询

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
        // The processor works on the condition before the DAO sees it.
        commentSearchConditionProcessor.process(queryParam, conditions);
        List<Comment> comments = commentServiceFactory.getCommentDao().pageQueryAdvancedSearch(page, conditions);
        page.setResult(comments);
        // Set immediately before process, which reads the query parameter through this static
        // setter.
        PostCommentAdvanceSearchProcessor.setCommentQueryParam(queryParam);
        // Post-processing works on the same list already placed in page.result.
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
        return selectCommentCountAdvancedSearch(new CommentQueryParam(), searchCondition);
    }

    private List<Comment> selectCommentCountAdvancedSearch(CommentQueryParam queryParam, CommentSearchCondition searchCondition) {
        // Count queries get the same condition processing as list queries, but no post-processing.
        commentSearchConditionProcessor.process(queryParam, searchCondition);
        return commentServiceFactory.getCommentDao().selectCommentCountAdvancedSearch(searchCondition);
    }

    /**
     * 查询参数中的条件项（searchConditionItems）经条件项策略补充后的列表
     */
    @Override
    public List<CommentSearchConditionItem> getSearchConditionItems(CommentQueryParam queryParam) {
        // The caller's items are copied, so the processor's additions do not land in queryParam's
        // own list.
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
        // Unlike pageQuery, commentKeywords are not turned into an item here.
        CommentSearchCondition searchCondition = new CommentSearchCondition();
        if (queryParam.getSearchConditionItems() != null) {
            searchCondition.getCommentSearchConditionItem().addAll(queryParam.getSearchConditionItems());
        }
        commentSearchConditionProcessor.process(queryParam, searchCondition);
        return searchCondition;
    }
}
