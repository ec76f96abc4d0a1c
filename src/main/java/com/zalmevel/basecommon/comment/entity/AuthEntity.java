/*
 * Parameter bundle for comment permission checks. Lombok generates accessors, equals and hashCode,
 * and an all-fields constructor taking entityId, module, user and otherParam in that order.
 */
package com.zalmevel.basecommon.comment.entity;

import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

/**
 * 评论权限校验参数：业务对象、模块、当前用户及其他参数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 业务对象id */
    private Long entityId;

    /** 模块 */
    private EntityType module;

    /** 当前用户 */
    private SimpleEmployee user;

    /** 其他参数 */
    private Map<String, Object> otherParam;
}
