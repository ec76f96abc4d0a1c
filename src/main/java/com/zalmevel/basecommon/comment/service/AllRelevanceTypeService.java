/*
 * Declares two overloaded relevance queries, one taking a CommentQueryParam and one a
 * RelevanceQueryParam. Both defaults return null, not an empty page, so an implementation that
 * overrides neither yields null.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.component.base.entity.PageResultBean;
import com.zalmevel.teams.domain.relevance.RelevanceQueryParam;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;

public interface AllRelevanceTypeService {
    default PageResultBean<SimpleRelevance> queryByObject(CommentQueryParam queryParam){
        return null;
    }

    /**
     * 文档共享列表查询
     * @param queryParam
     */
    default PageResultBean<SimpleRelevance> queryByObject(RelevanceQueryParam queryParam) { return null; }

}
