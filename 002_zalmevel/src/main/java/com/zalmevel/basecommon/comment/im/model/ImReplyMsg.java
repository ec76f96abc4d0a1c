package com.zalmevel.basecommon.comment.im.model;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 被回复/转发的 IM 消息
 */
@Data
@NoArgsConstructor
public class ImReplyMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 原消息id */
    private String msgId;

    /** 原消息类型 */
    private String msgType;

    /** 原消息内容 */
    private String content;

    /** 原消息发送人id */
    private Long senderId;

    /** 原消息发送人名称 */
    private String senderName;
}
