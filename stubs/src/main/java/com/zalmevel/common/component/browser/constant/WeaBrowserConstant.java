// Stand-in for the platform's picker ("browser") result keys.
package com.zalmevel.common.component.browser.constant;

public final class WeaBrowserConstant {

    private WeaBrowserConstant() {
    }

    public static final String BROWSER_RESULT_DATA = "data";
    public static final String BROWSER_RESULT_COLUMN = "columns";
    public static final String BROWSER_RESULT_DATA_TYPE = "dataType";
    public static final String BROWSER_RESULT_TEMPLATE = "template";
    public static final String BROWSER_RESULT_TOTAL = "total";
}
