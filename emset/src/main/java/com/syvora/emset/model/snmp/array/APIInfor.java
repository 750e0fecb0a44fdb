/*
 * Describes the api_version_number SNMP object by passing its name, the fixed OCTET STRING,
 * read-only, current and ifIndex values, a quoted description and an underscore-joined parent name
 * to one shared DefineObject. The two overloads differ only in whether a flow number is part of
 * the parent name. Both return the same builder the caller passed in.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class APIInfor {
	DefineObject defineObject = new DefineObject();
	
	/**
	 * With a flow number the parent is root1_id_root2_flow_name, e.g. root1 "a", id 5, root2 "b",
	 * flow 2 and name "c" give "a_5_b_2_c".
	 */
	public StringBuilder setAPIVersionNumber(int id, int flow,String root1, String root2,String name, int oid,
			StringBuilder result) {

		 defineObject.setObjectType(
				new StringBuilder().append("api_version_number"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property api_version_number of device.\"",
				"ifIndex",
				new StringBuilder().append(root1).append("_").append(id).append("_").append(root2)
						.append("_").append(flow).append("_").append(name),
				oid, result);

		return result;
	}
	/**
	 * Without a flow number the same inputs give "a_5_b_c".
	 */
	public StringBuilder setAPIVersionNumber(int id, String root1, String root2,String name, int oid,
			StringBuilder result) {

		 defineObject.setObjectType(
				new StringBuilder().append("api_version_number"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property api_version_number of device.\"",
				"ifIndex",
				new StringBuilder().append(root1).append("_").append(id).append("_").append(root2)
						.append("_").append(name),
				oid, result);

		return result;
	}
}
