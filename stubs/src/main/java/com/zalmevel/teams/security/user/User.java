// Stand-in for the platform's sign-in user type: the caller named by the request.
package com.zalmevel.teams.security.user;

public interface User {

    Long getEmployeeId();

    String getTenantKey();
}
