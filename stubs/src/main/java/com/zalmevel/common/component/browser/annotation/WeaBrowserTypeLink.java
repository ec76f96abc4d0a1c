// Stand-in for the platform's picker ("browser") registration annotation: the picker type a
// browser bean serves.
package com.zalmevel.common.component.browser.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WeaBrowserTypeLink {

    /** Picker type, e.g. "comment". */
    String type();
}
