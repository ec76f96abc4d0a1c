/*
 * Returns the ExPropertyService for a module, looked up by bean name through SpringContext. The
 * checks run in a fixed order, and the first match wins: the CRM, HR and project groups, then
 * ebuilderform or ebuilder, then the market group, then single modules in the switch. A module in
 * a group never reaches a later check. Any unlisted module gets a new anonymous
 * AbstractExPropertyServiceImpl subclass on each call; it is not a Spring bean.
 */
package com.zalmevel.basecommon.comment.utils;

import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.service.property.AbstractExPropertyServiceImpl;
import com.zalmevel.teams.service.property.ExPropertyService;
import com.zalmevel.teams.utils.ComponentCommonUtils;

public class ExPropertyServiceFactory {
	
	public static ExPropertyService getExPropertyService(EntityType module){
		if(ComponentCommonUtils.isCrmModule(module)){
			return (ExPropertyService)SpringContext.getBean("crmExPropertyService");
		}
		if(ComponentCommonUtils.isHrModule(module)){
			return (ExPropertyService)SpringContext.getBean("hrExPropertyService");
		}
		if(ComponentCommonUtils.isProjectModule(module)){
			return (ExPropertyService)SpringContext.getBean("projectExPropertyService");
		}
		// ebuilderform and ebuilder share one bean. equals is called on the constant, so a null
		// module does not throw at this check.
		if (EntityType.ebuilderform.equals(module) || EntityType.ebuilder.equals(module)) {
			return (ExPropertyService)SpringContext.getBean("ebuilderExPropertyService");
		}
		if (ComponentCommonUtils.isMarketModule(module)) {
			return (ExPropertyService)SpringContext.getBean("marketExPropertyServiceImpl");
		}
		// Switching on a null module throws NullPointerException.
		switch (module) {
	        case app:
				return (ExPropertyService)SpringContext.getBean("appEntityExPropertyService");
	        case workflow:
	        // workflow falls through to ebuilderworkflow, so both get flowExPropertyService. The
	        // braces only open a block scope.
	        case ebuilderworkflow: {
                return (ExPropertyService)SpringContext.getBean("flowExPropertyService");
            }
	        case document:
                return (ExPropertyService)SpringContext.getBean("docExPropertyService");
	        case formdatareport:
	            return (ExPropertyService)SpringContext.getBean("formReportExPropertyService");
	        case performance:
	            return (ExPropertyService)SpringContext.getBean("performanceExPropertyService");
	        case blog:
	            return (ExPropertyService)SpringContext.getBean("blogExPropertyService");
	        case odoc:
	            return (ExPropertyService)SpringContext.getBean("odocExtPropertyService");
	        case goal:
                return (ExPropertyService)SpringContext.getBean("wrgmExPropertyService");
	        case fna:
                return (ExPropertyService)SpringContext.getBean("fnaExpenseExPropertyService");
	        case calendar:
	            return (ExPropertyService)SpringContext.getBean("calendarExPropertyService");
			case workreport:
                return (ExPropertyService)SpringContext.getBean("planExPropertyService");
			case techdoc:
                return (ExPropertyService)SpringContext.getBean("techdocExPropertyService");
			case meeting:
                return (ExPropertyService)SpringContext.getBean("meetingExPropertyService");
	        case customerService:
                return (ExPropertyService)SpringContext.getBean("customerServiceExPropertyService");
	        case knowledge:
				return (ExPropertyService)SpringContext.getBean("ebuilderCustomizedKnowlegeExPropertyService");
	        case em:
                return (ExPropertyService)SpringContext.getBean("emExPropertyService");
			case cowork:
                return (ExPropertyService)SpringContext.getBean("coworkExPropertyService");
			default:
	            // Returned for every module not matched above.
	            return new AbstractExPropertyServiceImpl() {
	            };
	          
		}
	}
	
}
