/*
 * Marker type for a replied or forwarded IM message; it carries no fields.
 */
package com.zalmevel.basecommon.comment.im.model;

import java.io.Serializable;

/**
 * 被回复/转发的 IM 消息
 */
public class ImReplyMsg implements Serializable {

    private static final long serialVersionUID = 1L;
}
