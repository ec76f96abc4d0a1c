/*
 * Lists two organization kinds; valueOf and name() use the lowercase constant names exactly as
 * written.
 */
package com.zalmevel.teams.domain.user;

/**
 * 组织类型
 */
public enum OrgType {
    department, subcompany
}
