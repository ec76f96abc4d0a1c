// Stand-in for the message center (mc) API: one message to send (entity card, event, channels, text, sender, receivers).
package com.zalmevel.mc.api.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class SendMessageEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Entity entity;
    private MessageEvent event;
    private MessageModule module;
    private Set<MessageChannelEnum> channels;
    private String text;
    private I18nEntity i18n;
    private UserEntity sender;
    private List<AtUserEntity> atUsers;
    private List<UserEntity> receivers;
    /** Receivers given as users, user types and permission beans (instead of a plain list). */
    private UserAllType userAllType;
    private String optType;
    /** Id of the business record in the sending module, e.g. the comment id. */
    private String thirdId;
}
