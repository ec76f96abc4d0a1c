// Stand-in for the platform's HRM employee service: reads the employee table (and the department
// table for the employee's department name) through JdbcTemplate.
package com.zalmevel.common.hrm.service;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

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
            + "LEFT JOIN department d ON d.id = e.department_id ";
    static final String NOT_DELETED = "COALESCE(e.delete_type, 0) = 0";
    private static final int CHUNK = 1000;

    private final NamedParameterJdbcTemplate jdbc;

    public HrmCommonEmployeeService(JdbcTemplate jdbcTemplate) {
        this.jdbc = new NamedParameterJdbcTemplate(jdbcTemplate);
    }

    /** The employee with this id, in any tenant; null when there is none. */
    public SimpleEmployee getById(Long id) {
        if (id == null) {
            return null;
        }
        List<SimpleEmployee> rows = jdbc.query(SELECT + "WHERE e.id = :id AND " + NOT_DELETED,
                new MapSqlParameterSource("id", id), EMPLOYEE_MAPPER);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The employee with this id in this tenant; null when there is none. */
    public SimpleEmployee getEmployeeById(Long id, String tenantKey) {
        if (id == null) {
            return null;
        }
        List<SimpleEmployee> rows = jdbc.query(
                SELECT + "WHERE e.id = :id AND e.tenant_key = :tenantKey AND " + NOT_DELETED,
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
     * platform sorts by the GBK encoding of the name, which is pinyin order for common
     * characters); nameless employees last.
     */
    public List<SimpleEmployee> getByIdsOrderByGBK(List<Long> ids) {
        List<SimpleEmployee> list = byIds(ids, null);
        Collator collator = Collator.getInstance(Locale.CHINA);
        list.sort(Comparator.comparing(SimpleEmployee::getUsername, Comparator.nullsLast(collator::compare)));
        return list;
    }

    private List<SimpleEmployee> byIds(List<Long> ids, String tenantKey) {
        List<SimpleEmployee> result = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return result;
        }
        List<Long> distinct = new ArrayList<>(new LinkedHashSet<>(ids));
        distinct.removeIf(java.util.Objects::isNull);
        Map<Long, SimpleEmployee> found = new LinkedHashMap<>();
        for (int from = 0; from < distinct.size(); from += CHUNK) {
            List<Long> part = distinct.subList(from, Math.min(from + CHUNK, distinct.size()));
            MapSqlParameterSource params = new MapSqlParameterSource("ids", part);
            String sql = SELECT + "WHERE e.id IN (:ids) AND " + NOT_DELETED;
            if (tenantKey != null) {
                sql += " AND e.tenant_key = :tenantKey";
                params.addValue("tenantKey", tenantKey);
            }
            for (SimpleEmployee e : jdbc.query(sql, params, EMPLOYEE_MAPPER)) {
                found.put(e.getId(), e);
            }
        }
        for (Long id : distinct) {
            SimpleEmployee e = found.get(id);
            if (e != null) {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * Maps an employee row. Columns read: id, tenant_key, username, department_id (+ joined
     * department_name), sec_level, im_uid and, when the table has it, im_cid.
     */
    static final RowMapper<SimpleEmployee> EMPLOYEE_MAPPER = new RowMapper<SimpleEmployee>() {
        @Override
        public SimpleEmployee mapRow(ResultSet rs, int rowNum) throws SQLException {
            Set<String> cols = columns(rs);
            SimpleEmployee e = new SimpleEmployee(rs.getLong("id"));
            e.setTenantKey(rs.getString("tenant_key"));
            e.setUsername(rs.getString("username"));
            if (cols.contains("sec_level")) {
                e.setSecLevel(rs.getInt("sec_level"));
            }
            if (cols.contains("im_uid")) {
                e.setImUid(getLong(rs, "im_uid"));
            }
            if (cols.contains("im_cid")) {
                e.setImCid(getLong(rs, "im_cid"));
            }
            Long departmentId = cols.contains("department_id") ? getLong(rs, "department_id") : null;
            if (departmentId != null) {
                SimpleDepartment department = new SimpleDepartment();
                department.setId(departmentId);
                department.setName(rs.getString("department_name"));
                e.setDepartment(department);
            }
            return e;
        }
    };

    private static Long getLong(ResultSet rs, String column) throws SQLException {
        long v = rs.getLong(column);
        return rs.wasNull() ? null : v;
    }

    private static Set<String> columns(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        Set<String> cols = new HashSet<>();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            cols.add(md.getColumnLabel(i).toLowerCase(Locale.ROOT));
        }
        return cols;
    }
}
