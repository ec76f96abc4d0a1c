/*
 * MyBatis mapper for employee lookups within a tenant. Most of its list queries take an invIds
 * list, which CommonEmployeeServiceImpl fills with the ids hidden from the current user, so those
 * queries can leave those employees out. Some queries return full employee rows and others return
 * only ids.
 */
package com.zalmevel.basecommon.others.org.dao;

import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommonEmployeeDao {
	/**
	 * 根据主键获取人员信息
	 *
	 * @param userId
	 *            -主键
	 * @return -得到实体
	 */
	SimpleEmployee getById(Long userId);

	/**
	 * 根据部门查询部门下的所有的人员-无层级关系
	 * 
	 * @return
	 */
	List<SimpleEmployee> queryAllNormalByDept(@Param("tenantKey") String tenantKey,
														   @Param("deptId") Long deptId,@Param("invIds") List<Long> invIds);

	/**
	 * 查询所有人员
	 *
	 * @return
	 */
	List<SimpleEmployee> findAllNormal( @Param("invIds") List<Long> invIds,@Param("tenantKey") String tenantKey);

	/**
	 * 查询人员除子公司人员
	 *
	 * @return
	 */
	List<SimpleEmployee> queryNormalByOtherDepts(@Param("tenantKey") String tenantKey, @Param("deptIds") List<Long> deptIds);

	/**
	 * 查询任意范围的部门人员
	 *
	 * @return
	 */
	List<SimpleEmployee> queryWithIds(@Param("ids") List<Long> ids,@Param("tenantKey") String tenantKey);

	/**
	 * 查询所有人员
	 *
	 * @return
	 */
	List<SimpleEmployee> findTenantUsers(@Param("invIds") List<Long> invIds,@Param("tenantKey") String tenantKey);

	/**
	 * 根据渠道查询所有人员
	 *
	 * @return
	 */
	List<SimpleEmployee> getEmployeesByChannelIds( @Param("channelIds") List<Long> channelIds,@Param("tenantKey") String tenantKey);


	/**
	 * 查询所有人员id
	 *
	 * @return
	 */
	List<Long> findTenantUserIds(@Param("invIds") List<Long> invIds,@Param("tenantKey") String tenantKey);

	/**
	 * 查询部门下人员id
	 *
	 * @return
	 */
	List<Long> queryNormalUserIdsByOtherDepts(@Param("deptIds") List<Long> deptIds,@Param("invIds") List<Long> invIds,@Param("tenantKey") String tenantKey);
}
