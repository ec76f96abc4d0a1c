package com.zalmevel.basecommon.others.org;

import java.util.List;

/**
 * 功能说明:外部单位services<br>
 * 产品：weaver<br>
 */
public interface CommonEmployeeOuterService {

	/**
	 * 根据id批量查询
	 * 
	 * @param findIds
	 * @return
	 */
	public List<EmployeeOuter> queryByIds(List<Long> findIds);

}
