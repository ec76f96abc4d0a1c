/*
 * Seeds the comment_top permission once the application has started. run hands off to
 * initCommentTopPermission, which starts a separate thread so startup does not wait for the
 * seeding. That thread first calls permissionConfig.initPermissionData, then writes one source row
 * and one target row for the permission. Last, it maps the permission id to the table name
 * "common" in the front-end and permission data containers. The containers get the entry only
 * after both writes return, so a failure in either leaves them without it.
 */
package com.zalmevel.basecommon.comment.config;

import com.zalmevel.common.component.permission.container.FrontDataContainer;
import com.zalmevel.common.mybatis.permission.config.PermissionConfig;
import com.zalmevel.common.mybatis.permission.container.PermissionDataContainer;
import com.zalmevel.common.mybatis.permission.model.PermissionModuleSourceBean;
import com.zalmevel.common.mybatis.permission.model.PermissionModuleTargetBean;
import com.zalmevel.common.mybatis.permission.service.PermissionModuleSourceService;
import com.zalmevel.common.mybatis.permission.service.PermissionModuleTargetService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/**
 * @description: 评论置顶权限初始化配置类
 **/
@Component
public class CommentTopPermissionConfig implements ApplicationRunner {
	private static final Logger log = LoggerFactory.getLogger(CommentTopPermissionConfig.class);
	private final PermissionConfig permissionConfig;
	private final PermissionModuleSourceService permissionModuleSourceService;
	private final PermissionModuleTargetService permissionModuleTargetService;

	public CommentTopPermissionConfig(PermissionConfig permissionConfig, PermissionModuleSourceService permissionModuleSourceService, PermissionModuleTargetService permissionModuleTargetService) {
		this.permissionConfig = permissionConfig;
		this.permissionModuleSourceService = permissionModuleSourceService;
		this.permissionModuleTargetService = permissionModuleTargetService;
	}

	/**
	 * Spring Boot calls this once per start, after the application context is ready.
	 */
	@Override
	public void run(ApplicationArguments args) throws Exception {
		//评论置顶权限初始化
		initCommentTopPermission();
	}

	/**
	 * 在后台线程中为"评论置顶"功能初始化权限数据。
	 *
	 * 具体逻辑包括：
	 * 1. 定义权限标识（permissionId）。
	 * 2. 创建PermissionModuleSourceBean和PermissionModuleTargetBean实例，设置权限ID和类型并写入数据库。
	 * 3. 将权限信息放入前端数据容器和权限数据容器。
	 */
	private void initCommentTopPermission() {
		// This catch covers only creating and starting the thread; an exception thrown inside the
		// thread body does not reach it.
		try {
			new Thread(() -> {
				permissionConfig.initPermissionData();
				// 初始化comment权限
				String permissionId = "comment_top";
				PermissionModuleSourceBean permissionModuleSourceBean = new PermissionModuleSourceBean();
				permissionModuleSourceBean.setPermissionId(permissionId);
				// Source type and target type are both fixed at 1 for this permission.
				permissionModuleSourceBean.setSourceType(1);
				permissionModuleSourceService.addBySql(permissionModuleSourceBean);
				PermissionModuleTargetBean permissionModuleTargetBean = new PermissionModuleTargetBean();
				permissionModuleTargetBean.setPermissionId(permissionId);
				permissionModuleTargetBean.setTargetType(1);
				permissionModuleTargetService.addBySql(permissionModuleTargetBean);
				String tableName = "common";
				// 初始化前端数据
				FrontDataContainer.permissionFrontDataMap.put(permissionId, tableName);
				PermissionDataContainer.permissionDataContainer.put(permissionId, tableName);
			}).start();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

}
