package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceSDIAudioChannels {
	
	DefineObject defineObject = new DefineObject();
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device ch */
	public StringBuilder setCH(int deviceID, String oidName, String r1, String r2, String r3, int index, StringBuilder listItems) {
		
		// oidName is used unchanged as the object name. The parent joins deviceID and r1 to r3
		// with underscores, so 2, "sdi", "aud", "0" gives "device_2_sdi_aud_0".
		defineObject.setObjectType(
					new StringBuilder().append(oidName), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property sdi_aud_chans_cfg of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(r1).append("_").append(r2).append("_").append(r3),
					index,
					listItems);
		return listItems;
	}

}
