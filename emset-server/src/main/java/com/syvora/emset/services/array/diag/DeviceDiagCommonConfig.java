/*
 * Declares the read-only OCTET STRING objects commit, reset and reset_counter for one config entry
 * of one device. Each method passes its label, a quoted description and a parent name built from
 * its arguments to DefineObject.setObjectType, with the caller's _kid as the number, and returns
 * the builder it was given.
 */
package com.syvora.emset.services.array.diag;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceDiagCommonConfig {
    DefineObject defineObject = new DefineObject();
    /**
     * The parent joins five parts with underscores: devices devices, indexDevice 2, config cfg,
     * indexConfig 0 and array A give devices_2_cfg_0_A. The second index gives each config of one
     * device its own parent.
     */
    public StringBuilder setCommit(int indexDevice,int indexConfig, String devices, String config, String array, int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("commit"), "OCTET STRING", "read-only", "current", 
                "\"This is the property commit of device.\"", "ifIndex", new StringBuilder().append(devices).append("_").append(indexDevice)
                .append("_").append(config).append("_").append(indexConfig).append("_").append(array),_kid, arr);
        return arr;
    }
     public StringBuilder setReset(int indexDevice,int indexConfig, String devices, String config, String array, int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("reset"), "OCTET STRING", "read-only", "current", 
                "\"This is the property reset of device.\"", "ifIndex", new StringBuilder().append(devices).append("_").append(indexDevice)
                .append("_").append(config).append("_").append(indexConfig).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * The label is reset_counter. The parent is built exactly as in setCommit, so all three
     * objects share one parent for the same arguments.
     */
    public StringBuilder setResetCounter(int indexDevice,int indexConfig, String devices, String config, String array, int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("reset_counter"), "OCTET STRING", "read-only", "current", 
                "\"This is the property reset of device.\"", "ifIndex", new StringBuilder().append(devices).append("_").append(indexDevice)
                .append("_").append(config).append("_").append(indexConfig).append("_").append(array),_kid, arr);
        return arr;
    }
}
