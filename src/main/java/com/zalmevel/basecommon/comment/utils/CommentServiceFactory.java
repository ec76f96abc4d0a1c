/*
 * Builds and caches, for each comment-related service interface, a map from module (EntityType) to
 * the Spring bean that serves that module, and decides whether a user may perform a comment
 * operation on an entity. Each map getter fills its map on its first call from every bean of that
 * type in the application context, keyed by the bean's own getModule(), and later calls return the
 * cached map. judgePermission reads the grant-service map first and falls back to
 * ExShareServiceFactory. The cached maps are plain fields with no locking, so concurrent first
 * calls can each build a map and the last assignment stays.
 */
package com.zalmevel.basecommon.comment.utils;

import com.zalmevel.basecommon.comment.entity.CommentOperateType;
import com.zalmevel.basecommon.comment.service.CommentConfigService;
import com.zalmevel.basecommon.comment.service.CommentEsbService;
import com.zalmevel.basecommon.comment.service.CommentGrantService;
import com.zalmevel.basecommon.comment.service.CommentService;
import com.zalmevel.basecommon.comment.service.CommentShareService;
import com.zalmevel.basecommon.comment.service.MessageService;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.service.comment.dao.CommentDao;
import com.zalmevel.teams.service.comment.dao.CommonCommentDao;
import com.zalmevel.teams.service.comment.dao.SimpleCommentDao;
import com.zalmevel.teams.service.share.ExShareService;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class CommentServiceFactory {
	private static final Logger log =  LoggerFactory.getLogger(CommentServiceFactory.class);
	@Autowired
	ApplicationContext applicationContext;
	
	@Autowired
	 private SimpleCommentDao simpleCommentDao;
	 
	 @Autowired
	 private CommonCommentDao commonCommentDao;
	
	/**
	 * This and the other five map fields stay null until their getter's first call, which also
	 * sets them to an empty map when building fails.
	 */
	private Map<EntityType, CommentShareService> commentShareServiceMap;
	
	private Map<EntityType, MessageService> messageServiceMap;
	
	private Map<EntityType, CommentConfigService> commentConfigServiceMap;
	
	private Map<EntityType, CommentGrantService> commentGrantServiceMap;

	private Map<EntityType, CommentService> commentServiceMap;
	
	private Map<EntityType, CommentEsbService> commentEsbServiceMap;
	/**
	 * 获取各模块的分享service
	 */
	public Map<EntityType, CommentShareService> getCommentShareServiceMap() {
		if (commentShareServiceMap == null) {
			try {
				// getBeansOfType returns bean name to bean; the names are dropped and each bean is
				// keyed by the module it reports.
				Map<String, CommentShareService> map = applicationContext.getBeansOfType(CommentShareService.class);
				// When two beans report the same module, the merge function (a, b) -> b keeps the
				// later one in the iteration order of the returned map, so only one of them is
				// reachable.
				commentShareServiceMap = map.values().stream().collect(Collectors.toMap(CommentShareService::getModule, n -> n, (a, b) -> b));
			} catch (Exception e) {
				log.error("初始化CommentShareService失败",e);
				commentShareServiceMap = new HashMap<EntityType, CommentShareService>();
			}
		}
		return commentShareServiceMap;
	}
	
	public Map<EntityType, MessageService> getMessageServiceMap() {
		if (messageServiceMap == null) {
			try {
				Map<String, MessageService> map = applicationContext.getBeansOfType(MessageService.class);
				messageServiceMap = map.values().stream().collect(Collectors.toMap(MessageService::getModule, n -> n, (a, b) -> b));
			} catch (Exception e) {
				log.error("初始化MessageService失败",e);
				messageServiceMap = new HashMap<EntityType, MessageService>();
			}
		}
		return messageServiceMap;
	}
	
	public Map<EntityType, CommentConfigService> getCommentConfigServiceMap() {
		if (commentConfigServiceMap == null) {
			try {
				Map<String, CommentConfigService> map = applicationContext.getBeansOfType(CommentConfigService.class);
				commentConfigServiceMap = map.values().stream().collect(Collectors.toMap(CommentConfigService::getModule, n -> n, (a, b) -> b));
			} catch (Exception e) {
				log.error("初始化CommentConfigService失败",e);
				commentConfigServiceMap = new HashMap<EntityType, CommentConfigService>();
			}
		}
		return commentConfigServiceMap;
	}

	public CommentDao getCommentDao(){
		return commonCommentDao;
	}
	
	public Map<EntityType, CommentGrantService> getCommentGrantServiceMap() {
		if (commentGrantServiceMap == null) {
			try {
				Map<String, CommentGrantService> map = applicationContext.getBeansOfType(CommentGrantService.class);
				commentGrantServiceMap = map.values().stream().collect(Collectors.toMap(CommentGrantService::getModule, n -> n, (a, b) -> b));
			} catch (Exception e) {
				log.error("初始化CommentGrantService失败",e);
				commentGrantServiceMap = new HashMap<EntityType, CommentGrantService>();
			}
		}
		return commentGrantServiceMap;
	}
	
	/**
	 * Resolution order: a CommentGrantService for the module decides via granted(); otherwise the
	 * module's ExShareService decides via hasPermission with a SimpleEmployee built from userId;
	 * with neither, the operation is allowed. For example, a module with no grant service and no
	 * share service returns true. Any exception during the check returns false.
	 */
	public boolean judgePermission(CommentOperateType commentOperateType,EntityType entityType,Long userId,Long entityId, String tenantKey) {
		try {
			CommentGrantService commentGrantService = getCommentGrantServiceMap().get(entityType);
			
			if (commentGrantService != null) {
				return commentGrantService.granted(commentOperateType, userId, entityId, tenantKey);
			} else {
				ExShareService exShareService = ExShareServiceFactory.getExShareService(entityType);
				if (exShareService == null) {
					// A null share service means the module has no share rules, so the operation
					// is allowed here.
					return true;
				} else {
					return exShareService.hasPermission(tenantKey, new SimpleEmployee(userId), null, entityType, entityId);
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}
	
	/**
	 * Built the same way as the share-service map, for CommentService beans.
	 */
	public Map<EntityType, CommentService> getCommentServiceMap() {
		if (commentServiceMap == null) {
			try {
				Map<String, CommentService> map = applicationContext.getBeansOfType(CommentService.class);
				commentServiceMap = map.values().stream().collect(Collectors.toMap(CommentService::getModule, n -> n, (a, b) -> b));
			} catch (Exception e) {
				log.error("初始化CommentService失败",e);
				commentServiceMap = new HashMap<EntityType, CommentService>();
			}
		}
		return commentServiceMap;
	}
	
	/**
	 * Built the same way as the share-service map, for CommentEsbService beans.
	 */
	public Map<EntityType, CommentEsbService> getCommentEsbServiceMap() {
		if (commentEsbServiceMap == null) {
			try {
				Map<String, CommentEsbService> map = applicationContext.getBeansOfType(CommentEsbService.class);
				commentEsbServiceMap = map.values().stream().collect(Collectors.toMap(CommentEsbService::getModule, n -> n, (a, b) -> b));
			} catch (Exception e) {
				log.error("初始化CommentEsbService失败",e);
				commentEsbServiceMap = new HashMap<EntityType, CommentEsbService>();
			}
		}
		return commentEsbServiceMap;
	}
}
