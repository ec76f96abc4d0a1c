package com.zalmevel.basecommon.comment.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalmevel.basecommon.comment.entity.CommentTop;

import java.util.List;

/**
 * @description 评论置顶表服务接口
 */
public interface CommentTopService extends IService<CommentTop> {

    //判断数据库是否存在该表
    boolean existCommentTop();

    //查询租户或项目级别管理员
    boolean hasTopPermission(Long currentUserId);

    /**
     * topType is a boxed Integer. It is applied together with commentId across every target id in
     * the module.
     */
    List<CommentTop> saveOrUpdateCommentTop(List<Long> targetIds, Integer topType, Long commentId, String module);
}
