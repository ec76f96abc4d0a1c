/*
 * Lets a module rewrite a SendMessageEntity. The default hands back the given instance unchanged,
 * and getModule returns null.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.mc.api.entity.SendMessageEntity;
import com.zalmevel.teams.domain.EntityType;

public interface MessageService {
    default SendMessageEntity parseMessageService(SendMessageEntity sendMessageEntity){
        return sendMessageEntity;
    }

    /**
     * 获取模块类型
     * @return
     */
    default EntityType getModule(){
        return null;
    }
}
