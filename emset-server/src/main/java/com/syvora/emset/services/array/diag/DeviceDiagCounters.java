/*
 * Declares the read-only OCTET STRING objects sync_counter, follow_up_counter,
 * delay_request_counter, delay_response_counter, dropped_follow_sync_counter,
 * dropped_delay_response_counter and reset for one device's counter group. Every method joins
 * devices, indexDevice, diagCommon and array with underscores into the parent name. It passes that
 * name, with the label, quoted description, ifIndex and _kid, to DefineObject.setObjectType and
 * returns the builder it received.
 */
package com.syvora.emset.services.array.diag;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceDiagCounters {
    /**
     * A single DefineObject reused by the seven methods; the class has no other field.
     */
    DefineObject defineObject = new DefineObject();
    
    /**
     * With devices devices, indexDevice 0, diagCommon counters and array A, sync_counter gets the
     * parent devices_0_counters_A.
     */
    public StringBuilder setSyncCounter(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
        defineObject.setObjectType(new StringBuilder().append("sync_counter"), "OCTET STRING", "read-only", "current", 
                "\"This is the property sync_counter of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    
    /**
     * follow_up_counter shares the parent of setSyncCounter for the same four arguments; its
     * number is whatever _kid the caller passes.
     */
    public StringBuilder setFollowUpCounter(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
        defineObject.setObjectType(new StringBuilder().append("follow_up_counter"), "OCTET STRING", "read-only", "current", 
                "\"This is the property follow_up_counter of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * The method name reads Depaly, but the label passed is delay_request_counter. Callers use the
     * method name, while the declared object takes the label.
     */
    public StringBuilder setDepalyRequestCounter(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
        defineObject.setObjectType(new StringBuilder().append("delay_request_counter"), "OCTET STRING", "read-only", "current", 
                "\"This is the property delay_request_counter of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * setDepalyReponseCounter likewise declares delay_response_counter. Renaming the method leaves
     * the output as it is; changing the label changes it.
     */
    public StringBuilder setDepalyReponseCounter(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
        defineObject.setObjectType(new StringBuilder().append("delay_response_counter"), "OCTET STRING", "read-only", "current", 
                "\"This is the property delay_response_counter of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * dropped_follow_sync_counter: the int indexDevice is turned into decimal text, so index 12
     * gives devices_12_counters_A.
     */
    public StringBuilder setDroppedFollowSyncCounter(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
        defineObject.setObjectType(new StringBuilder().append("dropped_follow_sync_counter"), "OCTET STRING", "read-only", "current", 
                "\"This is the property dropped_follow_sync_counter of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * dropped_delay_response_counter is passed unchanged, underscores included, like every label
     * here.
     */
    public StringBuilder setDroppedDelayResponseCounter(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
        defineObject.setObjectType(new StringBuilder().append("dropped_delay_response_counter"), "OCTET STRING", "read-only", "current", 
                "\"This is the property dropped_delay_response_counter of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    
    /**
     * reset uses the same label as DeviceDiagCommonFPGA.setReset. The two declarations differ only
     * through the parent arguments and _kid their callers pass.
     */
    public StringBuilder setReset(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("reset"), "OCTET STRING", "read-only", "current", 
                "\"This is the property reset of device.\"", "ifIndex", new StringBuilder().append(devices).append("_").append(indexDevice)
                .append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
}
