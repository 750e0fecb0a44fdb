package com.syvora.emset.services.array.lldp;

import com.syvora.emset.services.array.object.DefineObject;

/**
 * Writes MIB OBJECT-TYPE entries for LLDP neighbor properties. All three are read-only, unlike the
 * read-write ones in LLDPConfiguration.
 */
public class LLDPNeighbor {
	DefineObject defineObject = new DefineObject() ;	
	
	/**
	 * object type for device property chassis.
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
	public StringBuilder setChassis(int deviceId, String for_ip, int ifIndex, StringBuilder sb) {;
		// The parent "device_<deviceId>_<for_ip>" must match the node name used where that node is
		// declared, or the entry refers to an unknown parent.
		defineObject
		.setObjectType(new StringBuilder("chassis"), "OCTET STRING", "read-only",
				"current", "\"This is the property chassis of device.\"", "ifIndex",new StringBuilder("device" + "_"+deviceId+"_"+for_ip) , ifIndex, sb);
		return sb;
	}
	
	/**
	 * object type for device property port.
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
	public StringBuilder setPort(int deviceId, String for_ip, int ifIndex, StringBuilder sb) {;
		defineObject
		.setObjectType(new StringBuilder("port"), "OCTET STRING", "read-only",
				"current", "\"This is the property port of device.\"", "ifIndex",new StringBuilder("device" + "_"+deviceId+"_"+for_ip) , ifIndex, sb);
		return sb;
	}
	
	/**
	 * object type for device property ttl. Takes the same parameters as setChassis, and the entry
	 * is appended to sb, which is also returned.
	 */
	public StringBuilder setTTL(int deviceId, String for_ip, int ifIndex, StringBuilder sb) {;
		defineObject
		.setObjectType(new StringBuilder("ttl"), "OCTET STRING", "read-only",
				"current", "\"This is the property ttl of device.\"", "ifIndex",new StringBuilder("device" + "_"+deviceId+"_"+for_ip) , ifIndex, sb);
		return sb;
	}
}
