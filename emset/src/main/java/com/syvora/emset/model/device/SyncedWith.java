/*
 * Marks a field as tied to a named field on another type; with SOURCE retention it never reaches
 * class files or reflection.
 */
package com.syvora.emset.model.device;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface SyncedWith {

    Class<?> targetType();

    String field();
}
