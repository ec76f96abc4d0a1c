package com.zalmevel.teams.domain.crm;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户模块统计评论数量时的过滤条件
 */
@Data
@NoArgsConstructor
public class CommentFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long commentor;
    private String keywords;
    private Date startTime;
    private Date endTime;
}
