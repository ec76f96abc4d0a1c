package com.zalmevel.teams.domain.comment;

import com.zalmevel.basecommon.comment.entity.CommentBaseDomainEntity;
import com.zalmevel.teams.domain.user.BaseEmployee;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;

/**
 * There are two create overloads. Only the four-argument one takes isDelete and the current user.
 */
public interface RemoteCommentService {
    /**
     * 处理消息相关事件
     */
    void processCreateCommentEvent(Comment comment, SimpleEmployee currentUser);

    /**
     * 创建评论、评论mq逻辑
     * @param comment
     * @param baseDomainEntity
     * @param isDelete
     * @param currentUser
     */
    void create(Comment comment, CommentBaseDomainEntity baseDomainEntity, boolean isDelete, SimpleEmployee currentUser);

    /**
     * 保存mc中心comment
     * @param comment
     * @param currentUser
     * @param forwards
     * @param users
     */
    void mcCommentFlow(Comment comment, BaseEmployee currentUser, List<Long> forwards, List<Long> users);

    /**
     * 创建评论
     * @param comment
     * @param baseDomainEntity
     */
    void create(Comment comment, CommentBaseDomainEntity baseDomainEntity);

    List<Comment> queryFlowCommentorAndParents(List<Long> targetIds);

    List<Comment> queryCommentList(Comment comment);

    /**
     * Map keys are Long, the same type as the ids passed in.
     */
    Map<Long, List<Comment>> queryByTargetIds(List<Long> targetIds);
}
