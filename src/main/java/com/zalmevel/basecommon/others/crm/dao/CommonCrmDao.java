package com.zalmevel.basecommon.others.crm.dao;

import com.zalmevel.basecommon.others.share.entity.ShareEntry;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommonCrmDao {

    /**
     * The lowercase tenantkey argument is bound as tenantKey, which is the name the mapped SQL
     * uses.
     */
    List<ShareEntry> getByEntityIdsAndTypes(@Param("tenantKey") String tenantkey,
                                            @Param("entityIds")List<Long> entityIds, @Param("shareTypes")List<String> shareTypes, @Param("entryTypes")List<String> entryTypes);

}
