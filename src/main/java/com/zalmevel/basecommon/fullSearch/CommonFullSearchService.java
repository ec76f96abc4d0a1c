/*
 * Declares search-index updates for comments, given explicitly or taken from a stream or a
 * comment.
 */
package com.zalmevel.basecommon.fullSearch;

import com.zalmevel.basic.common.eteams.basicentity.stream.Stream;
import com.zalmevel.teams.domain.comment.Comment;

public interface CommonFullSearchService {

    public void updateIndex(String tenantKey, String module, String id, String operateType);

    void updateIndexByStream(Stream stream);

    void updateIndexByComment(Comment comment);
}
