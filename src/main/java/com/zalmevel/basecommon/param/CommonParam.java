/*
 * Generic request body holding a target id and values looked up by name. param starts as an empty
 * HashMap, so reading it needs no null check unless a caller replaces it with null.
 */
package com.zalmevel.basecommon.param;

import lombok.Data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用请求体：业务对象id加上按名取值的参数，如 {"targetId":1,"param":{"ids":[1,2]}}
 */
@Data
public class CommonParam<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 业务对象id */
    private Long targetId;

    /** 参数，按名取值 */
    private Map<String, T> param = new HashMap<>();
}
