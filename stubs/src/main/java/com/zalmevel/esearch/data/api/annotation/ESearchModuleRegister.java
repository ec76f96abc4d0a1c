// Stand-in for the full-text search platform's registration annotation: names the module key and the queues
// under which an ESearchDataService provides data.
package com.zalmevel.esearch.data.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ESearchModuleRegister {

    String moduleKey();

    String[] queues() default {};
}
