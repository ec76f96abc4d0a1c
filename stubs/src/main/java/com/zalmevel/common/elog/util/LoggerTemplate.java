// Stand-in for the platform's e-log writer template: keeps the records written through it in
// memory (bounded) and logs them, instead of sending them to the log queue.
package com.zalmevel.common.elog.util;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.zalmevel.common.elog.dto.LoggerContext;

public class LoggerTemplate {

    private static final Logger log = LoggerFactory.getLogger(LoggerTemplate.class);
    private static final int MAX_KEPT = 1000;

    private final String module;
    private final String function;
    private String localQueue;
    private final Deque<LoggerContext> written = new ConcurrentLinkedDeque<>();

    public LoggerTemplate(String module, String function) {
        this.module = module;
        this.function = function;
    }

    public String getModule() {
        return module;
    }

    public String getFunction() {
        return function;
    }

    public String getLocalQueue() {
        return localQueue;
    }

    public void setLocalQueue(String localQueue) {
        this.localQueue = localQueue;
    }

    /** Records one log entry; module and function default to the template's. */
    public void write(LoggerContext context) {
        if (context == null) {
            return;
        }
        if (context.getModule() == null) {
            context.setModule(module);
        }
        if (context.getFunction() == null) {
            context.setFunction(function);
        }
        written.addLast(context);
        while (written.size() > MAX_KEPT) {
            written.pollFirst();
        }
        log.info("elog [{}] {}/{} target={} op={} by {}", localQueue, context.getModule(), context.getFunction(),
                context.getTargetId(), context.getOperateType(), context.getOperator());
    }

    /** The entries written so far (oldest first, at most the last 1000). */
    public List<LoggerContext> getWritten() {
        return new ArrayList<>(written);
    }
}
