// Stand-in for the content-moderation annotation: marks handlers whose body is (not) scanned for sensitive words.
package com.zalmevel.contentmoderation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface WeaSensitiveScan {

    boolean scan() default true;
}
