// Stand-in for the platform security library's string helper.
package com.zalmevel.teams.security;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(String str) {
        return org.apache.commons.lang3.StringUtils.isBlank(str);
    }
}
