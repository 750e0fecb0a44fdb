/*
 * Appends read-only OCTET STRING MIB OBJECT-TYPE definitions named chassis, port and ttl, each
 * indexed by ifIndex, through a shared DefineObject. Every method writes into and returns the
 * caller's builder, so the order of calls sets the order of the definitions in the text.
 */
package com.syvora.emset.model.snmp.array.lldp;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class LLDPNeighbor {

	DefineObject defineObject = new DefineObject();

	public StringBuilder setChassis(int id, String root, int oid, StringBuilder stringBuilder) {
		// The object is placed under device_<id>_<root> at position oid, so id 2, root neighbor
		// and oid 1 end the block with the parent device_2_neighbor and the number 1 inside
		// braces.
		defineObject.setObjectType(new StringBuilder("chassis"), "OCTET STRING", "read-only",
				"current", "\"This is the property chassis of device.\"", "ifIndex",
				new StringBuilder("device").append("_").append(id).append("_")
						.append(root), oid, stringBuilder);
		return stringBuilder;
	}
		
		public StringBuilder setPort(int id, String root, int oid, StringBuilder stringBuilder) {
			defineObject.setObjectType(new StringBuilder("port"), "OCTET STRING", "read-only",
					"current", "\"This is the property port of device.\"", "ifIndex",
					new StringBuilder("device").append("_").append(id).append("_")
					.append(root), oid, stringBuilder);
		return stringBuilder;
	}
		public StringBuilder setTTL(int id, String root, int oid, StringBuilder stringBuilder) {
			defineObject.setObjectType(new StringBuilder("ttl"), "OCTET STRING", "read-only",
					"current", "\"This is the property ttl of device.\"", "ifIndex",
					new StringBuilder("device").append("_").append(id).append("_")
					.append(root), oid, stringBuilder);
		return stringBuilder;
	}
}
