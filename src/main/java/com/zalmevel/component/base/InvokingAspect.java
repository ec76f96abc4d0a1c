package com.zalmevel.component.base;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiOperation;

/**
* @Description 切面方法
*/
@ApiModel("侵入点接口定义")
public interface InvokingAspect<Param, Result> {
    /**
     * 方法执行前，执行相关逻辑
     * @param param
     */
    @ApiOperation("方法执行前，执行相关逻辑")
    void beforeExecute(Param param);

    /**
     * 方法执行后，执行相关逻辑
     * @param result
     * @param param
     */
    @ApiOperation("方法执行后，执行相关逻辑")
    void afterExecute(Result result, Param param);
}
