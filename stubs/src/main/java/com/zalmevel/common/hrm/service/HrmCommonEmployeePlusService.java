// Stand-in for the platform's HRM employee "plus" service: employee ids of an org unit, read from
// the employee and department tables through JdbcTemplate.
package com.zalmevel.common.hrm.service;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class HrmCommonEmployeePlusService {

    /** Value of employee.status for an employee in service (others have left, etc.). */
    public static final String STATUS_NORMAL = "normal";

    private final NamedParameterJdbcTemplate jdbc;

    public HrmCommonEmployeePlusService(JdbcTemplate jdbcTemplate) {
        this.jdbc = new NamedParameterJdbcTemplate(jdbcTemplate);
    }

    /**
     * Ids of the active employees (status 'normal', not deleted) of the subcompany (an org unit of
     * the department table) in this tenant. With {@code includeSub} the employees of every unit
     * below it (by parent_id) count too; otherwise only those placed directly in it.
     */
    public List<Long> findListBySubcompanyId(Long subcompanyId, boolean includeSub, String tenantKey) {
        Set<Long> units = new LinkedHashSet<>();
        units.add(subcompanyId);
        if (includeSub) {
            List<Long> frontier = new ArrayList<>(units);
            while (!frontier.isEmpty()) {
                List<Long> children = jdbc.queryForList(
                        "SELECT id FROM department WHERE parent_id IN (:ids) AND tenant_key = :tenantKey "
                                + "AND COALESCE(delete_type, 0) = 0",
                        new MapSqlParameterSource("ids", frontier).addValue("tenantKey", tenantKey), Long.class);
                frontier = new ArrayList<>();
                for (Long c : children) {
                    if (units.add(c)) {
                        frontier.add(c);
                    }
                }
            }
        }
        return jdbc.queryForList(
                "SELECT id FROM employee WHERE department_id IN (:units) AND tenant_key = :tenantKey "
                        + "AND COALESCE(delete_type, 0) = 0 AND status = :status ORDER BY id",
                new MapSqlParameterSource("units", new ArrayList<>(units)).addValue("tenantKey", tenantKey)
                        .addValue("status", STATUS_NORMAL),
                Long.class);
    }
}
