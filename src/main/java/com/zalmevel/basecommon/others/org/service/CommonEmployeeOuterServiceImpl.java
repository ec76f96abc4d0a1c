/*
 * Loads EmployeeOuter records for a list of ids through the mapper, with no tenant key involved.
 */
package com.zalmevel.basecommon.others.org.service;

import com.zalmevel.basecommon.others.org.CommonEmployeeOuterService;
import com.zalmevel.basecommon.others.org.EmployeeOuter;
import com.zalmevel.basecommon.others.org.dao.CommonEmployeeOuterDao;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 功能说明:外部单位services<br>
 * 产品：weaver<br>
 */
@Service
public class CommonEmployeeOuterServiceImpl implements CommonEmployeeOuterService {

	/**
	 * Injected as a lazy proxy and resolved on first use.
	 */
	@Lazy
	@Autowired
	private CommonEmployeeOuterDao commonEmployeeOuterDao;

	/**
	 * 根据id批量查询
	 */
	@Override
	public List<EmployeeOuter> queryByIds(List<Long> findIds) {
		// A null or empty id list returns null, not an empty list, so callers must check for null
		// before iterating.
		if (!CollectionUtils.isEmpty(findIds)) {
			return commonEmployeeOuterDao.queryByIds(findIds);
		}
		return null;
	}

}
