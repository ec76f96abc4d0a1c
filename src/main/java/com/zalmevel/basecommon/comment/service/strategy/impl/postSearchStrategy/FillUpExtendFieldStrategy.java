/*
 * Post-search step that attaches extend-field rows to comments and applies anonymity. It runs only
 * when the input is non-empty and the extend-field service reports that fields exist. It then
 * loads the undeleted rows for the ids of the getAllRefComments list in one tenant-scoped query,
 * groups them by comment id, and sets them on each matching comment. A comment whose "anonymous"
 * field is "true" is flagged anonymous and loses its address. Its commentor is also blanked unless
 * the commentor is the current employee.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl.postSearchStrategy;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.zalmevel.basecommon.comment.entity.CommentExtendField;
import com.zalmevel.basecommon.comment.service.CommentExtendFieldService;
import com.zalmevel.basecommon.comment.service.CommentUtilService;
import com.zalmevel.basecommon.comment.service.strategy.PostCommentAdvanceSearchStrategy;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 补充评论扩展字段信息
 */
@Component
public class FillUpExtendFieldStrategy implements PostCommentAdvanceSearchStrategy {
    @Autowired
    private CommentExtendFieldService commentExtendFieldService;
    @Autowired
    private CommentUtilService commentUtilService;

    @Override
    public void process(List<Comment> comments) {
        // If either check fails, the comments are left untouched.
        if (!CollectionUtils.isEmpty(comments) && commentExtendFieldService.existCommentExtendField()) {
            List<Comment> allRefComments = commentUtilService.getAllRefComments(comments);
            List<Long> commentIds = allRefComments.stream().map(BaseEntity::getId).distinct().collect(Collectors.toList());
            // The tenant is taken from the first referenced comment, so a list spanning tenants is
            // queried only under that first comment's tenant. The RPC context is used only when
            // the list is empty.
            String tenantKey = allRefComments.stream().map(BaseEntity::getTenantKey).findFirst()
                    .orElse(TenantRpcContext.getCurrentTenantKey());
            List<CommentExtendField> commentExtendFieldList = new ArrayList<>();
            // With no ids the query is skipped, and the empty list makes the grouping below yield
            // an empty map.
            if (!CollectionUtils.isEmpty(commentIds)){
                commentExtendFieldList = commentExtendFieldService.list(new LambdaQueryWrapper<CommentExtendField>()
                        .eq(CommentExtendField::getTenantKey, tenantKey)
                        .in(CommentExtendField::getCommentId, commentIds)
                        .eq(CommentExtendField::getDeleteType, 0));
            }
            Map<Long, List<CommentExtendField>> commentExtendFieldMap = commentExtendFieldList.stream()
                    .collect(Collectors.groupingBy(CommentExtendField::getCommentId));
            for (Comment comment : allRefComments) {
                List<CommentExtendField> commentExtendFields = commentExtendFieldMap.get(comment.getId());
                if (!CollectionUtils.isEmpty(commentExtendFields)) {
                    comment.setCommentExtendFields(commentExtendFields);
                    // The match is exact and case-sensitive, so a value of "TRUE" or "True" does
                    // not make the comment anonymous.
                    boolean isAnonymous = commentExtendFields.stream().anyMatch(n -> "anonymous".equals(n.getFieldName()) && "true".equals(n.getFieldValue()));
                    if (isAnonymous) {
                        Long currentEmployeeId = TenantRpcContext.getEmployeeIdLong();
                        // A missing commentor or employee id counts as 0L. For example, with a
                        // current employee id of 42, such a comment gets an empty SimpleEmployee.
                        // Only an equal id keeps the commentor.
                        if (!currentEmployeeId.equals(Optional.ofNullable(comment.getCommentor()).map(SimpleEmployee::getEmployeeId).orElse(0L))) {
                            comment.setCommentor(new SimpleEmployee());
                        }
                        // The flag and the cleared address apply even when the viewer wrote the
                        // comment.
                        comment.setAnonymous(true);
                        comment.setAddress(null);
                    }
                }
            }

        }
    }

    @Override
    public int order() {
        // Same largest-int value as FillUpBaseCommentInfoStrategy.
        return Integer.MAX_VALUE;
    }
}
