/*
 * Emits the definitions of a device flow's network counters and settings, one property per method,
 * each in the shape of an SNMP MIB OBJECT-TYPE entry: name, syntax, access, status, description
 * and index. Each method passes these, a freshly built parent name and the caller's builder to the
 * shared DefineObject. The parent is composed from the device id, the root string and the flow id,
 * so every call for one flow names the same parent. Counters from vid_clk_rate to switch_state are
 * declared read-only and the settings after them read-write. Each method returns the builder it
 * was given, so calls can be chained.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceFlowNetwork
{
	/**
	 * Created once with each instance and reused by every method call; the class keeps no other
	 * field, so calls on one instance differ only by their arguments.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * Declares vid_clk_rate read-only under the parent device_<id>_<root>_<flowID>_network; for id
	 * 3, root "self" and flowID 2 the parent string becomes device_3_self_2_network.
	 */
	public StringBuilder setVIDCLKRate(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{	
		// Both StringBuilders are new on each call, so no text from an earlier call's name or
		// parent carries over; a null root is appended by StringBuilder as the text "null", and
		// oid is passed on with no range or duplicate check here.
		defineObject.setObjectType(new StringBuilder("vid_clk_rate"), "OCTET STRING", "read-only", "current", 
				"\"This is the property vid_clk_rate of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		// The return value is the same reference the caller passed in as objectsNetwork, so the
		// caller may use either the argument or the result.
		return objectsNetwork;
	}

	/**
	 * Same pattern as setVIDCLKRate for the read-only ssrc property; only the name and description
	 * differ.
	 */
	public StringBuilder setSSRC(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{	
		defineObject.setObjectType(new StringBuilder("ssrc"), "OCTET STRING", "read-only", "current", 
				"\"This is the property ssrc of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-only pkt_cnt property under the same network parent, built the same way from id, root
	 * and flowID.
	 */
	public StringBuilder setPKTCNT(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{	
		defineObject.setObjectType(new StringBuilder("pkt_cnt"), "OCTET STRING", "read-only", "current", 
				"\"This is the property pkt_cnt of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-only tx_pkt_cnt property; id, root and flowID must match the other calls for a property
	 * to land under the same parent name.
	 */
	public StringBuilder setTXPKTCNT(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{	
		defineObject.setObjectType(new StringBuilder("tx_pkt_cnt"), "OCTET STRING", "read-only", "current", 
				"\"This is the property tx_pkt_cnt of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-only rx_pkt_cnt property under the flow's network parent.
	 */
	public StringBuilder setRXPKTCNT(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("rx_pkt_cnt"), "OCTET STRING", "read-only", "current", 
				"\"This is the property rx_pkt_cnt of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-only rx_pkt_good_cnt property; the description text is fixed here and is not derived
	 * from the name.
	 */
	public StringBuilder setRXPKTGoodCNT(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("rx_pkt_good_cnt"), "OCTET STRING", "read-only", "current", 
				"\"This is the property tx_pkt_cnt of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-only rx_pkt_filtd_cnt property, built like the other counters.
	 */
	public StringBuilder setRXPKTFiltdCNT(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("rx_pkt_filtd_cnt"), "OCTET STRING", "read-only", "current", 
				"\"This is the property tx_pkt_cnt of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * switch_state is the last read-only fixed-name property; every fixed-name method after this
	 * one declares read-write access.
	 */
	public StringBuilder setSwitchState(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("switch_state"), "OCTET STRING", "read-only", "current", 
				"\"This is the property tx_pkt_cnt of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * First of the read-write settings: the parent name is built exactly as for the counters
	 * above, and only the access string differs.
	 */
	public StringBuilder setSRCIPAddress(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("src_ip_addr"), "OCTET STRING", "read-write", "current", 
				"\"This is the property src_ip_addr of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-write src_udp_port property under the same network parent.
	 */
	public StringBuilder setSRCUDPPort(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("src_udp_port"), "OCTET STRING", "read-write", "current", 
				"\"This is the property src_udp_port of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-write dst_ip_addr property; name, syntax and parent follow the same pattern as
	 * src_ip_addr.
	 */
	public StringBuilder setDSTIPAddress(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("dst_ip_addr"), "OCTET STRING", "read-write", "current", 
				"\"This is the property dst_id_addr of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-write dst_udp_port property under the flow's network parent.
	 */
	public StringBuilder setDSTUDPPort(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("dst_udp_port"), "OCTET STRING", "read-write", "current", 
				"\"This is the property dst_udp_port of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-write dst_mac property; the description passed is a fixed string.
	 */
	public StringBuilder setDSTMac(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("dst_mac"), "OCTET STRING", "read-write", "current", 
				"\"This is the property tx_pkt_cnt of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-write vlan_tag property, built the same way.
	 */
	public StringBuilder setVlanTag(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("vlan_tag"), "OCTET STRING", "read-write", "current", 
				"\"This is the property vlan-tag of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-write rtp_pt property under the network parent.
	 */
	public StringBuilder setRTPPT(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("rtp_pt"), "OCTET STRING", "read-write", "current", 
				"\"This is the property tx_pkt_cnt of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-write igmp_src_ip property under the network parent.
	 */
	public StringBuilder setIGMPSRCIP(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("igmp_src_ip"), "OCTET STRING", "read-write", "current", 
				"\"This is the property tx_pkt_cnt of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * The pkt_filter_* methods from here on share one pattern: each declares its filter field
	 * read-write with a description naming that field, under the same network parent as the flow's
	 * addresses.
	 */
	public StringBuilder setPKTFilterSRCIP(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("pkt_filter_src_ip"), "OCTET STRING", "read-write", "current", 
				"\"This is the property pkt_filter_src_ip of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	public StringBuilder setPKTFilterSRCUDP(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("pkt_filter_src_udp"), "OCTET STRING", "read-write", "current", 
				"\"This is the property pkt_filter_src_udp of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	public StringBuilder setPKTFilterSRCMac(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("pkt_filter_src_mac"), "OCTET STRING", "read-write", "current", 
				"\"This is the property pkt_filter_src_mac of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Declares pkt_filter_dst_ip; the method name is kept as it stands, the emitted property name
	 * is pkt_filter_dst_ip.
	 */
	public StringBuilder setPKTFilterSDSTIP(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("pkt_filter_dst_ip"), "OCTET STRING", "read-write", "current", 
				"\"This is the property pkt_filter_dst_ip of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}	

	public StringBuilder setPKTFilterSDSTMac(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("pkt_filter_dst_mac"), "OCTET STRING", "read-write", "current", 
				"\"This is the property pkt_filter_dst_mac of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	public StringBuilder setPKTFilterSDSTUDP(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("pkt_filter_dst_udp"), "OCTET STRING", "read-write", "current", 
				"\"This is the property pkt_filter_dst_udp of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	public StringBuilder setPKTFilterVlan(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("pkt_filter_vlan"), "OCTET STRING", "read-write", "current", 
				"\"This is the property pkt_filter_vlan of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-write pkt_filter_ssrc property, the last filter field.
	 */
	public StringBuilder setPKTFilterSSRC(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("pkt_filter_ssrc"), "OCTET STRING", "read-write", "current", 
				"\"This is the property pkt_filter_ssrc of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-write sender_type property; its description text is passed as fixed here.
	 */
	public StringBuilder setSenderType(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("sender_type"), "OCTET STRING", "read-write", "current", 
				"\"This is the property dst_senders_type of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Read-write enable property under the flow's network parent.
	 */
	public StringBuilder setEnable(int id, int flowID, String root, int oid, StringBuilder objectsNetwork)
	{
		defineObject.setObjectType(new StringBuilder("enable"), "OCTET STRING", "read-write", "current", 
				"\"This is the property enable of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network"), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * Unlike the fixed-name methods, the property name comes from the caller and the parent ends
	 * in video instead of network: id 3, root "self", flowID 2 gives device_3_self_2_video.
	 */
	public StringBuilder setObjectTypeVideo(int id, int flowID, String root, String name, int oid, StringBuilder objectsNetwork)
	{
		// A null name is appended as the text "null"; access is read-write and the description is
		// fixed, so callers cannot vary either per property.
		defineObject.setObjectType(new StringBuilder().append(name), "OCTET STRING", "read-write", "current", 
				"\"This is the property enable of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("video"), oid, objectsNetwork);
		return objectsNetwork;
	}

	
	/**
	 * One property of network entry idNetwork: parent device_<id>_<root>_<flowID>_network_<idNetwork>.
	 */
	public StringBuilder setObjectTypeNetwork(int id, int flowID, int idNetwork, String name, String des, String root, int oid, StringBuilder objectsNetwork)
	{
		// The caller's des is passed as given, so any quotes that the fixed-description methods
		// wrap around their text must be supplied by the caller; access is fixed at read-only.
		// With id 3, root "self", flowID 2 and idNetwork 1 the parent reads
		// device_3_self_2_network_1.
		defineObject.setObjectType(new StringBuilder().append(name), "OCTET STRING", "read-only", "current", 
				des, "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("network").append("_").append(idNetwork), oid, objectsNetwork);
		return objectsNetwork;
	}

	/**
	 * A property of the flow itself: parent device_<id>_<root>_<flowID>.
	 */
	public StringBuilder setCDIS(int id, String flowID, String name, String des, String root, int oid, StringBuilder objectsNetwork)
	{
		// flowID is a String here and is appended as it is, with no network or video suffix after
		// it: id 3, root "self", flowID "2" gives device_3_self_2. name and des are taken from the
		// caller and access is read-only.
		defineObject.setObjectType(new StringBuilder().append(name), "OCTET STRING", "read-only", "current", 
				des, "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append(root).append("_").append(flowID), oid, objectsNetwork);
		return objectsNetwork;
	}

}
