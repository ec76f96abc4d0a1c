/*
 * Pairs a feed type with its message count. The count is a primitive int, so it defaults to zero
 * and is never null.
 */
package com.zalmevel.teams.domain.feed;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 某一类 Feed 消息的数量
 */
@Data
@NoArgsConstructor
public class SimpleFeedItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private FeedType feedType;
    private int count;
}
