// Stand-in for the message center (mc) API: one sender or receiver of a message.
package com.zalmevel.mc.api.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class UserEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long employeeId;
    private String tenantKey;
    private String name;

    public UserEntity(Long employeeId, String tenantKey) {
        this.employeeId = employeeId;
        this.tenantKey = tenantKey;
    }
}
