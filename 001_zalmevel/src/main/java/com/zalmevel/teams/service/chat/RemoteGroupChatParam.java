package com.zalmevel.teams.service.chat;

import com.zalmevel.teams.domain.EntityType;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 业务模块群聊接口的参数：哪个模块的哪个对象，由谁发起
 */
@Data
@NoArgsConstructor
public class RemoteGroupChatParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private EntityType module;
    private String entityId;
    private Long employeeId;
    private String tenantKey;
}
