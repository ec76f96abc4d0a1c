/*
 * MyBatis mapper that loads per-language organization name rows for a language type, an org type
 * and a tenant.
 */
package com.zalmevel.basecommon.others.org.dao;

import com.zalmevel.teams.domain.user.OrgNameLang;
import com.zalmevel.teams.domain.user.OrgType;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommonOrgNameDao {

	/**
	 * The Java parameter lanType is bound under the SQL name lang.
	 */
	List<OrgNameLang> queryOrgNameLangs(@Param("lang") String lanType, @Param("orgType") OrgType orgType,
			@Param("tenantKey") String tenantKey);
}
