/*
 * Requires the object's class to declare at least one field marked with Id, and throws
 * NoIdentifierException otherwise. The validator registers itself with the validator manager after
 * Spring constructs it.
 */
package com.syvora.emset.common.validator;

import com.syvora.emset.common.annotation.Id;
import com.syvora.emset.common.exception.NoIdentifierException;

import java.lang.reflect.Field;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IdValidator implements AnnotationValidator {


    private final AnnotationValidatorMgr validatorFactory;

    @Autowired
    public IdValidator(AnnotationValidatorMgr validatorFactory) {
        this.validatorFactory = validatorFactory;
    }

    @PostConstruct
    public void init() {
        validatorFactory.register(this);
    }


    @Override
    public <T> void validate(T obj) throws Exception {
        // Only fields declared directly on the class are scanned, and inherited fields are
        // ignored.
        Field[] fields = obj.getClass().getDeclaredFields();
        Id annotation = null;
        for (Field field : fields) {
            annotation = field.getAnnotation(Id.class);
            if (annotation != null) {
                break;
            }
        }
        // The annotation is still null only when no field had Id, which includes a class that
        // declares no fields at all.
        if (annotation == null) {
            throw new NoIdentifierException("No identifier");
        }
    }


}
