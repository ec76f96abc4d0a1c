package com.zalmevel.basecommon.comment.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.sql.Timestamp;

/**
 * 评论扩展字段（键值对，如 anonymous=true）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@TableName("comment_extend_field")
public class CommentExtendField extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long commentId;

    private Long targetId;

    private String fieldName;

    private String fieldValue;

    /**
     * Fills the BaseEntity audit fields for a new row from the current clock and RPC context:
     * a fresh id, tenant, creator, create/update time and deleteType 0.
     */
    public void init() {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        this.setId(IdGenerator.generate());
        this.setCreateTime(now);
        this.setUpdateTime(now);
        this.setTenantKey(TenantRpcContext.getTenantKey());
        this.setCreator(TenantRpcContext.getEmployeeIdLong());
        this.setDeleteType(0);
    }
}
