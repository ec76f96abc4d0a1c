// Stand-in for the tenant service's tenant payment states.
package com.zalmevel.teams.api.tenant;

public enum TenantStatus {
    prepaid, probation, normal, outPayUserInweek, outPayRoom, outPayUserOutweek
}
