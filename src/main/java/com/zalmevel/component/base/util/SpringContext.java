/*
 * Gives static access to Spring beans from code that cannot be injected. Spring calls
 * setApplicationContext when it creates this component, and that call stores the context in a
 * static field read by the static getters. A getter called before that point finds the context
 * null and throws NullPointerException.
 */
package com.zalmevel.component.base.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

import java.util.Map;

/**
 * 按名称或类型取Spring bean
 */
@Component
public class SpringContext implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    public static Object getBean(String name) {
        return context.getBean(name);
    }

    public static <T> T getBean(Class<T> type) {
        // Throws if no bean of the type exists, or if several exist and none is primary.
        return context.getBean(type);
    }

    public static <T> Map<String, T> getBeans(Class<T> type) {
        // Returns a map from bean name to instance, which is empty when nothing matches.
        return context.getBeansOfType(type);
    }
}
