/*
 * Post-search step that enriches comments after a search. It takes the list returned by
 * getAllRefComments and fills in attachments, relevance data, user data, and vote and like status
 * on it. Tenant and employee come from the request context.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl.postSearchStrategy;

import com.zalmevel.basecommon.comment.service.CommentUtilService;
import com.zalmevel.basecommon.comment.service.strategy.PostCommentAdvanceSearchStrategy;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 评论基础信息补充处理器
 */
@Component
public class FillUpBaseCommentInfoStrategy implements PostCommentAdvanceSearchStrategy {
    @Autowired
    private CommentUtilService commentUtilService;

    @Override
    public void process(List<Comment> comments) {
        // Every later call receives this expanded list, not the input list.
        List<Comment> allRefComments = commentUtilService.getAllRefComments(comments);
        // 补充评论附件信息
        commentUtilService.completeAllCommentAttachments(allRefComments);
        // 补充评论的关联关系数据
        commentUtilService.buildCommentRelevance(allRefComments, TenantContext.getCurrentTenantKey(), null);
        // 初始化用户日期数据
        commentUtilService.initUserData(allRefComments);
        // 加载所有投票选项信息、用户点赞信息
        commentUtilService.loadAllVoteStatus(allRefComments, TenantRpcContext.getEmployeeIdLong(),
                TenantRpcContext.getCurrentTenantKey());
    }

    @Override
    public int order() {
        // Returns the largest int value, the same value FillUpExtendFieldStrategy returns.
        return Integer.MAX_VALUE;
    }
}
