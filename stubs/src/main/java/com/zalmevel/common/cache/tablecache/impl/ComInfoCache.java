// Stand-in for the platform's table cache (ComInfo cache): loads cached org rows by id from the
// department table through JdbcTemplate.
package com.zalmevel.common.cache.tablecache.impl;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import com.zalmevel.common.hrm.cache.HrmDepartmentComInfo;

@Component
public class ComInfoCache {

    private final JdbcTemplate jdbcTemplate;

    public ComInfoCache(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * The cached row of the given type with the given id, or null when there is none (or it is
     * deleted). Supported types: {@link HrmDepartmentComInfo} (table {@code department}).
     */
    public <T> T getCacheById(Class<T> type, Long id) {
        if (id == null) {
            return null;
        }
        if (type == HrmDepartmentComInfo.class) {
            List<HrmDepartmentComInfo> rows = jdbcTemplate.query(
                    "SELECT id, tenant_key, name, parent_id, delete_type FROM department "
                            + "WHERE id = ? AND COALESCE(delete_type, 0) = 0",
                    (rs, i) -> {
                        HrmDepartmentComInfo d = new HrmDepartmentComInfo();
                        d.setId(rs.getLong("id"));
                        d.setTenantKey(rs.getString("tenant_key"));
                        d.setName(rs.getString("name"));
                        long parent = rs.getLong("parent_id");
                        d.setParentId(rs.wasNull() ? null : parent);
                        int deleteType = rs.getInt("delete_type");
                        d.setDeleteType(rs.wasNull() ? 0 : deleteType);
                        return d;
                    }, id);
            return rows.isEmpty() ? null : type.cast(rows.get(0));
        }
        throw new IllegalArgumentException("No table cache for " + type.getName());
    }
}
