/*
 * Appends network property objects for one device to a StringBuilder supplied by the caller: MAC,
 * active and static addressing, alias address, hostname, TTL, DHCP and VLAN settings. Every method
 * passes DefineObject.setObjectType the same fixed OCTET STRING, read-only, current and ifIndex
 * arguments, together with a lowercase underscore name, a quoted description and a parent string
 * built from id, idxFlow, object and index. Each method returns the same builder, so calls chain.
 * The only state shared between calls is the DefineObject field and whatever the caller's builder
 * already holds.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagCommonNetwork {
	
	/**
	 * One helper per instance, reused by every method in this class.
	 */
	DefineObject defineObject = new DefineObject();
	
	public StringBuilder setMac(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// The parent is built fresh on each call in the form id_idxFlow_object_index: id "d",
		// idxFlow 3, object "net" and index "0" give d_3_net_0. StringBuilder.append turns a null
		// id, object or index into the text null instead of failing.
		defineObject.setObjectType(
				new StringBuilder().append("mac"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property mac of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setActiveIP(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// Emits the name active_ip. The three active_* objects sit beside the three static_*
		// objects below, all using the same parent format.
		defineObject.setObjectType(
				new StringBuilder().append("active_ip"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property active_ip of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setActiveSubnet(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// order is passed through unchecked, and this class keeps no record of which orders it has
		// already used.
		defineObject.setObjectType(
				new StringBuilder().append("active_subnet"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property active_subnet of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setActiveGateway(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("active_gateway"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property active_gateway of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setStaticIP(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// static_ip mirrors active_ip; only the name literal and the description change.
		defineObject.setObjectType(
				new StringBuilder().append("static_ip"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property static_ip of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setStaticSubnet(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("static_subnet"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property static_subnet of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setStaticGateway(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("static_gateway"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property static_gateway of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setAliasIP(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// alias_ip and alias_ip_subnet, below, are emitted as two separate objects, each with its
		// own order from the caller.
		defineObject.setObjectType(
				new StringBuilder().append("alias_ip"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property alias_ip of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setAliasIPSubnet(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("alias_ip_subnet"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property alias_ip_subnet of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setHostName(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// The emitted name is hostname as one word, not host_name.
		defineObject.setObjectType(
				new StringBuilder().append("hostname"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property hostname of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setTTL(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// Although a TTL is a number, it is declared OCTET STRING like every other property here,
		// so its syntax is a string type.
		defineObject.setObjectType(
				new StringBuilder().append("ttl"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property ttl of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setDHCPEnable(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// dhcp_enable and dhcp_state are separate objects; the flag and the state each take their
		// own order value from the caller.
		defineObject.setObjectType(
				new StringBuilder().append("dhcp_enable"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property dhcp_enable of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setDHCPState(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		defineObject.setObjectType(
				new StringBuilder().append("dhcp_state"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property dhcp_state of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setVlanID(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// vlan_id is also declared OCTET STRING. The syntax literal is repeated in each method
		// rather than shared, so changing it means editing that method.
		defineObject.setObjectType(
				new StringBuilder().append("vlan_id"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property vlan_id of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
	
	public StringBuilder setVlanEnable(
			int idxFlow,
			String id,
			String object,
			String index,
			int order,
			StringBuilder sb
			) {
		// The parts for this parent string come from the caller on each call; nothing here ties
		// vlan_enable to the parent used for vlan_id.
		defineObject.setObjectType(
				new StringBuilder().append("vlan_enable"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property vlan_enable of device.\"",
				"ifIndex",
				new StringBuilder().append(id).append("_").append(idxFlow).append("_").append(object).append("_").append(index),
				order,
				sb
				);
		return sb;
	}
}
