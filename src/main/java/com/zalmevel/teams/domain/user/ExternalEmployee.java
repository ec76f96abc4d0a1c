/*
 * External person record holding only a username. Unlike SimpleEmployee, it neither extends
 * BaseEmployee nor implements User.
 */
package com.zalmevel.teams.domain.user;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 外部人员
 */
@Data
@NoArgsConstructor
public class ExternalEmployee implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
}
