package com.zalmevel.basecommon.comment.service;

import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;

/**
 * Like ReadInfoService, but each mapped list holds plain Objects rather than SimpleEmployee.
 */
public interface HrReadInfoService {

    /**
     * 模块阅读数据获取接口，含查看权限判断
     * @param module
     * @param mainId
     * @param currentUser
     * @param readType
     * @param fuzzilyMemberName
     * @param otherParams
     * @return
     */
    Map<String,List<Object>> getReadInfoDetail(EntityType module, Long mainId, SimpleEmployee currentUser, String readType, String fuzzilyMemberName, Map otherParams);
}
