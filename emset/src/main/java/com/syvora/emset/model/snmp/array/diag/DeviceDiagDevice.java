/*
 * Appends the id and node_id objects for one device to the caller's StringBuilder through a shared
 * DefineObject, choosing the object name from the device type. Both methods use a parent of the
 * form device_idxFlow_id and return the same builder.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagDevice {

	DefineObject defineObject = new DefineObject();

	public StringBuilder setID(
			int idxFlow,
			String id,
			String typeDevice,
			int order,
			StringBuilder sb
			) {
		// This is an exact, case-sensitive match: only "3 - 2110 Encapsulator" gets the bare name
		// id, and every other type gets devices_id. A null typeDevice throws NullPointerException,
		// because equals is called on it.
		if(typeDevice.equals("3 - 2110 Encapsulator")) {
			defineObject.setObjectType(
					new StringBuilder().append("id"),
					"OCTET STRING",
					"read-only",
					"current",
					"\"This is the property id of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(idxFlow).append("_").append(id),
					order,
					sb
					);
		} else {
			// The parent is the same in both branches: idxFlow 0 and id "x" give device_0_x.
			defineObject.setObjectType(
					new StringBuilder().append("devices").append("_").append("id"),
					"OCTET STRING",
					"read-only",
					"current",
					"\"This is the property id of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(idxFlow).append("_").append(id),
					order,
					sb
					);	
		}
		return sb;
	}

	public StringBuilder setNodeID(
			int idxFlow,
			String id,
			String typeDevice,
			int order,
			StringBuilder sb
			) {
		// Same rule as setID: the encapsulator type gets node_id, and every other type gets
		// devices_node_id.
		if(typeDevice.equals("3 - 2110 Encapsulator")) {
			defineObject.setObjectType(
					new StringBuilder().append("node_id"),
					"OCTET STRING",
					"read-only",
					"current",
					"\"This is the property node_id of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(idxFlow).append("_").append(id),
					order,
					sb
					);
		} else {
			defineObject.setObjectType(
					new StringBuilder().append("devices").append("_").append("node_id"),
					"OCTET STRING",
					"read-only",
					"current",
					"\"This is the property node_id of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(idxFlow).append("_").append(id),
					order,
					sb
					);
		}
		return sb;
	}
}
