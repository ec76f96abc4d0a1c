/*
 * MyBatis mapper that loads one external employee by its id.
 */
package com.zalmevel.basecommon.others.org.dao;

import com.zalmevel.teams.domain.user.ExternalEmployee;

import org.apache.ibatis.annotations.Mapper;

/**
 * 功能说明:外部人员dao<br>
 * 产品：weaver<br>
 */
@Mapper
public interface ExternalEmployeeDao {

	ExternalEmployee getById(Long sid);

}
