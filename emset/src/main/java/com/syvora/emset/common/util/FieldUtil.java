/*
 * Copies field values between two objects of the same class by reflection, picking fields by the
 * flags of their Config annotation: editable, bulkEditable or forRouting. The private getters
 * collect the names of the declared fields whose flag is set. The reflect methods then pass those
 * names either to copyValues, which overwrites a target field only with a non-null source value,
 * or to copyNewValues, which writes changed values and nulls out unchanged ones. The public
 * DeviceFlow and DeviceDiagFlow entry points run this on the flow and on each part its getters
 * return, using the annotations of that part's own runtime class. hasValue tells whether any
 * declared field of an object is set.
 */
package com.syvora.emset.common.util;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldUtil {

    /**
     * Only fields declared on the class itself are seen, not inherited ones, and getDeclaredFields
     * returns them in no guaranteed order.
     */
    private static <T> List<String> getBulkEditableFields(Class<T> t) {
        final Field[] fields = t.getDeclaredFields();
        final List<String> results = new ArrayList<>();
        for (final Field field : fields) {
            final Config config = field.getAnnotation(Config.class);
            if (config != null && config.bulkEditable() == true) {
                results.add(field.getName());
            }
        }
        return results;
    }

    private static <T> List<String> getEditableFields(Class<T> t) {
        final Field[] fields = t.getDeclaredFields();
        final List<String> results = new ArrayList<>();
        for (final Field field : fields) {
            final Config config = field.getAnnotation(Config.class);

            if (config != null && config.editable() == true) {
                results.add(field.getName());
            }
        }
        return results;
    }

    /**
     * Serves both modes with one list. Bulk mode picks fields flagged bulkEditable, and the other
     * mode picks editable ones, so a field with both flags, such as tags on DeviceFlow, is picked
     * either way.
     */
    private static <T> List<String> getEditableFields(Class<T> t, boolean isBulk) {
        final Field[] fields = t.getDeclaredFields();
        final List<String> results = new ArrayList<>();
        for (final Field field : fields) {
            final Config config = field.getAnnotation(Config.class);
            if (config != null) {
                if (isBulk && config.bulkEditable() == true) {
                    results.add(field.getName());
                } else if (!isBulk && config.editable()) {
                    results.add(field.getName());
                }
            }
        }
        return results;
    }

    private static <T> List<String> getRoutingFields(Class<T> t) {
        final Field[] fields = t.getDeclaredFields();
        final List<String> results = new ArrayList<>();
        for (final Field field : fields) {
            final Config config = field.getAnnotation(Config.class);
            if (config != null && config.forRouting() == true) {
                results.add(field.getName());
            }
        }
        return results;
    }

    /**
     * Copies the routing-flagged fields of newObj into currentObj; on a DeviceFlow these are the
     * format_code_* fields other than format_code_valid. A null on either side does nothing.
     */
    public static <T> void reflectRoutingFields(T currentObj, T newObj) throws Exception {
        if (currentObj == null || newObj == null) {
            return;
        }
        final List<String> fields = FieldUtil.getRoutingFields(currentObj.getClass());
        copyValues(currentObj, newObj, fields);
    }

    private static <T> void reflectBulkEditableFields(T currentObj, T newObj) throws Exception {
        if (currentObj == null || newObj == null) {
            return;
        }
        final List<String> fields = FieldUtil.getBulkEditableFields(currentObj.getClass());
        copyValues(currentObj, newObj, fields);
    }

    private static <T> void reflectEditableFields(T currentObj, T newObj) throws Exception {
        if (currentObj == null || newObj == null) {
            return;
        }
        final List<String> fields = FieldUtil.getEditableFields(currentObj.getClass());
        copyValues(currentObj, newObj, fields);
    }

    /**
     * Writes only what differs between formal and changed. If the two are equal the target is left
     * untouched, unless isUpdateAllFields forces every selected field to be written.
     */
    private static <T> void reflectEditableNewFields(T reflected, T formal, T changed, boolean isBulk, boolean isUpdateAllFields) throws Exception {
        if (reflected == null || formal == null || changed == null) {
            return;
        }

        if (formal.equals(changed) && !isUpdateAllFields) {
            return;
        }

        final List<String> fields = FieldUtil.getEditableFields(reflected.getClass(), isBulk);
        copyNewValues(reflected, formal, changed, fields, isUpdateAllFields);
    }

    /**
     * newObj must be of currentObj's class or a subclass, because each field is looked up on
     * currentObj's class. A null source value never overwrites, so a field cannot be cleared this
     * way: a current name "x" with a new name null stays "x".
     */
    private static <T> void copyValues(T currentObj, T newObj, List<String> fields) throws Exception {
        for (final String field : fields) {
            final Field f = currentObj.getClass().getDeclaredField(field);
            f.setAccessible(true);
            final Object newValue = f.get(newObj);
            if (newValue != null) {
                f.set(currentObj, newValue);
            }
        }
    }

    /**
     * Worked case: formal label "A" and changed label "A" leave reflected label null, while
     * changed label "B" sets it to "B". With isUpdateAllFields, every selected field takes the
     * changed value, even a null one.
     */
    private static <T> void copyNewValues(T reflected, T formal, T changed, List<String> fields, boolean isUpdateAllFields) throws Exception {
        for (final String field : fields) {
            final Field f = reflected.getClass().getDeclaredField(field);
            f.setAccessible(true);
            final Object oldValue = f.get(formal);
            final Object newValue = f.get(changed);
            // if old value == new value -> don't reflect
            if (oldValue != null && oldValue.equals(newValue) && !isUpdateAllFields) {
                f.set(reflected, null);
            } else {
                f.set(reflected, newValue);
            }
        }
    }

    public static void reflectFieldsFromFlowUrl(DeviceFlow reflected, DeviceFlow reflecting, boolean isBulk) throws Exception {
        if (reflected == null || reflecting == null) {
            return;
        }

        if (isBulk) {
            reflectBulkEditableFields(reflected, reflecting);
            reflectBulkEditableFields(reflected.getNetwork(), reflecting.getNetwork());
            reflectBulkEditableFields(reflected.getFormat(), reflecting.getFormat());
            reflectBulkEditableFields(reflected.getAsi(), reflecting.getAsi());
        } else {
            reflectEditableFields(reflected, reflecting);
            reflectEditableFields(reflected.getNetwork(), reflecting.getNetwork());
            reflectEditableFields(reflected.getFormat(), reflecting.getFormat());
            reflectEditableFields(reflected.getAsi(), reflecting.getAsi());
        }
    }

    public static void reflectFieldsFromDiagFlowUrl(DeviceDiagFlow reflected, DeviceDiagFlow reflecting, boolean isBulk) throws Exception {
        if (reflected == null || reflecting == null) {
            return;
        }

        if (isBulk) {
            reflectBulkEditableFields(reflected.getIgmp(), reflecting.getIgmp());
            reflectBulkEditableFields(reflected.getDiag_2022_7(), reflecting.getDiag_2022_7());
            reflectBulkEditableFields(reflected.getAsi(), reflecting.getAsi());
            reflectBulkEditableFields(reflected.getFec(), reflecting.getFec());
        } else {
            reflectEditableFields(reflected.getIgmp(), reflecting.getIgmp());
            reflectEditableFields(reflected.getDiag_2022_7(), reflecting.getDiag_2022_7());
            reflectEditableFields(reflected.getAsi(), reflecting.getAsi());
            reflectEditableFields(reflected.getFec(), reflecting.getFec());
        }
    }

    /**
     * Has no null check of its own; the methods it calls return early when either argument is
     * null.
     */
    public static void reflectEditableFieldsByBulkMode(Object reflected, Object reflecting, boolean isBulk) throws Exception {
        if (isBulk) {
            reflectBulkEditableFields(reflected, reflecting);
        } else {
            reflectEditableFields(reflected, reflecting);
        }
    }

    /**
     * Returns true at the first declared field holding a non-null value, static fields included.
     * Primitive fields read back as boxed values, so any primitive field makes the answer true. A
     * field that cannot be read is logged and skipped.
     */
    public static <T> boolean hasValue(T obj) {
        if (obj == null) {
            return false;
        }

        final Field[] fields = obj.getClass().getDeclaredFields();

        for (final Field field : fields) {
            field.setAccessible(true);
            try {
                if (field.get(obj) == null) {
                    continue;
                }
                return true;
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * reflected is filled from changed for the flow and for each part its getters return, while
     * formal supplies the previous values that decide which fields are blanked as unchanged.
     */
    public static void reflectFieldsFromNewFlowUrl(DeviceFlow reflected, DeviceFlow formal, DeviceFlow changed, boolean isBulk, boolean isUpdateAllFields)
            throws Exception {
        if (reflected == null || formal == null || changed == null) {
            return;
        }

        reflectEditableNewFields(reflected, formal, changed, isBulk, isUpdateAllFields);
        reflectEditableNewFields(reflected.getNetwork(), formal.getNetwork(), changed.getNetwork(), isBulk, isUpdateAllFields);
        reflectEditableNewFields(reflected.getFormat(), formal.getFormat(), changed.getFormat(), isBulk, isUpdateAllFields);
        reflectEditableNewFields(reflected.getAsi(), formal.getAsi(), changed.getAsi(), isBulk, isUpdateAllFields);
        reflectEditableNewFields(reflected.getFec(), formal.getFec(), changed.getFec(), isBulk, isUpdateAllFields);
    }
}
