/*
 * After a folded search returns root comments, fills each one's child count and, if asked, its
 * first children. It reads the query parameter from PostCommentAdvanceSearchProcessor, counts
 * children per parent through the DAO, then runs one paged advanced search for children of all
 * parents at once. The children are enriched through CommentUtilService (attachments, relevance,
 * users, vote status) before being grouped by root id, capped at 10 per parent, and attached to
 * the parents.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl;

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
import org.springframework.util.CollectionUtils;

/**
 * (填充评论子评论的后置处理器)
 *
 * 逻辑：
 *  - 搜索评论的时候，合并父子评论
 *
 * Not registered as a bean: postSearchStrategy.FillUpChildrenStrategy does the same step in the same
 * pipeline, and the children must be queried and enriched once.
 **/
public class FillUpChildrenStrategy implements PostCommentAdvanceSearchStrategy {

    /**
     * 评论服务工厂类
     */
    private final CommentServiceFactory commentServiceFactory;
    @Autowired
    private CommentUtilService commentUtilService;

    public FillUpChildrenStrategy(CommentServiceFactory commentServiceFactory) {
        this.commentServiceFactory = commentServiceFactory;
    }

    @Override
    public void process(List<Comment> comments) {
        // The parameter comes from the processor rather than from an argument, because the
        // post-search interface only passes the comments.
        CommentQueryParam param = PostCommentAdvanceSearchProcessor.getCommentQueryParam();

        boolean foldCommentList = param.isFoldCommentList();
        // 是否查询子评论
        boolean queryChildren = param.isQueryChildren();
        // Ids become strings because the root_id condition below takes its values as a string
        // list.
        List<String> parentIds = comments.stream().map(n -> String.valueOf(n.getId())).collect(Collectors.toList());

        // Nothing runs unless the list is folded and the page is non-empty, so an unfolded search
        // keeps whatever commentCount and children the comments already had.
        if (foldCommentList && !CollectionUtils.isEmpty(parentIds)) {
            // 填充父级时，设置父级的子评论数量
            List<Comment> commentCountList = commentServiceFactory.getCommentDao().queryParentChildCount(comments.stream().map(BaseEntity::getId).collect(Collectors.toList()), TenantRpcContext.getCurrentTenantKey());
            // The merge function keeps the later count if the DAO returns the same parent id
            // twice, instead of throwing IllegalStateException.
            Map<Long, Integer> commentCountMap = commentCountList.stream().collect(Collectors.toMap(BaseEntity::getId, Comment::getCommentCount, (a, b) -> b));
            comments.forEach(n -> {
                Integer commentCount = commentCountMap.get(n.getId());
                // A parent missing from the count result has no children, so it gets 0 rather than
                // null.
                n.setCommentCount(commentCount == null ? 0 : commentCount);
            });

            // 查询子评论
            if (queryChildren) {
                // A fresh list is used: the pre-search condition items are not reused, so only
                // target, tenant, child-only and parent-id conditions apply to children.
                List<CommentSearchConditionItem> items = new ArrayList<>();
                String childrenOrderWay = param.getChildrenCommentOrderWay();

                // 分页
                Page<Comment> page = new Page<>(1, parentIds.size() * 10);
                // The page holds parentIds.size() * 10 rows, so 5 parents fetch at most 50
                // children, all under these parent ids.
                page.setAutoCount(false);

                // 目标id
                items.add(CommentSearchConditionItem.builder()
                        .id("target_id").value(param.getTargetId().toString())
                        .type("string")
                        .operate("eq")
                        .build());
                // 租户key
                items.add(CommentSearchConditionItem.builder()
                        .id("tenant_key").value(TenantRpcContext.getCurrentTenantKey())
                        .type("string")
                        .operate("eq")
                        .build());
                //子评论
                items.add(CommentSearchConditionItem.builder()
                        .type("customSql").value("(C.ROOT_ID IS NOT NULL AND C.ROOT_ID <> C.ID)")
                        .build());
                // 只查本页父评论下的子评论
                items.add(CommentSearchConditionItem.builder().id("root_id").values(parentIds)
                        .type("array").operate("eq").build());
                // customOrderWay tells the DAO to order by the add_time item below; without an
                // order way, the DAO's default ordering applies.
                Map<String, Object> queryParam = new HashMap<>();
                if (StringUtils.isNotBlank(childrenOrderWay)) {
                    queryParam.put("customOrderWay", true);
                    items.add(CommentSearchConditionItem.builder().id("add_time")
                            .orderWay(childrenOrderWay)
                            .build());
                }
                // 搜索
                List<Comment> childrenComments = commentServiceFactory.getCommentDao().pageQueryAdvancedSearch(page, items, queryParam);

                // Enrichment runs on every fetched child, including those later dropped by the
                // per-parent cap of 10.
                commentUtilService.completeAllCommentAttachments(childrenComments);
                commentUtilService.buildCommentRelevance(childrenComments,TenantContext.getCurrentTenantKey(),null);
                commentUtilService.initUserData(childrenComments);
                // Requires a current user in UserContext; getEmployeeId() is read from it
                // directly.
                commentUtilService.loadAllVoteStatus(childrenComments, UserContext.getCurrentUser().getEmployeeId(), TenantContext.getCurrentTenantKey());

                // 折叠子评论 -> 每个根评论取前10条
                Map<Long, ArrayList<Comment>> childrenCommentMap
                        = childrenComments.stream().collect(Collectors.groupingBy(n -> Optional.ofNullable(n).map(Comment::getRootId).orElse(0L),
                        Collector.of(ArrayList::new, (list, comment) -> {
                            // Children fill the page in query order, so one parent with many
                            // children can use rows other parents would need. With 2 parents and a
                            // page of 20, a parent with 18 children keeps 10, and the other gets
                            // at most 2.
                            if(list.size() < 10){
                                list.add(comment);
                            }
                        }, (list1, list2) -> {
                            // The stream is sequential, so this combiner is not needed to build
                            // the result.
                            return list1;
                        }, Collector.Characteristics.IDENTITY_FINISH)));

                comments.forEach(n -> {
                    // A parent with no fetched children gets null from the map, not an empty list.
                    n.setChildren(childrenCommentMap.get(n.getId()));
                });
            }
        }

    }
}
