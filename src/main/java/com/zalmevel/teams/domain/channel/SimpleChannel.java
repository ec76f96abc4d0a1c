/*
 * Carries a group's id, name and tenant key along with its members. The member list starts empty
 * rather than null, so members can be added right after construction.
 */
package com.zalmevel.teams.domain.channel;

import com.zalmevel.teams.domain.user.SimpleEmployee;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群组（渠道）及其成员
 */
@Data
@NoArgsConstructor
public class SimpleChannel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String tenantKey;
    /**
     * 群组成员
     */
    private List<SimpleEmployee> member = new ArrayList<>();
}
