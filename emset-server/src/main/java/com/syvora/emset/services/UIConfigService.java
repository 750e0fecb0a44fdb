/*
 * Builds, once at startup, the UI configuration that records for each field of Device, and of
 * model types nested in it, a state for single editing and one for bulk editing. init runs through
 * PostConstruct and calls initForClass, which walks the declared fields and stores two maps per
 * class, keyed by the class's simple name, in the shared UIConfig that getConfig returns.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.model.UIConfig;
import com.syvora.emset.model.UIConfigState;
import com.syvora.emset.model.device.Device;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class UIConfigService {
    private static Logger log = LogManager.getLogger(UIConfigService.class);

    private UIConfig config = new UIConfig();
    // package name for checking field type
    private String MODEL_PACKAGE = "com.syvora.emset.model";

    public UIConfig getConfig() {
        return config;
    }

    @PostConstruct
    private void init() {
        log.info("Init UI config");
        // init single and bulk for Device only. Add state for new Object when
        // UI needs.
        initForClass(Device.class);
    }


    private <T> void initForClass(Class<T> type) {
        // A class already present in both maps is not processed again.
        if (isExisted(type.getSimpleName())) {
            return;
        }

        Map<String, UIConfigState> single = new HashMap<>();
        Map<String, UIConfigState> bulk = new HashMap<>();


        Field[] fields = type.getDeclaredFields();
        for (Field f : fields) {
            // Ignore static field
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            Config annotation = f.getAnnotation(Config.class);
            if (annotation != null) {
                // Editable for single mode
                single.put(f.getName(), new UIConfigState(!annotation.editable(), annotation.hidden()));
                // Editable for bulk mode
                bulk.put(f.getName(), new UIConfigState(!annotation.bulkEditable(), annotation.hidden()));

            } else {
                // Not annotation field
                String name = f.getType().getName();
                // A field that is not annotated and whose type lies outside the model package gets
                // default-constructed states. A model-typed field gets no entry in this class's
                // maps.
                if (!name.startsWith(MODEL_PACKAGE)) {
                    // The primitive field, like String, float, int ....
                    single.put(f.getName(), new UIConfigState());
                    bulk.put(f.getName(), new UIConfigState());
                } else {
                    // It is a single object, init for this object
                    if (!isExisted(type.getSimpleName())) {
                        initForClass(f.getType());
                    }

                }
            }

        }

        // The maps are registered only after every field is visited, so nested model classes
        // reached through recursion are registered before the class that contains them.
        config.addSingle(type.getSimpleName(), single);
        config.addBulk(type.getSimpleName(), bulk);

    }

    private boolean isExisted(String name) {
        // A name counts as existing only when it is present in both the single and the bulk map.
        return config.getSingle_edit().containsKey(name) && config.getBulk_edit().containsKey(name);
    }
}
