package com.zalmevel.teams.service.relevance;

import com.zalmevel.teams.dao.CommonRelevanceDao;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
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

    @Override
    public Map<Long, List<SimpleRelevance>> queryRelevanceByComment(List<Long> commentIds, String tenantKey, String deleteType) {
        if (CollectionUtils.isEmpty(commentIds)) {
            return new HashMap<>();
        }
        Map<Long, List<SimpleRelevance>> result = new LinkedHashMap<>();
        for (SimpleRelevance relevance : commonRelevanceDao.queryRelevanceByComment(commentIds, tenantKey, deleteType)) {
            result.computeIfAbsent(relevance.getObjectId(), k -> new ArrayList<>()).add(relevance);
        }
        return result;
    }
}
