/*
 * Single check of whether an employee is granted access to a target id.
 */
package com.zalmevel.basecommon.comment.service.permission;

import com.zalmevel.teams.domain.user.SimpleEmployee;

public interface WorkFlowAuthenticationService {


    boolean isGranted(long targetId, SimpleEmployee employee);
}
