/*
 * Pin-to-top record that ties a comment to a target with a pinToTop value. The three-argument
 * constructor fills the inherited base fields itself, and Lombok's builder goes through that same
 * constructor because its parameters match the three fields in order.
 */
package com.zalmevel.basecommon.comment.entity;

import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.sql.Timestamp;
import java.util.Date;

/**
 * 置顶
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@Builder
public class CommentTop extends BaseEntity {


    private Long commentId;
    private Integer pinToTop;

    private Long targetId;

    /**
     * Gives a fresh id from IdGenerator, sets create and update time from two separate clock
     * reads, marks the row not deleted, and takes tenant key and creator from TenantRpcContext at
     * construction time.
     */
    public CommentTop(Long commentId, Integer pinToTop, Long targetId) {
        this.commentId = commentId;
        this.pinToTop = pinToTop;
        this.targetId = targetId;
        this.setId(IdGenerator.generate());
        this.setCreateTime(new Timestamp(new Date().getTime()));
        this.setUpdateTime(new Timestamp(new Date().getTime()));
        this.setTenantKey(TenantRpcContext.getTenantKey());
        this.setCreator(TenantRpcContext.getEmployeeIdLong());
        this.setDeleteType(0);    // 未删除
    }
}
