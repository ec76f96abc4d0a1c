// Stand-in for the platform's HRM department cache entry: one row of the department table.
package com.zalmevel.common.hrm.cache;

import java.io.Serializable;

import lombok.Data;

@Data
public class HrmDepartmentComInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
}
