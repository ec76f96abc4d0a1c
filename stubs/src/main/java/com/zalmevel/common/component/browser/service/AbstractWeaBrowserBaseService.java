// Stand-in for the platform's picker ("browser") base class: a picker bean answers set-up, data,
// auto-complete and total calls for its type.
package com.zalmevel.common.component.browser.service;

import java.util.Map;

import com.zalmevel.common.component.browser.constant.WeaBrowserConstant;
import com.zalmevel.common.component.browser.entity.WeaBrowserBaseBean;

public abstract class AbstractWeaBrowserBaseService {

    /** Dialog set-up of the picker. */
    public abstract WeaBrowserBaseBean init(Map<String, Object> params);

    /** One page of data for the picker; the rows are under {@link WeaBrowserConstant#BROWSER_RESULT_DATA}. */
    public abstract Map<String, Object> getBrowserData(Map<String, Object> params) throws Exception;

    /** Suggestions while typing. */
    public abstract Map<String, Object> browserAutoComplete(Map<String, Object> params) throws Exception;

    /** Total row count. */
    public abstract int getTotal(Map<String, Object> params);
}
