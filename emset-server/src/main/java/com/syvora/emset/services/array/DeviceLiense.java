/*
 * Defines one read-only OCTET STRING entry named clean_switch through a DefineObject, under the
 * parent device_<id>_<root>; for id 2 and root "cfg" that gives device_2_cfg.
 */
package com.syvora.emset.services.array;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceLiense {
	DefineObject defineObject = new DefineObject();

	public StringBuilder setCleanSwitch(int id, String root, int oid, StringBuilder str) {
		String objectName = "clean_switch";
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_")
						.append(root),
				oid, str);
		return str;
	}
}
