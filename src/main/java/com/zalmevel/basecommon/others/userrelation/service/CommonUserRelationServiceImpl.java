/*
 * Resolves which user to query, falling back to the current user when none is given. It then gets
 * that user's invisible-user ids, through an employee lookup and the user-setting service. Finally
 * it passes the user id, those ids and the caller's tenant key to the fan query in the DAO.
 */
package com.zalmevel.basecommon.others.userrelation.service;

import com.zalmevel.basecommon.others.org.CommonEmployeeService;
import com.zalmevel.basecommon.others.org.CommonUserSettingService;
import com.zalmevel.basecommon.others.userrelation.CommonUserRelationService;
import com.zalmevel.basecommon.others.userrelation.dao.CommonUserRelationDao;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.UserContext;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class CommonUserRelationServiceImpl implements CommonUserRelationService {

    @Lazy
    @Autowired
    private CommonEmployeeService employeeService;
    @Lazy
    @Autowired
    private CommonUserSettingService userSettingService;
    @Lazy
    @Autowired
    private CommonUserRelationDao commonUserRelationDao;

    /**
     * The invisible-user list is looked up under the employee's own tenant key, which is read from
     * the employee record, not under the tenantKey given to queryMyFans.
     */
    private List<Long> getInvUserIds(Long userId) {
        SimpleEmployee employee = employeeService.getById(userId);
        return userSettingService.queryInvisibleUserId(userId,employee.getTenantKey());
    }

    @Override
    public List<Long> queryMyFans(Long userId,String tenantKey) {
        // 未传userId时，粉丝与不可见人员都按当前用户查询
        if (null == userId && null != UserContext.getCurrentUser()) {
            userId = UserContext.getCurrentUser().getEmployeeId();
        }
        // When userId is null and no user is in context, userId stays null and goes as is to
        // getInvUserIds and the DAO.
        return commonUserRelationDao.queryMyFansId(userId, getInvUserIds(userId),tenantKey);
    }

}
