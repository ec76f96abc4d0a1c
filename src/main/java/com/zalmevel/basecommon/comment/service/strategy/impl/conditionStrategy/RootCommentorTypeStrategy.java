/*
 * Handles a custom root_commentor_type filter by turning it into an explicit comment-id list. It
 * first finds comments whose e_type equals the item's value under the current filters and gathers
 * their ids and root ids. It adds comment ids from every at-link of the target, fetches the
 * replies under all of those roots, and appends one id item covering the union. The sub-queries
 * run through the comment DAO on copies of the item list, each with a new empty params map.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl.conditionStrategy;

import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionStrategy;
import com.zalmevel.basecommon.comment.utils.CommentServiceFactory;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.service.at.CommonAtLinkService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class RootCommentorTypeStrategy implements CommentSearchConditionStrategy {

    private final CommonAtLinkService commonAtLinkService;
    private final CommentServiceFactory commentServiceFactory;

    @Autowired
    public RootCommentorTypeStrategy(CommonAtLinkService commonAtLinkService, CommentServiceFactory commentServiceFactory) {
        this.commonAtLinkService = commonAtLinkService;
        this.commentServiceFactory = commentServiceFactory;
    }

    /**
     * 逻辑处理CommentQueryParam
     *
     * @param queryParam              评论查询参数
     * @param commentSearchCondition  评论查询条件
     */
    @Override
    public void process(CommentQueryParam queryParam, CommentSearchCondition commentSearchCondition) {
        // The list is changed in place; only the final id item is added to it.
        List<CommentSearchConditionItem> items = commentSearchCondition.getCommentSearchConditionItem();

        // root_commentor_type 处理
        Optional<CommentSearchConditionItem> rootCommentorTypeItemOptional = items.stream()
                .filter(n -> n.getType() != null && "custom".equals(n.getType()) && "root_commentor_type".equals(n.getId())).findFirst();

        if (rootCommentorTypeItemOptional.isPresent()) {
            // A set, so an id that turns up as a match, a root, an at-link and a reply is listed
            // once.
            Set<String> includeCommentIds = new HashSet<>();
            CommentSearchConditionItem rootCommentorTypeItem = rootCommentorTypeItemOptional.get();
            // The copy keeps the e_type item out of the main search; it still includes the
            // root_commentor_type item and the target_id and tenant_key items.
            ArrayList<CommentSearchConditionItem> rootTypeCommentorItems = new ArrayList<>(items);
            // Matches e_type against the filter's single value; no operate is set, and tableAlias
            // is explicitly null.
            rootTypeCommentorItems.add(CommentSearchConditionItem.builder()
                    .id("e_type")
                    .tableAlias(null)
                    .type("string")
                    .value(rootCommentorTypeItem.getValue())
                    .build());
            // The sub-search gets an empty HashMap as params, so it sees none of the main
            // condition's params, such as tenantKey or targetIdList; its scoping comes only from
            // the copied items.
            List<Comment> rootTypeComments = commentServiceFactory.getCommentDao().pageQueryAdvancedSearch(new Page(1, Integer.MAX_VALUE),
                    CommentSearchCondition.builder().commentSearchConditionItem(rootTypeCommentorItems).params(new HashMap<>()).build());
            List<String> rootIdList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(rootTypeComments)) {
                includeCommentIds.addAll(rootTypeComments.stream().map(n -> String.valueOf(n.getId())).collect(Collectors.toList()));
                // Each match contributes its own id and its root id, with nulls dropped; for
                // example, matches 10 (root 3) and 11 (no root) give [10, 3, 11].
                List<String> rootCommentIdList = rootTypeComments.stream().flatMap(comment -> Stream.of(comment.getId(), comment.getRootId()))
                        .filter(Objects::nonNull).distinct().map(String::valueOf).collect(Collectors.toList());
                rootIdList.addAll(rootCommentIdList);
                includeCommentIds.addAll(rootCommentIdList);
            }

            // @部分补充
            List<AtLink> commentAtLinkList = commonAtLinkService.getByTargetId(queryParam.getTargetId(), null);
            // The at-link lookup passes null as the second argument, so it is not narrowed to a
            // commentor; the linked ids count both as roots and as included ids.
            if (!CollectionUtils.isEmpty(commentAtLinkList)) {
                List<String> atCommentIds = commentAtLinkList.stream().map(n -> String.valueOf(n.getObjectId())).collect(Collectors.toList());
                rootIdList.addAll(atCommentIds);
                includeCommentIds.addAll(atCommentIds);
            }

            // 查找子评论
            ArrayList<CommentSearchConditionItem> childrenTypeCommentorItems = new ArrayList<>(items);
            // The reply query runs only when at least one root id exists.
            if (!CollectionUtils.isEmpty(rootIdList)) {
                childrenTypeCommentorItems.add(CommentSearchConditionItem.builder()
                        .id("root_id")
                        .type("array")
                        .operate("eq")
                        .values(rootIdList)
                        .build());
                // This sub-search also gets its own empty params map and a single unbounded page.
                List<Comment> childrenComments = commentServiceFactory.getCommentDao().pageQueryAdvancedSearch(new Page(1, Integer.MAX_VALUE),
                        CommentSearchCondition.builder().commentSearchConditionItem(childrenTypeCommentorItems).params(new HashMap<>()).build());
                if (!CollectionUtils.isEmpty(childrenComments)) {
                    includeCommentIds.addAll(childrenComments.stream().map(i -> String.valueOf(i.getId())).collect(Collectors.toList()));
                }
            }

            // The id item is added in both branches; when nothing was collected, its only value is
            // the string "null".
            if (!CollectionUtils.isEmpty(includeCommentIds)) {
                // 添加id
                items.add(CommentSearchConditionItem.builder()
                        .id("id")
                        .type("array")
                        .operate("eq")
                        .values(new ArrayList<>(includeCommentIds))
                        .build());
            } else {
                items.add(CommentSearchConditionItem.builder()
                        .id("id")
                        .type("array")
                        .operate("eq")
                        .values(Collections.singletonList("null"))
                        .build());
            }
        }
    }
}
