/*
 * Declares a MyBatis mapper that loads share entries for one tenant, filtered by lists of entity
 * ids, share types and entry types.
 */
package com.zalmevel.basecommon.others.crm.dao;

import com.zalmevel.basecommon.others.share.entity.ShareEntry;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommonCrmDao {

    List<ShareEntry> getByEntityIdsAndTypes(@Param("tenantKey") String tenantKey,
                                            @Param("entityIds")List<Long> entityIds, @Param("shareTypes")List<String> shareTypes, @Param("entryTypes")List<String> entryTypes);

}
