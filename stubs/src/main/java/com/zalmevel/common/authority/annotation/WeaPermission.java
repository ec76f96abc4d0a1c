// Stand-in for the platform's permission annotation on handlers; publicPermission marks routes any signed-in caller may use.
package com.zalmevel.common.authority.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface WeaPermission {

    boolean publicPermission() default false;
}
