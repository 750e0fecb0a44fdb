/*
 * Builds reference-clock property definitions by passing a property name, the syntax OCTET STRING,
 * an access level, the status current, a quoted description, the literal ifIndex and a parent name
 * to one shared DefineObject, together with the caller's Oid and StringBuilder. Every setter
 * returns the same StringBuilder it was given, so a caller can run many setters in a row on one
 * buffer. The class keeps no counter, so the caller alone picks each Oid and the order in which
 * definitions reach the buffer.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

/**
 * Builds reference-clock property definitions. The first six setters take a version string that
 * picks the parent form; the others always use the diag form. Status and server_mode are
 * read-only, and every other property here is read-write.
 */
public class DeviceRefCLK {

    /**
     * One DefineObject per DeviceRefCLK, shared by every setter; the setters only call
     * setObjectType on it and keep no state of their own.
     */
    DefineObject defineObject = new DefineObject();

    /**
     * Only the exact string v1 selects the short parent device_<index>_<parent>. Any other value,
     * including V1 or v2, selects device_<index>_self_diag_<parent>. With index 0 and parent
     * refclk this gives device_0_refclk or device_0_self_diag_refclk. A null version throws
     * NullPointerException before anything is defined.
     */
    public StringBuilder setStatus(final int index, final String version, final String parent, int Oid, StringBuilder sb) {
        // A new name builder on each call keeps names from piling up: two setStatus calls each
        // pass a builder holding just status.
        StringBuilder refclk2_status = new StringBuilder();
        refclk2_status.append("status");

        // The two branches differ only in the parent name; keep the name, access and description
        // identical in both.
        if (version.equals("v1")) {
            // The argument order is name, syntax, access, status, description, the literal
            // ifIndex, parent, Oid, buffer; every setter in this class follows that order.
            defineObject.setObjectType(refclk2_status, "OCTET STRING", "read-only",
                    "current", "\"This is the property status of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append(parent),
                    Oid, sb);

        } else {
            // Only the parent builder differs from the branch above, so a change to the
            // description or access has to be made in both branches.
            defineObject.setObjectType(refclk2_status, "OCTET STRING", "read-only",
                    "current", "\"This is the property status of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent),
                    Oid, sb);

        }

        // The returned object is the caller's own sb, not a copy, so ignoring the return value
        // loses nothing.
        return sb;
    }

    /**
     * Uses the same version switch as setStatus and is read-only like it.
     */
    public StringBuilder setServerMode(final int index, final String version, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk2_server_mode = new StringBuilder();
        refclk2_server_mode.append("server_mode");

        // The comparison runs on version itself, so a null version throws here too, before
        // server_mode is defined.
        if (version.equals("v1")) {
            defineObject.setObjectType(refclk2_server_mode, "OCTET STRING", "read-only",
                    "current", "\"This is the property server_mode of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append(parent),
                    Oid, sb);

        } else {
            // The description text names the property again, so renaming server_mode means editing
            // the name literal and both description strings.
            defineObject.setObjectType(refclk2_server_mode, "OCTET STRING", "read-only",
                    "current", "\"This is the property server_mode of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent),
                    Oid, sb);
        }

        return sb;
    }

    /**
     * Same version switch as setStatus, but mode is read-write.
     */
    public StringBuilder setMode(final int index, final String version, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk_mode_oid = new StringBuilder();
        refclk_mode_oid.append("mode");

        if (version.equals("v1")) {
            // Apart from the name and description, read-write is the only difference from
            // setServerMode; the parent switch is the same.
            defineObject.setObjectType(refclk_mode_oid, "OCTET STRING", "read-write",
                    "current", "\"This is the property mode of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append(parent),
                    Oid,
                    sb);

        } else {
            defineObject.setObjectType(refclk_mode_oid, "OCTET STRING", "read-write",
                    "current", "\"This is the property mode of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent),
                    Oid,
                    sb);

        }

        // As in the other setters, the caller's buffer comes back unchanged in identity.
        return sb;

    }

    /**
     * Same version switch, read-write.
     */
    public StringBuilder setManualCTRL(final int index, final String version, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk_manual_ctrl_oid = new StringBuilder();
        // The name literal matches the word in the description exactly, as in the setters above.
        refclk_manual_ctrl_oid.append("manual_ctrl");

        if (version.equals("v1")) {
            defineObject.setObjectType(refclk_manual_ctrl_oid, "OCTET STRING", "read-write",
                    "current", "\"This is the property manual_ctrl of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append(parent),
                    Oid, sb);

        } else {
            defineObject.setObjectType(refclk_manual_ctrl_oid, "OCTET STRING", "read-write",
                    "current", "\"This is the property manual_ctrl of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent),
                    Oid, sb);

        }

        return sb;

    }

    /**
     * Same version switch, read-write.
     */
    public StringBuilder setSelectedUUID(final int index, final String version, final String parent, int Oid, StringBuilder sb) {
        // selected_uuid and uuid are separate names, and with the same index, version and parent
        // both land under one parent, so the caller has to give them different Oid values.
        StringBuilder refclk_selected_uuid_oid = new StringBuilder();
        refclk_selected_uuid_oid.append("selected_uuid");

        if (version.equals("v1")) {
            defineObject.setObjectType(refclk_selected_uuid_oid, "OCTET STRING", "read-write",
                    "current", "\"This is the property selected_uuid of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append(parent),
                   Oid, sb);

        } else {
            defineObject.setObjectType(refclk_selected_uuid_oid, "OCTET STRING", "read-write",
                    "current", "\"This is the property selected_uuid of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent),
                    Oid, sb);

        }

        return sb;

    }

    /**
     * Same version switch, read-write.
     */
    public StringBuilder setUUID(final int index, final String version, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk_uuid_oid = new StringBuilder();
        refclk_uuid_oid.append("uuid");

        // Only lowercase v1 matches here as well, so a caller mixing v1 and V1 gets the short
        // parent from one and the diag parent from the other.
        if (version.equals("v1")) {
            defineObject.setObjectType(refclk_uuid_oid, "OCTET STRING", "read-write",
                    "current", "\"This is the property uuid of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append(parent),
                    Oid, sb);

        } else {
            defineObject.setObjectType(refclk_uuid_oid, "OCTET STRING", "read-write",
                    "current", "\"This is the property uuid of device.\"",
                    "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent),
                    Oid, sb);

        }

        return sb;

    }

    /**
     * Takes no version parameter, so the parent is always device_<index>_self_diag_<parent>, the
     * same as the non-v1 branch above. The 48 kHz and 90 kHz setters that follow all use this
     * fixed form.
     */
    public StringBuilder setKHZCTL48(final int index, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk2_ctl48_oid = new StringBuilder();
        // The emitted name is ctl_khz48, with khz before the number, while the description says
        // 48khz_ctl and the sibling setters use status_48khz and flow_48khz; a manager sees the
        // appended literal, not the description.
        refclk2_ctl48_oid.append("ctl_khz48");
        defineObject.setObjectType(refclk2_ctl48_oid, "OCTET STRING", "read-write",
                "current", "\"This is the property 48khz_ctl of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent),
                Oid, sb);

        return sb;
    }

    public StringBuilder setKHZSTATUS48(final int index, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk2_status48_oid = new StringBuilder();
        // The name status_48khz and the description 48khz_status differ in word order; only the
        // appended literal becomes the object name.
        refclk2_status48_oid.append("status_48khz");
        // This status property is read-write, unlike setStatus and setServerMode.
        defineObject.setObjectType(refclk2_status48_oid, "OCTET STRING", "read-write",
                "current", "\"This is the property 48khz_status of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent), 
                Oid, sb);

        return sb;
    }

    public StringBuilder setKHZFLOW48(final int index, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk2_flow48_oid = new StringBuilder();
        // flow_48khz puts the number first, the same as status_48khz, so the three 48 kHz names do
        // not share one pattern.
        refclk2_flow48_oid.append("flow_48khz");
        defineObject.setObjectType(refclk2_flow48_oid, "OCTET STRING", "read-write",
                "current", "\"This is the property 48khz_flow of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent), 
                Oid, sb);

        return sb;
    }

    /**
     * The 90 kHz setters repeat the 48 kHz trio with their own names under the same diag parent.
     */
    public StringBuilder setKHZCTL90(final int index, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk2_ctl90_oid = new StringBuilder();
        // ctl_90khz puts the number before khz, while the 48 kHz control is ctl_khz48, so the two
        // control names are not built the same way.
        refclk2_ctl90_oid.append("ctl_90khz");
        defineObject.setObjectType(refclk2_ctl90_oid, "OCTET STRING", "read-write",
                "current", "\"This is the property 90khz_ctl of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent), 
                Oid, sb);

        return sb;
    }

    public StringBuilder setKHZSTATUS90(final int index, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk2_status90_oid= new StringBuilder();
        refclk2_status90_oid.append("status_90khz");
        // Like its 48 kHz counterpart, this status object is read-write.
        defineObject.setObjectType(refclk2_status90_oid, "OCTET STRING", "read-write",
                "current", "\"This is the property 90khz_status of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent), 
                Oid, sb);

        return sb;
    }

    public StringBuilder setKHZFLOW90(final int index, final String parent, int Oid, StringBuilder sb) {
        // flow_90khz and flow_48khz differ only in the number, so one parent holds both without a
        // name clash.
        StringBuilder refclk2_flow90_oid = new StringBuilder();
        refclk2_flow90_oid.append("flow_90khz");
        defineObject.setObjectType(refclk2_flow90_oid, "OCTET STRING", "read-write",
                "current", "\"This is the property 90khz_flow of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent), 
                Oid, sb);

        return sb;
    }

    /**
     * Read-write, under the fixed diag parent.
     */
    public StringBuilder setDelayReqDestination(final int index, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk2_delay_req_destination_oid = new StringBuilder();
        // The space before .append does not matter to the compiler, and the name is
        // delay_req_destination exactly.
        refclk2_delay_req_destination_oid .append("delay_req_destination");
        defineObject.setObjectType(refclk2_delay_req_destination_oid, "OCTET STRING", "read-write",
                "current", "\"This is the property delay_req_destination of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent), 
                Oid, sb);

        return sb;
    }

    /**
     * Read-write, under the fixed diag parent, like setDelayReqDestination.
     */
    public StringBuilder setRefclkMasterIP(final int index, final String parent, int Oid, StringBuilder sb) {
        StringBuilder refclk2_master_ip_oid = new StringBuilder();
        // Among the names in this class, only this one carries a refclk_ prefix, so the emitted
        // name is refclk_master_ip.
        refclk2_master_ip_oid.append("refclk_master_ip");
        defineObject.setObjectType(refclk2_master_ip_oid, "OCTET STRING", "read-write",
                "current", "\"This is the property refclk_master_ip of device.\"",
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append("self").append("_").append("diag").append("_").append(parent),
                Oid, sb);

        return sb;
    }
    
    /**
     * The name and description come from the caller as given. The parent joins two caller
     * segments: device_<index>_<parent>_<parent2>, for example device_1_refclk_stats. There is no
     * self_diag segment unless the caller puts one in parent, and access is read-write.
     */
    public StringBuilder setObjectTypeCounters(final int index, final String oid,final String description, final String parent, final String parent2,final int Oid, StringBuilder sb) {
        // The lowercase oid is the object-name text and the uppercase Oid is the int passed on.
        // They differ only in case, so swapping them will not compile. A null oid is appended as
        // the four letters null by StringBuilder.
        StringBuilder refclk2_mutiview = new StringBuilder().append(oid);
        // The description goes through unchanged, so the caller must add its own escaped quotes,
        // which the other setters here write into their literals.
        defineObject.setObjectType(refclk2_mutiview, "OCTET STRING", "read-write",
                "current", description,
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append(parent).append("_").append(parent2),
                Oid, sb);
        // As in the other setters, the same sb is returned so the caller can keep appending to it.
        return sb;
    }
   
}
