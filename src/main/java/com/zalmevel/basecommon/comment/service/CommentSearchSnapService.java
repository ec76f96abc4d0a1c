/*
 * Service over CommentSearchSnap entities, adding one no-argument boolean check to IService.
 */
package com.zalmevel.basecommon.comment.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalmevel.teams.domain.comment.CommentSearchSnap;

/**
 * @description 评论搜索快照服务层
 */
public interface CommentSearchSnapService  extends IService<CommentSearchSnap> {

    boolean existCommentSearchSnap();
}
