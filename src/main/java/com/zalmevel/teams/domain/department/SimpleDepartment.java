/*
 * Department summary that adds only a name to IdEntity. Because of callSuper = true, equals and
 * hashCode also compare the superclass's fields, not just the name.
 */
package com.zalmevel.teams.domain.department;

import com.zalmevel.teams.core.entity.IdEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 部门简要信息
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class SimpleDepartment extends IdEntity {

    private static final long serialVersionUID = 1L;

    private String name;
}
