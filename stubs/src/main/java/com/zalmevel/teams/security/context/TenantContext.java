// Stand-in for the platform's tenant context: the current tenant, set per request by SignInFilter.
package com.zalmevel.teams.security.context;

import com.zalmevel.teams.api.tenant.Tenant;

public class TenantContext {

    private static final ThreadLocal<Tenant> CURRENT = new ThreadLocal<>();

    public static Tenant getCurrentTenant() {
        return CURRENT.get();
    }

    public static String getCurrentTenantKey() {
        Tenant tenant = CURRENT.get();
        return tenant == null ? null : tenant.getTenantKey();
    }

    public static void setCurrentTenant(Tenant tenant) {
        if (tenant == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(tenant);
        }
    }
}
