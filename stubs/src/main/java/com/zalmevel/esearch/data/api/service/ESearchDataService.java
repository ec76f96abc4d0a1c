// Stand-in for the full-text search platform's data-provider API: what the search platform calls on a module's
// provider bean to (re)index its data and to build the per-user rights of indexed rows.
package com.zalmevel.esearch.data.api.service;

import com.zalmevel.data.sync.bean.DataResultBean;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ESearchDataService {

    /** One page of all rows of a tenant. */
    List<Map<String, Object>> collectAllByLastId(String tenantKey, Integer pageNum, Integer pageSize, Object... objs);

    /** One page of the rows changed in [startTime, endTime]. */
    List<Map<String, Object>> collectByDate(String tenantKey, Date startTime, Date endTime, Integer pageNum, Integer pageSize, Object... objs);

    /** The rows with the given ids. */
    List<Map<String, Object>> collectByIds(String tenantKey, Collection<String> ids, Object... objs);

    /** Row id -> right name -> ids that hold it. */
    Map<String, Map<String, List<String>>> buildRight(String tenantKey, Long employeeId, Collection<String> ids, Object... objs);

    /** Number of rows to supplement. */
    Integer getSynsDataTotal(String moduleKey, String tenantKey, String moduleDataId, String startTime, String endTime, String fieldName, String sqlWhere);

    /** One key-set batch of rows to supplement, starting after maxId. */
    DataResultBean getSynsData(String moduleKey, String tenantKey, String moduleDataId, String startTime, String endTime, String fieldName, Integer dsIdx, Long maxId, String sqlWhere);
}
