/*
 * Records the like and dislike votes an employee casts on a component, and keeps a per-component
 * count record in step, all through UpvoteDao. vote creates the count record on first use, refuses
 * a second vote of the same kind, then inserts the vote and raises the count. cancelVote lowers
 * the count only when a vote row was removed. Queries turn the Boolean upvote flag into 1 or 0 for
 * the DAO, and voter ids are resolved to employees through HrmCommonEmployeeService.
 */
package com.zalmevel.basecommon.comment.service.impl;

import com.zalmevel.basecommon.comment.entity.UpvoteCountEntity;
import com.zalmevel.basecommon.comment.entity.UpvoteEntity;
import com.zalmevel.basecommon.comment.service.UpvoteService;
import com.zalmevel.basecommon.comment.service.dao.UpvoteDao;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpvoteServiceImpl implements UpvoteService {

    @Autowired
    private UpvoteDao upvoteDao;

    @Autowired
    private HrmCommonEmployeeService hrmCommonEmployeeService;

    /**
     * 进行点赞或踩
     * @param upvoteEntity
     * @return
     */
    @Override
    public int vote(UpvoteEntity upvoteEntity) {
        // The count record for the component is created before the first vote, so updateCount has
        // a row to change. The entity gets a fresh id for it, and the id set below replaces that
        // one.
        if (needInit(upvoteEntity)) {
            upvoteEntity.setId(IdGenerator.generate());
            upvoteDao.initVoteCount(upvoteEntity);
        }
        //1.查下有没有点赞过
        UpvoteEntity voted = upvoteDao.voted(upvoteEntity.getCreator(),upvoteEntity.getComponentId(), upvoteEntity.getUpvote(), upvoteEntity.getTenantKey());
        // A repeat vote of the same kind by the same creator changes nothing and returns 0.
        if(Objects.nonNull(voted)){
            return 0;
        }
        //2.点赞
        upvoteEntity.setId(IdGenerator.generate());
        int change = upvoteDao.vote(upvoteEntity);
        // true raises the count; cancelVote passes false to lower it.
        upvoteDao.updateCount(upvoteEntity.getComponentId(), upvoteEntity.getCreator(), true, upvoteEntity.getUpvote(), upvoteEntity.getTenantKey());
        //3.返回点了没
        return change;
    }

    /**
     * True when the DAO has no count record for this component and tenant.
     */
    public boolean needInit(UpvoteEntity upvoteEntity) {
        return Objects.isNull(upvoteDao.record(upvoteEntity.getComponentId(), upvoteEntity.getTenantKey()));
    }

    /**
     * 取消点赞或踩
     * @param creator
     * @param componentId
     * @param upvote
     * @param tenantKey
     * @return
     */
    @Override
    public int cancelVote(Long creator, Long componentId, Boolean upvote, String tenantKey) {
        // upvote must not be null, since unboxing it for the 1/0 mapping throws.
        int change = upvoteDao.cancelVote(creator, componentId, upvote?1:0, tenantKey);
        // Lowering the count only after a row was actually removed stops a cancel of a vote that
        // does not exist from driving the count down.
        if(change > 0){
            upvoteDao.updateCount(componentId, creator, false, upvote?1:0, tenantKey);
        }
        return change;
    }

    /**
     * 查看收到点赞或踩最多
     * @param objectId
     * @param upvote
     * @param tenantKey
     * @return
     */
    @Override
    public UpvoteCountEntity mostVote(Long objectId, Boolean upvote, String tenantKey) {
        return upvoteDao.mostVote(objectId, upvote?1:0, tenantKey);
    }

    /**
     * 查询投票人
     * @param componentId
     * @param upvote
     * @param tenantKey
     * @return
     */
    @Override
    public List<SimpleEmployee> getVoters4ComponentId(Long componentId, Boolean upvote, String tenantKey) {
        List<Long> employeeIds = new ArrayList<>();
        List<SimpleEmployee> employees = new ArrayList<>();
        List<UpvoteEntity> upvoteEntities = upvoteDao.getVoteEntities4ComponentId(componentId, upvote?1:0, tenantKey);
        // No votes means no HRM lookup and an empty list.
        if(!upvoteEntities.isEmpty()){
            upvoteEntities.forEach(entity -> {
                employeeIds.add(entity.getCreator());
            });
            employees = hrmCommonEmployeeService.getEmployeeByIds(employeeIds, tenantKey);
        }
        return employees;
    }

    /**
     * 查询投票数
     * @param componentId
     * @param upvote
     * @param tenantKey
     * @return
     */
    @Override
    public int getVotesCount4ComponentId(Long componentId, Boolean upvote, String tenantKey) {
        List<UpvoteEntity> upvoteEntities = upvoteDao.getVoteEntities4ComponentId(componentId, upvote?1:0, tenantKey);
        // Counts the matching vote rows; a null list counts as 0.
        return Objects.nonNull(upvoteEntities) ? upvoteEntities.size() : 0;
    }

    /**
     * 根据componentId 获取点赞数
     * @param componentIds
     * @param upvote
     * @param tenantKey
     * @return
     */
    public Map<String, Integer> getBatchVotesCount4ComponentId(List<Long> componentIds, Boolean upvote, String tenantKey){
        List<HashMap<String, Object>> result = upvoteDao.getBatchVoteEntities4ComponentId(componentIds, upvote?1:0, tenantKey);
        // Reads the lower-case componentid and count columns. Components with no row are absent
        // from the map, and a repeated component keeps its first count.
        return result.stream()
                .collect(Collectors.toMap(n -> n.get("componentid").toString(),
                        n -> Integer.parseInt(n.get("count").toString()),
                        (a, b) -> a));
    }

    /**
     * 判断是否点赞过
     * @param creator
     * @param componentId
     * @param upvote
     * @param tenantKey
     * @return
     */
    @Override
    public Boolean voted(Long creator, Long componentId, Boolean upvote, String tenantKey) {
        return Objects.nonNull(upvoteDao.voted(creator, componentId, upvote?1:0, tenantKey));
    }

    /**
     * 根据componentId 批量判断是否点赞过
     * @param creator
     * @param componentIds
     * @param upvote
     * @param tenantKey
     * @return
     */
    public Map<String, Boolean> batchVoted(Long creator, List<Long> componentIds, Boolean upvote, String tenantKey) {
        //false转0 true转1
        List<HashMap<String, Object>> result = upvoteDao.batchVoted(creator, componentIds, upvote?1:0, tenantKey);
        // The upvote column counts as true when it reads 1 or true, so both numeric and boolean
        // columns work. Components this creator has not voted on are absent from the map.
        return result.stream()
                .collect(Collectors.toMap(n -> n.get("componentid").toString(),
                        n -> n.get("upvote").toString().equals("1") || n.get("upvote").toString().equals("true"),
                        (a, b) -> a));
    }

    /**
     * 根据评论ID清理点赞，
     * @param commentId
     * @param tenantKey
     * @return
     */
    public int clearRecord(Long commentId, String tenantKey){
        // Returns the rows deleted from the vote records plus the rows deleted from the count
        // records for this comment id.
        return upvoteDao.clearRecord(commentId,tenantKey) + upvoteDao.clearCountRecord(commentId,tenantKey);
    }
}
