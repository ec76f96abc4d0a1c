// Stand-in for the tenant service's record of one module a tenant holds.
package com.zalmevel.teams.api.tenant;

import com.zalmevel.teams.domain.EntityType;
import lombok.Data;

@Data
public class TenantModule {

    private EntityType module;
    private ModulePayStatus status;
}
