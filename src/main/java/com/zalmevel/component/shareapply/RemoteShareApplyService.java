package com.zalmevel.component.shareapply;

import com.zalmevel.common.base.entity.result.WeaResult;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiOperation;

/**
* @Description 远程申请共享接口
*/
@ApiModel("共享申请远程接口")
public interface RemoteShareApplyService {
    /**
     * 构造发送消息相关信息
     * @param remoteShareApplyParam
     * @return
     */
    @ApiOperation("构造发送消息相关信息")
    ShareApplyMessageInfo buildMessageInfo(RemoteShareApplyParam remoteShareApplyParam);

    /**
     * 方法执行前，执行相关逻辑
     * @param remoteShareApplyParam
     */
    @ApiOperation("方法执行前，执行相关逻辑")
    void beforeExecute(RemoteShareApplyParam remoteShareApplyParam);

    /**
     * 方法执行后，执行相关逻辑
     * @param result
     * @param remoteShareApplyParam
     */
    @ApiOperation("方法执行后，执行相关逻辑")
    void afterExecute(Object result, RemoteShareApplyParam remoteShareApplyParam);

    /**
     * 发送消息后，执行相关逻辑
     * @param result
     * @param extendedBusinessParam
     */
    @ApiOperation("发送消息后，执行相关逻辑")
    void afterSendMessage(WeaResult<Long> result, RemoteShareApplyParam extendedBusinessParam);
}
