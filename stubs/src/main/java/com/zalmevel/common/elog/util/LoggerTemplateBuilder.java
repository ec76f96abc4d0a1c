// Stand-in for the platform's e-log template factory.
package com.zalmevel.common.elog.util;

public class LoggerTemplateBuilder {

    private LoggerTemplateBuilder() {
    }

    /** A template writing to module {@code module}, function {@code function}. */
    public static LoggerTemplate build(String module, String function) {
        return new LoggerTemplate(module, function);
    }
}
