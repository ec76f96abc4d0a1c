package com.zalmevel.basecommon.comment.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.sql.Timestamp;

/**
 * 评论闭包表一行：祖先评论、后代评论及其距离
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@TableName("comment_closure")
public class CommentClosure extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long ancestorId;

    private Long descendantId;

    /** 0 为自身，1 为直接父级 */
    private Integer distance;

    private CommentClosureTypeEnum closureType;

    /**
     * Builder constructor for a new row: fills the BaseEntity audit fields from the current clock
     * and RPC context, the way CommentTop does. The no-arg constructor leaves them empty (used for
     * partial updates).
     */
    @Builder
    public CommentClosure(Long ancestorId, Long descendantId, Integer distance, CommentClosureTypeEnum closureType) {
        this.ancestorId = ancestorId;
        this.descendantId = descendantId;
        this.distance = distance;
        this.closureType = closureType;
        Timestamp now = new Timestamp(System.currentTimeMillis());
        this.setId(IdGenerator.generate());
        this.setCreateTime(now);
        this.setUpdateTime(now);
        this.setTenantKey(TenantRpcContext.getTenantKey());
        this.setCreator(TenantRpcContext.getEmployeeIdLong());
        this.setDeleteType(0);
    }
}
