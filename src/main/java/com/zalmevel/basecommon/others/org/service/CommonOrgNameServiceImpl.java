/*
 * Replaces department names with their names in the current language, but only when the tenant has
 * that feature switched on. buildDepartmentsOrgName checks the tenant's configuration flag, reads
 * the language type from the i18n service, loads the department name rows for that language and
 * overwrites each matching department's name. The list passed in is changed in place and the same
 * list object is returned.
 */
package com.zalmevel.basecommon.others.org.service;

import com.google.common.collect.Maps;
import com.zalmevel.basecommon.others.org.CommonOrgNameService;
import com.zalmevel.basecommon.others.org.dao.CommonOrgNameDao;
import com.zalmevel.framework.spring.annotation.AopClass;
import com.zalmevel.teams.domain.configuration.SimpleConfiguration;
import com.zalmevel.teams.domain.department.SimpleDepartment;
import com.zalmevel.teams.domain.user.OrgNameLang;
import com.zalmevel.teams.domain.user.OrgType;
import com.zalmevel.teams.i18n.service.I18nService;
import com.zalmevel.teams.service.config.CommonConfigurationService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Transactional
@Service
@AopClass
public class CommonOrgNameServiceImpl implements CommonOrgNameService {

	/**
	 * The i18n service supplies the current language type and is resolved lazily.
	 */
	@Lazy
	@Autowired
	private I18nService i18n;

	/**
	 * The configuration service holds the org_name_permission flag and is resolved lazily.
	 */
	@Lazy
	@Autowired
	private CommonConfigurationService commonConfigurationService;

	@Lazy
	@Autowired
	private CommonOrgNameDao commonOrgNameDao;

	@Override
	public List<SimpleDepartment> buildDepartmentsOrgName(List<SimpleDepartment> departments, String tenantKey) {
		// Null, empty or blank-tenant input is returned as given, with no lookups.
		if (CollectionUtils.isEmpty(departments) || StringUtils.isBlank(tenantKey)) {
			return departments;
		}
		// The language is fetched even when the flag is off, but name rows are loaded only when
		// the flag is on and the language is non-blank.
		boolean orgNameOpen = this.queryOrgNameConfig(tenantKey);
		String lanType = i18n.getLanType();
		if (orgNameOpen && StringUtils.isNotBlank(lanType)) {
			List<OrgNameLang> langs = this.queryOrgNameLangs(lanType, OrgType.department, tenantKey);
			if (!CollectionUtils.isEmpty(langs)) {
				// Keyed by target id, so when two rows share a target id the later row wins.
				Map<Long, OrgNameLang> maps = Maps.newHashMap();
				for (OrgNameLang orgNameLang : langs) {
					maps.put(orgNameLang.getTargetId(), orgNameLang);
				}
				if (!CollectionUtils.isEmpty(departments)) {
					for (SimpleDepartment simpleDepartment : departments) {
						// A department with id 5 takes the name from the row whose target id is 5,
						// but only if that name is non-blank. A department with no row, or with a
						// blank name in its row, keeps its name.
						if (maps.get(simpleDepartment.getId()) != null
								&& StringUtils.isNotBlank(maps.get(simpleDepartment.getId()).getName())) {
							simpleDepartment.setName(maps.get(simpleDepartment.getId()).getName());
						}
					}
				}
			}
		}
		return departments;
	}

	/**
	 * Returns null unless tenant, org type and language are all given; an empty result from the
	 * mapper leaves names unchanged in the caller.
	 */
	public List<OrgNameLang> queryOrgNameLangs(String lanType, OrgType orgType, String tenantKey) {
		if (StringUtils.isNotBlank(tenantKey) && orgType != null && StringUtils.isNotBlank(lanType)) {
			return commonOrgNameDao.queryOrgNameLangs(lanType, orgType, tenantKey);
		}
		return null;
	}

	private boolean queryOrgNameConfig(String tenantKey) {
		boolean orgNameOpen = false;
		SimpleConfiguration config = commonConfigurationService.queryConfigByKey(tenantKey,
				"org_name_permission");
		// Only a configuration value of exactly "1" turns the feature on; a missing configuration,
		// a null value or "0" leaves it off.
		if (config != null && StringUtils.equals("1", config.getConfigValue())) {
			orgNameOpen = true;
		}
		return orgNameOpen;
	}

}
