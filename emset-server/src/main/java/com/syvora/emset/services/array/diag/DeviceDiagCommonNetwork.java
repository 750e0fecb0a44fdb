/*
 * Emits read-only OCTET STRING object declarations for a device's network diag properties. These
 * cover address, subnet and gateway for the active, static and alias settings, plus hostname, ttl,
 * DHCP and VLAN fields. Every method passes DefineObject.setObjectType the same argument shape: a
 * lowercase underscore label, a quoted description, ifIndex, the parent
 * devices_indexDevice_diagCommon_array and the caller's _kid. No method picks its own number, so
 * the caller sets each object's position through _kid and gets back the builder it passed.
 */
package com.syvora.emset.services.array.diag;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceDiagCommonNetwork {
    /**
     * Reused by all fifteen methods; the class has no other field.
     */
    DefineObject definObject = new DefineObject(); 
    
    /**
     * With devices devices, indexDevice 0, diagCommon network and array A, the mac object gets the
     * parent devices_0_network_A. The parent is a fresh StringBuilder built on each call.
     */
    public StringBuilder setMac(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("mac"), "OCTET STRING", "read-only", "current",
                 "\"This is the property mac of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
     }
    /**
     * The label handed on is active_ip, not the method name, so changing that literal renames the
     * declared object.
     */
    public StringBuilder setActiveIP(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("active_ip"), "OCTET STRING", "read-only", "current",
                 "\"This is the property active_ip of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
     }
    /**
     * active_subnet gets the same parent as setActiveIP when called with the same four parent
     * arguments.
     */
    public StringBuilder setActiveSubnet(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("active_subnet"), "OCTET STRING", "read-only", "current",
                 "\"This is the property active_subnet of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
     }
    
    /**
     * active_gateway completes the active group. With indexDevice 3 the parent becomes
     * devices_3_network_A, so each device index gets its own parent.
     */
    public StringBuilder setActiveGateway(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("active_gateway"), "OCTET STRING", "read-only", "current",
                 "\"This is the property active_gateway of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
     }
    /**
     * static_ip takes indexDevice before devices, the same argument order as the other methods,
     * which is not the order the two appear in the parent name.
     */
    public StringBuilder setStaticIP(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("static_ip"), "OCTET STRING", "read-only", "current",
                 "\"This is the property static_ip of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
     }
    /**
     * static_subnet differs from setStaticIP only in its label and description.
     */
    public StringBuilder setStaticSubnet(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("static_subnet"), "OCTET STRING", "read-only", "current",
                 "\"This is the property static_subnet of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
     }
    /**
     * static_gateway: an empty diagCommon still leaves both underscores in place, giving
     * devices_0__A.
     */
    public StringBuilder setStaticGateway(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("static_gateway"), "OCTET STRING", "read-only", "current",
                 "\"This is the property static_gateway of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
     }
    
    /**
     * alias_ip: the int indexDevice is appended as decimal text, so -1 would give
     * devices_-1_network_A.
     */
    public StringBuilder setAliasIP(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("alias_ip"), "OCTET STRING", "read-only", "current",
                 "\"This is the property alias_ip of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
     }
     
     /**
      * alias_ip_subnet is the longest label here and is passed through unchanged, underscores
      * included.
      */
     public StringBuilder setAliasIPSubnet(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("alias_ip_subnet"), "OCTET STRING", "read-only", "current",
                 "\"This is the property alias_ip_subnet of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
     }
    /**
     * hostname is passed as one word, while the method name splits Host and Name.
     */
    public StringBuilder setHostName(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("hostname"), "OCTET STRING", "read-only", "current",
                 "\"This is the property hostname of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
    }
    /**
     * ttl is declared with the OCTET STRING syntax, like every object in this class.
     */
    public StringBuilder setTTL(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("ttl"), "OCTET STRING", "read-only", "current",
                 "\"This is the property ttl of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
    }
    
    /**
     * dhcp_enable: nothing here checks _kid against earlier calls, so keeping the numbers distinct
     * under one parent rests with the caller.
     */
    public StringBuilder setDHCPEnable(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("dhcp_enable"), "OCTET STRING", "read-only", "current",
                 "\"This is the property dhcp_enable of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
     }
     
    /**
     * dhcp_state: a null devices or array does not throw; StringBuilder.append writes it as the
     * text null.
     */
    public StringBuilder setDHCPState(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("dhcp_state"), "OCTET STRING", "read-only", "current",
                 "\"This is the property dhcp_state of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
    }
    
    /**
     * vlan_id: the description keeps its surrounding double quotes inside the Java string, so they
     * reach setObjectType as part of the value.
     */
    public StringBuilder setVlanID(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("vlan_id"), "OCTET STRING", "read-only", "current",
                 "\"This is the property vlan_id of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
    }
    
    /**
     * vlan_enable: as in every method, the returned builder is the argument arr itself.
     */
    public StringBuilder setVlanEnable(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr){
         definObject.setObjectType(new StringBuilder().append("vlan_enable"), "OCTET STRING", "read-only", "current",
                 "\"This is the property vlan_enable of device.\"", "ifIndex", new StringBuilder().append(devices)
                 .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array), _kid, arr);
         return arr;
    }
    
}
