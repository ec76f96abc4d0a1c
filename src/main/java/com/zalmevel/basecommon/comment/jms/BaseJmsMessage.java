/*
 * Base for message objects that carry a tenant, an acting user and a creation time. The
 * no-argument constructor reads the tenant and user from TenantContext and UserContext. The
 * one-argument form takes the user and reads only the tenant. The two-argument form takes both.
 * Every constructor stamps the current time, and subclasses name their handler through
 * getProcessorName.
 */
package com.zalmevel.basecommon.comment.jms;

import com.zalmevel.teams.api.tenant.Tenant;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.Date;

public abstract class BaseJmsMessage {
	private static final long serialVersionUID = -2917809151889903229L;
	private Tenant tenant;

	public BaseJmsMessage() {
		this.tenant = TenantContext.getCurrentTenant();
		// The cast throws ClassCastException if the context holds a user of another type.
		this.currentUser = (SimpleEmployee) UserContext.getCurrentUser();
		setCurrentDateTime(new Date());
	}

	public BaseJmsMessage(SimpleEmployee currentUser) {
		this.currentUser = currentUser;
		this.tenant = TenantContext.getCurrentTenant();
		setCurrentDateTime(new Date());
	}

	public BaseJmsMessage(Tenant tenant, SimpleEmployee currentUser) {
		this.tenant = tenant;
		this.currentUser = currentUser;
		// Sets the field directly instead of through setCurrentDateTime, so a subclass override of
		// that setter does not run here.
		this.currentDateTime = new Date();
	}

	public final Tenant getTenant() {
		return tenant;
	}

	public void setTenant(Tenant tenant) {
		this.tenant = tenant;
	}

	public abstract String getProcessorName();

	private SimpleEmployee currentUser;
	private Date currentDateTime;

	public final SimpleEmployee getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(SimpleEmployee currentUser) {
		this.currentUser = currentUser;
	}

	public Date getCurrentDateTime() {
		return currentDateTime;
	}

	public void setCurrentDateTime(Date currentDateTime) {
		this.currentDateTime = currentDateTime;
	}
}
