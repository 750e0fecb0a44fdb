/*
 * Declares a device's id and node_id objects as read-only OCTET STRING under the parent
 * device_indexDevice_nameOfArray. The label depends on the array type: one exact type string gets
 * the plain label, and any other type gets the label with a devices_ prefix.
 */
package com.syvora.emset.services.array.diag;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceDiagDevice {
    DefineObject defineObject = new DefineObject();
    
    /**
     * Indexdevice 2 and array A give the parent device_2_A. The label is id only when
     * _type_of_array equals the literal exactly, case and spaces included; otherwise it is
     * devices_id. A null type throws NullPointerException, because equals is called on it.
     */
    public StringBuilder setID(int indexDevice,String _name_of_array,String _type_of_array, int _kid, StringBuilder arr) {
        if (_type_of_array.equals("3 - 2110 Encapsulator")){
            defineObject.setObjectType(new StringBuilder().append("id"), "OCTET STRING", "read-only", "current", 
                    "\"This is the property id of device.\"", "ifIndex", new StringBuilder().append("device")
                    .append("_").append(indexDevice).append("_").append(_name_of_array), _kid, arr);
        }else{
            defineObject.setObjectType(new StringBuilder().append("devices").append("_").append("id"), "OCTET STRING", "read-only", "current", 
                    "\"This is the property id of device.\"", "ifIndex", new StringBuilder().append("device")
                    .append("_").append(indexDevice).append("_").append(_name_of_array), _kid, arr);
        }
        
        return arr;
    }
    
    /**
     * Branches the same way as setID, choosing node_id or devices_node_id. Both branches build the
     * same parent, so only the label changes.
     */
    public StringBuilder setNodeID(int indexDevice,String _name_of_array,String _type_of_array, int _kid, StringBuilder arr) {
        if (_type_of_array.equals("3 - 2110 Encapsulator")){
            defineObject.setObjectType(new StringBuilder().append("node_id"), "OCTET STRING", "read-only", "current", 
                    "\"This is the property node_id of device.\"", "ifIndex", new StringBuilder().append("device")
                    .append("_").append(indexDevice).append("_").append(_name_of_array), _kid, arr);
        }else{
            defineObject.setObjectType(new StringBuilder().append("devices").append("_").append("node_id"), "OCTET STRING", "read-only", "current", 
                    "\"This is the property node_id of device.\"", "ifIndex", new StringBuilder().append("device")
                    .append("_").append(indexDevice).append("_").append(_name_of_array), _kid, arr);
        }
        
        return arr;
    }
}
