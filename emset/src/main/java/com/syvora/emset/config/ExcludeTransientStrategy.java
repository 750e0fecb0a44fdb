/*
 * Gson exclusion strategy that drops any field carrying the project's own Transient annotation
 * from JSON in both directions, while never excluding a whole class.
 */
package com.syvora.emset.config;

import com.syvora.emset.common.annotation.Transient;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class ExcludeTransientStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        final Transient annotation = field.getAnnotation(Transient.class);
        return annotation != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
