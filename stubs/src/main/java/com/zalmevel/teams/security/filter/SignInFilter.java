// Stand-in for the platform's sign-in: each request names its caller with the headers X-Tenant-Key and X-Employee-Id,
// which this filter puts into UserContext, TenantContext and TenantRpcContext for that request. Without them: 401.
package com.zalmevel.teams.security.filter;

import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.api.tenant.Tenant;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.security.thread.LocalRequestContext;
import com.zalmevel.teams.security.thread.LocalRequestContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;

@Component
public class SignInFilter extends OncePerRequestFilter {

    public static final String TENANT_HEADER = "X-Tenant-Key";
    public static final String EMPLOYEE_HEADER = "X-Employee-Id";

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String tenantKey = request.getHeader(TENANT_HEADER);
        Long employeeId;
        try {
            employeeId = Long.valueOf(request.getHeader(EMPLOYEE_HEADER));
        } catch (NumberFormatException e) {
            employeeId = null;
        }
        if (tenantKey == null || tenantKey.isEmpty() || employeeId == null) {
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "sign-in headers missing");
            return;
        }
        SimpleEmployee user = new SimpleEmployee(employeeId);
        user.setTenantKey(tenantKey);
        Tenant tenant = new Tenant();
        tenant.setTenantKey(tenantKey);
        try {
            UserContext.setCurrentUser(user);
            TenantContext.setCurrentTenant(tenant);
            TenantRpcContext.set(tenantKey, employeeId);
            LocalRequestContextHolder.setLocalRequestContext(new LocalRequestContext(request));
            chain.doFilter(request, response);
        } finally {
            UserContext.setCurrentUser(null);
            TenantContext.setCurrentTenant(null);
            TenantRpcContext.clear();
            LocalRequestContextHolder.setLocalRequestContext(null);
        }
    }
}
