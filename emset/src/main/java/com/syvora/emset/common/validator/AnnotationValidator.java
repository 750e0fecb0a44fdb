/*
 * Contract for a check that throws when an object fails validation.
 */
package com.syvora.emset.common.validator;

public interface AnnotationValidator {
    <T> void validate(T obj) throws Exception;
}
