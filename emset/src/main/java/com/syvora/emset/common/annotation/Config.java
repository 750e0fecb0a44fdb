package com.syvora.emset.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a device field the UI may edit (single or bulk), copy when routing, or hide.
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Config {

    boolean editable() default false;

    boolean bulkEditable() default false;

    boolean forRouting() default false;

    boolean isObject() default false;

    boolean hidden() default false;
}
