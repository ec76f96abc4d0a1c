/*
 * Passes share-entry lookups for entity ids and type lists straight to the CRM mapper, without
 * checking its inputs.
 */
package com.zalmevel.basecommon.others.crm.service;

import com.zalmevel.basecommon.others.crm.CommonCrmService;
import com.zalmevel.basecommon.others.crm.dao.CommonCrmDao;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class CommonCrmServiceImpl implements CommonCrmService {
    /**
     * The mapper field is also a lazy proxy and is resolved on first use.
     */
    @Lazy
    @Autowired
    private CommonCrmDao crmDao;

    @Override
    public List<ShareEntry> getByEntityIdsAndTypes(String tenantKey, List<Long> entityIds,List<String> shareTypes,List<String> entryTypes) {
        return crmDao.getByEntityIdsAndTypes(tenantKey,entityIds,shareTypes,entryTypes);
    }

}
