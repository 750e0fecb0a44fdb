/*
 * Checks that an object's class-level Entity annotation fits its storage type, and registers
 * itself with the shared validator manager once Spring has built it. MULTIPLE_FILES storage needs
 * a declared field marked with Id. SINGLE_FILE storage needs a non-empty filename. Any other
 * storage type passes.
 */
package com.syvora.emset.common.validator;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import com.syvora.emset.common.annotation.StorageType;
import com.syvora.emset.common.exception.InvalidEntityConfigurationException;

import java.lang.reflect.Field;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class EntityValidator implements AnnotationValidator {

    private final AnnotationValidatorMgr validatorMgr;

    @Autowired
    public EntityValidator(AnnotationValidatorMgr validatorMgr) {
        this.validatorMgr = validatorMgr;
    }

    @PostConstruct
    public void init() {
        // Registration runs after construction, so the manager only starts calling this check once
        // the bean is initialized.
        validatorMgr.register(this);
    }

    @Override
    public <T> void validate(T obj) throws Exception {
        // The object's class must carry Entity, because storageType and filename are read from it.
        Entity annotation = obj.getClass().getAnnotation(Entity.class);
        if (StorageType.MULTIPLE_FILES.equals(annotation.storageType())) {
            boolean hasIdAnnotation = false;
            // getDeclaredFields covers only fields declared on the class itself, so an Id field
            // inherited from a superclass does not count.
            for (Field field : obj.getClass().getDeclaredFields()) {
                if (field.getAnnotation(Id.class) != null) {
                    hasIdAnnotation = true;
                    break;
                }
            }
            if (!hasIdAnnotation) {
                throw new InvalidEntityConfigurationException("Id annotation required for MULTIPLE FILES storage type");
            }
        } else if (StorageType.SINGLE_FILE.equals(annotation.storageType())
                && StringUtils.isEmpty(annotation.filename())) {
            // StringUtils.isEmpty is true for both a null and an empty filename, so either one is
            // rejected.
            throw new InvalidEntityConfigurationException("File name attribute required for SINGLE FILE storage type");
        }
    }
}
