/*
 * Describes one urge-remind message to send: which entity it concerns, through its id, module and
 * name, plus the text and who receives it. Receivers can be given as an employee list or through
 * the UserAllType field. A prebuilt SendMessageEntity and a business id travel with it. Because
 * the class is Serializable, Java serialization of an instance also needs the SimpleEmployee,
 * UserAllType and SendMessageEntity values it holds to be serializable.
 */
package com.zalmevel.component.urgeremind;

import com.zalmevel.mc.api.entity.SendMessageEntity;
import com.zalmevel.mc.api.entity.UserAllType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @file UrgeRemindMessageInfo
 * @Description 共享申请发送消息相关参数封装
 */
@ApiModel("共享申请发送消息相关参数封装")
public class UrgeRemindMessageInfo implements Serializable {

    /**
     * 实体id
     */
    @ApiModelProperty("实体id")
    private String entityId;

    /**
     * 模块
     */
    @ApiModelProperty("模块")
    private String module;

    /**
     * 实体名称
     */
    @ApiModelProperty("实体名称")
    private String name;

    /**
     * 消息内容
     */
    @ApiModelProperty("消息内容")
    private String messageContent;

    /**
     * 消息接收人
     */
    @ApiModelProperty("消息接收人")
    List<SimpleEmployee> receivers = new ArrayList<>();

    /**
     * 消息发送接口支持新的人员组装类型，用于解决传大量employee导致的性能问题
     */
    @ApiModelProperty("消息发送接口支持新的人员组装类型，用于解决传大量employee导致的性能问题")
    private UserAllType userAllType;

    /**
     * 业务id
     */
    private String businessId;

    /**
     * 消息相关参数封装
     */
    private SendMessageEntity sendMessageEntity;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * Returns the live list, so callers that add to it change this object; the field starts as an
     * empty ArrayList, so this is non-null unless a setter stored null.
     */
    public List<SimpleEmployee> getReceivers() {
        return receivers;
    }

    /**
     * Replaces the list reference outright; passing null makes getReceivers return null
     * afterwards.
     */
    public void setReceivers(List<SimpleEmployee> receivers) {
        this.receivers = receivers;
    }

    /**
     * Null unless set, since the field has no initial value.
     */
    public UserAllType getUserAllType() {
        return userAllType;
    }

    public void setUserAllType(UserAllType userAllType) {
        this.userAllType = userAllType;
    }

    /**
     * The businessId and sendMessageEntity fields carry no ApiModelProperty annotation, unlike the
     * others.
     */
    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Returns null until a SendMessageEntity has been set.
     */
    public SendMessageEntity getSendMessageEntity() {
        return sendMessageEntity;
    }

    public void setSendMessageEntity(SendMessageEntity sendMessageEntity) {
        this.sendMessageEntity = sendMessageEntity;
    }
}
