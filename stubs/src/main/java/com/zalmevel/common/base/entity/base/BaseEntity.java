// Stand-in for the platform's base entity: the id and audit columns every table carries.
package com.zalmevel.common.base.entity.base;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.INPUT)
    private Long id;
    private String tenantKey;
    private Long creator;
    private Date createTime;
    private Date updateTime;
    private Integer deleteType;
}
