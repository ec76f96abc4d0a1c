/*
 * Returns the ExShareService bean for a module, or null when the module has none.
 * CommentServiceFactory.judgePermission allows the operation when this returns null. The checks
 * run in order and the first match returns, so the CRM group check comes before the single-module
 * checks and the market group check.
 */
package com.zalmevel.basecommon.comment.utils;

import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.service.share.ExShareService;
import com.zalmevel.teams.utils.ComponentCommonUtils;

public class ExShareServiceFactory {
	
	public static ExShareService getExShareService(EntityType module){

		if(ComponentCommonUtils.isCrmModule(module)){
			return (ExShareService)SpringContext.getBean("crmExShareService");
		}
		// module.equals is called on the argument, so a null module throws NullPointerException
		// here if the CRM check lets it through.
		if(module.equals(EntityType.document)){
            return (ExShareService)SpringContext.getBean("docExShareService");
        }
        if(module.equals(EntityType.app)){
            return (ExShareService)SpringContext.getBean("appEntityExShareService");
        }
		// plan and workreport share one bean.
		if (module.equals(EntityType.plan) || module.equals(EntityType.workreport)) {
			return (ExShareService) SpringContext.getBean("planExShareServiceImpl");
		}
		if(module.equals(EntityType.meeting)){
	            return (ExShareService)SpringContext.getBean("meetingExShareService");
	    }
		if(module.equals(EntityType.blog)){
			return (ExShareService)SpringContext.getBean("blogExShareService");
		}
		if(module.equals(EntityType.goal)){
            return (ExShareService)SpringContext.getBean("goalExShareServiceImpl");
        }
		if(module.equals(EntityType.calendar)){
            return (ExShareService)SpringContext.getBean("calendarExShareService");
        }
        if(module.equals(EntityType.task)){
            return (ExShareService)SpringContext.getBean("taskExShareService");
        }
        // The mainline module is served by the project share bean.
        if(module.equals(EntityType.mainline)){
            return (ExShareService)SpringContext.getBean("projectExShareService");
        }
		if (ComponentCommonUtils.isMarketModule(module)) {
			return (ExShareService)SpringContext.getBean("marketExShareService");
		}
		if(module.equals(EntityType.ebuilderform)){
			return (ExShareService)SpringContext.getBean("ebuilderformExShareService");
		}

		// No share service for this module; callers must handle null.
		return null;
	}
	
}
