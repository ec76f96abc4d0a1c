// Stand-in for the platform's label service: there is no label store, so the default text the caller passes is the answer.
package com.zalmevel.teams.i18n.service;

import org.springframework.stereotype.Component;

@Component
public class I18nService {

    public static final String DEFAULT_LANGUAGE_TYPE = "zh_CN";

    public String getLan(long labelId, String defaultText) {
        return defaultText;
    }

    public String getLanType() {
        return DEFAULT_LANGUAGE_TYPE;
    }
}
