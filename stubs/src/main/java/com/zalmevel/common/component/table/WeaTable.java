// Stand-in for the platform's table model: columns, one page of rows and the paging numbers.
package com.zalmevel.common.component.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class WeaTable implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> columns = new ArrayList<>();
    private List<Map<String, Object>> datas = new ArrayList<>();
    private long current;
    private long pageSize;
    private long total;
}
