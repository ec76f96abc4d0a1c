/*
 * Per-comment switches supplied by a module's CommentConfigService. queryCommentConfig turns each
 * non-null switch and each otherConfig entry into one configuration row.
 */
package com.zalmevel.basecommon.comment.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 模块对单条评论的展示配置
 */
@Data
@NoArgsConstructor
public class CommentConfigEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 是否可回复 */
    private Boolean canReply;

    /** 是否可编辑 */
    private Boolean canEdit;

    /** 是否可删除 */
    private Boolean canDelete;

    /** 是否可点赞 */
    private Boolean canUpvote;

    /** 是否可置顶 */
    private Boolean canTop;

    /** 其他配置 */
    private Map<String, Object> otherConfig = new HashMap<>();
}
