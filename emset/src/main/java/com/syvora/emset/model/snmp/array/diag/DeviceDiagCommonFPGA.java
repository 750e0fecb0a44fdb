/*
 * Appends FPGA action objects for one device (function, reset, commit, asic_reset) to the caller's
 * StringBuilder through a shared DefineObject, and each method returns the builder it was given.
 * All four pass the same OCTET STRING, read-only, current and ifIndex arguments. They differ only
 * in the name literal and the description.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagCommonFPGA {

	DefineObject defineObject = new DefineObject();
	
	public StringBuilder setFunction(
			int idxFlow, 
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// The parent string has four parts, id_idxFlow_object_index: id "d", idxFlow 0, object
		// "fpga" and index "1" give d_0_fpga_1. A fresh builder is made on each call, so nothing
		// carries over between calls.
		defineObject.setObjectType(
				new StringBuilder().append("function"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property fuction of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setReset(
			int idxFlow, 
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("reset"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property reset of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setCommit(
			int idxFlow, 
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("commit"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property commit of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setASICReset(
			int idxFlow, 
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// The emitted name is asic_reset, lowercase with an underscore, not the method's spelling.
		defineObject.setObjectType(
				new StringBuilder().append("asic_reset"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property commit of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
}
