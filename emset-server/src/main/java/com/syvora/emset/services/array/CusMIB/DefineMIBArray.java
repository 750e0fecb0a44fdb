/*
 * Writes the text of a custom SNMP MIB module into a caller-supplied StringBuilder, one piece per
 * method. Each method appends its part and returns that same builder, so the order of calls is the
 * order of the module text. The parts are the header and imports, the module identity, the OID
 * chain ending at v1, and then the name, type and devices nodes for one array, numbered 1 to 3
 * under emset_<array>.
 */
package com.syvora.emset.services.array.CusMIB;

import com.syvora.emset.services.array.object.DefineObject;

public class DefineMIBArray {

    /**
     * Reused by setNameArray, setTypeArray and setDevices on every call; the class holds no other
     * state.
     */
    DefineObject defineObject = new DefineObject();

    
    /**
     * The IMPORTS clause ends with the semicolon after IF-MIB, so this must be appended before
     * anything that uses mib-2, ifIndex or the other imported names. Every line ends with CRLF.
     */
    public StringBuilder SNMPLibs(StringBuilder arr){
        arr.append("CUSTOM-MIB DEFINITIONS ::= BEGIN").append("\r\n")
                .append("IMPORTS").append("\r\n")
                .append("MODULE-IDENTITY, OBJECT-TYPE,\r\n"
                        + "Counter32, Integer32, IpAddress, mib-2\r\n"
                        + "FROM SNMPv2-SMI").append("\r\n")
                .append("DisplayString, RowStatus, TruthValue\r\n"
                        + " FROM SNMPv2-TC").append("\r\n")
                .append("MODULE-COMPLIANCE, OBJECT-GROUP\r\n"
                        + " FROM SNMPv2-CONF").append("\r\n")
                .append("InterfaceIndex, ifIndex\r\n"
                        + " FROM IF-MIB").append(";").append("\r\n");
        return arr;
    }
    
    /**
     * Declares the descriptor MIB as a MODULE-IDENTITY under mib-2 with the number 37. setNBAPI
     * uses MIB as its root, so this text must also be in the module.
     */
    public StringBuilder setContactInfor(StringBuilder arr) {
        
        arr.append("\r\n")
                .append("MIB").append("   ").append("MODULE-IDENTITY").append("\r\n")
                .append("LAST-UPDATED").append("   ").append("\"201711060000Z\"").append("\r\n")
                .append("ORGANIZATION").append("   ").append("\"Sample Vendor\"").append("\r\n")
                .append("CONTACT-INFO").append("\r\n")
                .append("\"Tel   +1.555.010.0000\r\n" +
                        "E-mail   support@vendor.example\"").append("\r\n")
                .append("DESCRIPTION").append("\r\n")
                .append(" \"This is the MIB Module for SNMP\"").append("\r\n")
                .append("REVISION").append("\r\n")
                .append(" \"201711060000Z\"").append("\r\n")
                .append("DESCRIPTION").append("\r\n")
                .append("\"The RFC1695 version of this MIB module\"").append("\r\n")
                .append("::=").append("{").append("   ").append("mib-2").append("   ").append(37).append("   ").append("}").append("\r\n");
        return arr;
    }
   
    
    /**
     * Each line assigns one OBJECT IDENTIFIER under the line before it, so v1 ends up at
     * MIB.12345.1.1.1. SortNameArray then places each emset_ array node under v1.
     */
    public StringBuilder setNBAPI(StringBuilder arr) {
        
        arr.append("\r\n")
                .append("nbapiemsetwsweb").append("   ").append("OBJECT IDENTIFIER").append("   ").append("::=").append("{").append("   ").append("MIB").append("   ").append("12345").append("   ").append("}").append("\r\n")
                .append("emsfp").append("   ").append("OBJECT IDENTIFIER").append("   ").append("::=").append("{").append("   ").append("nbapiemsetwsweb").append("   ").append(1).append("   ").append("}").append("\r\n")
                .append("node").append("   ").append("OBJECT IDENTIFIER").append("   ").append("::=").append("{").append("   ").append("emsfp").append("   ").append(1).append("   ").append("}").append("\r\n")
                .append("v1").append("   ").append("OBJECT IDENTIFIER").append("   ").append("::=").append("{").append("   ").append("node").append("   ").append(1).append("   ").append("}").append("\r\n");
        return arr;
    }
    
    /**
     * For nameArray rack, this declares the read-only OCTET STRING object name as child 1 of
     * emset_rack.
     */
    public StringBuilder setNameArray(String nameArray, StringBuilder arr) {
        
        defineObject.setObjectType(new StringBuilder().append("name"), "OCTET STRING", "read-only", "current", 
                "\"This is the name of array.\"", "ifIndex", new StringBuilder().append("emset_").append(nameArray), 1, arr);      
        return arr;
    }
    
    /**
     * Child 2 goes under emset_ followed by typeArray, so it lands beside the setNameArray object
     * only when the same text is passed.
     */
    public StringBuilder setTypeArray(String typeArray, StringBuilder arr) {
        
        defineObject.setObjectType(new StringBuilder().append("type"), "OCTET STRING", "read-only", "current", 
                "\"This is the name of array.\"", "ifIndex", new StringBuilder().append("emset_").append(typeArray), 2, arr);      
        return arr;
    }
    
    /**
     * Goes through setObjectIdentifier rather than setObjectType. It gives devices_<nameArray> the
     * number 3 under emset_<nameArray>; for rack, that is devices_rack under emset_rack.
     */
    public StringBuilder setDevices(String nameArray, StringBuilder arr) {
        
        defineObject.setObjectIdentifier(new StringBuilder().append("devices").append("_").append(nameArray), 
                new StringBuilder().append("emset_").append(nameArray), 3, arr);
        return arr;
    }
}
