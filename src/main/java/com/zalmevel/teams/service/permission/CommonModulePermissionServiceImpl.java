/*
 * Decides whether an employee may act on an entity by returning early for cases that need no check
 * and handing the rest to a module-specific comment authorisation service. Both isGranted
 * overloads run the same sequence of early returns. They differ only in whether the
 * extra-parameter map reaches the AuthEntity given to the checker. Of the modules in the checked
 * list, only workflow entities reach a real check, through CommentAuthServiceFactory; every other
 * input ends in true. The permission type only steers the early returns and is not passed to the
 * checker.
 */
package com.zalmevel.teams.service.permission;

import com.google.common.collect.Lists;
import com.zalmevel.basecommon.comment.entity.AuthEntity;
import com.zalmevel.basecommon.others.permission.CommonPermissionService;
import com.zalmevel.basecommon.others.share.PermissionType;
import com.zalmevel.basecommon.util.CommentAuthServiceFactory;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class CommonModulePermissionServiceImpl implements CommonModulePermissionService {
    private static Logger logger = LoggerFactory.getLogger(CommonModulePermissionServiceImpl.class);
    @Lazy
    @Autowired
    private CommonPermissionService commonPermissionService;

    /**
     * Modules that pass the first filter; any module not listed here is granted without further
     * checks.
     */
    private static final List<EntityType> checkEntityType = Lists.newArrayList(EntityType.task, EntityType.mainline, EntityType.workflow, EntityType.workreport);

    @Override
    public boolean isGranted(SimpleEmployee simpleEmployee, Long entityId, EntityType module, PermissionType permissionType) {
        // Without an entity id or module there is nothing to look up, so access is granted.
        if (entityId == null || module == null) {
            return true;
        }
        if (!checkEntityType.contains(module)) {
            return true;
        }
        // Mainline and task write or delete requests return here; their other permission types
        // also end in true at the final return.
        if (module == EntityType.mainline && (permissionType == PermissionType.WRITE || permissionType == PermissionType.DELETE)) {
            return true;
        }
        if (module == EntityType.task && (permissionType == PermissionType.WRITE || permissionType == PermissionType.DELETE)) {
            return true;
        }
        // The AuthEntity carries a null extra map here, and the answer is whether the employee may
        // create within this workflow entity.
        if (module == EntityType.workflow) {
            return CommentAuthServiceFactory.getCommentAuthServiceByModule(EntityType.workflow)
                    .creatAble(new AuthEntity(entityId, module, simpleEmployee, null));
        }
        return true;
    }

    @Override
    public boolean isGranted(SimpleEmployee simpleEmployee, Long entityId, EntityType module, PermissionType permissionType, Map<String, Object> otherParam) {
        // Mirrors the four-argument overload step for step.
        if (entityId == null || module == null) {
            return true;
        }
        if (!checkEntityType.contains(module)) {
            return true;
        }
        if (module == EntityType.mainline && (permissionType == PermissionType.WRITE || permissionType == PermissionType.DELETE)) {
            return true;
        }
        if (module == EntityType.task && (permissionType == PermissionType.WRITE || permissionType == PermissionType.DELETE)) {
            return true;
        }
        // Unlike the four-argument overload, the caller's extra parameters reach the workflow
        // checker.
        if (module == EntityType.workflow) {
            return CommentAuthServiceFactory.getCommentAuthServiceByModule(EntityType.workflow)
                    .creatAble(new AuthEntity(entityId, module, simpleEmployee, otherParam));
        }
        return true;
    }


}
