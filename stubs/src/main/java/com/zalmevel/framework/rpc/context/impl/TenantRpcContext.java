// Stand-in for the RPC framework's tenant context: tenant key and employee id of the current call, set per request by SignInFilter.
package com.zalmevel.framework.rpc.context.impl;

public class TenantRpcContext {

    private static final ThreadLocal<String> TENANT_KEY = new ThreadLocal<>();
    private static final ThreadLocal<Long> EMPLOYEE_ID = new ThreadLocal<>();

    public static void set(String tenantKey, Long employeeId) {
        TENANT_KEY.set(tenantKey);
        EMPLOYEE_ID.set(employeeId);
    }

    public static void clear() {
        TENANT_KEY.remove();
        EMPLOYEE_ID.remove();
    }

    public static String getTenantKey() {
        return TENANT_KEY.get();
    }

    public static String getCurrentTenantKey() {
        return TENANT_KEY.get();
    }

    public static Long getEmployeeIdLong() {
        return EMPLOYEE_ID.get();
    }

    public static String getEmployeeId() {
        Long id = EMPLOYEE_ID.get();
        return id == null ? null : String.valueOf(id);
    }

    public static String getCurrentEmployeeId() {
        return getEmployeeId();
    }
}
