/*
 * Request for listing an object's related items. objectId and module arrive as strings. When the
 * caller omits paging, the request asks for page 1 with 10 items.
 */
package com.zalmevel.teams.domain.relevance;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 查询一个对象全部相关（关联、附件、标签）的参数
 */
@Data
@NoArgsConstructor
public class RelevanceQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 对象id（数字字符串）
     */
    private String objectId;
    /**
     * 对象所属模块
     */
    private String module;
    /**
     * 只看某个模块的相关，可空
     */
    private String targetModule;
    /**
     * 服务端由 objectId 设置
     */
    private Long targetId;
    /**
     * Paging starts at 1, not 0.
     */
    private int pageNo = 1;
    private int pageSize = 10;
}
