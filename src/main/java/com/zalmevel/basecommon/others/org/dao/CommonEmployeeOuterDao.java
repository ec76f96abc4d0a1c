package com.zalmevel.basecommon.others.org.dao;

import com.zalmevel.basecommon.others.org.EmployeeOuter;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 功能说明:外部单位dao<br>
 * 产品：weaver<br>
 */
@Mapper
public interface CommonEmployeeOuterDao {

	/**
	 * 根据id批量查询
	 * 
	 * @param ids
	 * @return
	 */
	public List<EmployeeOuter> queryByIds(@Param("ids") List<Long> ids);
}
