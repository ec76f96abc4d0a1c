/*
 * Declares what a remote urge-remind sender supplies: a check on whether to send, hooks around
 * execution, callbacks receiving the entity ids whose sending succeeded or failed, and a builder
 * returning the message descriptions to send.
 */
package com.zalmevel.component.urgeremind;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

/**
 * @file RemoteUrgeRemindService
 * @Description 催办远程接口定义
 */
@ApiModel("催办远程接口定义")
public interface RemoteUrgeRemindService {

    @ApiOperation("是否发送催办消息")
    Boolean isSendMessage(RemoteUrgeRemindParam remoteUrgeRemindParam);

    @ApiOperation("发送消息成功后，执行相关逻辑")
    void afterSendSuccessMessage(@ApiParam("所有成功的entityIds") List<String> entityIds, RemoteUrgeRemindParam remoteUrgeRemindParam);

    @ApiOperation("方法执行前，执行相关逻辑")
    void beforeExecute(RemoteUrgeRemindParam remoteUrgeRemindParam);

    /**
     * The result arrives as a plain Object, so an implementation must check and cast it before
     * using it.
     */
    @ApiOperation("方法执行后，执行相关逻辑")
    void afterExecute(Object result, RemoteUrgeRemindParam remoteUrgeRemindParam);

    @ApiOperation("发送消息失败后，执行相关逻辑")
    void afterSendFailedMessage(@ApiParam("所有失败的entityIds") List<String> entityIds, RemoteUrgeRemindParam remoteUrgeRemindParam);

    @ApiOperation("构造发送消息相关信息")
    List<UrgeRemindMessageInfo> buildMessageInfo(RemoteUrgeRemindParam param);
}
