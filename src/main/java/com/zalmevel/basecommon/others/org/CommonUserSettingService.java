/*
 * Contract for fetching the ids of employees hidden from a given user in a tenant.
 */
package com.zalmevel.basecommon.others.org;

import java.util.List;

/**
 * 功能说明:人员表services<br>
 * 产品：weaver<br>
 */
public interface CommonUserSettingService {

	public List<Long> queryInvisibleUserId(Long currentUserId, String tenantKey);

}
