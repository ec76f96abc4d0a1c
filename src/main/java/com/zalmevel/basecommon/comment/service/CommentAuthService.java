package com.zalmevel.basecommon.comment.service;

import com.zalmevel.basecommon.comment.entity.AuthEntity;

/**
 * Each check returns true to allow that action for the given AuthEntity.
 */
public interface CommentAuthService {

    /**
     * 录入权限
     * @param authEntity
     * @return
     */
    boolean creatAble(AuthEntity authEntity);

    /**
     * 查看权限
     * @param authEntity
     * @return
     */
    boolean readAble(AuthEntity authEntity);
}
