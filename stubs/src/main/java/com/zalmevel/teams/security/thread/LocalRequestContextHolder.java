// Stand-in for the platform's holder of the per-thread request context, set per request by SignInFilter.
package com.zalmevel.teams.security.thread;

public class LocalRequestContextHolder {

    private static final ThreadLocal<LocalRequestContext> CURRENT = new ThreadLocal<>();

    public static LocalRequestContext getLocalRequestContext() {
        return CURRENT.get();
    }

    public static void setLocalRequestContext(LocalRequestContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
    }
}
