// Stand-in for the platform's label store: there is none here, so the default text the caller passes is the answer.
package com.zalmevel.common.i18n.label;

public class SystemEnv {

    public static String getHtmlLabelName(long labelId, String defaultText) {
        return defaultText;
    }

    public static String getHtmlLabelName(long labelId, int languageId, String tenantKey, String defaultText) {
        return defaultText;
    }
}
