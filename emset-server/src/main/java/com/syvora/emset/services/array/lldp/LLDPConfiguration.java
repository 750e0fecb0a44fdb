package com.syvora.emset.services.array.lldp;

import com.syvora.emset.services.array.object.DefineObject;

/**
 * Writes MIB OBJECT-TYPE entries for the LLDP configuration properties. Both are read-write and
 * indexed by ifIndex.
 */
public class LLDPConfiguration {
	DefineObject defineObject = new DefineObject() ;
	
	/**
	 * object type for device property rate.
	 * @param deviceId: 
	 * 				This is device Id.
	 * @param for_ip: 
	 * 				This is the root name appended to the parent node.
	 * @param ifIndex: 
	 * 				This is a unique object identifier value for the node.
	 * @param sb: StringBuilder object. 
	 * 				This is a expect mutable sequence of characters.
	 *
	 * @return a StringBuilder object. 
	 * 				This is a expect mutable sequence of characters.
	 */
	public StringBuilder setRate(int deviceId, String for_ip, int ifIndex, StringBuilder sb) {;
		// The parent node is named "device_<deviceId>_<for_ip>". For example, deviceId 3 and
		// for_ip "lldp" give "device_3_lldp".
		defineObject
		.setObjectType(new StringBuilder("rate"), "OCTET STRING", "read-write",
				"current", "\"This is the property rate of device.\"", "ifIndex",new StringBuilder("device" + "_"+deviceId+"_"+for_ip) , ifIndex, sb);
		return sb;
	}
	
	/**
	 * object type for device property enable_rx.
	 * @param deviceId: 
	 * 				This is device Id.
	 * @param for_ip: 
	 * 				This is the root name appended to the parent node.
	 * @param ifIndex: 
	 * 				This is a unique object identifier value for the node.
	 * @param sb: StringBuilder object. 
	 * 				This is a expect mutable sequence of characters.
	 *
	 * @return a StringBuilder object. 
	 * 				This is a expect mutable sequence of characters.
	 */
	public StringBuilder setEnableRX(int deviceId, String for_ip, int ifIndex, StringBuilder sb) {;
		// Uses the same parent naming as setRate, so both entries sit under one node.
		defineObject
		.setObjectType(new StringBuilder("enable_rx"), "OCTET STRING", "read-write",
				"current", "\"This is the property enable_rx of device.\"", "ifIndex",new StringBuilder("device" + "_"+deviceId+"_"+for_ip) , ifIndex, sb);
		return sb;
	}
}
