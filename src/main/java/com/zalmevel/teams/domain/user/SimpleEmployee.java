/*
 * Employee summary whose User identity is its id field and whose display name is its username.
 * Department and avatar are nested summaries.
 */
package com.zalmevel.teams.domain.user;

import com.zalmevel.teams.domain.department.SimpleDepartment;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 人员简要信息；人员id即employeeId，名称即username
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class SimpleEmployee extends BaseEmployee {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String tenantKey;
    private String username;
    private Long imUid;
    private Long imCid;
    private Avatar avatar;
    private int secLevel;
    private SimpleDepartment department;

    /**
     * Builds an id-only employee, as the test's sign-in does. Every other field stays null, and
     * secLevel stays zero.
     */
    public SimpleEmployee(Long id) {
        this.id = id;
    }

    @Override
    public Long getEmployeeId() {
        // Satisfies User by returning the same id field, so the two can never differ.
        return id;
    }

    /**
     * Alias for username, so name and username always match.
     */
    public String getName() {
        return username;
    }
}
