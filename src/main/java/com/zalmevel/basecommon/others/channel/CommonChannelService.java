package com.zalmevel.basecommon.others.channel;

import com.zalmevel.teams.domain.channel.SimpleChannel;

/**
 * 功能说明:渠道模块services<br>
 * 产品：weaver<br>
 */
public interface CommonChannelService {

	/**
	 * Returns the channel whose primary key is sid.
	 */
	SimpleChannel getById(Long sid);

	/**
	 * 判断人员看是否在当前渠道
	 * 
	 * @param channelId
	 * @param employeeId
	 * @param tenantKey
	 * @return
	 */
	boolean isContains(Long channelId, Long employeeId, String tenantKey);

}
