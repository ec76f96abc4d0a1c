/*
 * Pairs an organization's id, kept in targetId, with one of its localized names.
 */
package com.zalmevel.teams.domain.user;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 组织（部门等）名称的多语言记录
 */
@Data
@NoArgsConstructor
public class OrgNameLang implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 组织id（如部门id）
     */
    private Long targetId;
    private String name;
}
