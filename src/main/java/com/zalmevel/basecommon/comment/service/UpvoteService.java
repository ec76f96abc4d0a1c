/*
 * Declares the contract for up and down votes on components: casting and cancelling a vote,
 * finding the most-voted entry for an object, reading voters and counts, checking whether an
 * employee voted, and clearing a component's records.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.basecommon.comment.entity.UpvoteCountEntity;
import com.zalmevel.basecommon.comment.entity.UpvoteEntity;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

/**
 * isUp chooses between the up and down vote kinds, and tenantKey further scopes every record, so
 * pass the same pair to each method.
 */
@Api(value = "点赞组件")
public interface UpvoteService {

    @ApiOperation(value = "点赞/踩")
    int vote(UpvoteEntity upvoteEntity);

    /**
     * The vote to cancel is identified by its creator plus componentId, isUp and tenantKey.
     */
    @ApiOperation(value = "取消赞/踩")
    int cancelVote(Long creator, Long componentId, Boolean isUp, String tenantKey);

    @ApiOperation(value = "获取点赞/踩最多的组件id")
    UpvoteCountEntity mostVote(Long objectId, Boolean isUp, String tenantKey);

    @ApiOperation(value = "根据组件id获取点赞的人列表")
    List<SimpleEmployee> getVoters4ComponentId(Long componentId, Boolean isUp, String tenantKey);

    @ApiOperation(value = "根据组件id获取点赞的人数")
    int getVotesCount4ComponentId(Long componentId, Boolean isUp, String tenantKey);

    /**
     * The returned map is keyed by String although the component ids are passed as Long.
     */
    @ApiOperation(value = "根据组件id批量获取点赞数")
    Map<String, Integer> getBatchVotesCount4ComponentId(List<Long> componentIds, Boolean isUp, String tenantKey);

    @ApiOperation(value = "当前人是否点赞/踩过")
    Boolean voted(Long employeeId, Long componentId, Boolean isUp, String tenantKey);

    /**
     * Keys here are also Strings, not the Long ids passed in.
     */
    @ApiOperation(value = "批量查询当前人是否点赞/踩过")
    Map<String, Boolean> batchVoted(Long employeeId, List<Long> componentIds, Boolean isUp, String tenantKey);

    /**
     * Unlike cancelVote, this takes no isUp or voter, only the component and tenant.
     */
    @ApiOperation(value = "清除记录")
    int clearRecord(Long componentId, String tenantKey);
}
