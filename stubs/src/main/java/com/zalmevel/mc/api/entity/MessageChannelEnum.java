// Stand-in for the message center (mc) API: the channels a message can be delivered on.
package com.zalmevel.mc.api.entity;

public enum MessageChannelEnum {
    IM, CLOUD_BRIDGE
}
