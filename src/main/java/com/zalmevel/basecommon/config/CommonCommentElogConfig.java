/*
 * Registers the LoggerTemplate bean commonCommentLoggerTemplate for the "common"/"comment" log
 * type, with a local queue named after the application.
 */
package com.zalmevel.basecommon.config;

import com.zalmevel.common.elog.util.LoggerTemplate;
import com.zalmevel.common.elog.util.LoggerTemplateBuilder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * commentElog 配置
 * 
 */
@Configuration
public class CommonCommentElogConfig {

    /**
     * Falls back to "demosname" when the property is unset, giving the queue name
     * "demosnameLocalQueue".
     */
    @Value("${spring.application.name:demosname}")
    private String appName;

    @Bean("commonCommentLoggerTemplate")
    public LoggerTemplate getConfigLoggerTemplate() {
        // Elog日志模版
        LoggerTemplate loggerTemplate = LoggerTemplateBuilder.build("common", "comment");
        //重定义本地队列
        loggerTemplate.setLocalQueue(appName+"LocalQueue");
        return loggerTemplate;
    }
	
}
