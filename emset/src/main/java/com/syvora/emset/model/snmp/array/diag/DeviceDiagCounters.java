/*
 * Appends time-sync counter objects to the caller's StringBuilder through a shared DefineObject:
 * sync, follow-up, delay request, delay response and two dropped-message counters, plus a reset
 * object. Every method sends the fixed OCTET STRING, read-only, current and ifIndex arguments, a
 * lowercase name literal and a parent string of the form id_idxFlow_object_index, then returns the
 * same builder. The caller picks order for each call and keeps the builder across calls to collect
 * all the output.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagCounters {
	
	DefineObject defineObject = new DefineObject();
	
	public StringBuilder setSyncCounter(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// Example parent: id "d", idxFlow 4, object "obj" and index "0" give d_4_obj_0. A null
		// part is appended as the text null.
		defineObject.setObjectType(
				new StringBuilder().append("sync_counter"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property sync_counter of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setFollowUpCounter(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("follow_up_counter"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property follow_up_counter of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setDepalyRequestCounter(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// The output uses the name delay_request_counter; the method's own name plays no part in
		// it.
		defineObject.setObjectType(
				new StringBuilder().append("delay_request_counter"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property delay_request_counter of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setDepalyReponseCounter(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// Emits delay_response_counter, again fixed by the literal rather than the method name.
		defineObject.setObjectType(
				new StringBuilder().append("delay_response_counter"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property delay_response_counter of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setDroppedFollowSyncCounter(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// This method and the next one emit the two dropped-message counters, each as its own
		// object with its own order.
		defineObject.setObjectType(
				new StringBuilder().append("dropped_follow_sync_counter"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property dropped_follow_sync_counter of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setDroppedDelayResponseCounter(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("dropped_delay_response_counter"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property dropped_delay_response_counter of device.\"",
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
		// The name literal reset is also used by the FPGA and config classes; only the parent
		// string tells those objects apart.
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
	
}
