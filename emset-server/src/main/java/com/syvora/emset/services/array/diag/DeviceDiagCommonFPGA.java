/*
 * Emits the read-only OCTET STRING objects function, reset, commit and asic_reset for one device's
 * diag group. Each method hands a label, a quoted description and the parent
 * devices_indexDevice_diagCommon_array to DefineObject.setObjectType, together with _kid and the
 * builder. It then returns that same builder so calls can be chained.
 */
package com.syvora.emset.services.array.diag;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceDiagCommonFPGA {
    
    /**
     * One instance is shared by the four methods; the class has no other field.
     */
    DefineObject defineObject = new DefineObject();
    /**
     * With devices devices, indexDevice 1, diagCommon fpga and array A, the parent is
     * devices_1_fpga_A. The description string carries its own double quotes into the call.
     */
    public StringBuilder setFunction(int indexDevice, String devices, String diagCommon, String array,int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("function"), "OCTET STRING", "read-only", "current", 
                "\"This is the property fuction of device.\"", "ifIndex", new StringBuilder().append(devices).append("_").append(indexDevice)
                .append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * For equal arguments the parent is the same as in setFunction; only the label and description
     * differ.
     */
    public StringBuilder setReset(int indexDevice, String devices, String diagCommon, String array, int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("reset"), "OCTET STRING", "read-only", "current", 
                "\"This is the property reset of device.\"", "ifIndex", new StringBuilder().append(devices).append("_").append(indexDevice)
                .append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    public StringBuilder setCommit(int indexDevice, String devices, String diagCommon, String array, int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("commit"), "OCTET STRING", "read-only", "current", 
                "\"This is the property commit of device.\"", "ifIndex", new StringBuilder().append(devices).append("_").append(indexDevice)
                .append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * The label is asic_reset, and its description text is the same as setCommit's.
     */
    public StringBuilder setASICReset(int indexDevice, String devices, String diagCommon, String array, int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("asic_reset"), "OCTET STRING", "read-only", "current", 
                "\"This is the property commit of device.\"", "ifIndex", new StringBuilder().append(devices).append("_").append(indexDevice)
                .append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
}
