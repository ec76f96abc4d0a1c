package com.zalmevel.basecommon.comment.service;

import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;

/**
 * Maps each string key to a list of employees; per its doc, implementations apply the
 * view-permission check.
 */
public interface ReadInfoService {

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
    Map<String, List<SimpleEmployee>> getReadInfoDetail(EntityType module, Long mainId, SimpleEmployee currentUser, String readType, String fuzzilyMemberName, Map otherParams);
}
