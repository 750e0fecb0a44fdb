/*
 * Declares the device statistics objects ipv4_packet_drop, ipv4_rx_packet_count,
 * ipv4_tx_packet_count, rest_api_packet_count, watchdog_status, uptime and clear_stats, each
 * read-only with OCTET STRING syntax. Each method builds the parent
 * devices_indexDevice_diagCommon_array and forwards it, with the label, description, ifIndex and
 * _kid, to DefineObject.setObjectType. It then returns the same builder for chaining.
 */
package com.syvora.emset.services.array.diag;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceDiagCommonStats {
    /**
     * Shared by all seven methods; the class holds no other field.
     */
    DefineObject defineObject = new DefineObject();
   
    /**
     * With devices devices, indexDevice 4, diagCommon stats and array A, ipv4_packet_drop gets the
     * parent devices_4_stats_A.
     */
    public StringBuilder setIPV4PacketDrop(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("ipv4_packet_drop"), "OCTET STRING", "read-only", "current", 
                "\"This is the property ipv4_packet_drop of device.\"", "ifIndex", 
                new StringBuilder().append(devices).append("_").append(indexDevice)
                .append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * The parent and syntax match setIPV4PacketDrop, so the rx and tx counters sit side by side
     * under one parent for the same arguments.
     */
    public StringBuilder setIPV4RXPacketCount(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("ipv4_rx_packet_count"), "OCTET STRING", "read-only", "current", 
                "\"This is the property ipv4_rx_packet_count of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * ipv4_tx_packet_count takes its number only from the _kid this call receives.
     */
    public StringBuilder setIPV4TXPacketCount(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("ipv4_tx_packet_count"), "OCTET STRING", "read-only", "current", 
                "\"This is the property ipv4_tx_packet_count of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    
    /**
     * rest_api_packet_count: the label is passed exactly as typed, underscores included.
     */
    public StringBuilder setRestAPIPacketCount(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("rest_api_packet_count"), "OCTET STRING", "read-only", "current", 
                "\"This is the property rest_api_packet_count of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * watchdog_status is read-only like the rest; none of these methods passes any access value
     * other than read-only.
     */
    public StringBuilder setWatchdogStatus(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("watchdog_status"), "OCTET STRING", "read-only", "current", 
                "\"This is the property watchdog_status of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    /**
     * uptime: a null diagCommon is appended as the text null, giving devices_4_null_A, because
     * StringBuilder.append accepts null.
     */
    public StringBuilder setUptime(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("uptime"), "OCTET STRING", "read-only", "current", 
                "\"This is the property uptime of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
    
    /**
     * clear_stats gets the same read-only access and syntax as the counters, so this declaration
     * gives it no write access.
     */
    public StringBuilder setClearStats(int indexDevice,String devices,String diagCommon, String array,int _kid, StringBuilder arr) {
        defineObject.setObjectType(new StringBuilder().append("clear_stats"), "OCTET STRING", "read-only", "current", 
                "\"This is the property clear_stats of device.\"", "ifIndex", new StringBuilder().append(devices)
                .append("_").append(indexDevice).append("_").append(diagCommon).append("_").append(array),_kid, arr);
        return arr;
    }
}
