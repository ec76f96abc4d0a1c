// Stand-in for the search platform's data-sync batch: one batch of changed row ids with their tenant and update time.
package com.zalmevel.data.sync.bean;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Data;

@Data
public class DataResultBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Index of the data source the batch came from. */
    private Integer dsIdx;

    /** Largest id in this batch, the start of the next one; null when this was the last batch. */
    private Long maxId;

    /** Row id -> {tenantKey, updateTime}. */
    private HashMap<Long, HashMap<String, String>> hashMap = new HashMap<>();
}
