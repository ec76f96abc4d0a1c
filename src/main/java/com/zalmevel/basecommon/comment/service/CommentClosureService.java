package com.zalmevel.basecommon.comment.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalmevel.basecommon.comment.entity.CommentClosure;
import com.zalmevel.basecommon.comment.entity.CommentClosureTypeEnum;

import java.util.List;

public interface CommentClosureService extends IService<CommentClosure> {
    boolean existCommentClosure();

    /**
     * Takes a list of target ids plus a single target id, the closure type and the module. Returns
     * an int count.
     */
    int  createClosure(List<Long> targetIds, Long targetId , CommentClosureTypeEnum type , String module);

    int  deleteClosureByTargetId(Long targetId, String commentModule);
}
