/*
 * Denies every request: both CommentAuthService checks return false unconditionally, whatever
 * AuthEntity is passed in.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.basecommon.comment.entity.AuthEntity;

public class AbstractCommentAuthServiceImpl implements CommentAuthService {

    @Override
    public boolean creatAble(AuthEntity authEntity) {
        return false;
    }

    @Override
    public boolean readAble(AuthEntity authEntity) {
        return false;
    }
}
