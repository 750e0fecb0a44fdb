/*
 * Gives GenericDAOImpl the folder, optional file name and storage type for a JSON-stored class.
 */
package com.syvora.emset.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A class stored as JSON by GenericDAOImpl under rootFolder/folder.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Entity {

    String folder();

    String filename() default "";

    StorageType storageType() default StorageType.MULTIPLE_FILES;
}
