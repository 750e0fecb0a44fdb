/*
 * Appends device statistics objects to the caller's StringBuilder through a shared DefineObject:
 * the IPv4 drop count, the received and sent IPv4 packet counts, the REST API packet count,
 * watchdog status, uptime and clear_stats. Each method passes the fixed OCTET STRING, read-only,
 * current and ifIndex arguments, its own lowercase name and description, and a parent of the form
 * id_idxFlow_object_index. It then returns the builder it was given, so calls can be chained.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagCommonStats {
	
	DefineObject defineObject = new DefineObject();
	
	public StringBuilder setIPV4PacketDrop(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// id "d", idxFlow 1, object "stats" and index "2" give the parent d_1_stats_2. The int
		// idxFlow is appended in decimal, so -1 appears as -1.
		defineObject.setObjectType(
				new StringBuilder().append("ipv4_packet_drop"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property ipv4_packet_drop of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setIPV4RXPacketCount(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// The received and sent counts are separate objects, named ipv4_rx_packet_count and
		// ipv4_tx_packet_count.
		defineObject.setObjectType(
				new StringBuilder().append("ipv4_rx_packet_count"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property ipv4_rx_packet_count of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setIPV4TXPacketCount(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("ipv4_tx_packet_count"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property ipv4_tx_packet_count of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setRestAPIPacketCount(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// The name rest_api_packet_count spells out each word and joins them with underscores.
		defineObject.setObjectType(
				new StringBuilder().append("rest_api_packet_count"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property rest_api_packet_count of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setWatchdogStatus(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("watchdog_status"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property watchdog_status of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setUptime(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// Uptime is declared with OCTET STRING syntax like the counters here, not with TimeTicks.
		defineObject.setObjectType(
				new StringBuilder().append("uptime"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property uptime of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setClearStats(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// clear_stats is declared read-only like the rest, because the access literal is fixed
		// inside each method and is not taken from the caller.
		defineObject.setObjectType(
				new StringBuilder().append("clear_stats"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property clear_stats of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}

}
