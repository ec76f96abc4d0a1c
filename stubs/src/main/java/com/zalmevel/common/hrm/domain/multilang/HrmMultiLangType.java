// Stand-in for the platform's HRM multi-language name types (which org name a translation is for).
package com.zalmevel.common.hrm.domain.multilang;

public enum HrmMultiLangType {
    EMPLOYEE_NAME,
    DEPARTMENT_NAME,
    GROUP_NAME
}
