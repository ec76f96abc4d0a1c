// Stand-in for the message center (mc) API: the receivers of a message given as users, user types and permission beans, with exclusions.
package com.zalmevel.mc.api.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class UserAllType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tenantKey;
    private List<UserEntity> users;
    /** User type (e.g. department, group) -> ids of that type. */
    private Map<String, List<Long>> userTypeIds;
    private List<Object> permissionShareBeanList;
    private List<UserEntity> excludeUsers;
    private Map<String, List<Long>> excludeUserTypeIds;
    private List<Object> excludePermissionShareBeanList;
}
