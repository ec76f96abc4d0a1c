// Stand-in for the ESB platform's caller description: the user an ESB flow runs for.
package com.zalmevel.esb.api.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EsbUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long employeeId;
    private String tenantKey;
}
