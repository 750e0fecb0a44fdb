/*
 * Appends configuration action objects for one device (commit, reset, reset_counter) to the
 * caller's StringBuilder through a shared DefineObject. The three methods differ only in the name
 * literal and the description. Each builds a fresh five-part parent string and returns the same
 * builder, so calls can be chained.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagCommonConfig {
	
	DefineObject defineObject = new DefineObject();
	
	public StringBuilder setCommit(
			int idxFlow,
			int idxParentFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		
		// The parent is id_idxFlow_object_idxParentFlow_index. For example, id "d", idxFlow 2,
		// object "cfg", idxParentFlow 5 and index "0" give d_2_cfg_5_0. The extra idxParentFlow
		// part is not used by the other diag classes.
		defineObject.setObjectType(
				new StringBuilder().append("commit"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property commit of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(idxParentFlow).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setReset(
			int idxFlow,
			int idxParentFlow,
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
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(idxParentFlow).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setResetCounter(
			int idxFlow,
			int idxParentFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		
		// The emitted name is reset_counter, lowercase with an underscore; it is not the method's
		// spelling.
		defineObject.setObjectType(
				new StringBuilder().append("reset_counter"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property reset of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(idxParentFlow).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
}
