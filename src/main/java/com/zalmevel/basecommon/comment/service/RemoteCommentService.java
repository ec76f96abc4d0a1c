package com.zalmevel.basecommon.comment.service;

import com.zalmevel.data.sync.bean.DataResultBean;
import com.zalmevel.esearch.data.api.annotation.ESearchModuleRegister;
import com.zalmevel.esearch.data.api.service.ESearchDataService;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Registers this service for search sync under module key FEEDBACK on the queue
 * feedback_base_fullsearch.
 */
@ESearchModuleRegister(moduleKey = "FEEDBACK", queues = "feedback_base_fullsearch")
public interface RemoteCommentService extends ESearchDataService {

    /**
     * 为权限隔离构建人员权限信息
     *
     * @param module       业务模块名
     * @param targetId     业务数据id
     * @param hrmMemberIds 数据与权限需绑定的人员id
     * @param params       其他业务参数
     * @return 返回数据与授权人员id列表
     */
    Map<String, Map<String, Map<String, List<String>>>> buildRightForComment(String module, Long targetId, Collection<String> hrmMemberIds, Object... params);

    List<Map<String, Object>> collectByTargetId(String module, String type, String tenantKey, Integer count);

    /**
     * 获取补充数据总数
     * 反馈（评论）目前没有需要补充的数据
     * @param moduleKey
     * @param tenantKey
     * @param moduleDataId
     * @param startTime
     * @param endTime
     * @param fieldName
     * @param sqlWhere
     * @return
     */
    default Integer getSynsDataTotal(String moduleKey, String tenantKey, String moduleDataId, String startTime, String endTime, String fieldName, String sqlWhere) {
        // Reports zero rows to supplement, so sync has nothing to fetch by default.
        return 0;
    }

    default DataResultBean getSynsData(String moduleKey, String tenantKey, String moduleDataId, String startTime, String endTime, String fieldName, Integer dsIdx, Long maxId, String sqlWhere) {
        // Returns an empty bean, not null, matching the zero total above.
        return new DataResultBean();
    }

}
