/*
 * Resolves the projectCommentExCommonService bean by name and casts it to its interface on every
 * call.
 */
package com.zalmevel.basecommon.others.project;

import com.zalmevel.component.base.util.SpringContext;

public class ProjectUtils {

    public static ProjectCommentExCommonService getProjectExCommonService() {
        return (ProjectCommentExCommonService) SpringContext.getBean("projectCommentExCommonService");
    }


}
