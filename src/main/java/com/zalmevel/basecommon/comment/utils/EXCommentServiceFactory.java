/*
 * Returns the ExCommentService that handles comments for a module. The CRM, HR and project module
 * groups from ComponentCommonUtils are checked first, then single modules in a switch; each is
 * looked up by bean name through SpringContext. The first match wins, so a module in one of the
 * groups never reaches the switch. Any other module gets a new anonymous
 * AbstractExCommentServiceImpl subclass.
 */
package com.zalmevel.basecommon.comment.utils;

import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.service.comment.AbstractExCommentServiceImpl;
import com.zalmevel.teams.service.comment.ExCommentService;
import com.zalmevel.teams.utils.ComponentCommonUtils;

public class EXCommentServiceFactory {

	/**
	 * 获取每个模块的自定义评论,如果没有配置那么走默认的
	 */
	public static ExCommentService getExCommentServiceByModule(EntityType module) {
		
		if(ComponentCommonUtils.isCrmModule(module)){
			return (ExCommentService)SpringContext.getBean("crmExCommentService");
		}
		if(ComponentCommonUtils.isHrModule(module)){
			return (ExCommentService)SpringContext.getBean("hrExCommentService");
		}


		if (ComponentCommonUtils.isProjectModule(module)) {
			return (ExCommentService)SpringContext.getBean("projectExCommentService");
		}

		// Switching on a null module throws NullPointerException.
		switch (module) {

			case app:
				return (ExCommentService) SpringContext.getBean("appEntityExCommentService");

	        case workflow:
			// workflow and ebuilderworkflow share the same bean.
			case ebuilderworkflow:
	            return (ExCommentService) SpringContext.getBean("requestExtCommentService");
	        case document:
	            return (ExCommentService) SpringContext.getBean("docExCommentService");
	        case formdatareport:
	            return (ExCommentService) SpringContext.getBean("formReportExCommentService");
	        case performance:
	            return (ExCommentService) SpringContext.getBean("performanceExCommentService");
	        case blog:
	            return (ExCommentService) SpringContext.getBean("blogExCommentService");
	        case workreport:
	            return (ExCommentService) SpringContext.getBean("planExCommentService");
			case cloudstore:
				return (ExCommentService) SpringContext.getBean("cloudStoreCommentService");
			case odoc:
				return (ExCommentService) SpringContext.getBean("odocRequestExtCommentService");
	        case calendar:
	            return (ExCommentService) SpringContext.getBean("calendarExCommentService");
	        case customerService:
	        	return (ExCommentService) SpringContext.getBean("customerServiceExCommentService");
			case knowledge:
				return (ExCommentService) SpringContext.getBean("ebuilderCustomizedKtreeExtCommentService");
			default:
				// A new instance is made on each call. It is not a Spring bean, so Spring injects
				// nothing into it.
				return new AbstractExCommentServiceImpl() {
				};
		}
	}

}
