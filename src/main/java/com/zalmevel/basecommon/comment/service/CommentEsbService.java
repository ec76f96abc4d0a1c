/*
 * Hooks for starting ESB flows from comments, with getModule naming the module an implementation
 * serves. Every default is inert. The two dynamic-parameter builders return null, and isTriggerEsb
 * returns false. The flow, event and trigger-data methods return new, empty objects. So an
 * implementation that overrides nothing reports no trigger and produces only empty results.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.esb.api.entity.EsbUser;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.HashMap;
import java.util.Map;

public interface CommentEsbService {
    default Map<String, Object> getDynamicParams(EntityType module, Long entityId, String tenantKey){
        return null;
    }
    default Map<String, Object> getCommentDynamicParams(Comment comment){
        return null;
    }
    /**
     * The return type is the Boolean wrapper, but this default never returns null.
     */
    default Boolean isTriggerEsb(String triggerCode, String tenantKey){
        return false;
    }
    default Map<String, String> triggerEsbFlow(String triggerCode, String employeeId, String businessId, Map<String, Object> fixedParams, Map<String, Object> dynamicParams){
        return new HashMap<>();
    }
    default Object getEventParams(String triggerCode, String employeeId, String businessId, Map<String, Object> fixedParams, Map<String, Object> dynamicParams){
        return new Object();
    }
    default Map<String, Object> getTriggerData(Map<String, Object> params, EsbUser user){
        return new HashMap<>();
    }

    default EntityType getModule(){
        return null;
    }
}
