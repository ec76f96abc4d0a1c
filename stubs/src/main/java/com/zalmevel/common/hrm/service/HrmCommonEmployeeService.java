// Stand-in for the platform's HRM employee service: reads the employee table (and the department
// table for the employee's department name) through JdbcTemplate.
package com.zalmevel.common.hrm.service;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import com.zalmevel.teams.domain.department.SimpleDepartment;
import com.zalmevel.teams.domain.user.SimpleEmployee;

@Service
public class HrmCommonEmployeeService {

    /** Employees that are not deleted; the department name comes from the department table. */
    static final String SELECT = "SELECT e.*, d.name AS department_name FROM employee e "
            + "LEFT JOIN department d ON d.id = e.department_id WHERE COALESCE(e.delete_type, 0) = 0 ";

    private final NamedParameterJdbcTemplate jdbc;

    public HrmCommonEmployeeService(JdbcTemplate jdbcTemplate) {
        this.jdbc = new NamedParameterJdbcTemplate(jdbcTemplate);
    }

    /** The employee with this id, in any tenant; null when there is none. */
    public SimpleEmployee getById(Long id) {
        List<SimpleEmployee> rows = jdbc.query(SELECT + "AND e.id = :id", new MapSqlParameterSource("id", id), EMPLOYEE_MAPPER);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The employee with this id in this tenant; null when there is none. */
    public SimpleEmployee getEmployeeById(Long id, String tenantKey) {
        List<SimpleEmployee> rows = jdbc.query(SELECT + "AND e.id = :id AND e.tenant_key = :tenantKey",
                new MapSqlParameterSource("id", id).addValue("tenantKey", tenantKey), EMPLOYEE_MAPPER);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The employees with these ids in this tenant, in the order of the ids (each once). */
    public List<SimpleEmployee> getEmployeeByIds(List<Long> ids, String tenantKey) {
        return byIds(ids, tenantKey);
    }

    /** Same as {@link #getEmployeeByIds}. */
    public List<SimpleEmployee> queryByIds(List<Long> ids, String tenantKey) {
        return byIds(ids, tenantKey);
    }

    /**
     * The employees with these ids (any tenant), sorted by name in Chinese collation order (the
     * platform sorts by the GBK encoding of the name, which is pinyin order for common characters).
     */
    public List<SimpleEmployee> getByIdsOrderByGBK(List<Long> ids) {
        List<SimpleEmployee> list = byIds(ids, null);
        Collator collator = Collator.getInstance(Locale.CHINA);
        list.sort(Comparator.comparing(SimpleEmployee::getUsername, collator::compare));
        return list;
    }

    private List<SimpleEmployee> byIds(List<Long> ids, String tenantKey) {
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        MapSqlParameterSource params = new MapSqlParameterSource("ids", ids);
        String sql = SELECT + "AND e.id IN (:ids)";
        if (tenantKey != null) {
            sql += " AND e.tenant_key = :tenantKey";
            params.addValue("tenantKey", tenantKey);
        }
        Map<Long, SimpleEmployee> found = jdbc.query(sql, params, EMPLOYEE_MAPPER).stream()
                .collect(Collectors.toMap(SimpleEmployee::getId, Function.identity()));
        return new LinkedHashSet<>(ids).stream().map(found::get).filter(e -> e != null).collect(Collectors.toList());
    }

    /** Maps an employee row: id, tenant_key, username, department_id (+ joined department_name), sec_level, im_uid, im_cid. */
    static final RowMapper<SimpleEmployee> EMPLOYEE_MAPPER = (rs, rowNum) -> {
        SimpleEmployee e = new SimpleEmployee(rs.getLong("id"));
        e.setTenantKey(rs.getString("tenant_key"));
        e.setUsername(rs.getString("username"));
        e.setSecLevel(rs.getInt("sec_level"));
        e.setImUid(rs.getObject("im_uid", Long.class));
        e.setImCid(rs.getObject("im_cid", Long.class));
        Long departmentId = rs.getObject("department_id", Long.class);
        if (departmentId != null) {
            SimpleDepartment department = new SimpleDepartment();
            department.setId(departmentId);
            department.setName(rs.getString("department_name"));
            e.setDepartment(department);
        }
        return e;
    };
}
