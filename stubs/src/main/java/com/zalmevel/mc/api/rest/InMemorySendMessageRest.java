// Stand-in for the message center (mc) RPC: instead of delivering, keeps every message it is sent in memory
// (read with sent()); a message without receivers or @-users is refused.
package com.zalmevel.mc.api.rest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

import com.zalmevel.mc.api.entity.SendMessageEntity;

@Component
public class InMemorySendMessageRest implements SendMessageRest {

    private final List<SendMessageEntity> sent = new CopyOnWriteArrayList<>();

    @Override
    public boolean sendMsg(SendMessageEntity message) {
        boolean noReceivers = message.getReceivers() == null || message.getReceivers().isEmpty();
        boolean noAtUsers = message.getAtUsers() == null || message.getAtUsers().isEmpty();
        if (noReceivers && noAtUsers) {
            return false;
        }
        sent.add(message);
        return true;
    }

    /** Every message accepted so far, oldest first. */
    public List<SendMessageEntity> sent() {
        return new ArrayList<>(sent);
    }
}
