package com.zalmevel.basecommon.comment.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalmevel.basecommon.comment.entity.CommentClosure;
import com.zalmevel.basecommon.comment.entity.CommentClosureTypeEnum;

import java.util.List;

public interface CommentClosureService extends IService<CommentClosure> {
    boolean existCommentClosure();

    /**
     * Takes the ancestor ids, the descendant id, the closure type and the tenant key. Returns an
     * int count.
     */
    int  createClosure(List<Long> ancestorIds, Long descendantId , CommentClosureTypeEnum closureType , String tenantKey);

    int  deleteClosureByTargetId(Long targetId, String tenantKey);
}
