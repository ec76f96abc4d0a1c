/*
 * Serves employee lookups for a tenant by delegating to the employee mapper, and six of its
 * queries first work out which employee ids the current user may not see. getInvUserIds takes the
 * caller's employee id from UserContext, and the tenant from TenantContext when the tenant is
 * blank, then asks the user-setting service for the hidden ids; these are passed to the mapper as
 * invIds. Several methods return null instead of an empty list when the tenant key is blank or the
 * id list is empty, so callers must check for null.
 */
package com.zalmevel.basecommon.others.org.service;

import com.google.common.collect.Lists;
import com.zalmevel.basecommon.others.org.CommonEmployeeService;
import com.zalmevel.basecommon.others.org.CommonUserSettingService;
import com.zalmevel.basecommon.others.org.dao.CommonEmployeeDao;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 功能说明:人员表services<br>
 * 产品：weaver<br>
 */
@Service
public class CommonEmployeeServiceImpl implements CommonEmployeeService {
	/**
	 * Used only by getInvUserIds, to note a missing current user.
	 */
	protected static final Logger logger = LoggerFactory.getLogger(CommonEmployeeServiceImpl.class);
	@Lazy
	@Autowired
	private CommonEmployeeDao orgEmployeeDao;
	/**
	 * Supplies the hidden-user ids. It is lazily resolved like the mapper above.
	 */
	@Lazy
    @Autowired
    private CommonUserSettingService orgUserSettingService;
	
	@Override
	public SimpleEmployee getById(Long userId) {
		// Direct mapper lookup with no tenant or visibility filter.
		return orgEmployeeDao.getById(userId);
	}

	/**
	 * 查询租户/公司下所有人员
	 * 
	 * @return
	 */
	@Override
	public List<SimpleEmployee> getEmployeesByTenant(String tenantKey) {
		// The caller's tenantKey goes to the mapper unchanged. If it is blank, getInvUserIds still
		// resolves the tenant from TenantContext for its own lookup, but reassigning its parameter
		// does not change the value sent here.
		return orgEmployeeDao.findAllNormal(getInvUserIds(null, tenantKey), tenantKey);
	}

	/**
	 * 根据租户名称、部门主键查询部门下所有人员，除子公司
	 * 
	 * @param departmentIds
	 *            部门主键
	 * @return 部门下所有人员
	 */
	@Override
	public List<SimpleEmployee> getEmployeesByTenantDepts(List<Long> departmentIds, String tenantKey) {
		// Returns null for a blank tenant or a null or empty id list. Unlike the tenant-wide
		// queries, this one passes no hidden-user ids.
		if (StringUtils.isBlank(tenantKey) || null == departmentIds || departmentIds.size() == 0)
			return null;
		return orgEmployeeDao.queryNormalByOtherDepts(tenantKey, departmentIds);
	}


	@Override
	public List<SimpleEmployee> getEmployeesByChannelIds(List<Long> channelIds, String tenantKey) {
		// No input checks and no hidden-user filtering; a null or empty channel list goes straight
		// to the mapper.
		return orgEmployeeDao.getEmployeesByChannelIds(channelIds, tenantKey);
	}

	/**
	 * 根据租户名称、部门主键查询部门下所有人员，包含子公本中的所有人员
	 *
	 * @param departmentId
	 *            部门主键
	 * @return 部门下所有人员
	 */
	@Override
	public List<SimpleEmployee> getEmployeesByTenantDept(Long departmentId, String tenantKey) {
		// Same mapper query as getAllDepartmentEmployees, but the result is returned as given,
		// without dropping null entries.
		return orgEmployeeDao.queryAllNormalByDept(tenantKey, departmentId,
				getInvUserIds(null, tenantKey));
	}

	/**
	 * 查询部门人员，无层级关系
	 * 
	 * @return
	 */
	@Override
	public List<SimpleEmployee> queryWithIds(ArrayList<Long> departs, String tenantKey) {
		// Returns null for a null or empty list; the tenant key is not checked.
		if (!CollectionUtils.isEmpty(departs)) {
			return orgEmployeeDao.queryWithIds(departs, tenantKey);
		}
		return null;
	}

	@Override
	public List<Long> getTenantEmployeeIds(String tenantKey) {
		// Returns null for a blank tenant key, so the TenantContext fallback in getInvUserIds is
		// never reached from this method.
		if (StringUtils.isNotBlank(tenantKey)) {
			return orgEmployeeDao.findTenantUserIds(getInvUserIds(null, tenantKey), tenantKey);
		}
		return null;
	}

	@Override
	public List<Long> getEmployeeIdsByTenantDepts(List<Long> departmentIds, String tenantKey) {
		// Needs both a non-blank tenant and a non-empty department list; otherwise it returns
		// null.
		if (StringUtils.isNotBlank(tenantKey) && !CollectionUtils.isEmpty(departmentIds)) {
			return orgEmployeeDao.queryNormalUserIdsByOtherDepts(departmentIds, getInvUserIds(null, tenantKey),
					tenantKey);
		}
		return null;
	}

	//获取不可见人员Id
	public List<Long> getInvUserIds(Long userId, String tenantKey) {
		// Returns null when either the user id or the tenant cannot be resolved, and callers pass
		// that null on to the mapper as invIds. Every caller in this class passes null for userId,
		// so the id always comes from UserContext.
		try {
			if (null == userId) {
				// Any exception while reading the current user is caught and logged at info level,
				// which leaves userId null so no hidden-user lookup runs.
				userId = UserContext.getCurrentUser().getEmployeeId();
			}
		} catch (Exception e) {
			logger.info("不可见人员查询缺失当前操作人员Id");
		}
		
		// The tenant fallback sits outside the try block, so an exception from TenantContext
		// reaches the caller.
		if (StringUtils.isBlank(tenantKey)) {
			tenantKey = TenantContext.getCurrentTenant().getTenantKey();
		}
		// For example, with no current user and a tenant key given, userId stays null and the
		// method returns null without calling the user-setting service.
		if (null != userId && StringUtils.isNotBlank(tenantKey)) {
			return orgUserSettingService.queryInvisibleUserId(userId, tenantKey);
		} else {
			return null;
		}

	}

	@Override
	public List<SimpleEmployee> getAllDepartmentEmployees(String tenantKey, Long deptId) {
		List<SimpleEmployee> employees = orgEmployeeDao.queryAllNormalByDept(tenantKey, deptId,
				getInvUserIds(null, tenantKey));
		List<SimpleEmployee> simpleEmployees = Lists.newArrayList();
		// Copies the rows into a new list and skips null entries, so callers can iterate without
		// null checks.
		for (SimpleEmployee employee : employees) {
			if (employee != null) {
				simpleEmployees.add(employee);
			}
		}
		return simpleEmployees;
	}

	/**
	 * 查询租户/公司下所有人员
	 * 
	 * @return 租户/公司下所有人员
	 */
	@Override
	public List<SimpleEmployee> getTenantEmployees(String tenantKey) {
		// Same hidden-user filtering as getEmployeesByTenant, but through the findTenantUsers
		// statement.
		return orgEmployeeDao.findTenantUsers(getInvUserIds(null, tenantKey), tenantKey);
	}
}
