/*
 * Defines read-only OCTET STRING entries whose name and description come from the caller, under
 * one of two parent forms. setObjectTypeMNOS places them under device_<id>_self_diag_<root>.
 * setObjectTypeStatus builds device_<id>_<root>_<numberFlow>_status_<numberStatus>, so id 2, root
 * "rx", flow 1 and status 0 give device_2_rx_1_status_0. Both use one shared DefineObject and
 * return the builder they were given.
 */
package com.syvora.emset.services.array;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceNMOS {
	DefineObject defineObject = new DefineObject();

	public StringBuilder setObjectTypeMNOS(int id, String objectName, String des, String root, int oid,
			StringBuilder str) {
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				des, "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("diag").append("_").append(root),
				oid, str);
		return str;
	}

	public StringBuilder setObjectTypeStatus(int id, int numberFlow, int numberStatus, String objectName, String des,
			String root, int oid, StringBuilder str) {
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				des, "ifIndex", new StringBuilder().append("device")
						.append("_").append(id).append("_").append(root).append("_").append(numberFlow).append("_")
						.append("status").append("_").append(numberStatus),
				oid, str);
		return str;
	}
}
