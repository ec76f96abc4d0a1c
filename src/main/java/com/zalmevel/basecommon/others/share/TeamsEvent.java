/*
 * Base Spring application event whose getSource returns the stored source unchanged, letting
 * subclasses such as CommonShareEvent narrow its type.
 */
package com.zalmevel.basecommon.others.share;

import org.springframework.context.ApplicationEvent;

public abstract class TeamsEvent extends ApplicationEvent {

    private static final long serialVersionUID = 9131821162520782301L;

    public TeamsEvent(Object source) {
        super(source);
    }

    @Override
    public Object getSource() {
        return source;
    }

}
