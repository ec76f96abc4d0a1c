// Stand-in for the platform's Sentinel (flow-control) context: holds, per thread, whether remote calls may be downgraded.
package com.zalmevel.context;

public class WeaverSentinelContext {

    private static final ThreadLocal<Boolean> DOWNGRADE = ThreadLocal.withInitial(() -> Boolean.TRUE);

    private WeaverSentinelContext() {
    }

    public static void setDowngradeType(boolean downgrade) {
        DOWNGRADE.set(downgrade);
    }
}
