// Stand-in for the tenant service's tenant record: the tenant named by the request.
package com.zalmevel.teams.api.tenant;

import lombok.Data;

import java.io.Serializable;

@Data
public class Tenant implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tenantKey;
    private Long imCid;
    private TenantStatus status;
}
