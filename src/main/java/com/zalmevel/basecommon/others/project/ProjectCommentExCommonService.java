/*
 * Project-side extension service, resolved by bean name through ProjectUtils.
 */
package com.zalmevel.basecommon.others.project;

import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;

/**
 * 主计划动态扩展公共Service
 */
public interface ProjectCommentExCommonService {

    /**
     * 检查动态成员字段权限 true 有权，false 无权
     */
    boolean checkFieldAuthority(Long objectId, String shortName, String column, SimpleEmployee member, EntityType entityType);

    /**
     * CommonPermissionServiceImpl reads a null element of the result as a tenant-wide setting.
     */
    List<Long> querySettingByEntity(String tenantKey, Long entityId);

}
