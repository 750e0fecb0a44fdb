/*
 * Passes a caller-chosen object name and description to DefineObject as a read-only OCTET STRING
 * entry under the parent device_<id>_<root>, then returns the same builder. des is used exactly as
 * given, so callers supply any quoting.
 */
package com.syvora.emset.services.array;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceMultiView {
	DefineObject defineObject = new DefineObject();

	public StringBuilder setObjectTypeMultiview(int id, String objectName, String des, String root, int oid,
			StringBuilder str) {
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				des, "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_")
						.append(root),
				oid, str);
		return str;
	}
}
