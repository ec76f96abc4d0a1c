package com.zalmevel.component.shareapply;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiOperation;

/**
* @Description
* 共享申请相关抽象
* 执行前 beforeExecute，空实现
* 执行后 afterExecute，空实现
*/
@ApiModel("共享申请远程接口")
public abstract class AbstractRemoteShareApplyService implements RemoteShareApplyService{
    /**
     * 方法执行前，执行相关逻辑
     *
     * @param remoteShareApplyParam
     */
    @Override
    @ApiOperation("方法执行前，执行相关逻辑")
    public void beforeExecute(RemoteShareApplyParam remoteShareApplyParam) {

    }

    /**
     * 方法执行后，执行相关逻辑
     * @param result
     * @param remoteShareApplyParam
     */
    @Override
    @ApiOperation("方法执行后，执行相关逻辑")
    public void afterExecute(Object result, RemoteShareApplyParam remoteShareApplyParam) {

    }
}
