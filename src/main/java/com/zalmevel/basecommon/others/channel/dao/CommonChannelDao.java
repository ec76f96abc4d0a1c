/*
 * MyBatis mapper behind the channel service; it loads a channel by id and checks whether an
 * employee belongs to a channel within a tenant.
 */
package com.zalmevel.basecommon.others.channel.dao;

import com.zalmevel.teams.domain.channel.SimpleChannel;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 功能说明:渠道模块dao<br>
 * 产品：weaver<br>
 */
@Mapper
public interface CommonChannelDao {

	SimpleChannel getById(Long sid);

	boolean isContains(@Param("channelId") Long channelId, @Param("employeeId") Long employeeId,
			@Param("tenantKey") String tenantKey);

}
