/*
 * Looks up external employees by id and turns a comma-separated id string into a map from id to
 * username. getById reads from the external-employee mapper, while queryWithIds reads through
 * HrmCommonEmployeeService instead.
 */
package com.zalmevel.basecommon.others.org.service;

import com.google.common.collect.Lists;
import com.zalmevel.basecommon.others.org.ExternalEmployeeService;
import com.zalmevel.basecommon.others.org.dao.ExternalEmployeeDao;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.teams.domain.user.ExternalEmployee;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 功能说明:外部人员services <br>
 * 产品：weaver<br>
 */
@Service
public class ExternalEmployeeServiceImpl implements ExternalEmployeeService {
	@Lazy
	@Autowired
	private ExternalEmployeeDao externalEmployeeDao;
	/**
	 * Injected eagerly, unlike the mapper above.
	 */
	@Autowired
	private HrmCommonEmployeeService hrmCommonEmployeeService;

	@Override
	public ExternalEmployee getById(Long sid) {
		return externalEmployeeDao.getById(sid);
	}

	/**
	 * 根据ids查询请求结果
	 */
	@Override
	public Map<Long, String> queryWithIds(String sids, String tenantKey) {
		// Returns null for a blank id string or a blank tenant key.
		if (StringUtils.isNotBlank(sids) && StringUtils.isNotBlank(tenantKey)) {
			Map<Long, String> map = new HashMap<Long, String>();
			List<Long> ids = Lists.newArrayList();
			// For example, "3,7" splits into two tokens and gives ids [3, 7]. A token such as "
			// 7", or the empty token in "3,,7", makes Long.valueOf throw NumberFormatException.
			String[] sidStr = sids.split(",");
			for (int i = 0; i < sidStr.length; i++) {
				ids.add(Long.valueOf(sidStr[i]));
			}
			// A string of commas only, such as ",", splits into no tokens, so ids stays empty and
			// an empty map is returned.
			if (!CollectionUtils.isEmpty(ids)) {
				List<SimpleEmployee> users = hrmCommonEmployeeService.getEmployeeByIds(ids, tenantKey);
				if (!CollectionUtils.isEmpty(users)) {
					for (SimpleEmployee user : users) {
						// Keys come from the returned users, so ids that are not found are absent
						// and repeated ids collapse into one entry.
						map.put(user.getId(), user.getUsername());
					}
				}
			}
			return map;
		}
		return null;
	}

}
