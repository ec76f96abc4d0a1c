/*
 * Default ReadInfoService whose read-detail lookup ignores every argument and always returns null
 * instead of a map of employees.
 */
package com.zalmevel.basecommon.comment.service.impl;

import com.zalmevel.basecommon.comment.service.ReadInfoService;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;

public class AbstractReadInfoServiceImpl implements ReadInfoService {

	@Override
	public Map<String, List<SimpleEmployee>> getReadInfoDetail(EntityType module,
			Long targetId, SimpleEmployee user, String function, String operatorType, Map otherParams) {
		return null;
	}
}
