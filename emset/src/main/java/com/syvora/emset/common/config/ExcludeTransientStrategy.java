package com.syvora.emset.common.config;

import com.syvora.emset.common.annotation.Transient;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson exclusion strategy that leaves out of the JSON every field carrying the project's own
 * Transient annotation. It never excludes a whole class.
 */
public class ExcludeTransientStrategy implements ExclusionStrategy {

    public ExcludeTransientStrategy() {
        super();
    }

    /**
     * Method that tells may we skip (ignore) given field from inclusion in JSON output.
     * We will skip any field annotated with
     * "@Transient" annotation (which is a marker to filter out such fields)
     */
    public boolean shouldSkipField(FieldAttributes field) {
        // Only the presence of the annotation matters; none of its attributes are read.
        Transient annotation = field.getAnnotation(Transient.class);
        return annotation != null;
    }

    /**
     * Method called to determine whether whole class we are passed in should be
     * skipped or not. In our case we won't skip any classes.
     */
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
