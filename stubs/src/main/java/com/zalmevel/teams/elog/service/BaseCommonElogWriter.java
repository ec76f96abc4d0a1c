// Stand-in for the e-log (operation log) writer: instead of sending each entry to the log queue it logs it.
package com.zalmevel.teams.elog.service;

import com.zalmevel.common.elog.dto.LoggerContext;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseCommonElogWriter {

    private static final Logger log = LoggerFactory.getLogger(BaseCommonElogWriter.class);

    private BaseCommonElogWriter() {
    }

    public static void customWrite(String comments, String module, String function, String queueName,
                                   Long targetId, String targetName, String operateType, boolean async,
                                   Consumer<LoggerContext> contextFiller) {
        LoggerContext context = new LoggerContext();
        contextFiller.accept(context);
        log.info("elog [{}] {}/{} target={} {} op={} by {}: {}", queueName, module, function, targetId, targetName,
                operateType, context.getOperator(), comments);
    }
}
