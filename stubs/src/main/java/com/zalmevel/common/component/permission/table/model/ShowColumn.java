// Stand-in for the platform permission component's list column description.
package com.zalmevel.common.component.permission.table.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShowColumn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dataIndex;
    private String showColumnName;
    private String showColumnWidth;
}
