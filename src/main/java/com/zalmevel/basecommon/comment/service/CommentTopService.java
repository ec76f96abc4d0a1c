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
    boolean hasTopPermission(Long targetId);

    /**
     * type is a boxed Integer. It is applied to every comment id in ids, under the one target id.
     */
    List<CommentTop> saveOrUpdateCommentTop(List<Long> ids, Integer type, Long targetId, String tenantKey);
}
