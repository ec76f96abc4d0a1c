package com.zalmevel.teams.domain.crm.mail;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 评论对应邮件的简要信息
 */
@Data
@NoArgsConstructor
public class SimpleEmailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String subject;
}
