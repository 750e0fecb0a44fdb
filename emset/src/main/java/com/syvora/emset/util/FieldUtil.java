/*
 * Copies values between model objects of one class by reflection, choosing fields by their Config
 * flags (editable, bulkEditable, forRouting, isObject) or by name, and only fields the runtime
 * class itself declares, not inherited ones. There are two copy styles. In the two-object style,
 * non-null values from the source overwrite the target. In the three-object style, the target gets
 * changed's value for each field that differs from formal and null for each field that matches,
 * which leaves only the edits. The device-specific methods run one of these styles over an
 * object's nested parts and over list entries paired by index; most of them return without change
 * when an argument is null.
 */
package com.syvora.emset.util;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.dns.DeviceDNS;
import com.syvora.emset.model.device.diag.VideoEncoding;
import com.syvora.emset.model.device.asi.DeviceASI;
import com.syvora.emset.model.device.asi.DeviceFEC;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceStreamPes;
import com.syvora.emset.model.profile.DeviceDiagProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FieldUtil {

    /**
     * Collects names of the fields declared on type itself whose Config sets bulkEditable, in
     * getDeclaredFields order; the copy helpers look each name up again with getDeclaredField on
     * the same class.
     */
    private static <T> List<String> getBulkEditableFields(Class<T> type) {

        Field[] fields = type.getDeclaredFields();
        List<String> results = new ArrayList<>();

        for (Field field : fields) {

            Config config = field.getAnnotation(Config.class);
            if (config != null && config.bulkEditable())
                results.add(field.getName());
        }

        return results;
    }

    /**
     * Same selection on the editable flag; the non-bulk branches and
     * reflectEditableFieldsByBulkMode use it.
     */
    private static <T> List<String> getEditableFields(Class<T> type) {

        Field[] fields = type.getDeclaredFields();
        List<String> results = new ArrayList<>();

        for (Field field : fields) {

            Config config = field.getAnnotation(Config.class);
            if (config != null && config.editable())
                results.add(field.getName());
        }

        return results;
    }

    /**
     * In bulk mode a field is taken if it is bulkEditable or editable; otherwise only editable
     * counts. A field with bulkEditable true and editable false is listed only in bulk mode, while
     * one with editable true is listed in both modes.
     */
    private static <T> List<String> getEditableFields(Class<T> type, boolean isBulk) {

        Field[] fields = type.getDeclaredFields();
        List<String> results = new ArrayList<>();

        for (Field field : fields) {

            Config config = field.getAnnotation(Config.class);

            if (config != null) {

                if (isBulk && config.bulkEditable()) {

                    results.add(field.getName());
                } else if (config.editable()) {

                    results.add(field.getName());
                }
            }
        }

        return results;
    }

    /**
     * Chosen by name alone, with no annotation check: every declared field except one named
     * exactly "id".
     */
    private static <T> List<String> getNonIdFields(Class<T> type) {
        Field[] fields = type.getDeclaredFields();
        List<String> results = new ArrayList<>();

        for (Field field : fields) {
            if (!field.getName().equals("id"))
                results.add(field.getName());
        }
        return results;

    }

    /**
     * The forRouting selection backs reflectRoutingFields, both routing comparisons and
     * reflectNewVideoFormatMultiLevel.
     */
    private static <T> List<String> getRoutingFields(Class<T> type) {

        Field[] fields = type.getDeclaredFields();
        List<String> results = new ArrayList<>();

        for (Field field : fields) {

            Config config = field.getAnnotation(Config.class);
            if (config != null && config.forRouting())
                results.add(field.getName());
        }

        return results;
    }

    /**
     * Overwrites each forRouting field of currentObj with newObj's value when that value is
     * non-null; null values keep the current ones.
     */
    public static <T> void reflectRoutingFields(T currentObj, T newObj) throws Exception {
        if (currentObj == null || newObj == null) {
            return;
        }

        List<String> fields = getRoutingFields(currentObj.getClass());

        copyValues(currentObj, newObj, fields);

    }

    /**
     * Private; used by the bulk branches of the flow and diag flow methods and by
     * reflectEditableFieldsByBulkMode.
     */
    private static <T> void reflectBulkEditableFields(T currentObj, T newObj) throws Exception {

        if (currentObj == null || newObj == null) {
            return;
        }

        List<String> fields = getBulkEditableFields(currentObj.getClass());

        copyValues(currentObj, newObj, fields);
    }

    /**
     * Copies every non-id declared field, annotated or not, that holds a non-null value in newObj.
     */
    public static <T> void reflectNonIdFields(T currentObj, T newObj) throws Exception {

        if (currentObj == null || newObj == null) {
            return;
        }

        List<String> fields = getNonIdFields(currentObj.getClass());

        copyValues(currentObj, newObj, fields);
    }


    public static <T> void reflectEditableFields(T currentObj, T newObj) throws Exception {

        if (currentObj == null || newObj == null) {
            return;
        }

        List<String> fields = getEditableFields(currentObj.getClass());

        copyValues(currentObj, newObj, fields);
    }

    /**
     * When formal equals changed, the method returns before touching reflected, unless
     * isUpdateAllFields is set. In that case reflected keeps its earlier values rather than being
     * set to null. Otherwise copyNewValues writes the diff over the union selection from
     * getEditableFields(type, isBulk).
     */
    public static <T> void reflectEditableNewFields(T reflected, T formal, T changed, boolean isBulk, boolean isUpdateAllFields) throws Exception {

        if (reflected == null || formal == null || changed == null) {
            return;
        } else if (formal.equals(changed) && !isUpdateAllFields) {
            return;
        }

        List<String> fields = getEditableFields(reflected.getClass(), isBulk);

        copyNewValues(reflected, formal, changed, fields, isUpdateAllFields);
    }

    /**
     * Copies the editable fields (bulkEditable too in bulk mode) from reflecting onto reflected,
     * and goes down into the fields marked isObject, creating the nested object on reflected when
     * it is missing. A null source value never overwrites.
     */
    public static <T> void reflectEditableMultiLevel(T reflected, T reflecting, boolean isBulk) throws Exception {
        copyMultiLevel(reflected, reflecting, isBulk, false);
    }

    /**
     * Like reflectEditableFieldsByBulkMode, going down into the fields marked isObject: bulk mode
     * copies only bulkEditable fields, otherwise editable fields.
     */
    public static <T> void reflectEditableFieldsByBulkModeMultiLevel(T reflected, T reflecting, boolean isBulk) throws Exception {
        copyMultiLevel(reflected, reflecting, isBulk, true);
    }

    /**
     * Walks every Config-annotated field, not only the selected ones, because isObject fields are
     * entered whatever their editable flags. Each nested level selects its fields from its own
     * class's annotations.
     */
    private static void copyMultiLevel(Object reflected, Object reflecting, boolean isBulk, boolean byBulkMode) throws Exception {

        if (reflected == null || reflecting == null) {
            return;
        }

        // byBulkMode false with isBulk true gives the union (bulkEditable or editable); byBulkMode
        // true with isBulk true gives only the bulkEditable fields; isBulk false gives editable
        // fields in both modes.
        List<String> fields = !byBulkMode ? getEditableFields(reflected.getClass(), isBulk)
                : isBulk ? getBulkEditableFields(reflected.getClass()) : getEditableFields(reflected.getClass());

        for (Field f : reflected.getClass().getDeclaredFields()) {
            Config config = f.getAnnotation(Config.class);
            if (config == null) {
                continue;
            }
            f.setAccessible(true);
            Object newValue = f.get(reflecting);
            // A null source value is skipped, so this copy never clears a field and never builds a
            // nested object for an empty source part.
            if (newValue == null) {
                continue;
            }
            if (config.isObject()) {
                Object currentValue = f.get(reflected);
                if (currentValue == null) {
                    // A missing nested target is built with the field type's no-arg constructor
                    // before recursing, so that type needs one; reflection failures propagate as
                    // exceptions.
                    currentValue = f.getType().getDeclaredConstructor().newInstance();
                    f.set(reflected, currentValue);
                }
                copyMultiLevel(currentValue, newValue, isBulk, byBulkMode);
            } else if (fields.contains(f.getName())) {
                f.set(reflected, newValue);
            }
        }
    }

    /**
     * Fills reflected with what changed from formal to changed, as copyNewValues does for the
     * editable fields, going down into the fields marked isObject. An unchanged nested object is
     * left null on reflected; one that formal lacks is taken whole from changed.
     */
    public static <T> void reflectNewValueMultiLevel(T reflected, T formal, T changed) throws Exception {

        if (reflected == null || formal == null || changed == null) {
            return;
        }

        List<String> fields = getEditableFields(reflected.getClass());

        for (Field f : reflected.getClass().getDeclaredFields()) {
            Config config = f.getAnnotation(Config.class);
            if (config == null) {
                continue;
            }
            f.setAccessible(true);
            Object oldValue = f.get(formal);
            Object newValue = f.get(changed);
            if (config.isObject()) {
                // An unchanged or cleared nested object becomes null on reflected, so the caller
                // can tell that nothing below it changed.
                if (newValue == null || newValue.equals(oldValue)) {
                    f.set(reflected, null);
                } else if (oldValue == null) {
                    f.set(reflected, newValue);
                } else {
                    Object reflectedValue = f.get(reflected);
                    if (reflectedValue == null) {
                        reflectedValue = f.getType().getDeclaredConstructor().newInstance();
                        f.set(reflected, reflectedValue);
                    }
                    // Recurses with formal's and changed's nested objects as the new pair, so the
                    // diff is taken one level down.
                    reflectNewValueMultiLevel(reflectedValue, oldValue, newValue);
                }
            } else if (fields.contains(f.getName())) {
                // For example, 5 to 5 gives null, 5 to null gives null, and null to 3 gives 3;
                // only a non-null value that stays equal is cleared.
                if (oldValue != null && oldValue.equals(newValue)) {
                    f.set(reflected, null);
                } else {
                    f.set(reflected, newValue);
                }
            }
        }
    }

    /**
     * Fills reflected with the video format fields (the forRouting ones) that differ from formal
     * to changed; unchanged ones are left null.
     */
    public static void reflectNewVideoFormatMultiLevel(DeviceFlowFormat reflected, DeviceFlowFormat formal, DeviceFlowFormat changed) throws Exception {

        if (reflected == null || formal == null || changed == null) {
            return;
        }

        List<String> fields = getRoutingFields(reflected.getClass());

        copyNewValues(reflected, formal, changed, fields, false);
    }

    /**
     * True when applying newObj would leave every forRouting field of currentObj as it is (null
     * values in newObj change nothing).
     */
    public static <T> boolean isTheSameRouting(T currentObj, T newObj) throws Exception {

        if (currentObj == null || newObj == null) {
            return true;
        }

        for (String field : getRoutingFields(currentObj.getClass())) {
            Field f = currentObj.getClass().getDeclaredField(field);
            f.setAccessible(true);
            Object newValue = f.get(newObj);
            // Objects.equals lets a null current value differ from a non-null new one, which
            // returns false.
            if (newValue != null && !Objects.equals(f.get(currentObj), newValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a bulk template changes no forRouting field, i.e. all of them are null.
     */
    public static <T> boolean isTheSameRoutingForBulkEdit(T bulkObj) throws Exception {

        if (bulkObj == null) {
            return true;
        }

        for (String field : getRoutingFields(bulkObj.getClass())) {
            Field f = bulkObj.getClass().getDeclaredField(field);
            f.setAccessible(true);
            if (f.get(bulkObj) != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The top-level editable fields go first, then the quantization step object's; a null step on
     * either side makes the second call a no-op.
     */
    public static void reflectFieldsFromEncoderProfile(DeviceDiagProfile reflected, DeviceDiagProfile reflecting) throws Exception {

        if (reflected == null || reflecting == null) {
            return;
        }

        reflectEditableFields(reflected, reflecting);

        reflectEditableFields(reflected.getQuantizationStep(), reflecting.getQuantizationStep());
    }

    /**
     * Plain delegation, so bulk mode here takes the union of bulkEditable and editable fields.
     */
    public static void reflectJ2kDecoderProgramEditableMultiLevel(DeviceDecoderProgram reflected, DeviceDecoderProgram reflecting,
                                                                 boolean isBulk) throws Exception {

        reflectEditableMultiLevel(reflected, reflecting, isBulk);
    }

    /**
     * Three-object DNS edit, as reflectFieldsFromNewFlowUrl: the dns and lookup parts are diffed
     * each on its own.
     */
    public static void reflectFieldsFromNewDnsUrl(DeviceDNS reflected, DeviceDNS formal, DeviceDNS changed, boolean isBulk, boolean isUpdateAllFields) throws Exception {

        if (reflected == null || formal == null || changed == null) {
            return;
        }

        // Each part is diffed on its own, so an unchanged dns part returns early without clearing
        // anything while a changed lookup part is still written.
        reflectEditableNewFields(reflected, formal, changed, isBulk, isUpdateAllFields);

        reflectEditableNewFields(reflected.getDns(), formal.getDns(), changed.getDns(), isBulk, isUpdateAllFields);

        reflectEditableNewFields(reflected.getLookup(), formal.getLookup(), changed.getLookup(), isBulk, isUpdateAllFields);
    }

    /**
     * Three-object reference clock edit: the clock's own fields, then its configs paired by index
     * up to the shortest list.
     */
    public static void reflectFieldsFromNewRefCLKUrl(DeviceRefCLK reflected, DeviceRefCLK formal, DeviceRefCLK changed, boolean isBulk, boolean isUpdateAllFields) throws Exception {

        if (reflected == null || formal == null || changed == null) {
            return;
        }

        reflectEditableNewFields(reflected, formal, changed, isBulk, isUpdateAllFields);

        List<DeviceRefCLKConfig> reflectedConfigs = reflected.getRefCLKConfigs();
        List<DeviceRefCLKConfig> formalConfigs = formal.getRefCLKConfigs();
        List<DeviceRefCLKConfig> changedConfigs = changed.getRefCLKConfigs();

        if (reflectedConfigs != null && formalConfigs != null && changedConfigs != null) {
            for (int i = 0; i < reflectedConfigs.size() && i < formalConfigs.size() && i < changedConfigs.size(); i++) {
                // A null config at some index on any side makes that index's call return at once;
                // entries past the shortest list are left untouched.
                reflectEditableNewFields(reflectedConfigs.get(i), formalConfigs.get(i), changedConfigs.get(i), isBulk, isUpdateAllFields);
            }
        }
    }

    /**
     * Each Field is taken from currentObj's runtime class, so newObj must be an instance of that
     * class or Field.get throws. setAccessible lets private fields be read and written.
     */
    private static <T> void copyValues(T currentObj, T newObj, List<String> fields) throws Exception {

        for (String field : fields) {
            Field f = currentObj.getClass().getDeclaredField(field);
            f.setAccessible(true);
            Object newValue = f.get(newObj);
            if (newValue != null)
                f.set(currentObj, newValue);
        }
    }

    /**
     * Unlike copyValues, this writes every listed field, nulls included. For example, a field at
     * 100 in formal and 100 in changed becomes null, while 200 in changed becomes 200; with
     * isUpdateAllFields set it becomes 100.
     */
    private static <T> void copyNewValues(T reflected, T formal, T changed, List<String> fields, boolean isUpdateAllFields) throws Exception {

        for (String field : fields) {
            Field f = reflected.getClass().getDeclaredField(field);
            f.setAccessible(true);
            Object oldValue = f.get(formal);
            Object newValue = f.get(changed);
            if (oldValue != null && oldValue.equals(newValue) && !isUpdateAllFields) {
                f.set(reflected, null);
            } else {
                f.set(reflected, newValue);
            }
        }
    }

    public static void reflectFieldsFromEncoderProgramUrl(DeviceEncoderProgram reflected,
                                                          DeviceEncoderProgram reflecting, boolean isBulk) throws Exception {
        if (reflected == null || reflecting == null) {
            return;
        } else {
            // Both pes lists are read before the top-level copy, so the loop pairs the list
            // reflected held before that copy with reflecting's list.
            List<DeviceStreamPes> reflectingPes = reflecting.getPes();
            List<DeviceStreamPes> reflectedPes = reflected.getPes();
            reflectEditableFieldsByBulkMode(reflected, reflecting, isBulk);


            if (reflectedPes != null && reflectingPes != null) {
                // Entries are paired by index up to the shorter list; a null entry on either side
                // is skipped.
                for (int i = 0; i < reflectedPes.size() && i < reflectingPes.size(); i++) {
                    DeviceStreamPes reflectedNetwork = reflectedPes.get(i);
                    DeviceStreamPes reflectingNetwork = reflectingPes.get(i);
                    if (reflectedNetwork != null && reflectingNetwork != null) {
                        reflectEditableFieldsByBulkMode(reflectedNetwork, reflectingNetwork, isBulk);
                    }
                }
            }
        }
    }

    public static void reflectFieldsFromFlowUrl(DeviceFlow reflected, DeviceFlow reflecting,
                                                boolean isBulk) throws Exception {
        if (reflected == null || reflecting == null) {
            return;
        } else {
            List<DeviceFlowNetwork> reflectedNetworks = reflected.getNetwork();
            List<DeviceFlowNetwork> reflectingNetworks = reflecting.getNetwork();
            // The bulk branch copies only bulkEditable fields and the other branch only editable
            // fields, at top level, in each paired network and in the format, asi and
            // videoEncoding parts.
            if (isBulk) {
                reflectBulkEditableFields(reflected, reflecting);

                if (reflectedNetworks != null && reflectingNetworks != null) {
                    for (int i = 0; i < reflectedNetworks.size() && i < reflectingNetworks.size(); i++) {
                        DeviceFlowNetwork reflectedNetwork = reflectedNetworks.get(i);
                        DeviceFlowNetwork reflectingNetwork = reflectingNetworks.get(i);
                        if (reflectedNetwork != null && reflectingNetwork != null) {
                            reflectBulkEditableFields(reflectedNetwork, reflectingNetwork);
                        }
                    }
                }

                // A nested part that is null on either side makes its call a no-op, because the
                // copy helpers return on null.
                reflectBulkEditableFields(reflected.getFormat(), reflecting.getFormat());

                reflectBulkEditableFields(reflected.getAsi(), reflecting.getAsi());

                reflectBulkEditableFields(reflected.getVideoEncoding(), reflecting.getVideoEncoding());
            } else {
                reflectEditableFields(reflected, reflecting);

                if (reflectedNetworks != null && reflectingNetworks != null) {
                    for (int i = 0; i < reflectedNetworks.size() && i < reflectingNetworks.size(); i++) {
                        DeviceFlowNetwork reflectedNetwork = reflectedNetworks.get(i);
                        DeviceFlowNetwork reflectingNetwork = reflectingNetworks.get(i);
                        if (reflectedNetwork != null && reflectingNetwork != null) {
                            reflectEditableFields(reflectedNetwork, reflectingNetwork);
                        }
                    }
                }

                reflectEditableFields(reflected.getFormat(), reflecting.getFormat());

                reflectEditableFields(reflected.getAsi(), reflecting.getAsi());

                reflectEditableFields(reflected.getVideoEncoding(), reflecting.getVideoEncoding());
            }

        }
    }

    /**
     * Only the igmp, diag_2022_7, asi and fec parts are copied; the diag flow's own fields are
     * left as they are.
     */
    public static void reflectFieldsFromDiagFlowUrl(DeviceDiagFlow reflected, DeviceDiagFlow reflecting, boolean isBulk)
            throws Exception {

        if (reflected == null || reflecting == null) {

            return;
        } else {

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

    }

    /**
     * Bulk mode copies only bulkEditable fields, unlike the union used by the three-object and
     * multi-level methods.
     */
    public static void reflectEditableFieldsByBulkMode(Object reflected, Object reflecting, boolean isBulk)
            throws Exception {

        if (isBulk) {

            reflectBulkEditableFields(reflected, reflecting);
        } else {

            reflectEditableFields(reflected, reflecting);
        }
    }

    /**
     * Returns true when any declared field is non-null. A primitive field always counts, since
     * Field.get returns its boxed value.
     */
    public static <T> boolean hasValue(T obj) {
        if (obj == null)
            return false;

        Field[] fields = obj.getClass().getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true);
            try {
                if (field.get(obj) != null)
                    return true;
            } catch (IllegalAccessException e) {
                // The access failure is printed and that field is passed over; the loop goes on
                // with the next field.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Function for creating bulk edit on specific flows
     * <p>
     * reflectedFlow - Flow object that will be changed
     * localFlow - Flow object that has same values prior changes
     * changedFlow - Flow object with changes from UI
     **/
    public static void reflectFieldsFromNewFlowUrl(DeviceFlow reflectedFlow, DeviceFlow localFlow, DeviceFlow changedFlow, boolean isBulk, boolean isUpdateAllFields) throws Exception {
        if (reflectedFlow == null || localFlow == null || changedFlow == null) {
            return;
        } else {
            // The network lists are read before the top-level diff, so the pairing below uses the
            // lists each flow held beforehand.
            List<DeviceFlowNetwork> reflectedNetworks = reflectedFlow.getNetwork();
            List<DeviceFlowNetwork> localNetworks = localFlow.getNetwork();
            List<DeviceFlowNetwork> changedNetworks = changedFlow.getNetwork();
            reflectEditableNewFields(reflectedFlow, localFlow, changedFlow, isBulk, isUpdateAllFields);

            // All three lists must be non-null; entries are paired by index up to the shortest
            // list, and an index with a null entry on any side is skipped.
            if (reflectedNetworks != null && localNetworks != null && changedNetworks != null) {
                for (int i = 0; i < reflectedNetworks.size() && i < localNetworks.size() && i < changedNetworks.size(); i++) {
                    DeviceFlowNetwork reflectedNetwork = reflectedNetworks.get(i);
                    DeviceFlowNetwork formalNetwork = localNetworks.get(i);
                    DeviceFlowNetwork changedNetwork = changedNetworks.get(i);

                    if (reflectedNetwork != null && formalNetwork != null && changedNetwork != null) {
                        reflectEditableNewFields(reflectedNetwork, formalNetwork, changedNetwork, isBulk, isUpdateAllFields);
                    }
                }
            }

            // Each nested part runs its own equality shortcut, and a part that is null on any of
            // the three flows is skipped.
            reflectEditableNewFields(reflectedFlow.getFormat(), localFlow.getFormat(), changedFlow.getFormat(), isBulk, isUpdateAllFields);

            reflectEditableNewFields(reflectedFlow.getAsi(), localFlow.getAsi(), changedFlow.getAsi(), isBulk, isUpdateAllFields);

            reflectEditableNewFields(reflectedFlow.getFec(), localFlow.getFec(), changedFlow.getFec(), isBulk, isUpdateAllFields);

            reflectEditableNewFields(reflectedFlow.getVideoEncoding(), localFlow.getVideoEncoding(), changedFlow.getVideoEncoding(), isBulk, isUpdateAllFields);
        }
    }

    /**
     * changed must be non-null. A fresh flow is built with new nested objects and receives every
     * selected field from changed, with no diff against old values.
     */
    public static DeviceFlow reflectFieldsFromNewFlowUrlAllUpdate(DeviceFlow changed, boolean isBulk) throws Exception {

        DeviceFlow newFlow = new DeviceFlow();

        if (changed.getNetwork() != null) {
            List<DeviceFlowNetwork> networks = new ArrayList<>();
            for (DeviceFlowNetwork network : changed.getNetwork()) {

                DeviceFlowNetwork newNetwork = new DeviceFlowNetwork();
                // The new network serves as both reflected and formal, and isUpdateAllFields is
                // true, so every selected field takes changed's value. A null entry in changed's
                // list returns early and leaves an empty network at that index.
                reflectEditableNewFields(newNetwork, newNetwork, network, isBulk, true);
                networks.add(newNetwork);
            }

            newFlow.setNetwork(networks);
        }

        if (changed.getFormat() != null) {

            DeviceFlowFormat format = new DeviceFlowFormat();
            reflectEditableNewFields(format, format, changed.getFormat(), isBulk, true);
            newFlow.setFormat(format);
        }

        if (changed.getAsi() != null) {

            DeviceASI asi = new DeviceASI();
            reflectEditableNewFields(asi, asi, changed.getAsi(), isBulk, true);
            newFlow.setAsi(asi);
        }

        if (changed.getFec() != null) {

            DeviceFEC fec = new DeviceFEC();
            reflectEditableNewFields(fec, fec, changed.getFec(), isBulk, true);
            newFlow.setFec(fec);
        }

        if (changed.getVideoEncoding() != null) {

            VideoEncoding videoEncoding = new VideoEncoding();
            reflectEditableNewFields(videoEncoding, videoEncoding, changed.getVideoEncoding(), isBulk, true);
            newFlow.setVideoEncoding(videoEncoding);
        }

        // The top-level fields are copied last, after the new nested parts are in place.
        reflectEditableNewFields(newFlow, newFlow, changed, isBulk, true);

        return newFlow;
    }

    /**
     * Copies all non-id fields, with null values skipped, at top level, in networks paired by
     * index, and in the format and asi parts.
     */
    public static void reflectNonIdFieldsFlow(DeviceFlow reflected, DeviceFlow reflecting) throws Exception {
        if (reflected == null || reflecting == null) {
            return;
        } else {
            // The network lists are captured before the top-level copy; format and asi are read
            // after it.
            List<DeviceFlowNetwork> reflectedNetworks = reflected.getNetwork();
            List<DeviceFlowNetwork> reflectingNetworks = reflecting.getNetwork();

            reflectNonIdFields(reflected, reflecting);

            if (reflectedNetworks != null && reflectingNetworks != null) {
                for (int i = 0; i < reflectedNetworks.size() && i < reflectingNetworks.size(); i++) {
                    DeviceFlowNetwork reflectedNetwork = reflectedNetworks.get(i);
                    DeviceFlowNetwork reflectingNetwork = reflectingNetworks.get(i);
                    if (reflectedNetwork != null && reflectingNetwork != null) {
                        reflectNonIdFields(reflectedNetwork, reflectingNetwork);
                    }
                }
            }

            reflectNonIdFields(reflected.getFormat(), reflecting.getFormat());

            reflectNonIdFields(reflected.getAsi(), reflecting.getAsi());
        }
    }
}
