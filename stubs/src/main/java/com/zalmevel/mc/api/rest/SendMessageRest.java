// Stand-in for the message center (mc) RPC API: delivers one message (card, text, sender, receivers) to its channels.
package com.zalmevel.mc.api.rest;

import com.zalmevel.mc.api.entity.SendMessageEntity;

public interface SendMessageRest {

    /** Sends the message; true when it was accepted. */
    boolean sendMsg(SendMessageEntity message);
}
