// Stand-in for the platform's table cache (ComInfo cache): loads a cached department row by id from the
// department table through JdbcTemplate.
package com.zalmevel.common.cache.tablecache.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class ComInfoCache {

    private final JdbcTemplate jdbcTemplate;

    public ComInfoCache(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /** The department (the only cached type here) with this id, or null when there is none or it is deleted. */
    public <T> T getCacheById(Class<T> type, Long id) {
        List<T> rows = jdbcTemplate.query("SELECT id, name FROM department WHERE id = ? AND COALESCE(delete_type, 0) = 0",
                new BeanPropertyRowMapper<>(type), id);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
