/*
 * Keeps the validators that register themselves and runs each one against an object in the order
 * they registered. The first validator that throws stops the rest.
 */
package com.syvora.emset.common.validator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AnnotationValidatorMgr {


    private List<AnnotationValidator> validators = new ArrayList<>();

    public void register(AnnotationValidator validator) {
        // Duplicates are not checked, so registering the same validator twice runs it twice.
        validators.add(validator);
    }


    /**
     * Only validators registered before this call take part in it.
     */
    public <T> void validate(T obj) throws Exception {
        for (AnnotationValidator validator : validators) {
            validator.validate(obj);
        }
    }

}
