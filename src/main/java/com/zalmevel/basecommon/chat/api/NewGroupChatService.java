package com.zalmevel.basecommon.chat.api;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;

/**
 * 群聊 - 事项群（业务对象对应的 IM 群）
 */
public interface NewGroupChatService {

    /**
     * 检查当前用户在事项群中的状态。
     * @return {groupId, code}：code 0 已存在且已加入，100 没有事项群，101 存在但未加入；失败时为 null
     */
    JSONObject checkEntityGroup(EntityType module, String entityId);

    /**
     * 创建事项群并加入成员。
     * @return {groupId}；失败时为 null
     */
    JSONObject createAndJoinEntityGroup(EntityType module, String entityId, String entityName,
                                        List<SimpleEmployee> chatGroupUsers, SimpleEmployee chatGroupCreator,
                                        String moduleId, String entityInfo);

    /**
     * 当前用户加入已存在的事项群。
     * @return {groupId}；失败时为 null
     */
    JSONObject joinEntityGroup(EntityType module, String entityId);
}
