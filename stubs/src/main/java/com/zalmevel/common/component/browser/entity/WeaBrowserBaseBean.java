// Stand-in for the platform's picker ("browser") set-up bean: dialog properties and search options.
package com.zalmevel.common.component.browser.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class WeaBrowserBaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, Object> browserDialogProps = new HashMap<>();
    private boolean hasAdvanceSearch;
    private String quickSearchName;
}
