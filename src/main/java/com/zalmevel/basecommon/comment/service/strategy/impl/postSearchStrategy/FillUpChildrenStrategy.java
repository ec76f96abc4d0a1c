/*
 * Fills a page of comments, after the search returns it, with each comment's child-comment count
 * and, when asked, up to ten child comments. It reads the query parameters from
 * PostCommentAdvanceSearchProcessor.getCommentQueryParam() and does nothing unless those
 * parameters exist and folding is on. Counts come from one queryParentChildCount call. Children
 * come from one advanced search over all the page's ids, are completed through CommentUtilService,
 * and are then grouped by rootId. The given comments are changed in place; nothing is returned.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl.postSearchStrategy;

import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.CommentUtilService;
import com.zalmevel.basecommon.comment.service.strategy.PostCommentAdvanceSearchStrategy;
import com.zalmevel.basecommon.comment.service.strategy.config.PostCommentAdvanceSearchProcessor;
import com.zalmevel.basecommon.comment.utils.CommentServiceFactory;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collector;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 补充摘要评论数量和子评论内容到父评论中
 */
@Component
public class FillUpChildrenStrategy implements PostCommentAdvanceSearchStrategy {

    /**
     * Set through the constructor; supplies the comment DAO used for both the count query and the
     * child query.
     */
    private final CommentServiceFactory commentServiceFactory;

    @Autowired
    private CommentUtilService commentUtilService;

    public FillUpChildrenStrategy(CommentServiceFactory commentServiceFactory) {
        this.commentServiceFactory = commentServiceFactory;
    }

    @Override
    public void process(List<Comment> comments) {
        // Without query parameters there are no folding or children flags to act on, so the list
        // is left as it is.
        CommentQueryParam param = PostCommentAdvanceSearchProcessor.getCommentQueryParam();
        if (param == null) {
            return;
        }
        boolean foldCommentList = param.isFoldCommentList();
        boolean queryChildren = param.isQueryChildren();
        /*
         * 补充摘要评论数量和子评论内容到父评论中
         */
        List<String> parentIds = comments.stream().map(n -> String.valueOf(n.getId())).collect(Collectors.toList());
        // parentIds are the page ids as strings, for the root_id array condition below. An empty
        // page skips both DAO calls.
        if (foldCommentList && !CollectionUtils.isEmpty(parentIds)) {
            // 查询摘要评论数量
            var commentCountList = commentServiceFactory.getCommentDao()
                    .queryParentChildCount(comments.stream().map(BaseEntity::getId).collect(Collectors.toList()),
                            TenantRpcContext.getCurrentTenantKey());
            // The merge function keeps the later count if the DAO returns the same id twice,
            // instead of letting toMap throw IllegalStateException.
            var commentCountMap = commentCountList.stream()
                    .collect(Collectors.toMap(BaseEntity::getId, Comment::getCommentCount, (a, b) -> b));
            comments.forEach(n -> {
                var commentCount = commentCountMap.get(n.getId());
                // A parent with no row in the count result gets 0 rather than null.
                n.setCommentCount(commentCount == null ? 0 : commentCount);
            });
            // The children query matches this target and tenant, only rows whose ROOT_ID is set
            // and differs from their own ID, and only roots in this page.
            if (queryChildren) {
                // 查询子评论，按要求排序，每个父评论最多保留10条
                List<CommentSearchConditionItem> items = new ArrayList<>();
                String childrenOrderWay = param.getChildrenCommentOrderWay();
                // One query serves all parents, so the page size is ten per parent. For example,
                // 20 parents fetch at most 200 rows; autoCount false skips the total-count query.
                Page<Comment> page = new Page<>(1, parentIds.size() * 10);
                page.setAutoCount(false);
                // 指定目标
                items.add(CommentSearchConditionItem.builder().id("target_id").value(param.getTargetId().toString())
                        .type("string").operate("eq").build());
                // 租户
                items.add(CommentSearchConditionItem.builder().id("tenant_key")
                        .value(TenantRpcContext.getCurrentTenantKey())
                        .type("string").operate("eq").build());
                // 是否为子评论
                items.add(CommentSearchConditionItem.builder().type("customSql")
                        .value("(C.ROOT_ID IS NOT NULL AND C.ROOT_ID <> C.ID)").build());
                // 只查本页父评论下的子评论
                items.add(CommentSearchConditionItem.builder().id("root_id").values(parentIds)
                        .type("array").operate("eq").build());

                // customOrderWay and the add_time order item are added only for a non-blank order
                // way; otherwise the search gets no order item.
                Map<String, Object> queryParam = new HashMap<>();
                // 指定排序规则
                if (StringUtils.isNotBlank(childrenOrderWay)) {
                    queryParam.put("customOrderWay", true);
                    items.add(CommentSearchConditionItem.builder().id("add_time").orderWay(childrenOrderWay).build());
                }
                CommentSearchCondition searchCondition = new CommentSearchCondition();
                searchCondition.setCommentSearchConditionItem(items);
                searchCondition.setParams(queryParam);
                // The returned children are completed in turn with attachments, relevance data,
                // user data, and vote and like status for the current employee, before grouping.
                List<Comment> childrenComments = commentServiceFactory.getCommentDao()
                        .pageQueryAdvancedSearch(page, searchCondition);
                // 评论基础信息补充
                // 补充评论附件信息
                commentUtilService.completeAllCommentAttachments(childrenComments);
                // 补充评论的关联关系数据
                commentUtilService.buildCommentRelevance(childrenComments, TenantContext.getCurrentTenantKey(), null);
                // 初始化用户日期数据
                commentUtilService.initUserData(childrenComments);
                // 加载所有投票选项信息、用户点赞信息
                commentUtilService.loadAllVoteStatus(childrenComments, UserContext.getCurrentUser().getEmployeeId(),
                        TenantContext.getCurrentTenantKey());
                // 按根评论分组，每组最多10条
                Map<Long, List<Comment>> childrenCommentMap = childrenComments.stream()
                        .collect(Collectors.groupingBy(n -> Optional.ofNullable(n)
                                        .map(Comment::getRootId).orElse(0L), Collector.of(ArrayList::new, (list, t) -> {
                                            // Rows past the tenth in a root's group are dropped,
                                            // so the query's order decides which ten remain. A
                                            // null comment or null rootId is grouped under 0.
                                            if (list.size() < 10) {
                                                list.add(t);
                                            }
                                        }, (t, k) -> t,
                                        Collector.Characteristics.IDENTITY_FINISH)));
                comments.forEach(n -> {
                    // Map.get gives null, not an empty list, for a parent that has no children.
                    n.setChildren(childrenCommentMap.get(n.getId()));
                });

            }
        }
    }
}
