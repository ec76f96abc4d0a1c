/*
 * Turns a custom "root_commentor_type" item into an id filter. It collects comments by employees
 * of that e_type, together with their roots, and every comment on the target linked by an
 * @-mention. It then adds every comment under those roots and mentioned comments that meets the
 * remaining conditions. The collected ids go into one "id in" condition appended to the shared
 * list, and each sub-search runs on a copy of it.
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

/**
 * 父级评论员工类型策略
 **/
@Component
public class RootCommentorTypeStrategy implements CommentSearchConditionItemStrategy{

    /**
     * 通用AT接口
     */
    private final CommonAtLinkService commonAtLinkService;

    /**
     * 评论服务工厂类
     */
    private final CommentServiceFactory commentServiceFactory;

    @Autowired
    public RootCommentorTypeStrategy(CommonAtLinkService commonAtLinkService,
                                     CommentServiceFactory commentServiceFactory){
        this.commonAtLinkService = commonAtLinkService;
        this.commentServiceFactory = commentServiceFactory;
    }

    /**
     * 查询所有符合上述条件的该类型员工评论及其根评论 + 在这些根评论下，符合上述条件的所有评论 + 目标下所有at相关的评论
     */
    @Override
    public void process(CommentQueryParam param, List<CommentSearchConditionItem> searchConditionItems) {
        // Only the first matching custom item is read; its value is passed unchanged as the e_type
        // to match.
        Optional<CommentSearchConditionItem> rootCommentorTypeItemOptional = searchConditionItems.stream()
                .filter(n -> n.getType() != null && "custom".equals(n.getType()) && "root_commentor_type".equals(n.getId()))
                .findFirst();

        if(!rootCommentorTypeItemOptional.isPresent()){
            return;
        }

        // A set removes duplicates, since one comment can be found as a typed comment, as a root
        // and as a mention.
        Set<String> includeCommentIds = new HashSet<>();

        CommentSearchConditionItem rootCommentorTypeItem = rootCommentorTypeItemOptional.get();

        // The copy keeps all current conditions, including any commentor filter, and adds the type
        // condition only here.
        ArrayList<CommentSearchConditionItem> rootTypeCommentorItems = new ArrayList<>(searchConditionItems);
        // 所有符合上述条件的该类型员工评论
        rootTypeCommentorItems.add(CommentSearchConditionItem.builder()
                .id("e_type").type("string").value(rootCommentorTypeItem.getValue()).build());

        List<Comment> rootTypeComments = commentServiceFactory.getCommentDao()
                .pageQueryAdvancedSearch(new Page<>(1, Integer.MAX_VALUE), rootTypeCommentorItems);
        List<String> rootIdList = new ArrayList<>();

        if(!CollectionUtils.isEmpty(rootTypeComments)){
            includeCommentIds.addAll(rootTypeComments.stream()
                    .map(n -> String.valueOf(n.getId())).collect(Collectors.toList()));

            // Each matched comment yields its own id and its root id, with nulls and repeats
            // dropped. Comment 7 under root 3 gives "7","3", and root comment 3 with a null root
            // gives "3".
            List<String> rootCommentIdList = rootTypeComments.stream()
                    .flatMap(comment -> Stream.of(comment.getId(),comment.getRootId()))
                    .filter(Objects::nonNull).distinct()
                    .map(String::valueOf)
                    .collect(Collectors.toList());

            // Own ids are included so a matched root comment also brings in its replies.
            rootIdList.addAll(rootCommentIdList);
            includeCommentIds.addAll(rootCommentIdList);
        }

        // 目标下所有at相关的评论
        List<AtLink> commentAtLinkList = commonAtLinkService.getByTargetId(param.getTargetId(),null);

        if(!CollectionUtils.isEmpty(commentAtLinkList)){
            List<String> atCommentIds = commentAtLinkList.stream().map(n -> String.valueOf(n.getObjectId())).collect(Collectors.toList());
            // Mentioned comments also act as roots, so the replies under them are included too.
            rootIdList.addAll(atCommentIds);
            includeCommentIds.addAll(atCommentIds);
        }

        // 在所有符合上述条件的根评论下，符合上述条件的所有评论
        ArrayList<CommentSearchConditionItem> childrenTypeCommentorItems = new ArrayList<>(searchConditionItems);

        // Without any roots or mentions the child search is skipped, because a root_id condition
        // with no values would be meaningless.
        if(!CollectionUtils.isEmpty(rootIdList)){
            // 在所有符合上述条件的根评论下
            childrenTypeCommentorItems.add(CommentSearchConditionItem.builder()
                    .id("root_id").type("array").operate("eq").values(rootIdList).build());

            List<Comment> childrenComments = commentServiceFactory.getCommentDao()
                    .pageQueryAdvancedSearch(new Page<>(1, Integer.MAX_VALUE), childrenTypeCommentorItems);

            if(!CollectionUtils.isEmpty(childrenComments)){
                includeCommentIds.addAll(childrenComments
                        .stream().map(i -> String.valueOf(i.getId())).collect(Collectors.toList())
                );
            }
        }

        // The set gives no fixed id order, which only affects the order of values in the
        // condition.
        if(!CollectionUtils.isEmpty(includeCommentIds)){
            searchConditionItems.add(
                    CommentSearchConditionItem.builder()
                            .id("id").type("array").operate("eq")
                            .values(new ArrayList<>(includeCommentIds))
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
