// Stand-in for the platform's e-log field annotation: names the log table of a log DTO and the
// label of each logged field.
package com.zalmevel.common.elog.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ElogTransform {

    /** Log table of the annotated DTO (on the type). */
    String tablename() default "";

    /** Label id of the display name. */
    long labelId() default 0L;

    /** Display name (default text of the label). */
    String name() default "";
}
