// Stand-in for the message center (mc) API: the kind of event a message reports.
package com.zalmevel.mc.api.entity;

public enum MessageEvent {
    FEEDBACK
}
