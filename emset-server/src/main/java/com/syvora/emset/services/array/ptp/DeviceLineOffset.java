package com.syvora.emset.services.array.ptp;

import com.syvora.emset.services.array.object.DefineObject;

/**
 * Writes the line_offset OBJECT-TYPE entry. Unlike the LLDP classes, the caller chooses the object
 * name.
 */
public class DeviceLineOffset {
	DefineObject defineObject = new DefineObject() ;	
	
	/**
	 * object type for device property line_offset.
	 * @param deviceId: 
	 * 				This is device Id.
	 * @param objectType_Name
	 * @param root1: 
	 * 				First root name appended to the parent node.
	 * @param root2: 
	 * 				Second root name appended to the parent node.
	 * @param ifIndex: 
	 * 				This is a unique object identifier value for the node.
	 * @param sb: StringBuilder object. 
	 * 				This is a expect mutable sequence of characters.
	 *
	 * @return   a StringBuilder object. 
	 * 				This is a expect mutable sequence of characters.
	 */
	public StringBuilder setLineOffset(int deviceId, String objectType_Name, String root1, String root2, int ifIndex, StringBuilder sb) {;
		// The parent is "device_<deviceId>_<root1>_<root2>". For example, 3, "ptp" and "a" give
		// "device_3_ptp_a".
		defineObject
		.setObjectType(new StringBuilder(objectType_Name), "OCTET STRING", "read-write",
				"current", "\"This is the property line_offset of device.\"", "ifIndex",new StringBuilder("device" + "_"+deviceId+"_"+root1+"_"+root2) , ifIndex, sb);
		return sb;
	}
}
