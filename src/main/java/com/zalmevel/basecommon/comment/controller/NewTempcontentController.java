/*
 * Saves, deletes and reads temporary draft content in a memcache client, one entry per tenant,
 * employee and caller-given key. Every endpoint builds its cache key through userKey, so the same
 * client key names a separate entry for each user. Saving writes a two-item list of content and
 * userData, and finding returns that list as cacheData. Each response echoes the key and then
 * merges the Query's fields into the result map through ComponentCommonUtils.
 */
package com.zalmevel.basecommon.comment.controller;

import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.contentmoderation.annotation.WeaSensitiveScan;
import com.zalmevel.teams.cache.MemcacheClient;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.utils.ComponentCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({"/api/{module}/common/tempcontent","/api/{module}/{childmodule}/common/tempcontent","/api/{module}/{childmodule}/{thirdmodule}/common/tempcontent",
		"/api/app/{module}/common/tempcontent","/api/app/{module}/{childmodule}/common/tempcontent","/api/app/{module}/{childmodule}/{thirdmodule}/common/tempcontent"})
public class NewTempcontentController {
	
	protected static final Logger logger = LoggerFactory.getLogger(NewTempcontentController.class);
	@Autowired
	protected MemcacheClient<Object> cache;
	
	// JSON request body shared by all three endpoints; each endpoint reads only the fields it
	// needs.
	private static class Query{
		/**
		 * 临时内容
		 */
		private String content;
		/**
		 * 自定数据
		 */
		private String userData;
		/**
		 * 缓存key
		 */
		private String key;
		
		public String getContent() {
			return content;
		}
		
		public void setContent(String content) {
			this.content = content;
		}
		
		public String getUserData() {
			return userData;
		}
		
		public void setUserData(String userData) {
			this.userData = userData;
		}
		
		public String getKey() {
			return key;
		}
		
		public void setKey(String key) {
			this.key = key;
		}
	}
	/**缓存中的key属于当前租户的当前用户，他人的临时内容读不到也改不了*/
	private static String userKey(String key) {
		// Example: tenant "t1", employee 42 and key "draft" give "tempcontent_t1_42_draft"; a null
		// key is appended as the text "null".
		return "tempcontent_" + TenantContext.getCurrentTenantKey() + "_" + UserContext.getCurrentEmployeeId() + "_" + key;
	}

	/**保存临时数据*/
	@WeaPermission(publicPermission = true)
	@WeaSensitiveScan(scan = false)
	@RequestMapping("/saveTempContent")
	public WeaResult saveTempContent(@RequestBody Query query) {
		Map<String, Object> result = new HashMap<>();
		String content = query.getContent();
		String userData = query.getUserData();
		String key = query.getKey();
		// The order matters: index 0 holds content and index 1 holds userData, and findTempContent
		// returns the list in this order.
		List<String> cacheData = new ArrayList();
		cacheData.add(content);
		cacheData.add(userData);
		try {
			// A cache error is logged and returned as a failure before any result fields are
			// filled.
			cache.set(userKey(key), cacheData, 2592000);
			result.put("content", content);
			result.put("userData", userData);
			result.put("key", key);
			ComponentCommonUtils.object2MapNotCovered(result, query);
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			return WeaResult.fail(e.getMessage(), e);
		}
		return WeaResult.success(result);
	}

	/**删除memcache中的临时缓存内容*/
	@WeaPermission(publicPermission = true)
	@RequestMapping("/delTempContent")
	public WeaResult delTempContent(@RequestBody Query query) {
		String key = query.getKey();
		Map<String, Object> result = new HashMap<>();
		try {
			// The key is composed the same way as on save, so only the current user's entry for
			// that key is removed.
			cache.delete(userKey(key));
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			return WeaResult.fail(e.getMessage(), e);
		}
		result.put("key", key);
		ComponentCommonUtils.object2MapNotCovered(result, query);
		return WeaResult.success(result);
	}
	/**从memcache获取临时缓存数据*/
	@WeaPermission(publicPermission = true)
	@RequestMapping("/findTempContent")
	public WeaResult findTempContent(@RequestBody Query query) {
		String key = query.getKey();
		Map<String, Object> result = new HashMap<>();
		List<String> cacheData = null;
		try {
			// The cached value is cast back to the String list that saveTempContent stored.
			cacheData = (List<String>)cache.get(userKey(key));
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			return WeaResult.fail(e.getMessage(), e);
		}
		result.put("key", key);
		// cacheData is put in the result as it was returned by the cache, alongside the echoed
		// key.
		result.put("cacheData", cacheData);
		ComponentCommonUtils.object2MapNotCovered(result, query);
		return WeaResult.success(result);
	}
}
