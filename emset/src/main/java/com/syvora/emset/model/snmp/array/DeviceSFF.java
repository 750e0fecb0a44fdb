package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

/**
 * The four SFF objects share the parent "device_<deviceID>_self_sff". They take fixed indices 1 to
 * 4 in the order a0, shadow, a2, b2, and no caller supplies an index.
 */
public class DeviceSFF {
	
	DefineObject defineObject = new DefineObject();
	
	/*
	 * Index OID - 1
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device sff a0 */
	public StringBuilder setA0(int deviceID, StringBuilder listItems) {
		
		// This index must stay distinct from the other three. All four sit under one parent, and
		// SNMP needs a unique sub-identifier per parent.
		defineObject.setObjectType(
					new StringBuilder().append("a0"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property a0 of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append("self").append("_").append("sff"),
					1,
					listItems);
		return listItems;
	}
	
	/*
	 * Index OID - 2
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device sff shadow */
	public StringBuilder setSHADOW(int deviceID, StringBuilder listItems) {
		
		// Index 2, under the same uniqueness rule as setA0.
		defineObject.setObjectType(
					new StringBuilder().append("shadow"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property shadow of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append("self").append("_").append("sff"),
					2,
					listItems);
		return listItems;
	}
	
	/*
	 * Index OID - 3
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device sff a2 */
	public StringBuilder setA2(int deviceID, StringBuilder listItems) {
		
		defineObject.setObjectType(
					new StringBuilder().append("a2"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property a2 of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append("self").append("_").append("sff"),
					3,
					listItems);
		return listItems;
	}
	
	/*
	 * Index OID - 4
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device sff b2 */
	public StringBuilder setB2(int deviceID, StringBuilder listItems) {
		
		defineObject.setObjectType(
					new StringBuilder().append("b2"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property b2 of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append("self").append("_").append("sff"),
					4,
					listItems);
		return listItems;
	}

}
