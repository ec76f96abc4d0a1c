/*
 * Base for event publishers: Spring injects the ApplicationEventPublisher through the Aware
 * callback before afterPropertiesSet runs, and that check fails bean start-up with
 * NullPointerException if none was set, so subclasses can use the field without null checks.
 */
package com.zalmevel.basecommon.others.share;

import com.google.common.base.Preconditions;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;

public abstract class TeamsEventPublisher implements ApplicationEventPublisherAware, InitializingBean {

    protected ApplicationEventPublisher applicationEventPublisher;

    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {

        this.applicationEventPublisher = applicationEventPublisher;
    }

    public void afterPropertiesSet() {

        Preconditions.checkNotNull(applicationEventPublisher);
    }

}
