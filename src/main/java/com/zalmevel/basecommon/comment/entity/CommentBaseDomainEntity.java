/*
 * Summary of a commented object: the comment service prefers its tenantKey and uses its name when
 * the target name is missing.
 */
package com.zalmevel.basecommon.comment.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 被评论的业务对象摘要（租户、名称）
 */
@Data
@NoArgsConstructor
public class CommentBaseDomainEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tenantKey;

    /** 业务对象名称 */
    private String name;
}
