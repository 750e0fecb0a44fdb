/*
 * Builds one read-only OCTET STRING object named clean_switch and passes it, with the caller's
 * builder, to DefineObject.setObjectType.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceLiense {
    
    DefineObject defineObject = new DefineObject();
    
    
    public StringBuilder setCleanSwitch(final int index, String lisense,int Oid, StringBuilder sb) {
        StringBuilder clean_switch_oid = new StringBuilder("clean_switch");
        // The parent name is device_<index>_<lisense>, so index 3 and lisense "a" give
        // "device_3_a".
        defineObject.setObjectType(clean_switch_oid, "OCTET STRING", "read-only",
                "current", "\"This is the property clean_switch of device.\"",
                "ifIndex",new StringBuilder("device").append("_").append(index).append("_").append(lisense),
                Oid, sb);
        // Returns the caller's own builder, so calls can be chained.
        return sb;
    }
}
