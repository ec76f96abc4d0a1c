/*
 * Looks up the list of related comment ids for a given target id.
 */
package com.zalmevel.basecommon.comment.service;

import java.util.List;

public interface CommonCommentRelevanceService {

    /**
     * 根据评论分组id获取list
     * @param targetId
     * @return
     */
    List<Long> getRelatedDCommentIdList(Long targetId);

}
