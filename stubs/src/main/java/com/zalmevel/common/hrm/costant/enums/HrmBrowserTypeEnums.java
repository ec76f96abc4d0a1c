// Stand-in for the platform's HRM picker (browser) types.
package com.zalmevel.common.hrm.costant.enums;

public enum HrmBrowserTypeEnums {
    /** employees */
    RESOURCE
}
