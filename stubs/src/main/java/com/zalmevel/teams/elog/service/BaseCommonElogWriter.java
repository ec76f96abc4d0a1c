// Stand-in for the e-log (operation log) writer: instead of sending to the log queue it keeps every entry it is
// sent in memory (read with written()).
package com.zalmevel.teams.elog.service;

import com.zalmevel.common.elog.dto.LoggerContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import lombok.Data;

public class BaseCommonElogWriter {

    /** One log entry as it was sent. */
    @Data
    public static class ElogEntry {
        private String comments;
        private String module;
        private String function;
        private String queueName;
        private Long targetId;
        private String targetName;
        private String operateType;
        private boolean async;
        private Date writeTime;
        /** The context the caller filled (operator, tenant, link...). */
        private LoggerContext context;
    }

    private static final List<ElogEntry> WRITTEN = new CopyOnWriteArrayList<>();

    private BaseCommonElogWriter() {
    }

    public static void customWrite(String comments, String module, String function, String queueName,
                                   Long targetId, String targetName, String operateType, boolean async,
                                   Consumer<LoggerContext> contextFiller) {
        LoggerContext context = new LoggerContext();
        if (contextFiller != null) {
            contextFiller.accept(context);
        }
        ElogEntry entry = new ElogEntry();
        entry.setComments(comments);
        entry.setModule(module);
        entry.setFunction(function);
        entry.setQueueName(queueName);
        entry.setTargetId(targetId);
        entry.setTargetName(targetName);
        entry.setOperateType(operateType);
        entry.setAsync(async);
        entry.setWriteTime(new Date());
        entry.setContext(context);
        WRITTEN.add(entry);
    }

    /** Every entry written so far, oldest first. */
    public static List<ElogEntry> written() {
        return new ArrayList<>(WRITTEN);
    }

    public static void clear() {
        WRITTEN.clear();
    }
}
