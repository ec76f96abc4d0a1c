package com.zalmevel.basecommon.comment.entity;

import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 被评论的业务对象摘要（名称、创建人、参与人等）
 */
@Data
@NoArgsConstructor
public class CommentBaseDomainEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 业务对象id */
    private Long id;

    private String tenantKey;

    /** 业务对象名称 */
    private String name;

    private EntityType module;

    private SimpleEmployee creator;

    private Date createTime;

    private Date lastUpdateTime;

    private Date lastCommentTime;

    private int commentCount;

    /** 参与人 */
    private List<SimpleEmployee> participanters;

    /** 共享人 */
    private List<SimpleEmployee> sharers;
}
