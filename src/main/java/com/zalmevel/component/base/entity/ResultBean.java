/*
 * Generic response with a code, a message and a payload; code starts at 0, which means success.
 */
package com.zalmevel.component.base.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 通用返回体
 */
@Data
public class ResultBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 0 表示成功 */
    private int code = 0;

    private String message;

    private Object data;
}
