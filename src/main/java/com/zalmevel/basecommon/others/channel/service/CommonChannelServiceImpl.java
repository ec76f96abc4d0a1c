/*
 * Channel service that sends both calls straight to the channel mapper and adds no checks or
 * caching.
 */
package com.zalmevel.basecommon.others.channel.service;

import com.zalmevel.basecommon.others.channel.CommonChannelService;
import com.zalmevel.basecommon.others.channel.dao.CommonChannelDao;
import com.zalmevel.teams.domain.channel.SimpleChannel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 功能说明:渠道模块services<br>
 * 产品：weaver<br>
 */
@Service
public class CommonChannelServiceImpl implements CommonChannelService {
	/**
	 * Spring injects a lazy proxy here, so the mapper bean is resolved on the first call rather
	 * than at startup.
	 */
	@Lazy
	@Autowired
	private CommonChannelDao orgChannelDao;

	/**
	 * 根据主键id查询渠道信息
	 */
	@Override
	public SimpleChannel getById(Long sid) {
		return orgChannelDao.getById(sid);
	}

	@Override
	public boolean isContains(Long channelId, Long employeeId, String tenantKey) {
		// The membership answer comes entirely from the mapper's query, and null ids reach it
		// unchanged.
		return orgChannelDao.isContains(channelId, employeeId, tenantKey);
	}

}
