/*
 * Chooses which Spring bean answers read-info queries for a given entity module, looking each bean
 * up by name through SpringContext on every call. One lookup returns ReadInfoService and another
 * returns CommonReadInfoService, each with its own module-to-bean table. A module missing from a
 * table gets a lambda that returns null for any arguments, so callers must handle a null result. A
 * third lookup always returns the HR read-info bean.
 */
package com.zalmevel.basecommon.comment.utils;

import com.zalmevel.basecommon.comment.service.CommonReadInfoService;
import com.zalmevel.basecommon.comment.service.HrReadInfoService;
import com.zalmevel.basecommon.comment.service.ReadInfoService;
import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.utils.ComponentCommonUtils;

public class ReadInfoServiceFactory {
    public static ReadInfoService getReadInfoService(EntityType module) {
        // Market modules are checked before the switch, so they resolve to the market bean even
        // when a case below would also match.
        if(ComponentCommonUtils.isMarketModule(module)){
            return (ReadInfoService) SpringContext.getBean("marketLogRemoteService");
        }
        // A null module throws NullPointerException at this switch if reached. A named bean of the
        // wrong type throws ClassCastException at the cast.
        switch (module) {
            case workflow:
                return (ReadInfoService) SpringContext.getBean("requestReadInfoService");

            // fna maps to a different bean here than in getCommonReadInfoService, where it shares
            // the request bean with workflow.
            case fna:
                return (ReadInfoService) SpringContext.getBean("commentServiceImpl");

            case document:
                return (ReadInfoService) SpringContext.getBean("documentLogRemoteServiceImpl");

            case ebuilderform:
                return (ReadInfoService) SpringContext.getBean("ebuilderReadInfoService");

            case workreport:
                return (ReadInfoService) SpringContext.getBean("planReadInfoServiceImpl");

            case goal:
                return (ReadInfoService) SpringContext.getBean("wrgmReadInfoServiceImpl");

            case blog:
                return (ReadInfoService) SpringContext.getBean("blogReadInfoService");

            case formdatareport:
                return (ReadInfoService) SpringContext.getBean("reportReadInfoService");

            case calendar:
                return (ReadInfoService) SpringContext.getBean("calendarReadInfoService");

            case task:
                return (ReadInfoService) SpringContext.getBean("taskReadInfoService");

            case mainline:
                return (ReadInfoService) SpringContext.getBean("projectReadInfoService");
        }

        // 默认
        return (entityType,targetId,user,function,operatorType,otherParams) -> null;
    }

    /**
     * There is no market-module check in this lookup. Here fna, workflow and ebuilderworkflow
     * share one bean, and unlisted modules fall through to the null-returning lambda.
     */
    public static CommonReadInfoService getCommonReadInfoService(EntityType module) {
        switch (module) {
            case fna:
            case workflow:
            case ebuilderworkflow:
                return (CommonReadInfoService) SpringContext.getBean("requestReadInfoNewService");
            case document:
                return (CommonReadInfoService) SpringContext.getBean("doc_CommonReadInfoService");
            case ebuilderform:
                return (CommonReadInfoService) SpringContext.getBean("ebuilderCommonReadInfoService");
            case goal:
                return (CommonReadInfoService) SpringContext.getBean("goalCommonReadInfoService");
            case formdatareport:
                return (CommonReadInfoService) SpringContext.getBean("formDataReportCommonReadInfoService");
            case meeting:
                return (CommonReadInfoService) SpringContext.getBean("meetingReadInfoService");
            case cowork:
                return (CommonReadInfoService) SpringContext.getBean("coworkReadInfoService");
            case odoc:
                return (CommonReadInfoService) SpringContext.getBean("odocCommonReadInfoService");
            case customerService:
                return (CommonReadInfoService) SpringContext.getBean("CSCommonReadInfoService");
            case placard:
                return (CommonReadInfoService) SpringContext.getBean("placardCommonReadInfoService");
        }

        // 默认
        return (entityType,targetId,user,function,operatorType,otherParams) -> null;
    }

    /**
     * Takes no module; every call fetches the same bean name, and a missing bean fails in
     * SpringContext.
     */
    public static HrReadInfoService getHrReadInfoService() {
        return (HrReadInfoService) SpringContext.getBean("hr_HrReadInfoService");
    }


}
