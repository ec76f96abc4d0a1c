/*
 * Turns a custom "root_commentor" item into an id filter. It runs sub-searches on copies of the
 * current items: root comments by that employee, then every comment under those roots. It adds
 * comments linked to the employee by @-mentions on the target, then appends one "id in" condition
 * to the real list. The DAO calls use one page of Integer.MAX_VALUE rows, so each sub-search
 * returns all matches.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl;

import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionItemStrategy;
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

/**
 * 父级评论搜索策略
 **/
@Component
public class RootCommentorStrategy implements CommentSearchConditionItemStrategy {

    private static final Logger log = LoggerFactory.getLogger(RootCommentorStrategy.class);

    /**
     * 通用AT接口
     */
    private final CommonAtLinkService commonAtLinkService;

    /**
     * 评论服务工厂类
     */
    private final CommentServiceFactory commentServiceFactory;

    @Autowired
    public RootCommentorStrategy(CommonAtLinkService commonAtLinkService,
                                 CommentServiceFactory commentServiceFactory){
        this.commonAtLinkService = commonAtLinkService;
        this.commentServiceFactory = commentServiceFactory;
    }

    /**
     * 查询所有符合上述条件的根评论 + 在该根评论下，符合上述条件的子评论及父级为该评论的所有评论 + 根评论与子评论中提及了该评论员工的所有评论
     */
    @Override
    public void process(CommentQueryParam param, List<CommentSearchConditionItem> searchConditionItems) {
        // Only the first matching custom item is used; further root_commentor items are ignored.
        Optional<CommentSearchConditionItem> rootCommentorItemOptional = searchConditionItems.stream()
                .filter(n -> n.getType() != null && "custom".equals(n.getType()) && "root_commentor".equals(n.getId()))
                .findFirst();

        if(!rootCommentorItemOptional.isPresent()){
            return;
        }

        List<String> rootCommentorCommentIds = new ArrayList<>();

        CommentSearchConditionItem rootCommentorItem = rootCommentorItemOptional.get();
        // Copies, not the shared list, take the sub-query conditions, so the commentor and root_id
        // items never reach the main search.
        ArrayList<CommentSearchConditionItem> rootCommentorItems = new ArrayList<>(searchConditionItems);
        long rootCommentorId = 0L;
        try {
            // A value that does not parse, such as "abc", is logged and leaves rootCommentorId at
            // 0, and the searches then run for commentor "0".
            rootCommentorId = Long.parseLong(rootCommentorItem.getValue());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        // 所有符合上述条件的根评论
        rootCommentorItems.add(CommentSearchConditionItem.builder()
                .id("commentor").type("string").value(Long.toString(rootCommentorId)).build());
        // root_id "isnull" restricts the first search to root comments.
        rootCommentorItems.add(CommentSearchConditionItem.builder()
                .id("root_id").type("string").operate("isnull").build());

        List<Comment> rootComments = commentServiceFactory.getCommentDao()
                .pageQueryAdvancedSearch(new Page<>(1, Integer.MAX_VALUE), rootCommentorItems);

        if(!CollectionUtils.isEmpty(rootComments)){
            // 在所有符合上述条件的根评论下，符合上述条件的所有评论
            ArrayList<CommentSearchConditionItem> childrenCommentorItems = new ArrayList<>(searchConditionItems);

            List<String> rootCommentIds = rootComments.stream().map(i -> String.valueOf(i.getId())).collect(Collectors.toList());
            rootCommentorCommentIds.addAll(rootCommentIds);
            // 在所有符合上述条件的根评论下
            childrenCommentorItems.add(CommentSearchConditionItem.builder()
                    .id("root_id").type("array").operate("eq").values(rootCommentIds).build());

            // This copy has no commentor condition, so it returns every comment under those roots
            // that meets the remaining conditions, whoever wrote it.
            List<Comment> childrenComments = commentServiceFactory.getCommentDao()
                    .pageQueryAdvancedSearch(new Page<>(1, Integer.MAX_VALUE), childrenCommentorItems);

            if(!CollectionUtils.isEmpty(childrenComments)){
                rootCommentorCommentIds.addAll(childrenComments
                        .stream().map(i -> String.valueOf(i.getId())).collect(Collectors.toList())
                );
            }
        }

        // 所有at该员工相关的评论(包括根评论及子评论)
        List<AtLink> commentAtLinkList = commonAtLinkService.getByTargetId(param.getTargetId(),rootCommentorId);

        if(!CollectionUtils.isEmpty(commentAtLinkList)){
            rootCommentorCommentIds.addAll(commentAtLinkList
                    .stream().map(n -> String.valueOf(n.getObjectId())).collect(Collectors.toList()));
        }
        // The list can hold the same id more than once, for example a root comment that also
        // appears in the @-mention links.
        if(!CollectionUtils.isEmpty(rootCommentorCommentIds)){
            searchConditionItems.add(
                    CommentSearchConditionItem.builder()
                            .id("id").type("array").operate("eq")
                            .values(rootCommentorCommentIds)
                            .build()
            );
        }else{
            // 为了结果一定为空，随便加了个条件
            searchConditionItems.add(CommentSearchConditionItem.builder()
                    .id("id").type("array").operate("eq")
                    .values(Collections.singletonList("null"))
                    .build());
        }

    }
}
