/*
 * Returns the ids of comments related to a target id by passing that id straight to the DAO, with
 * no filtering, caching or null handling of its own.
 */
package com.zalmevel.basecommon.comment.service.impl;

import com.zalmevel.basecommon.comment.service.CommonCommentRelevanceService;
import com.zalmevel.teams.service.comment.dao.CommonCommentRelevanceDao;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CommonCommentRelevanceServiceImpl implements CommonCommentRelevanceService {
    @Resource
    private CommonCommentRelevanceDao commonCommentRelevanceDao;

    @Override
    public List<Long> getRelatedDCommentIdList(Long targetId) {
        return commonCommentRelevanceDao.getRelatedDCommentIdList(targetId);
    }
}
