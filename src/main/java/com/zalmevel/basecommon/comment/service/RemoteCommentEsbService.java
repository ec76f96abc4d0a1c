/*
 * Comment-side ESB hooks whose defaults are all inert. getTriggerData, getDynamicParams and
 * createEsbComment return null, and check returns false for any comment.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.esb.api.entity.EsbUser;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.Map;

/**
 * 所有外部模块评论触发Esb接口服务于此层
 */
public interface RemoteCommentEsbService {

    default Map<String, Object> getTriggerData(Map<String, Object> params, EsbUser user){
        return null;
    }
    default Map<String, Object> getDynamicParams(Map<String, Object> params, EsbUser user){
        return null;
    }
    default Object createEsbComment(Comment comment){
        return null;
    }
    default Boolean check(Comment comment){
        return false;
    }
}
