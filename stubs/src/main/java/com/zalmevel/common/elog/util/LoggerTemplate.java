// Stand-in for the platform's e-log writer template: a template for one module and function, with
// the local queue its entries would be sent on. Nothing in this program writes through it.
package com.zalmevel.common.elog.util;

public class LoggerTemplate {

    private final String module;
    private final String function;
    private String localQueue;

    public LoggerTemplate(String module, String function) {
        this.module = module;
        this.function = function;
    }

    public void setLocalQueue(String localQueue) {
        this.localQueue = localQueue;
    }
}
