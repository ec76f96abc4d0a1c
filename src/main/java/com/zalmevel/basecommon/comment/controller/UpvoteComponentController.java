/*
 * Handles likes and dislikes on components: casting a vote, cancelling it, reading the most-voted
 * count for an object, and listing voters. Each handler treats upvote == 1 as a like and any other
 * value as a dislike, and uses that to pick the service flag and the localized reply. Only vote
 * checks a grant first: it takes the module from the entity or the path, looks up that module's
 * CommentGrantService in CommentServiceFactory's map, and refuses if the current employee is
 * denied. Modules with no grant service get no check.
 */
package com.zalmevel.basecommon.comment.controller;

import com.alibaba.fastjson.JSON;
import com.zalmevel.basecommon.comment.entity.UpvoteCountEntity;
import com.zalmevel.basecommon.comment.entity.UpvoteEntity;
import com.zalmevel.basecommon.comment.service.CommentGrantService;
import com.zalmevel.basecommon.comment.service.UpvoteService;
import com.zalmevel.basecommon.comment.utils.CommentServiceFactory;
import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.common.i18n.tool.util.I18nLanguageUtil;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({"/api/{module}/common/upvoteComponent","/api/{module}/{childmodule}/common/upvoteComponent","/api/{module}/{childmodule}/{thirdmodule}/common/upvoteComponent",
		"/api/app/{module}/common/upvoteComponent","/api/app/{module}/{childmodule}/common/upvoteComponent","/api/app/{module}/{childmodule}/{thirdmodule}/common/upvoteComponent"})
public class UpvoteComponentController {

	protected static final Logger logger = LoggerFactory.getLogger(UpvoteComponentController.class);


	@Autowired
	private CommentServiceFactory commentServiceFactory;

	@Lazy
	@Autowired
	private UpvoteService upvoteService;

	@WeaPermission(publicPermission = true)
	@RequestMapping(value = "/vote")
	public WeaResult vote(@PathVariable("module") String pathModule, @RequestBody UpvoteEntity upvoteEntity){
		// Tenant key and creator are always overwritten from the logged-in user, so values sent by
		// the client are replaced.
		upvoteEntity.setTenantKey(UserContext.getCurrentUser().getTenantKey());
		upvoteEntity.setCreator(UserContext.getCurrentUser().getEmployeeId());
		String vote=upvoteEntity.getUpvote()==1?SystemEnv.getHtmlLabelName(143280,"点赞"):SystemEnv.getHtmlLabelName(143281,"点踩");
		// 未传module时按请求路径中的模块校验权限
		EntityType module = upvoteEntity.getModule() != null ? upvoteEntity.getModule() : EnumUtils.getEnum(EntityType.class, pathModule);
		if(module!=null){
			Map<EntityType, CommentGrantService> commentGrantServiceMap = commentServiceFactory.getCommentGrantServiceMap();
			CommentGrantService commentGrantService=commentGrantServiceMap.get(module);
			if( commentGrantService!= null) {
				// The grant is checked for the current employee against the component being voted
				// on, in the current tenant.
				boolean isGranted=commentGrantService.granted(UserContext.getCurrentEmployeeId(), upvoteEntity.getComponentId(), TenantContext.getCurrentTenantKey());
				if(!isGranted) {
					return WeaResult.fail(SystemEnv.getHtmlLabelName(33202,"没有创建权限"),true);
				}
			}
		}
		try {
			// A service failure is logged and answered with the like-failed or dislike-failed
			// label, chosen by the upvote value.
			upvoteService.vote(upvoteEntity);
		}catch (Exception e){
			logger.error(e.getMessage(),e);
			return upvoteEntity.getUpvote()==1?WeaResult.fail(SystemEnv.getHtmlLabelName(236593,"点赞失败")+"!",true):
					WeaResult.fail(SystemEnv.getHtmlLabelName(236698,"点踩失败")+"!",true);
		}
		logger.info("执行点赞成功====================");
		return upvoteEntity.getUpvote()==1?WeaResult.success(SystemEnv.getHtmlLabelName(236591,"点赞成功")+"!"):WeaResult.success(SystemEnv.getHtmlLabelName(236697,"点踩成功")+"!");
	}

	@WeaPermission(publicPermission = true)
	@RequestMapping(value = "/cancelVote")
	public WeaResult cancelVote(@RequestBody UpvoteEntity upvoteEntity){
		Long employeeId = UserContext.getCurrentUser().getEmployeeId();
		String tenantKey = TenantContext.getCurrentTenantKey();
		int languageId = I18nLanguageUtil.getLangId(employeeId);
		String vote=upvoteEntity.getUpvote()==1?SystemEnv.getHtmlLabelName(143280,languageId,tenantKey,"点赞"):
				SystemEnv.getHtmlLabelName(103240,languageId,tenantKey,"点踩");
		try {
			// The count is the number of votes the service cancelled; 0 is thrown as an exception
			// so it takes the same failure path, e.g. cancelling a like that was never made.
			int count=upvoteService.cancelVote(employeeId, upvoteEntity.getComponentId(),upvoteEntity.getUpvote()==1,UserContext.getCurrentUser().getTenantKey());
			if(count==0){
				throw new Exception();
			}
		}catch (Exception e){
			logger.error(e.getMessage(),e);
			return upvoteEntity.getUpvote()==1?
					WeaResult.fail(SystemEnv.getHtmlLabelName(236594, "取消点赞失败")+"!",true):WeaResult.fail(SystemEnv.getHtmlLabelName(236700, "取消点踩失败")+"!",true);
		}
		String result=upvoteEntity.getUpvote()==1?SystemEnv.getHtmlLabelName(236592,"取消点赞成功"):SystemEnv.getHtmlLabelName(236699,"取消点踩成功");
		logger.info("取消成功====================");
		return WeaResult.success(result);
	}

	@WeaPermission(publicPermission = true)
	@RequestMapping(value="/mostVote")
	public WeaResult mostVote(@RequestBody UpvoteEntity upvoteEntity) {
		UpvoteCountEntity upVoteCountEntity;
		try {
			// This handler queries by objectId, while the other handlers use componentId.
			upVoteCountEntity=upvoteService.mostVote(upvoteEntity.getObjectId(), upvoteEntity.getUpvote()==1, UserContext.getCurrentUser().getTenantKey());
		}catch (Exception e) {
			logger.error(e.getMessage(),e);
			return WeaResult.fail( SystemEnv.getHtmlLabelName(29811, "获取失败"),e);
		}
		return WeaResult.success(upVoteCountEntity);
	}
	@WeaPermission(publicPermission = true)
	@RequestMapping(value="/getVoter4componentId")
	public WeaResult getVoters4componentId(@RequestBody UpvoteEntity upvoteEntity) {
		// The empty list is replaced by the service result; it is returned only if no exception
		// occurs.
		List<SimpleEmployee> voters4ComponentId=new ArrayList<SimpleEmployee>();
		try {
			voters4ComponentId=upvoteService.getVoters4ComponentId(upvoteEntity.getComponentId(), upvoteEntity.getUpvote()==1, UserContext.getCurrentUser().getTenantKey());
			logger.info("==============获取人员==========");
			// The whole voter list is logged as JSON at info level.
			logger.info(JSON.toJSONString(voters4ComponentId));
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			return WeaResult.fail( SystemEnv.getHtmlLabelName(29811, "获取失败"),e);
		}
		return WeaResult.success(voters4ComponentId);
	}

}
