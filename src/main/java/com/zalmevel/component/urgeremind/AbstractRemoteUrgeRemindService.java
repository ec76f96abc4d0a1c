/*
 * Gives remote urge-remind services default hooks: sending is allowed unless a subclass overrides
 * the check, and both execute hooks do nothing.
 */
package com.zalmevel.component.urgeremind;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiOperation;

/**
 * @file AbstractRemoteUrgeRemindService
 * @Description 催办远程接口抽象类
 */
@ApiModel("催办远程接口抽象类")
public abstract class AbstractRemoteUrgeRemindService  implements RemoteUrgeRemindService {
    @ApiOperation("是否发送催办消息")
    @Override
    public Boolean isSendMessage(RemoteUrgeRemindParam remoteUrgeRemindParam) {
        // Returns true for every parameter, including null, because the parameter is never read.
        return Boolean.TRUE;
    }

    @ApiOperation("方法执行前，执行相关逻辑")
    @Override
    public void beforeExecute(RemoteUrgeRemindParam remoteUrgeRemindParam) {}


    @ApiOperation("方法执行后，执行相关逻辑")
    @Override
    public void afterExecute(Object result, RemoteUrgeRemindParam remoteUrgeRemindParam) {}
}
