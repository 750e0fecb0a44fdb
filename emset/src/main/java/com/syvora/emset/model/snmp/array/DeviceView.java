package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

/**
 * Unlike the other classes, both objects here are read-write. Example: receiverID 1, rootName
 * "receivers", umdsID 0 gives "device_1_receivers_0_umds".
 */
public class DeviceView {
	
	DefineObject defineObject = new DefineObject();
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/*Creating objects table for device umds */
	public StringBuilder setObjectTypeUDMS(int receiverID, int umdsID, String rootName, String objectName, int index, StringBuilder listItems) {
		
		defineObject.setObjectType(
					new StringBuilder().append(objectName), 
					"OCTET STRING", 
					"read-write", 
					"current", 
					"\"This is the property enable of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(receiverID).append("_").append(rootName).append("_").append(umdsID).append("_").append("umds"),
					index,
					listItems);
		return listItems;
	}
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/*Creating objects table for device tallies */
	public StringBuilder setObjectTypeTallies(int receiverID, int tallyID, String rootName, String objectName, int index, StringBuilder listItems) {
		
		// The tallies parent ends in "_tallies", so a tally and an umds with equal IDs get
		// different parents.
		defineObject.setObjectType(
					new StringBuilder().append(objectName), 
					"OCTET STRING", 
					"read-write", 
					"current", 
					"\"This is the property enable of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(receiverID).append("_").append(rootName).append("_").append(tallyID).append("_").append("tallies"),
					index,
					listItems);
		return listItems;
	}

}
