/*
 * Declares a lookup that returns the ids of an employee's fans within a tenant.
 */
package com.zalmevel.basecommon.others.userrelation;

import java.util.List;

public interface CommonUserRelationService {

    /**
     * 查询我的粉丝
     */
    List<Long> queryMyFans(Long employeeId,String tenantKey);

}
