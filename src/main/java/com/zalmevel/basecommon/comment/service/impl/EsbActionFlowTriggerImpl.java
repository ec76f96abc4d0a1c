/*
 * Builds the data an ESB action-flow trigger needs for one comment. It looks the comment up by the
 * dataId parameter and collects fixed fields from it. It adds module-specific fields from the
 * CommentEsbService registered for the browserType entity type, then hands both to that service to
 * build the event parameters. The returned map carries status and message, plus eventParams only
 * when the comment is found.
 */
package com.zalmevel.basecommon.comment.service.impl;

import com.zalmevel.basecommon.comment.entity.CommentESBModuleEnum;
import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.CommentEsbService;
import com.zalmevel.basecommon.comment.service.NewCommonCommentService;
import com.zalmevel.basecommon.comment.utils.CommentServiceFactory;
import com.zalmevel.basecommon.comment.utils.CommentUtils;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.esb.api.entity.EsbUser;
import com.zalmevel.esb.api.rpc.EsbActionFlowTrigger;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("commentEsbFlowService")
public class EsbActionFlowTriggerImpl extends EsbActionFlowTrigger {

    private static final Logger log = LoggerFactory.getLogger(EsbActionFlowTriggerImpl.class);
    /**
     * 评论基础服务
     */
    @Autowired
    private NewCommonCommentService commonCommentService;

    @Autowired
    private CommentServiceFactory commentServiceFactory;

    @Override
    public Map<String, Object> getTriggerData(Map<String, Object> params, EsbUser user) {
        // Stays null when dataId is absent, so callers get null rather than a status map in that
        // case.
        Map<String, Object> result = null;
        String dataId = (String)params.get("dataId");
        String triggerCode= (String)params.get("triggerCode");
        if(dataId==null){
            return result;
        }
        result = new HashMap<String, Object>(16);
        result.put("status", Boolean.TRUE);
        result.put("message", SystemEnv.getHtmlLabelName(0L, "信息"));

        // browserType must be present and must name an EntityType constant: a missing value makes
        // toString throw, and an unknown one makes valueOf throw. A type with no registered
        // service yields an empty map, without the status and message already built.
        CommentEsbService commentEsbService = commentServiceFactory.getCommentEsbServiceMap().get(EntityType.valueOf(params.get("browserType").toString()));
        if (commentEsbService == null) {
            return new HashMap<>();
        }
        // 根据dataId查询评论
        Page<Comment> page = new Page<>(1, 10);
        // A single equality condition on id. The page holds 10 rows, but only the first match is
        // used below.
        List<CommentSearchConditionItem> conditionItems = new ArrayList<>();
        CommentSearchConditionItem commentIdCondition = CommentSearchConditionItem.builder().id("id").operate("eq").type("string").value(dataId).build();
        conditionItems.add(commentIdCondition);
        CommentSearchCondition searchCondition = new CommentSearchCondition();
        searchCondition.setCommentSearchConditionItem(conditionItems);
        List<Comment> comments = commonCommentService.pageQueryAdvancedSearch(page, searchCondition);
        if (comments != null && comments.size() > 0) {
            Comment comment = comments.get(0);
            Map<String, Object> fixedParams = new HashMap<>(16);
            // A comment with no commentor falls back to a new SimpleEmployee, so this puts
            // whatever id that fresh object holds instead of throwing.
            fixedParams.put("commentor", Optional.ofNullable(comment.getCommentor()).orElse(new SimpleEmployee()).getEmployeeId());
            if (StringUtils.isNotBlank(comment.getOriginContent())) {
                // The content key is set only for non-blank original content. Every
                // CommentUtils.MTE_STRING occurrence is removed first, and then the HTML tags are
                // stripped.
                fixedParams.put("content", NewCommonCommentServiceImpl.removeHtmlTag(comment.getOriginContent().replace(CommentUtils.MTE_STRING, "")));
            }
            fixedParams.put("addTime", comment.getAddTime());
            fixedParams.put("longitude", comment.getLongitude());
            fixedParams.put("latitude",  comment.getLatitude());
            fixedParams.put("targetName",comment.getTargetName());

            Map<String, Object> dynamicParams = new HashMap<>(16);

            // Module-specific fields from the entity's service; a null answer counts as no fields.
            dynamicParams.putAll(Optional.ofNullable(commentEsbService.getCommentDynamicParams(comment)).orElse(new HashMap<>()));
            // The module id comes from CommentESBModuleEnum, looked up by the same browserType
            // string. The caller is the current employee from the tenant RPC context, not the
            // EsbUser argument.
            Object eventParams = commentEsbService.getEventParams(triggerCode, TenantRpcContext.getCurrentEmployeeId(), CommentESBModuleEnum.getByModule(params.get("browserType").toString()).id.toString(), fixedParams, dynamicParams);
            result.put("eventParams", eventParams);
        }
        return result;
    }

}
