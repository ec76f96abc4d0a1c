/*
 * Pairs one business-object id with one ShareEntry, so rows read for many objects in one query can
 * still be told apart by targetId.
 */
package com.zalmevel.basecommon.others.share.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 按业务对象批量查询共享角色的一行：业务对象id（share_entry.entity_id）及其共享项
 */
@Data
@NoArgsConstructor
public class McTargetRole implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 业务对象id */
    private Long targetId;

    /** 共享项 */
    private ShareEntry shareEntry;
}
