/*
 * Spring application event carrying a CommonShareEventSources payload; getSource narrows the
 * inherited source so listeners get the payload without casting.
 */
package com.zalmevel.basecommon.others.share;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 共享消息事件
 */
public class CommonShareEvent extends TeamsEvent {

    private static final long serialVersionUID = 784376142473999137L;

    @Autowired
    public CommonShareEvent(CommonShareEventSources source) {

        super(source);
    }

    @Override
    public CommonShareEventSources getSource() {

        return (CommonShareEventSources) source;
    }
}
