// Stand-in for the tenant service's module payment states.
package com.zalmevel.teams.api.tenant;

public enum ModulePayStatus {
    prepaid, probation, normal, outPayUserInweek, outPayUserOutweek
}
