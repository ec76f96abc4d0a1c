/*
 * Unchecked exception with a fixed int code. The message is kept in this class rather than passed
 * to the superclass, so getMessage returns null until setMessage is called.
 */
package com.zalmevel.component.base.entity;

/**
 * 业务异常：带错误码，消息可在抛出前设置
 */
public class AppException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;

    private String message;

    public AppException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
