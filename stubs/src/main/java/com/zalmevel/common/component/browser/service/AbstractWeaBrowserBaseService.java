// Stand-in for the platform's picker ("browser") base class: a picker bean answers set-up, data,
// auto-complete and total calls for its type.
package com.zalmevel.common.component.browser.service;

import java.util.Collection;
import java.util.Map;

import com.zalmevel.common.component.browser.constant.WeaBrowserConstant;
import com.zalmevel.common.component.browser.entity.WeaBrowserBaseBean;

public abstract class AbstractWeaBrowserBaseService {

    /** Dialog set-up of the picker. */
    public WeaBrowserBaseBean init(Map<String, Object> params) {
        return new WeaBrowserBaseBean();
    }

    /** One page of data for the picker; the rows are under {@link WeaBrowserConstant#BROWSER_RESULT_DATA}. */
    public abstract Map<String, Object> getBrowserData(Map<String, Object> params) throws Exception;

    /** Suggestions while typing: by default the same as the data. */
    public Map<String, Object> browserAutoComplete(Map<String, Object> params) throws Exception {
        return getBrowserData(params);
    }

    /** Total row count: by default the number of rows {@link #getBrowserData} returns. */
    public int getTotal(Map<String, Object> params) {
        try {
            Object data = getBrowserData(params).get(WeaBrowserConstant.BROWSER_RESULT_DATA);
            return data instanceof Collection ? ((Collection<?>) data).size() : 0;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
