/*
 * Sends entity-bound group chat requests to an IM service and turns each reply into a small
 * result. Each public call fills a parameter map from its arguments and the current tenant and
 * user contexts, serializes it to JSON and sends it synchronously through oaRest.executeIm. It
 * then reads the reply's data string as a groupId and copies the code from its actionMsg. The
 * create call gets IM uid and cid through buildImUser and buildMembers, which re-read employees
 * through employeeService. Any failure is logged and returns null, so callers must check for null.
 */
package com.zalmevel.basecommon.chat.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zalmevel.basecommon.chat.api.NewGroupChatService;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.em.msg.api.entity.Request;
import com.zalmevel.em.msg.api.entity.Response;
import com.zalmevel.em.msg.api.rest.OaRest;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 群聊 - 会话
 */
@Component
public class NewGroupChatServiceImpl implements NewGroupChatService {

	private static final Logger logger = LoggerFactory.getLogger(NewGroupChatServiceImpl.class);
	
	@RpcReference
	@Lazy
	private OaRest oaRest;
	
	/**
	 * Re-reads employees by id, so the IM uid and cid come from the looked-up record rather than
	 * from the objects passed in.
	 */
	@Autowired
	@Lazy
	private HrmCommonEmployeeService employeeService;

	/**
	 * entityId must parse as a long: a value like "abc" throws NumberFormatException, which the
	 * catch turns into a null result.
	 */
	@Override
	public JSONObject checkEntityGroup(EntityType module, String entityId) {
		try{
			Map<String,Object> para = new HashMap<String, Object>();
			para.put("entityId",Long.valueOf(entityId));
			para.put("module",module.name());
			para.put("cid", TenantContext.getCurrentTenant().getImCid());
			para.put("uid",UserContext.getCurrentUser().getEmployeeId());
			para.put("join",1);
			Request request = new Request();
			request.setUrl("/group/entity/checkEntityGroup");
			request.setParam(JSONObject.toJSON(para).toString());
			request.setAsync(false);
			Response response = oaRest.executeIm(request);
			String data = response.getData();
			JSONObject jsonObject = JSON.parseObject(data);
			// A reply without an actionMsg object makes the get below throw, so the method returns
			// null rather than a result holding only a groupId.
			JSONObject actionMsg = jsonObject.getJSONObject("actionMsg");
			// A reply such as {"data":123,"actionMsg":{"code":0}} gives groupId "123" and code 0.
			String groupId = jsonObject.getString("data");
			JSONObject result = new JSONObject();
			result.put("groupId",groupId);
			result.put("code",actionMsg.get("code"));
			return result;
		}catch (Exception e){
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	/**
	 * Here entityId goes out as the raw string. The current user is cast to SimpleEmployee, so a
	 * context user of another type fails the cast and the method returns null.
	 */
	@Override
	public JSONObject createAndJoinEntityGroup(EntityType module, String entityId,
			String entityName, List<SimpleEmployee> chatGroupUsers,
			SimpleEmployee chatGroupCreator, String moduleId, String entityInfo) {
		try{
			Map<String,Object> para = new HashMap<String, Object>();
			para.put("module",module.name());
			para.put("moduleId",moduleId);
			para.put("entityId",entityId);
			para.put("entityName",entityName);
			// If the owner lookup fails, buildImUser returns an empty map and the request still
			// goes out with an empty owner.
			para.put("owner", buildImUser(chatGroupCreator));
			para.put("operator", buildImUser((SimpleEmployee) UserContext.getCurrentUser()));
			// The current user only decides which member gets role 2; it becomes a member only if
			// it is in chatGroupUsers.
			para.put("users", buildMembers(chatGroupUsers, (SimpleEmployee) UserContext.getCurrentUser()));
			para.put("entityInfo",entityInfo);
			Request request = new Request();
			request.setUrl("/group/entity/createAndJoinEntityGroup");
			request.setParam(JSONObject.toJSON(para).toString());
			request.setAsync(false);
			Response response = oaRest.executeIm(request);
			String data = response.getData();
			JSONObject jsonObject = JSON.parseObject(data);
			JSONObject actionMsg = jsonObject.getJSONObject("actionMsg");
			String groupId = jsonObject.getString("data");
			JSONObject result = new JSONObject();
			result.put("groupId",groupId);
			result.put("code",actionMsg.get("code"));
			return result;
		}catch (Exception e){
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	@Override
	public JSONObject joinEntityGroup(EntityType module, String entityId) {
		try{
			Map<String,Object> para = new HashMap<String, Object>();
			para.put("cid", TenantContext.getCurrentTenant().getImCid());
			para.put("uid",UserContext.getCurrentUser().getEmployeeId());
			para.put("entityId",entityId);
			para.put("module",module.name());
			Request request = new Request();
			request.setUrl("/group/entity/joinEntityGroup");
			request.setParam(JSONObject.toJSON(para).toString());
			request.setAsync(false);
			Response response = oaRest.executeIm(request);
			String data = response.getData();
			JSONObject jsonObject = JSON.parseObject(data);
			JSONObject actionMsg = jsonObject.getJSONObject("actionMsg");
			String groupId = jsonObject.getString("data");
			JSONObject result = new JSONObject();
			result.put("groupId",groupId);
			result.put("code",actionMsg.get("code"));
			return result;
		}catch (Exception e){
			logger.error(e.getMessage(),e);
			return null;
		}
	}
	
	/**
	 * Only the argument's id is read, because emp is replaced by the looked-up record. The map is
	 * empty when the lookup throws or the record has no IM uid or cid, since the error is only
	 * logged.
	 */
	public Map<String,Object> buildImUser(SimpleEmployee emp){
		Map<String,Object> imUser = Maps.newHashMap();
		try {
			emp = employeeService.getEmployeeById(emp.getId(), TenantContext.getCurrentTenantKey());
			imUser.put("uid",emp.getImUid().toString());
			imUser.put("cid",emp.getImCid().toString());
		}catch (Exception e){
			logger.error(e.getMessage(),e);
		}
		return imUser;
	}
	
	/**
	 * Makes one entry per employee found, in the order getByIdsOrderByGBK returns them; a null or
	 * empty list skips the lookup. For example, ids [5, 9] with currentUser id 9 give role "1" for
	 * 5 and role "2" for 9.
	 */
	public List<Map<String,Object>> buildMembers(List<SimpleEmployee> employees,SimpleEmployee currentUser){
		List<Map<String,Object>> rtnList = Lists.newArrayList();
		List<Long> userIds ;
		if(!CollectionUtils.isEmpty(employees)) {
			userIds = employees.stream().map(SimpleEmployee::getId).collect(Collectors.toList());
			employees = employeeService.getByIdsOrderByGBK(userIds);
			for(SimpleEmployee emp : employees) {
				try {
					Map<String,Object> receiver = Maps.newHashMap();
					receiver.put("uid",emp.getImUid().toString());
					receiver.put("cid",emp.getImCid().toString());
					if (currentUser.getId().equals(emp.getId())) {
						receiver.put("role", "2");
					}else {
						receiver.put("role", "1");
					}
					rtnList.add(receiver);
				}catch (Exception e){
					logger.error(e.getMessage(),e);
				}
			}
		}
		return rtnList;
	}

}
