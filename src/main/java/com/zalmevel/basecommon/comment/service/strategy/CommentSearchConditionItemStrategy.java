/*
 * Contract for one step that adds search condition items to a shared list, built from the query
 * parameter, before a comment search.
 */
package com.zalmevel.basecommon.comment.service.strategy;

import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.param.CommentQueryParam;

import java.util.List;

public interface CommentSearchConditionItemStrategy {

    void process(CommentQueryParam param, List<CommentSearchConditionItem> searchConditionItems);
}
