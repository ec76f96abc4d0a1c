/*
 * Contract for querying a group chat described by a RemoteGroupChatParam: whether access is
 * granted, who its members are, and who created it.
 */
package com.zalmevel.teams.service.chat;

import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;

public interface RemoteGroupChatService {

    Boolean isGranted(RemoteGroupChatParam remoteGroupChatParams);

    List<SimpleEmployee> getChatGroupUsers(RemoteGroupChatParam remoteGroupChatParams);

    SimpleEmployee getChatGroupCreator(RemoteGroupChatParam remoteGroupChatParams);
}
