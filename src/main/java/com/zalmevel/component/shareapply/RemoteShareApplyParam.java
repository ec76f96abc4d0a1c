/*
 * Carries the caller's request into each RemoteShareApplyService method: buildMessageInfo,
 * beforeExecute, afterExecute and afterSendMessage. Extra values ride along unchanged in
 * customParam. Because the class is Serializable, Java serialization only succeeds when the
 * SimpleEmployee and every map value are serializable too.
 */
package com.zalmevel.component.shareapply;

import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

/**
* @Description 远程申请共享相关参数类
* 自定义参数存到customParam里面透传
*/
@ApiModel("共享申请参数定义")
public class RemoteShareApplyParam implements Serializable {
    /**
     * Held as a Long here, while ShareApplyMessageInfo keeps entityId as a String, so whoever
     * builds the message info must convert it.
     */
    @ApiModelProperty("实体id")
    private Long entityId;
    @ApiModelProperty("模块")
    private String module;
    @ApiModelProperty("当前用户/消息发送人")
    private SimpleEmployee senderUser;
    /**
     * Unlike the other fields, it carries no ApiModelProperty annotation, so it has no description
     * in the API model.
     */
    private String businessId;
    @ApiModelProperty("自定义参数")
    private Map<String, Object> customParam;

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Returns the stored map itself, so changes made through the returned map change this
     * parameter's contents.
     */
    public Map<String, Object> getCustomParam() {
        return customParam;
    }

    public void setCustomParam(Map<String, Object> customParam) {
        this.customParam = customParam;
    }

    public SimpleEmployee getSenderUser() {
        return senderUser;
    }

    public void setSenderUser(SimpleEmployee senderUser) {
        this.senderUser = senderUser;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
