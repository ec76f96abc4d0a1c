package com.zalmevel.teams.domain.blog;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 日报简要信息
 */
@Data
@NoArgsConstructor
public class SimpleBlog implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String tenantKey;
    private Long creator;
    private Date blogDate;
}
