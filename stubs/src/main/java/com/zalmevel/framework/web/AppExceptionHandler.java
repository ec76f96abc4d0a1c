// Stand-in for the platform web framework's exception handling: a business AppException thrown by a handler is answered
// as a failed WeaResult carrying the exception's code and message.
package com.zalmevel.framework.web;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.component.base.entity.AppException;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class AppExceptionHandler {

    @ExceptionHandler(AppException.class)
    public WeaResult<Object> handle(AppException e) {
        WeaResult<Object> result = WeaResult.fail(e.getMessage(), true);
        result.setCode(e.getCode());
        return result;
    }
}
