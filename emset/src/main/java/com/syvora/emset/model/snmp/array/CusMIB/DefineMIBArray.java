/*
 * Writes the text of a custom SNMP MIB module into a StringBuilder supplied by the caller, one
 * section per method, and returns that same builder so calls can be chained. SNMPLibs has to run
 * first because it writes the DEFINITIONS ::= BEGIN header and the IMPORTS clause. setContactInfor
 * then declares the MODULE-IDENTITY named MIB, and setNBAPI builds a chain of identifiers below
 * it. Every line ends in CRLF, and tokens are separated by three spaces.
 */
package com.syvora.emset.model.snmp.array.CusMIB;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DefineMIBArray {
	
	/**
	 * Helper shared by the three array methods; each DefineMIBArray instance gets its own.
	 */
	DefineObject defineObject = new DefineObject();
	
	public StringBuilder SNMPLibs(StringBuilder sb) {
		sb
		.append("CUSTOM-MIB DEFINITIONS ::= BEGIN")
		.append("\r\n").append("IMPORTS").append("\r\n")
		.append("MODULE-IDENTITY, OBJECT-TYPE,\r\n" + 
				"Counter32, Integer32, IpAddress, mib-2\r\n" + 
				"FROM SNMPv2-SMI")
		.append("\r\n")
		.append("DisplayString, RowStatus, TruthValue\r\n" + 
				" FROM SNMPv2-TC")
		.append("\r\n")
		.append("MODULE-COMPLIANCE, OBJECT-GROUP\r\n" + 
				" FROM SNMPv2-CONF")
		.append("\r\n")
		.append("InterfaceIndex, ifIndex\r\n" + 
				" FROM IF-MIB")
		.append(";")
		.append("\r\n");
		return sb;
	}
	
	public StringBuilder setContactInfor(StringBuilder sb) {
		// The identity is registered as child 37 of mib-2, a name that the IMPORTS clause from
		// SNMPLibs brings into scope.
		sb
		.append("\r\n")
		.append("MIB").append("   ").append("MODULE-IDENTITY").append("\r\n")
		.append("LAST-UPDATED").append("   ").append("\"201711060000Z\"\r\n")
		.append("ORGANIZATION").append("   ").append("\"Example Vendor\"\r\n")
		.append("CONTACT-INFO").append("\r\n")
		.append("\"Tel   +1.555.010.0100\r\n" + 
				"E-mail   support@vendor.example\"")
		.append("\r\n")
		.append("DESCRIPTION").append("\r\n")
		.append(" \"This is the MIB Module for SNMP\"")
		.append("\r\n")
		.append("REVISION").append("\r\n")
		.append(" \"201711060000Z\"")
		.append("\r\n")
		.append("DESCRIPTION").append("\r\n")
		.append("\"The RFC1695 version of this MIB module\"")
		.append("\r\n")
		.append("::=").append("{").append("   ").append("mib-2").append("   ").append(37).append("   ").append("}")
		.append("\r\n");
		return sb;
	}
	
	public StringBuilder setNBAPI(StringBuilder sb) {
		// Each identifier names the one above it as its parent: nbapiemsetwsweb is child 12345 of
		// MIB, and emsfp, node and v1 are each child 1 of the previous one, so v1 ends up at MIB
		// 12345 1 1 1.
		sb
		.append("\r\n")
		.append("nbapiemsetwsweb").append("   ").append("OBJECT IDENTIFIER").append("   ").append("::=").append("{").append("   ").append("MIB").append("   ").append("12345").append("   ").append("}")
		.append("\r\n")
		.append("emsfp").append("   ").append("OBJECT IDENTIFIER").append("   ").append("::=").append("{").append("   ").append("nbapiemsetwsweb").append("   ").append(1).append("   ").append("}")
		.append("\r\n")
		.append("node").append("   ").append("OBJECT IDENTIFIER").append("   ").append("::=").append("{").append("   ").append("emsfp").append("   ").append(1).append("   ").append("}")
		.append("\r\n")
		.append("v1").append("   ").append("OBJECT IDENTIFIER").append("   ").append("::=").append("{").append("   ").append("node").append("   ").append(1).append("   ").append("}")
		.append("\r\n");
		return sb;
	}
	
	public StringBuilder setNameArray(String name, StringBuilder sb) {
		// The parent is "emset_" followed by the name, so name "A" gives emset_A at order 1; a
		// null name is appended as the text null.
		defineObject.setObjectType(
				new StringBuilder().append("name"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the name of array.\"",
				"ifIndex",
				new StringBuilder().append("emset_").append(name),
				1,
				sb
				);
		return sb;
	}
	
	public StringBuilder setTypeArray(String type, StringBuilder sb) {
		// Order 2, with the parent built from the type argument instead of the name, so type "T"
		// gives emset_T.
		defineObject.setObjectType(
				new StringBuilder().append("type"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the name of array.\"",
				"ifIndex",
				new StringBuilder().append("emset_").append(type),
				2,
				sb
				);
		return sb;
	}

	public StringBuilder setDevices(String name, StringBuilder sb) {
		// Unlike the two methods above, this one calls setObjectIdentifier: name "A" yields
		// devices_A under emset_A at order 3.
		defineObject.setObjectIdentifier(
				new StringBuilder().append("devices").append("_").append(name),
				new StringBuilder().append("emset_").append(name),
				3,
				sb
				);
		return sb;
	}
}
