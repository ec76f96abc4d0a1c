/*
 * Request body for an entity group chat. Module and entityId identify the business object and
 * objectName gives the group name; entityId and moduleId arrive as strings.
 */
package com.zalmevel.basecommon.param;

import com.zalmevel.teams.domain.EntityType;
import lombok.Data;

import java.io.Serializable;

/**
 * 事项群（实体群聊）请求参数
 */
@Data
public class ChatQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 模块 */
    private EntityType module;

    /** 业务对象id（数字字符串） */
    private String entityId;

    /** 业务对象名称，用作群名 */
    private String objectName;

    /** 模块下的应用/表单id */
    private String moduleId;

    /** 业务对象附加信息 */
    private String entityInfo;
}
