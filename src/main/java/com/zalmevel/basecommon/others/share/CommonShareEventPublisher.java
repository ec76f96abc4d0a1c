/*
 * Publishes share events through the Spring publisher that TeamsEventPublisher receives, wrapping
 * the caller's arguments in a CommonShareEventSources payload.
 */
package com.zalmevel.basecommon.others.share;

import com.zalmevel.basecommon.others.share.entity.BaseDomainEntity;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.UserContext;

import org.springframework.stereotype.Component;

/**
 * 共享消息推送
 */
@Component
public class CommonShareEventPublisher extends TeamsEventPublisher {

    public void deleteShares(Long userId, BaseDomainEntity entity, CommonShareEventType eventType) {

        // The current user is read from UserContext at publish time and cast to SimpleEmployee.
        this.applicationEventPublisher
                .publishEvent(new CommonShareEvent(new CommonShareEventSources(userId, entity, eventType, (SimpleEmployee) UserContext.getCurrentUser())));
    }

}
