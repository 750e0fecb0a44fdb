package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

/**
 * Reboot and config_reset sit under "device_<deviceID>_self_<objectName>", so objectName "system"
 * with deviceID 4 gives "device_4_self_system". The caller picks the index, so both calls with the
 * same objectName need different indices.
 */
public class DeviceSystem {
	
	DefineObject defineObject = new DefineObject();
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device reboot */
	public StringBuilder setReBoot(int deviceID, String objectName, int index, StringBuilder listItems) {
		
			defineObject.setObjectType(
					new StringBuilder().append("reboot"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property reboot of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append("self").append("_").append(objectName),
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
	/* Creating Object table for device config reset */
	public StringBuilder setConfigReset(int deviceID, String objectName, int index, StringBuilder listItems) {
		
			defineObject.setObjectType(
					new StringBuilder().append("config_reset"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property config_reset of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append("self").append("_").append(objectName),
					index,
					listItems);
		
		return listItems;
	}

}
