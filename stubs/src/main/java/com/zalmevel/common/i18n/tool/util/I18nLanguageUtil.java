// Stand-in for the platform's language settings: every employee uses the default language.
package com.zalmevel.common.i18n.tool.util;

public class I18nLanguageUtil {

    public static final int DEFAULT_LANGUAGE = 7;

    public static int getLangId() {
        return DEFAULT_LANGUAGE;
    }

    public static int getLangId(Long employeeId) {
        return DEFAULT_LANGUAGE;
    }
}
