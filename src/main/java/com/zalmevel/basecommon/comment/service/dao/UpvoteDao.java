/*
 * MyBatis mapper for likes and dislikes on components, where the upvote value tells the two kinds
 * apart. Votes live in two stores: one row per voter, written by vote and removed by cancelVote,
 * and a per-component count record. The count record can be looked up with record or
 * queryVote4ComponentId, created with initVoteCount and changed with updateCount. clearRecord and
 * clearCountRecord remove the voter rows and the count record of one component. Every call is
 * scoped by a tenant key.
 */
package com.zalmevel.basecommon.comment.service.dao;

import com.zalmevel.basecommon.comment.entity.UpvoteCountEntity;
import com.zalmevel.basecommon.comment.entity.UpvoteEntity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@Api("点赞操作Mapper")
public interface UpvoteDao {

    @ApiOperation("添加一条点赞/踩")
    int vote(@Param("upvoteEntity") UpvoteEntity upvoteEntity);

    @ApiOperation("删除一条取消赞/踩")
    int cancelVote(@Param("creator") Long creator, @Param("componentId") Long componentId, @Param("upvote") Integer upvote, @Param("tenantKey") String tenantKey);

    /**
     * Works from an object id, not a component id, and returns one count record: the component
     * under that object with the most votes of the given kind.
     */
    @ApiOperation("获取点赞/踩最多的组件id")
    UpvoteCountEntity mostVote(@Param("objectId") Long objectId, @Param("upvote") Integer upvote, @Param("tenantKey") String tenantKey);

    @ApiOperation("根据组件id获取点赞的人列表")
    List<UpvoteEntity> getVoteEntities4ComponentId(@Param("componentId") Long componentId, @Param("upvote") Integer upvote, @Param("tenantKey") String tenantKey);

    /**
     * Batch form of the per-component lookup: one call covers the whole id list, and each result
     * row comes back as a column-to-value map.
     */
    @ApiOperation("根据组件id获取点赞数")
    List<HashMap<String, Object>> getBatchVoteEntities4ComponentId(@Param("componentIds") List<Long> componentIds, @Param("upvote") Integer upvote, @Param("tenantKey") String tenantKey);

    /**
     * The result is the current voter's existing row for this component and vote kind, or nothing
     * when that voter has not voted.
     */
    @ApiOperation("当前人是否点赞/踩过")
    UpvoteEntity voted(@Param("creator") Long creator, @Param("componentId") Long componentId, @Param("upvote") Integer upvote, @Param("tenantKey") String tenantKey);

    List<HashMap<String, Object>> batchVoted(Long creator, List<Long> componentIds, Integer upvote, String tenantKey);

    @ApiOperation("查询count表中是否已经有点赞数据")
    UpvoteCountEntity record(@Param("componentId") Long componentId, @Param("tenantKey") String tenantKey);

    @ApiOperation("新增count表数据")
    int initVoteCount(@Param("upvoteEntity") UpvoteEntity upvoteEntity);

    /**
     * The positive flag, voter and vote kind are handed to the SQL statement, which decides how
     * the stored count of the component moves.
     */
    @ApiOperation("更新count表")
    int updateCount(@Param("componentId") Long componentId, @Param("creator") Long creator, @Param("positive") Boolean positive, @Param("upvote") Integer upvote, @Param("tenantKey") String tenantKey);

    @ApiOperation("根据componentId查询点赞或踩的数量")
    UpvoteCountEntity queryVote4ComponentId(@Param("componentId") Long componentId, @Param("tenantKey") String tenantKey);

    @ApiOperation("清除统计表记录")
    int clearCountRecord(@Param("componentId") Long componentId, @Param("tenantKey") String tenantKey);

    @ApiOperation("清除记录")
    int clearRecord(@Param("componentId") Long componentId, @Param("tenantKey") String tenantKey);
}
