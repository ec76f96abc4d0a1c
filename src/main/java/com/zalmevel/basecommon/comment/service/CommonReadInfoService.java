package com.zalmevel.basecommon.comment.service;

import com.zalmevel.basecommon.param.NewReadInfoEntity;
import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the unpaged lookup must be implemented; the paged and new-read variants default to empty
 * results.
 */
public interface CommonReadInfoService {

    /**
     * 模块阅读数据获取接口，不含分页
     * @param module
     * @param mainId
     * @param currentUser
     * @param readType
     * @param fuzzilyMemberName
     * @param otherParams
     * @return
     */
    Map<String,Object> getReadInfoDetail(EntityType module, Long mainId, SimpleEmployee currentUser, String readType, String fuzzilyMemberName, Map otherParams);

    /**
     * 模块阅读数据获取接口，含分页
     * @param module
     * @param targetId
     * @param user
     * @param function
     * @param operatorType
     * @param otherParams
     * @param page
     * @return
     */
    default Map<String,Object> getReadInfoDetail(EntityType module, Long targetId, SimpleEmployee user, String function, String operatorType, Map otherParams,Page<Map<String,Object>> page){
        // Defaults to an empty mutable map, not null, so paged callers need no null check.
        return new HashMap();
    }

    /**
     * 已读信息详情分页
     * @param newReadInfoEntity
     * @return
     */
    default Map<String,Object> getNewReadIsPageInfo(NewReadInfoEntity newReadInfoEntity){
        // Defaults to an empty mutable map, not null.
        return new HashMap();
    }
}
