/*
 * An empty Serializable parameter type that carries no fields beyond its serialVersionUID.
 */
package com.zalmevel.teams.service.chat;

import java.io.Serializable;

/**
 * 业务模块群聊接口的参数
 */
public class RemoteGroupChatParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
