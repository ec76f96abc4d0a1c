/*
 * Serves REST endpoints for an entity's work group chat. Each endpoint first checks that a module
 * was given and that the current user can read the entity. It then asks
 * NewGroupChatService.checkEntityGroup for a status code: "0" means the group exists and the user
 * has joined, "100" means there is no group, "101" means the group exists but the user has not
 * joined. entityChatMembers acts on that code by creating the group, with members taken from the
 * entity's share roles, or by joining it. The other two endpoints only report the status.
 */
package com.zalmevel.teams.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zalmevel.basecommon.chat.api.NewGroupChatService;
import com.zalmevel.basecommon.others.share.CommonShareService;
import com.zalmevel.basecommon.others.share.PermissionType;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.basecommon.others.share.entity.ShareType;
import com.zalmevel.basecommon.param.ChatQueryParam;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.component.base.entity.AppException;
import com.zalmevel.component.base.entity.ResultBean;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.i18n.service.I18nService;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.service.permission.CommonModulePermissionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({ "/api/{module}/common/chat", "/api/{module}/{childmodule}/common/chat" ,"/api/app/{module}/common/chat", "/api/app/{module}/{childmodule}/common/chat"})
public class CommonChatController {

	protected final static Logger logger = LoggerFactory.getLogger(CommonChatController.class);

	@Lazy
	@Autowired
	private I18nService i18n;

	@Lazy
	@Autowired
	private HrmCommonEmployeeService employeeService;
	@Lazy
	@Autowired
	private NewGroupChatService newGroupChatService;
	@Lazy
	@Autowired
	private CommonModulePermissionService commonModulePermissionService;
	@Lazy
	@Autowired
	private CommonShareService commonShareService;
	/**
	 * 进入工作群时检测，如果不存在的话创建该工作群
	 * @param queryParam
	 * @return ResultBean
	 */
	@RequestMapping(value = "/entityChatMembers.common", method = RequestMethod.POST, consumes = "application/json")
	@ResponseBody
	public ResultBean entityChatMembers(@RequestBody ChatQueryParam queryParam) throws Exception {
		ResultBean resultBean = new ResultBean();
		try {
			WeaverSentinelContext.setDowngradeType(false);
			// A missing body becomes an empty param. checkModuleAndPermission then rejects it as a
			// missing module with AppException 900, instead of failing with a
			// NullPointerException.
			if (null == queryParam) {
				queryParam = new ChatQueryParam();
			}

			Map<String, Object> resultMap = Maps.newHashMap();
			// Validation runs before any chat call, so a rejected request never creates or joins a
			// group.
			checkModuleAndPermission(queryParam);// 检查module参数及对应的权限

			EntityType module = queryParam.getModule();

			SimpleEmployee currentUser = (SimpleEmployee) UserContext.getCurrentUser();
			String tenantKey = TenantContext.getCurrentTenantKey();

			String entityId = queryParam.getEntityId();
			String entityName = queryParam.getObjectName();

			String moduleId = queryParam.getModuleId();
			String entityInfo = queryParam.getEntityInfo();

			JSONObject checkResult = newGroupChatService.checkEntityGroup(module, entityId);
			if (checkResult != null) {
				// If a key is absent, String.valueOf yields the text "null". That matches no
				// branch, so resultMap is returned empty.
				String code = String.valueOf(checkResult.get("code"));
				String groupId = String.valueOf(checkResult.get("groupId"));
				if ("0".equals(code)) {
					resultMap.put("exists", true);
					resultMap.put("groupId", groupId);
				}
				
				if ("100".equals(code)) {
					List<SimpleEmployee> members = Lists.newArrayList();
					// entityId already passed Long.valueOf inside checkModuleAndPermission, so
					// parsing it again here cannot fail.
					List<ShareEntry> roles = commonShareService.queryAllRole(Long.valueOf(entityId), tenantKey);
					SimpleEmployee creator = new SimpleEmployee();
					if(!CollectionUtils.isEmpty(roles)) {
						// Sharer entries are dropped before members are worked out, so people who
						// only hold a sharer entry are left out of the new group.
						roles.removeIf(entry -> ShareType.sharer.equals(entry.getShareType()));
						filterParam(module, roles);
						Set<Long> shareIds = commonShareService.getAllUserIdByShareEntrys(roles, tenantKey);
						// When no roles or no user ids remain, members stays empty and creator
						// stays a blank SimpleEmployee, and the group is still created with these.
						if (!CollectionUtils.isEmpty(shareIds)) {
							List<Long> userIds = new ArrayList<>(shareIds);
							// userIds is a list built from the set, so the current user's id
							// appears twice if that user is already a share member.
							userIds.add(currentUser.getId());
							members = employeeService.queryByIds(userIds, tenantKey);
							creator = commonShareService.queryCreaterByEntityId(Long.valueOf(entityId), tenantKey);
						}
					}

					JSONObject result = newGroupChatService.createAndJoinEntityGroup(module, entityId, entityName, members, creator, moduleId, entityInfo);
					// groupId is put in the result only when the create call returns one.
					// Otherwise the response carries no groupId.
					if (result != null && result.get("groupId")!=null) {
						groupId = String.valueOf(result.get("groupId"));
						resultMap.put("groupId", groupId);
					}
				}
				if ("101".equals(code)) {
					JSONObject result = newGroupChatService.joinEntityGroup(module, entityId);
					if (result != null && result.get("groupId")!=null) {
						groupId = String.valueOf(result.get("groupId"));
						resultMap.put("groupId", groupId);
					}
				}
			}

			resultBean.setData(resultMap);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// 缺少module、没有权限等错误返回给调用方
			throw e;
		}
		return resultBean;
	}
	
	/**
	 * 检查当前用户在实体消息群中的状态
	 *
	 * @param queryParam
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/checkEntityGroup.common", method = RequestMethod.POST, consumes = "application/json")
	@ResponseBody
	public WeaResult checkEntityGroup(@RequestBody ChatQueryParam queryParam) throws Exception {
		if (null == queryParam) {
			queryParam = new ChatQueryParam();
		}
		// The check runs outside the try, so its AppException reaches the caller instead of
		// becoming the generic failure result.
		checkModuleAndPermission(queryParam);
		try {
			JSONObject result = newGroupChatService.checkEntityGroup(queryParam.getModule(), queryParam.getEntityId());
			if(result != null){
				String code = String.valueOf(result.get("code"));
				if ("0".equals(code)) {
					return WeaResult.success(SystemEnv.getHtmlLabelName(213879L, "存在事项群，且已经加入该群"));
				}
				if ("100".equals(code)) {
					return WeaResult.success(SystemEnv.getHtmlLabelName(213880L, "该事项没有事项群"));
				}
				if ("101".equals(code)) {
					return WeaResult.success(SystemEnv.getHtmlLabelName(213881L, "存在事项群，但未加入该群"));
				}
			}
		} catch (Exception e) {
			logger.error("", e);
		}
		// Reached for a null check result, an unknown code or a caught exception. All three give
		// the same "query error" failure.
		return WeaResult.fail(SystemEnv.getHtmlLabelName(213884L, "查询错误"), true);
	}
	
	/**
	 * 获取当前用户对于实体群的状态，不自动加入群
	 * @param queryParam
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/getEntityGroupStatus.common", method = RequestMethod.POST, consumes = "application/json")
	@ResponseBody
	public WeaResult getEntityGroupStatus(@RequestBody ChatQueryParam queryParam) throws Exception {
		HashMap<String, Object> resultMap = new HashMap<>();
		if (null == queryParam) {
			queryParam = new ChatQueryParam();
		}
		// As in checkEntityGroup, a failed module or permission check propagates instead of
		// returning the failure result.
		checkModuleAndPermission(queryParam);
		try {
			JSONObject result = newGroupChatService.checkEntityGroup(queryParam.getModule(), queryParam.getEntityId());
			if (result != null) {
				String code = String.valueOf(result.get("code"));
				resultMap.put("code", code);
				if ("100".equals(code)) {
					resultMap.put("message", SystemEnv.getHtmlLabelName(213880L, "该事项没有事项群"));
				}

				if ("0".equals(code)) {
					resultMap.put("message", SystemEnv.getHtmlLabelName(213879L, "存在事项群，且已经加入该群"));
					resultMap.put("groupId", result.get("groupId"));
				}
				if ("101".equals(code)) {
					resultMap.put("message", SystemEnv.getHtmlLabelName(213881L, "存在事项群，但未加入该群"));
					resultMap.put("groupId", result.get("groupId"));
				}

				// Any non-null result counts as success. An unknown code is returned with no
				// message or groupId.
				return WeaResult.success(resultMap);
			}
		} catch (Exception e) {
			logger.error("", e);
		}
		return WeaResult.fail(SystemEnv.getHtmlLabelName(213884L, "查询错误"), true);
	}
	
	/**
	 * 校验module参数，并检查当前用户对实体的读权限
	 * @param queryParam
	 */
	private void checkModuleAndPermission(ChatQueryParam queryParam) throws AppException {
		// Both failures use code 900 and label 11369, so only the fallback text tells them apart.
		if (null == queryParam.getModule()) {
			AppException appException = new AppException(900);
			appException.setMessage(i18n.getLan(11369L, "没有传递module参数"));
			throw appException;
		}

		// entityId is parsed here, so a missing or non-numeric id throws NumberFormatException
		// before the permission check.
		if (!commonModulePermissionService.isGranted((SimpleEmployee) UserContext.getCurrentUser(),
				Long.valueOf(queryParam.getEntityId()), queryParam.getModule(), PermissionType.READ)) {
			AppException appException = new AppException(900);
			appException.setMessage(i18n.getLan(11369L, "没有权限"));
			throw appException;
		}
	}
	
	/**
	 * 过滤参数：客户、联系人、销售机会、合同模块移除创建人
	 *
	 * @param module
	 * @param roles
	 */
	private void filterParam(EntityType module, List<ShareEntry> roles) {
		// Entries are removed only for customer, contact, saleChance and contract; for any other
		// module the list is unchanged. For example, for contract, roles [creater, participant]
		// become [participant].
		for (Iterator<ShareEntry > iterator = roles.iterator();iterator.hasNext();) {
			ShareEntry shareEntry = iterator.next();
			if ((EntityType.customer == module || EntityType.contact == module || EntityType.saleChance == module
					|| EntityType.contract == module) && ShareType.creater.equals(shareEntry.getShareType())) {
				iterator.remove();
			}
		}
	}

}
