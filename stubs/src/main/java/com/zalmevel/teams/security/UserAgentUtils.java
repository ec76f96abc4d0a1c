// Stand-in for the platform's user-agent helper: tells a desktop browser from a mobile one.
package com.zalmevel.teams.security;

import javax.servlet.http.HttpServletRequest;

public class UserAgentUtils {

    public static boolean isComputer(HttpServletRequest request) {
        String lower = request.getHeader("User-Agent").toLowerCase();
        return !(lower.contains("mobile") || lower.contains("android") || lower.contains("iphone") || lower.contains("ipad"));
    }
}
