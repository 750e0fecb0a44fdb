/*
 * Describes one read-only OCTET STRING SNMP object whose name comes from the caller, with the
 * parent device_<id>_<root1>_<root2>, e.g. id 7 and roots "a" and "b" give "device_7_a_b". It
 * returns the builder it was given.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class ClearnSwitch {
DefineObject defineObject = new DefineObject();
	
	public StringBuilder setCleanSwitch(int id, String name, 
			String root1, String root2,int oid,
			StringBuilder result) {

		 defineObject.setObjectType(
				new StringBuilder().append(name),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property clean_switch of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root1)
						.append("_").append(root2),
				oid, result);

		return result;
	}
}
