/*
 * Abstract base that ties employee types to the security User contract while staying Serializable.
 */
package com.zalmevel.teams.domain.user;

import com.zalmevel.teams.security.user.User;

import java.io.Serializable;

/**
 * 人员基础信息
 */
public abstract class BaseEmployee implements User, Serializable {

    private static final long serialVersionUID = 1L;
}
