// Stand-in for the message center (mc) RPC: instead of delivering, keeps every message it is sent in memory
// (read with sent()).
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
        sent.add(message);
        return true;
    }

    /** Every message sent so far, oldest first. */
    public List<SendMessageEntity> sent() {
        return new ArrayList<>(sent);
    }
}
