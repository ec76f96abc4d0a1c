/*
 * MyBatis mapper that loads departments by an id list and reads id links for an employee, all
 * bound to SQL by @Param name.
 */
package com.zalmevel.basecommon.others.org.dao;

import com.zalmevel.teams.domain.department.SimpleDepartment;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 功能说明:部门表dao<br>
 * 产品：weaver<br>
 */
@Mapper
public interface CommonDepartmentDao {

    /**
     * 批量查询
     * @param ids
     * @return
     */
    List<SimpleDepartment> findByIds(@Param("ids") List<Long> ids);

    /**
     * The department service passes only empId and tenantKey and sets the other three to null,
     * then treats the returned ids as department ids.
     */
    List<Long> getEDLink(@Param("dpId") Long dpId, @Param("doId") Long doId, @Param("empId")Long empId, @Param("path") String path,
			@Param("tenantKey") String tenantKey);
}
