/*
 * Stores extension fields attached to comments in a per-tenant comment_extend_field table,
 * replacing a comment's previous set whenever a new set is supplied. existCommentExtendField
 * checks once whether the table exists and caches the answer. saveOrUpdateBatchByFieldName returns
 * its input untouched when the table is absent; otherwise it soft-deletes the old rows and inserts
 * the new ones in one transaction.
 */
package com.zalmevel.basecommon.comment.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalmevel.basecommon.comment.dao.CommentExtendFieldDao;
import com.zalmevel.basecommon.comment.dao.TableUtilDao;
import com.zalmevel.basecommon.comment.entity.CommentExtendField;
import com.zalmevel.basecommon.comment.service.CommentExtendFieldService;
import com.zalmevel.common.mybatis.permission.service.PermissionShareService;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 评论扩展字段 服务实现类
 * </p>
 */
@Service
public class CommentExtendFieldServiceImpl extends ServiceImpl<CommentExtendFieldDao, CommentExtendField> implements CommentExtendFieldService {

    private static final Logger log = LoggerFactory.getLogger(CommentExtendFieldServiceImpl.class);

    private Boolean existCommentExtendFieldTable;
    @Autowired
    private TableUtilDao tableUtilDao;
    @Resource
    private PermissionShareService permissionService;


    @Override
    public boolean existCommentExtendField() {
        // null means not yet checked; a failed check is cached as false and never retried.
        if(existCommentExtendFieldTable == null){
            try {
                existCommentExtendFieldTable = tableUtilDao.existTable("comment_extend_field");
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                existCommentExtendFieldTable = false;
            }
        }
        return existCommentExtendFieldTable;
    }

    @Transactional
    @Override
    public List<Comment> saveOrUpdateBatchByFieldName(List<Comment> commentList) {
        if(!existCommentExtendField()){
            return commentList;
        }
        String tenantKey = TenantRpcContext.getTenantKey();
        // Each field is stamped with its owning comment's id and targetId and then initialised;
        // peek runs only because the stream is collected. Comments whose field list is null
        // contribute nothing.
        List<CommentExtendField> extendFields = commentList.stream().filter(n -> n.getCommentExtendFields() != null).flatMap(n -> n.getCommentExtendFields().stream().peek(c -> {
            c.setCommentId(n.getId());
            c.setTargetId(n.getTargetId());
            c.init();
        })).collect(Collectors.toList());
        // Only comments with a non-null field list have their old rows replaced. A comment with an
        // empty list still has its old rows marked deleted, which clears its fields, while a
        // comment with a null list keeps them.
        List<Long> commentIdList = commentList.stream().filter(n -> n.getCommentExtendFields() != null).map(Comment::getId).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(commentIdList)){
            // 将所有旧的进行标识为已删除
            UpdateWrapper<CommentExtendField> updateWrapper = new UpdateWrapper<>();
            updateWrapper.eq("tenant_key", tenantKey).in("comment_id", commentIdList).set("delete_type", "3");
            // The entity argument is null, so only the delete_type set in the wrapper is written
            // to the matched rows.
            this.update(null, updateWrapper);
        }
        if (CollectionUtils.isEmpty(extendFields)) {
            return commentList;
        }
        this.saveBatch(extendFields);
        return commentList;
    }
}
