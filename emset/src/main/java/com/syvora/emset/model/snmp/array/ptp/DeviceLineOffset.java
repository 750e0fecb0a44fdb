/*
 * Appends one read-write OCTET STRING OBJECT-TYPE for a line offset through DefineObject, named by
 * the caller, under a parent such as device_1_ptp_port for id 1, root1 ptp and root2 port.
 */
package com.syvora.emset.model.snmp.array.ptp;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceLineOffset {

	DefineObject defineObject = new DefineObject();
	
	public StringBuilder setLineOffset(int id, String name, String root1, String root2, int oid, StringBuilder stringBuilder) {
		defineObject.setObjectType(new StringBuilder().append(name), "OCTET STRING", "read-write", "current",
				"\"This is the property line_offset of device.\"", "ifIndex",
				new StringBuilder("device").append("_").append(id).append("_")
				.append(root1).append("_").append(root2), oid, stringBuilder);
		return stringBuilder;
	}
}
