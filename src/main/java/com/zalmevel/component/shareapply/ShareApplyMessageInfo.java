/*
 * Describes one share-application message, built by an implementation of buildMessageInfo from a
 * RemoteShareApplyParam. Lombok's Data generates the getters, setters, equals, hashCode and
 * toString, including for the fields without an access modifier.
 */
package com.zalmevel.component.shareapply;

import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.mc.api.entity.I18nEntity;
import com.zalmevel.mc.api.entity.UserAllType;
import com.zalmevel.mc.api.entity.im.ImComponentEntity;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 共享申请发送消息相关参数封装
 * 远程实现buildMessageInfo(RemoteShareApplyParam remoteShareApplyParam) 会根据用户传递过来参数
 * 经过业务处理，生成这个类。
 */
@Data
@ApiModel("共享申请发送消息相关参数封装")
public class ShareApplyMessageInfo implements Serializable {
    @ApiModelProperty("实体id")
    private String entityId;
    @ApiModelProperty("模块")
    private String module;
    @ApiModelProperty("实体名称")
    private String name;
    /**
     * Filled at construction by a SystemEnv label lookup, so each new instance already has content
     * unless a setter replaces it.
     */
    @ApiModelProperty("消息内容")
    private String messageContent = SystemEnv.getHtmlLabelName(33545L, "向您发送了共享申请");
    /**
     * Starts as an empty list, so callers can add receivers without a null check.
     */
    @ApiModelProperty("消息接收人")
    List<SimpleEmployee> receivers = new ArrayList<>();
    @ApiModelProperty("消息接收人")
    UserAllType userAllType = new UserAllType();
    @ApiModelProperty("按钮配置")
    List<ImComponentEntity> buttons = new ArrayList<>();
    /**
     * Stays null unless set, unlike the collections above.
     */
    @ApiModelProperty("多语言配置")
    I18nEntity i18n;
}
