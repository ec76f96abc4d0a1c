/*
 * Picks the comment-permission checker for a module. workflow and mainline get named beans from
 * the Spring context. Every other module gets a new AbstractCommentAuthServiceImpl on each call.
 */
package com.zalmevel.basecommon.util;

import com.zalmevel.basecommon.comment.service.AbstractCommentAuthServiceImpl;
import com.zalmevel.basecommon.comment.service.CommentAuthService;
import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.teams.domain.EntityType;

/**
 * <p>按模块获取评论权限校验服务</p>
 *
 **/
public class CommentAuthServiceFactory {

    public static CommentAuthService getCommentAuthServiceByModule(EntityType module) {
        // Switching on a null module throws NullPointerException before any case is tried.
        switch (module) {
            case workflow:
                return (CommentAuthService) SpringContext.getBean("workflowCommentAuthService");
            case mainline:
                return (CommentAuthService) SpringContext.getBean("projectCommentAuthService");
            default:
                return new AbstractCommentAuthServiceImpl();
        }
    }

}
