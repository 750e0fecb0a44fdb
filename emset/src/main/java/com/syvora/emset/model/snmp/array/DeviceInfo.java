/*
 * Turns device-information properties into object definitions by giving one shared DefineObject
 * fixed strings, a parent name built from the device index, a caller-chosen Oid and the caller's
 * buffer. The class assigns no numbers itself, so the caller must plan Oid values so they do not
 * clash. Apart from the shared defineOject, the setters keep no state of their own, so within this
 * class they can be called in any order and for any subset of properties. Because the buffer that
 * comes in is the one returned, a caller can thread one StringBuilder through every property of a
 * device.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

/**
 * Builds one object definition per device-information property. Every one is an OCTET STRING,
 * read-only, status current and indexed by ifIndex, and all of them share one parent name. Each
 * DeviceInfo owns its own DefineObject.
 */
public class DeviceInfo {

    /**
     * Made once with each DeviceInfo and reached by every setter below, so all calls on one
     * instance go to the same DefineObject; a new setter must use this field by its name
     * defineOject.
     */
    DefineObject defineOject = new DefineObject();

    /**
     * All setters here follow one pattern. The property name, a quoted description and the parent
     * device_<index>_self_information go to setObjectType with Oid and sb. For index 2 the parent
     * is device_2_self_information. The given sb is returned so calls can be chained.
     */
    public StringBuilder setCurrentVersion(final int index, int Oid, StringBuilder sb) {
        // A new name builder is made on each call, so the name given to setObjectType is never the
        // same object as sb or as the name from an earlier call.
        StringBuilder oidCurrentVersion = new StringBuilder();
        oidCurrentVersion.append("current_version");
        // The description literal carries its own surrounding double quotes. Without them the text
        // reaches setObjectType unquoted.
        defineOject.setObjectType(oidCurrentVersion, "OCTET STRING", "read-only",
                "current", "\"This is the property current_version of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        // The caller's own builder is returned, not a copy, so the argument and the result are the
        // same object.
        return sb;
    }
    /**
     * Same layout as setCurrentVersion; only the property name and description differ.
     */
    public StringBuilder setEmsfpVersion(final int index, int Oid, StringBuilder sb) {
        // The Oid is used as given; nothing here stops a caller from passing the same Oid to this
        // setter and to setCurrentVersion, which would put two names under one parent with one
        // Oid.
        StringBuilder oidEmsfpVersion= new StringBuilder();
        oidEmsfpVersion.append("emsfp_version");
        defineOject.setObjectType(oidEmsfpVersion, "OCTET STRING", "read-only",
                "current", "\"This is the property emsfp_version of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * The object name and the description text both spell fpga_version, so renaming the property
     * means editing both literals, since the description repeats the name inside its escaped
     * quotes.
     */
    public StringBuilder setFpgaVersion(final int index, int Oid, StringBuilder sb) {
        StringBuilder oidFpgaVersion= new StringBuilder();
        oidFpgaVersion.append("fpga_version");
        defineOject.setObjectType(oidFpgaVersion, "OCTET STRING", "read-only",
                "current", "\"This is the property fpga_version of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }

    /**
     * The name is the bare word type; the device index reaches only the parent builder, so every
     * device gets the same object name, told apart by its parent and Oid.
     */
    public StringBuilder setType(final int index, int Oid, StringBuilder sb) {
        StringBuilder oidType= new StringBuilder();
        oidType.append("type");
        defineOject.setObjectType(oidType, "OCTET STRING", "read-only",
                "current", "\"This is the property type of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }

    /**
     * fpga_slot_00 to fpga_slot_03 share one parent, so the slot number lives only in the name
     * string and the four entries differ in name and Oid alone.
     */
    public StringBuilder setFpgaSlot00(final int index, int Oid, StringBuilder sb) {
        // The two-digit suffix 00 belongs to the name literal only; the parent for index 5 is
        // still device_5_self_information, the same as for every other setter here.
        StringBuilder oidFpgaSlot00= new StringBuilder();
        oidFpgaSlot00.append("fpga_slot_00");
        defineOject.setObjectType(oidFpgaSlot00, "OCTET STRING", "read-only",
                "current", "\"This is the property fpga_slot_00 of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * Slot 01 differs from slot 00 only in the name literal, the description and the Oid the
     * caller passes.
     */
    public StringBuilder setFpgaSlot01(final int index, int Oid, StringBuilder sb) {
        StringBuilder oidFpgaSlot01= new StringBuilder();
        oidFpgaSlot01.append("fpga_slot_01");
        defineOject.setObjectType(oidFpgaSlot01, "OCTET STRING", "read-only",
                "current", "\"This is the property fpga_slot_01 of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * Slot 02 needs an Oid distinct from slots 00, 01 and 03, because all four share one parent.
     */
    public StringBuilder setFpgaSlot02(final int index, int Oid, StringBuilder sb) {
        StringBuilder oidFpgaSlot02 = new StringBuilder();
        oidFpgaSlot02.append("fpga_slot_02");
        defineOject.setObjectType(oidFpgaSlot02, "OCTET STRING", "read-only",
                "current", "\"This is the property fpga_slot_02 of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * Slot 03 is the last FPGA slot setter; adding slot 04 would need a new method with its own
     * name literal and a distinct Oid.
     */
    public StringBuilder setFpgaSlot03(final int index, int Oid, StringBuilder sb) {
        StringBuilder oidFpgaSlot03= new StringBuilder();
        oidFpgaSlot03.append("fpga_slot_03");
        defineOject.setObjectType(oidFpgaSlot03, "OCTET STRING", "read-only",
                "current", "\"This is the property fpga_slot_03 of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * hw_version follows the same read-only OCTET STRING layout as the other version fields.
     */
    public StringBuilder setHWVersion(final int index,int Oid, StringBuilder sb) {
        // The parent builder is made fresh on each call, so a negative index such as -1 gives
        // device_-1_self_information; append(int) keeps the sign and nothing here rejects it.
        StringBuilder oidHWVersion= new StringBuilder();
        oidHWVersion.append("hw_version");
        defineOject.setObjectType(oidHWVersion, "OCTET STRING", "read-only",
                "current", "\"This is the property hw_version of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * asic_version uses the same access, status and index strings as every other setter; changing
     * one of those literals here changes only this object's definition.
     */
    public StringBuilder setAsicVersion(final int index,int Oid, StringBuilder sb) {
        StringBuilder oidAsicVersion= new StringBuilder();
        oidAsicVersion.append("asic_version");
        defineOject.setObjectType(oidAsicVersion, "OCTET STRING", "read-only",
                "current", "\"This is the property asic_version of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * sw_sha1 is declared as a plain OCTET STRING. Nothing here constrains its length or format.
     */
    public StringBuilder setSWSHA1(final int index,int Oid, StringBuilder sb) {
        // The name is sw_sha1 in lower case, while the method name uses SWSHA1; callers reach it
        // through the method name, and the definition uses the literal.
        StringBuilder oidSWSHA1= new StringBuilder();
        oidSWSHA1.append("sw_sha1");
        defineOject.setObjectType(oidSWSHA1, "OCTET STRING", "read-only",
                "current", "\"This is the property sw_sha1 of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * asic_slot_00 to asic_slot_03 mirror the FPGA slot setters: same parent, with the slot number
     * only in the name.
     */
    public StringBuilder setAsicSlot00(final int index,int Oid, StringBuilder sb) {
        // The ASIC slot names repeat the FPGA slot scheme with an asic prefix, so fpga_slot_00 and
        // asic_slot_00 are distinct names under one parent and need distinct Oids.
        StringBuilder oidAsicSlot00= new StringBuilder();
        oidAsicSlot00.append("asic_slot_00");
        defineOject.setObjectType(oidAsicSlot00, "OCTET STRING", "read-only",
                "current", "\"This is the property asic_slot_00 of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * Slot 01 differs from slot 00 only in the name literal, the description and the Oid.
     */
    public StringBuilder setAsicSlot01(final int index,int Oid, StringBuilder sb) {
        StringBuilder oidAsicSlot01= new StringBuilder();
        oidAsicSlot01.append("asic_slot_01");
        defineOject.setObjectType(oidAsicSlot01, "OCTET STRING", "read-only",
                "current", "\"This is the property asic_slot_01 of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * Slot 02 shares the parent of the other three ASIC slots, so only its name and Oid tell it
     * apart.
     */
    public StringBuilder setAsicSlot02(final int index,int Oid, StringBuilder sb) {
        StringBuilder oidAsicSlot02= new StringBuilder();
        oidAsicSlot02.append("asic_slot_02");
        defineOject.setObjectType(oidAsicSlot02, "OCTET STRING", "read-only",
                "current", "\"This is the property asic_slot_02 of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        return sb;
    }
    /**
     * Slot 03 is the last setter of the class; it builds its name and parent the same way as every
     * setter above.
     */
    public StringBuilder setAsicSlot03(final int index,int Oid, StringBuilder sb) {
        StringBuilder oidAsicSlot03= new StringBuilder();
        oidAsicSlot03.append("asic_slot_03");
        defineOject.setObjectType(oidAsicSlot03, "OCTET STRING", "read-only",
                "current", "\"This is the property asic_slot_03 of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("information"),
                Oid, sb);
        // Returning sb ends the chain a caller may have threaded through all the setters above.
        return sb;
    }
}
