/*
 * A mutable holder for a read-info request: a module, the id of the target, the acting user, a
 * read type and paging values. Each field is set and read only through its plain getter and
 * setter, with no checks or defaults.
 */
package com.zalmevel.basecommon.param;

import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

public class NewReadInfoEntity {
	
	private EntityType module;
	
	private Long targetId;
	
	private SimpleEmployee user;
	
	/**
	 * Free text with no fixed set of allowed values here.
	 */
	private String readType;
	
	/**
	 * The paging values are boxed Integers, so they stay null until set and any caller doing
	 * arithmetic on them must handle null first.
	 */
	private Integer pageNo;
	
	private Integer pageSize;

	public EntityType getModule() {
		return module;
	}

	public Long getTargetId() {
		return targetId;
	}

	public SimpleEmployee getUser() {
		return user;
	}

	public String getReadType() {
		return readType;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setModule(final EntityType module) {
		this.module = module;
	}

	public void setTargetId(final Long targetId) {
		this.targetId = targetId;
	}

	public void setUser(final SimpleEmployee user) {
		this.user = user;
	}

	public void setReadType(final String readType) {
		this.readType = readType;
	}

	public void setPageNo(final Integer pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(final Integer pageSize) {
		this.pageSize = pageSize;
	}
}
