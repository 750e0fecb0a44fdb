/*
 * Appends MIB OBJECT-TYPE text for the read-write OCTET STRING properties rate and enable_rx
 * through a shared DefineObject; each method writes into the caller's builder and returns that
 * same builder.
 */
package com.syvora.emset.model.snmp.array.lldp;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class LLDPConfiguration {

	DefineObject defineObject = new DefineObject();

	public StringBuilder setRate(int id, String root, int oid, StringBuilder stringBuilder) {
			// The parent name is built as device_<id>_<root>, so id 3 with root lldp gives
			// device_3_lldp.
			defineObject.setObjectType(new StringBuilder("rate"), "OCTET STRING", "read-write",
					"current", "\"This is the property rate of device.\"", "ifIndex",
					new StringBuilder("device").append("_").append(id).append("_")
					.append(root), oid, stringBuilder);
		return stringBuilder;
	}
	public StringBuilder setEnableRX(int id, String root, int oid, StringBuilder stringBuilder) {
		defineObject.setObjectType(new StringBuilder("enable_rx"), "OCTET STRING", "read-write",
				"current", "\"This is the property enable_rx of device.\"", "ifIndex",
				new StringBuilder("device").append("_").append(id).append("_")
				.append(root), oid, stringBuilder);
	return stringBuilder;
}

}
