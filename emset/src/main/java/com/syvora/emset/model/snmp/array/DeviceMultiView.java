/*
 * Passes a read-only OCTET STRING object with a caller-given name and description to
 * DefineObject.setObjectType.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceMultiView {
    DefineObject defineObject = new DefineObject();
    
    public StringBuilder setObjectTypeMultiview(final int index, final String oid,final String description,final String parent,final int Oid, StringBuilder sb) {
        // Wraps the oid string in a new builder because setObjectType takes the name as a
        // StringBuilder.
        StringBuilder oid_mutiview = new StringBuilder().append(oid);
        // The parent becomes device_<index>_<parent>, so index 2 and parent "x" give "device_2_x".
        defineObject.setObjectType(oid_mutiview, "OCTET STRING", "read-only",
                "current", description,
                "ifIndex", new StringBuilder("device").append("_").append(index).append("_").append(parent),
                Oid, sb);
        // Hands back the same builder it was given.
        return sb;
    }
}
