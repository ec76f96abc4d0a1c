/*
 * Handles a custom root_commentor filter by turning it into an explicit comment-id list. It
 * queries the root comments by the given commentor under the current filters, then the replies
 * under those roots, and adds the comment ids that the at-link service returns for the target and
 * commentor. It then appends one id item that restricts the main search to that union. The
 * sub-queries call the comment DAO directly on copies of the item list, so the main list only
 * gains the final id item.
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
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class RootCommentorStrategy implements CommentSearchConditionStrategy {

    private static final Logger log = LoggerFactory.getLogger(RootCommentorStrategy.class);

    private final CommonAtLinkService commonAtLinkService;
    private final CommentServiceFactory commentServiceFactory;

    @Autowired
    public RootCommentorStrategy(CommonAtLinkService commonAtLinkService, CommentServiceFactory commentServiceFactory) {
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
        // The list is changed in place; the caller's condition receives the added id item.
        List<CommentSearchConditionItem> items = commentSearchCondition.getCommentSearchConditionItem();

        // root_commentor 处理
        Optional<CommentSearchConditionItem> rootCommentorItemOptional = items.stream()
                .filter(n -> n.getType() != null && "custom".equals(n.getType()) && "root_commentor".equals(n.getId())).findFirst();
        if (rootCommentorItemOptional.isPresent()) {
            // This is a list, not a set, so an id found by more than one source may repeat.
            List<String> rootCommentorCommentIds = new ArrayList<>();
            CommentSearchConditionItem rootCommentorItem = rootCommentorItemOptional.get();
            // The copy keeps the commentor and root_id items used by the sub-query out of the main
            // search; it still carries every current filter, including the root_commentor item
            // itself.
            ArrayList<CommentSearchConditionItem> rootCommentorItems = new ArrayList<>(items);
            long rootCommentorId = 0L;
            try {
                // A value that is not a long, such as abc, is logged and leaves the id at 0, so
                // the sub-query then looks for commentor 0.
                rootCommentorId = Long.parseLong(rootCommentorItem.getValue());
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            // 查找根评论
            rootCommentorItems.add(CommentSearchConditionItem.builder()
                    .id("commentor")
                    .type("string")
                    .value(Long.toString(rootCommentorId))
                    .build());
            // The isnull operate on root_id limits this query to top-level comments.
            rootCommentorItems.add(CommentSearchConditionItem.builder()
                    .id("root_id")
                    .type("string")
                    .operate("isnull")
                    .build());
            CommentSearchCondition subQueryCondition = new CommentSearchCondition();
            subQueryCondition.setCommentSearchConditionItem(rootCommentorItems);
            // A single page of Integer.MAX_VALUE rows fetches every match in one call.
            List<Comment> rootComments = commentServiceFactory.getCommentDao().pageQueryAdvancedSearch(new Page(1, Integer.MAX_VALUE), subQueryCondition);
            if (!CollectionUtils.isEmpty(rootComments)) {
                // 查找子评论
                ArrayList<CommentSearchConditionItem> childrenCommentorItems = new ArrayList<>(items);
                List<String> rootCommentIds = rootComments.stream().map(i -> String.valueOf(i.getId())).collect(Collectors.toList());
                rootCommentorCommentIds.addAll(rootCommentIds);
                // Replies are selected by root_id only and are built from the original items,
                // without the commentor item, so replies by any user under these roots are
                // included.
                childrenCommentorItems.add(CommentSearchConditionItem.builder()
                        .id("root_id")
                        .type("array")
                        .operate("eq")
                        .values(rootCommentIds)
                        .build());
                // The same sub-condition object is reused for the reply query by swapping in the
                // new item list.
                subQueryCondition.setCommentSearchConditionItem(childrenCommentorItems);
                List<Comment> childrenComments = commentServiceFactory.getCommentDao().pageQueryAdvancedSearch(new Page(1, Integer.MAX_VALUE), subQueryCondition);
                if (!CollectionUtils.isEmpty(childrenComments)) {
                    rootCommentorCommentIds.addAll(childrenComments.stream().map(i -> String.valueOf(i.getId())).collect(Collectors.toList()));
                }
            }

            // @部分补充
            List<AtLink> commentAtLinkList = commonAtLinkService.getByTargetId(queryParam.getTargetId(), rootCommentorId);
            if (!CollectionUtils.isEmpty(commentAtLinkList)) {
                rootCommentorCommentIds.addAll(commentAtLinkList.stream().map(n -> String.valueOf(n.getObjectId())).collect(Collectors.toList()));
            }

            if (!CollectionUtils.isEmpty(rootCommentorCommentIds)) {
                items.add(CommentSearchConditionItem.builder()
                        .id("id")
                        .type("array")
                        .operate("eq")
                        .values(rootCommentorCommentIds)
                        .build());
            } else {
                // The id item is added in both branches; when no ids were collected, its only
                // value is the string "null".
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
