/*
 * Supplies the ids of employees a given user may not see by delegating to AppDetachManager.
 * CommonEmployeeServiceImpl passes the result to its mapper queries as invIds.
 */
package com.zalmevel.basecommon.others.org.service;

import com.zalmevel.basecommon.others.org.CommonUserSettingService;
import com.zalmevel.common.authority.service.AppDetachManager;
import com.zalmevel.framework.spring.annotation.AopClass;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 功能说明:人员表services<br>
 * 产品：weaver<br>
 */
@Transactional
@Service
@AopClass
public class CommonUserSettingServiceImpl implements CommonUserSettingService {

	/**
	 * The manager is a lazy proxy, resolved on the first lookup.
	 */
	@Autowired
	@Lazy
	private AppDetachManager appDetachManager;

	/**
	 * 获取不可见人员id集合
	 */
	@Override
	public List<Long> queryInvisibleUserId(Long currentUserId, String tenantKey) {
		// The argument order flips here: tenant key first, then user id, the reverse of this
		// method's own signature.
		return appDetachManager.genAppDetachExcludeEmployeeList(tenantKey, currentUserId);
	}

}
