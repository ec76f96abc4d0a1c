/*
 * Post-search step that hangs each comment's direct parents, taken from a closure table, onto the
 * comment. When closure data exists, it reads every distance-1 row whose descendant is one of the
 * input comments. It then fetches those ancestors through the comment DAO's advanced search,
 * filtered by target id, tenant and ancestor ids. For each child id it builds a map from closure
 * type to the parent comments found. Each input comment then receives its own map, or null when it
 * has none. Any exception inside the try block is logged and not rethrown.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl.postSearchStrategy;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.zalmevel.basecommon.comment.entity.CommentClosure;
import com.zalmevel.basecommon.comment.entity.CommentClosureTypeEnum;
import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.CommentClosureService;
import com.zalmevel.basecommon.comment.service.CommentUtilService;
import com.zalmevel.basecommon.comment.service.strategy.PostCommentAdvanceSearchStrategy;
import com.zalmevel.basecommon.comment.utils.CommentServiceFactory;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class LoadClosureParentsStrategy implements PostCommentAdvanceSearchStrategy {
    private final static Logger log = LoggerFactory.getLogger(LoadClosureParentsStrategy.class);

    private final CommentClosureService commentClosureService;

    @Autowired
    private CommentServiceFactory commentServiceFactory;

    @Autowired
    private CommentUtilService commentUtilService;


    public LoadClosureParentsStrategy(CommentClosureService commentClosureService) {
        this.commentClosureService = commentClosureService;
    }

    /**
     * 加载闭包关系距离为1的父级评论，按关系类型挂到子评论上
     *
     * @param comments 评论列表
     */
    @Override
    public void process(List<Comment> comments) {
        // Read before the empty check. It is used both in the closure query and as the tenant_key
        // search condition.
        var tenantKey = TenantRpcContext.getCurrentTenantKey();
        // Null or empty input returns before any query.
        if (CollectionUtils.isEmpty(comments)) {
            return;
        }
        Map<Long, Map<CommentClosureTypeEnum, List<Comment>>> childrenParentCommentMap = new HashMap<>();
        // When the service reports no closure data, nothing is set on the comments.
        if (commentClosureService.existCommentClosure()) {
            try {
                // 获取父级评论
                List<Long> commentIds = comments.stream().map(BaseEntity::getId).collect(Collectors.toList());
                // Parents are searched under one target only: the first non-null target id, or 0
                // when every comment lacks one.
                Long targetId = comments.stream().map(Comment::getTargetId).filter(Objects::nonNull).findFirst()
                        .orElse(0L);
                // Distance 1 keeps only immediate ancestors. A descendant may still match several
                // rows, and these are grouped below by closure type.
                List<CommentClosure> commentClosures = commentClosureService.list(new LambdaQueryWrapper<CommentClosure>()
                        .eq(CommentClosure::getTenantKey, tenantKey)
                        .in(CommentClosure::getDescendantId, commentIds)
                        .eq(CommentClosure::getDistance, 1));
                if (!CollectionUtils.isEmpty(commentClosures)) {
                    Page<Comment> page = new Page<>(1, commentClosures.size());
                    List<CommentSearchConditionItem> conditionItems = new ArrayList<>();
                    conditionItems.add(CommentSearchConditionItem.builder().id("target_id").value(targetId.toString())
                            .type("string").operate("eq").build());
                    conditionItems.add(CommentSearchConditionItem.builder().id("tenant_key")
                            .value(tenantKey).type("string").operate("eq").build());
                    // Ancestor ids are passed as strings under type "array". A repeated ancestor
                    // id is kept once for each closure row that names it.
                    conditionItems.add(CommentSearchConditionItem.builder().id("id")
                            .values(commentClosures.stream().map(n -> n.getAncestorId().toString())
                                    .collect(Collectors.toList()))
                            .type("array").operate("eq").build());
                    CommentSearchCondition searchCondition = new CommentSearchCondition();
                    searchCondition.setCommentSearchConditionItem(conditionItems);
                    List<Comment> parentCommentList =
                            commentServiceFactory.getCommentDao().pageQueryAdvancedSearch(page, searchCondition);
                    // If the search returns two comments with the same id, toMap throws
                    // IllegalStateException. The catch below logs it, and no comment gets a
                    // closure parent map.
                    Map<Long, Comment> parentCommentMap =
                            parentCommentList.stream().collect(Collectors.toMap(BaseEntity::getId, t -> t));
                    // 构建子父级评论映射关系
                    commentIds.forEach(childrenCommentId -> {
                        // Each child id scans every closure row. For example, rows A→1 of type X
                        // and B→1 of type Y give comment 1 the map {X:[A], Y:[B]}.
                        commentClosures.stream()
                                .filter(commentClosure -> commentClosure.getDescendantId().equals(childrenCommentId))
                                .forEach(commentClosure -> {
                                    Comment parentComment = parentCommentMap.get(commentClosure.getAncestorId());
                                    // Ancestors the search did not return are skipped without
                                    // error, for example those filed under a different target id
                                    // than the one used above.
                                    if (parentComment != null) {
                                        childrenParentCommentMap
                                                .computeIfAbsent(childrenCommentId, k -> new HashMap<>())
                                                .computeIfAbsent(commentClosure.getClosureType(), k -> new ArrayList<>())
                                                .add(parentComment);
                                    }
                                });
                    });
                    // This runs only when closure rows were found. A comment with no found parent
                    // gets null, which replaces any map it held before.
                    comments.forEach(comment -> {
                        comment.setClosureParentMap(childrenParentCommentMap.get(comment.getId()));
                    });
                }
            } catch (Exception e) {
                // Errors from the closure query, the parent search or the mapping are logged with
                // their stack trace, and the method returns normally.
                log.error(e.getMessage(), e);
            }
        }
    }

}
