/*
 * Serves comment relevances. Reads go through the general relevance DAO and are bucketed by
 * comment id. Saves and deletes go through the comment relevance mapper. A save stamps every
 * relevance as belonging to the comment, then writes the whole list in one batch insert.
 */
package com.zalmevel.teams.service.relevance;

import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.teams.dao.CommonRelevanceDao;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import com.zalmevel.teams.service.comment.dao.CommonCommentRelevanceDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Service
public class CommonRelevanceServiceImpl implements CommonRelevanceService {

    @Autowired
    private CommonRelevanceDao commonRelevanceDao;

    @Autowired
    private CommonCommentRelevanceDao commonCommentRelevanceDao;

    @Override
    public Map<Long, List<SimpleRelevance>> queryRelevanceByComment(List<Long> commentIds, String tenantKey, String deleteType) {
        // A null or empty id list returns an empty mutable map without querying.
        if (CollectionUtils.isEmpty(commentIds)) {
            return new HashMap<>();
        }
        // LinkedHashMap keeps comment ids in the order their first relevance arrives from the DAO.
        // For example, rows for comments 7, 5, 7 give keys 7 then 5, with two entries under 7.
        Map<Long, List<SimpleRelevance>> result = new LinkedHashMap<>();
        for (SimpleRelevance relevance : commonRelevanceDao.queryRelevanceByComment(commentIds, tenantKey, deleteType)) {
            result.computeIfAbsent(relevance.getObjectId(), k -> new ArrayList<>()).add(relevance);
        }
        return result;
    }

    @Override
    public List<SimpleRelevance> saveCommentRelevance(Long commentId, List<SimpleRelevance> relevances, String tenantKey, Long creator) {
        if (CollectionUtils.isEmpty(relevances)) {
            return new ArrayList<>();
        }
        for (SimpleRelevance relevance : relevances) {
            // Ids supplied by the caller are kept; only missing ones are generated.
            if (relevance.getId() == null) {
                relevance.setId(IdGenerator.generate());
            }
            // Overwrites any object fields the caller set, binding every relevance to this
            // comment, tenant and creator. The caller's objects are changed in place, and the same
            // list is returned.
            relevance.setObjectId(commentId);
            relevance.setObjectModule("comment");
            relevance.setTenantKey(tenantKey);
            relevance.setCreator(creator);
        }
        // Runs once, after every relevance has an id.
        commonCommentRelevanceDao.insertCommentRelevance(relevances);
        return relevances;
    }

    @Override
    public void deleteCommentRelevance(Long commentId, List<Long> relevanceIds, String tenantKey) {
        // Passes straight through; per the mapper's contract, an empty relevanceIds removes all of
        // the comment's relevances.
        commonCommentRelevanceDao.deleteCommentRelevance(commentId, relevanceIds, tenantKey);
    }
}
