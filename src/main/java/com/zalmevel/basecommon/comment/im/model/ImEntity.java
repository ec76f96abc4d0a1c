/*
 * Business object shown on an IM message card. The comment service builds it from the comment's
 * target id, module name and target name, all as strings.
 */
package com.zalmevel.basecommon.comment.im.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * IM 消息卡片对应的业务对象（id、模块、名称）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ImEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 业务对象id */
    private String id;

    /** 模块（EntityType 名称） */
    private String module;

    /** 业务对象名称 */
    private String name;
}
