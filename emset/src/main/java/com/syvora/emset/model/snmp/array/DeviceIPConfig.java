/*
 * Emits the definitions of one device's IP configuration properties, one property per method, each
 * as a fixed name with syntax, access, status, description and index. Each method passes these, a
 * parent name and the caller's builder to the shared DefineObject. The parent is always
 * device_<id>_self_ipconfig, with no root or flow id, so id 5 gives device_5_self_ipconfig. Of the
 * sixteen properties, subnet_mask, gateway, hostname, dhcp_enable, ctl_vlan_id and ctl_vlan_pcp
 * are read-write and the rest read-only. Every method returns the builder it received.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceIPConfig
{
	/**
	 * One instance per DeviceIPConfig, shared by every method; no other field is kept.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * The oid is passed on unchanged, with no range or duplicate check here.
	 */
	public StringBuilder setVersion(int id, int oid, StringBuilder objectsIPConfig)
	{	
		// The segment "self" is a literal here, where DeviceFlowNetwork takes it as the root
		// argument; both builders are created fresh on each call.
		defineObject.setObjectType(new StringBuilder("version"), "OCTET STRING", "read-only", "current", 
				"\"This is the property version of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}
	
	public StringBuilder setLocalMac(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("local_mac"), "OCTET STRING", "read-only", "current", 
				"\"This is the property local_mac of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	/**
	 * ip_addr is declared read-only while subnet_mask and gateway below are read-write; besides
	 * name and description, the access string is the only argument that varies between these
	 * methods.
	 */
	public StringBuilder setIpAddr(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("ip_addr"), "OCTET STRING", "read-only", "current", 
				"\"This is the property ip_addr of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	public StringBuilder setSubnetMask(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("subnet_mask"), "OCTET STRING", "read-write", "current", 
				"\"This is the property subnet-mask of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	public StringBuilder setGateway(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("gateway"), "OCTET STRING", "read-write", "current", 
				"\"This is the property gateway of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	public StringBuilder setHostname(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("hostname"), "OCTET STRING", "read-write", "current", 
				"\"This is the property hostname of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	/**
	 * port is read-only although it sits among read-write settings; access is set per method, not
	 * by position.
	 */
	public StringBuilder setPort(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("port"), "OCTET STRING", "read-only", "current", 
				"\"This is the property port of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	/**
	 * Read-write dhcp_enable property under the device's ipconfig parent.
	 */
	public StringBuilder setDHCPEnable(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("dhcp_enable"), "OCTET STRING", "read-write", "current", 
				"\"This is the property dhcp_enable of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	/**
	 * alias_ip and alias_ip_subnet are both declared read-only.
	 */
	public StringBuilder setAliasIP(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("alias_ip"), "OCTET STRING", "read-only", "current", 
				"\"This is the property alias_ip of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	public StringBuilder setAliasIPSubnet(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("alias_ip_subnet"), "OCTET STRING", "read-only", "current", 
				"\"This is the property alias_ip_subnet of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	/**
	 * Declares the property ctl_vlan_id with read-write access; the emitted name is the string
	 * passed here, not the method name.
	 */
	public StringBuilder setCTLVlanIP(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("ctl_vlan_id"), "OCTET STRING", "read-write", "current", 
				"\"This is the property ctl_vlan_id of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	/**
	 * Read-write ctl_vlan_pcp property, built like the others.
	 */
	public StringBuilder setCTLVlanPCP(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("ctl_vlan_pcp"), "OCTET STRING", "read-write", "current", 
				"\"This is the property ctl_vlan_pcp of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	/**
	 * ctl_vlan_enable is read-only, unlike ctl_vlan_id and ctl_vlan_pcp above it.
	 */
	public StringBuilder setCTLVlanEnable(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("ctl_vlan_enable"), "OCTET STRING", "read-only", "current", 
				"\"This is the property ctl_vlan_enable of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	/**
	 * Data VLAN properties are both read-only.
	 */
	public StringBuilder setDataVlanId(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("data_vlan_id"), "OCTET STRING", "read-only", "current", 
				"\"This is the property data_vlan_id of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	public StringBuilder setDataVlanEnable(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("data_vlan_enable"), "OCTET STRING", "read-only", "current", 
				"\"This is the property data_vlan_enable of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

	/**
	 * bootstatus1 and bootstatus2 are separate read-only properties, each needing its own oid from
	 * the caller.
	 */
	public StringBuilder setBootStatus1(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("bootstatus1"), "OCTET STRING", "read-only", "current", 
				"\"This is the property bootstatus1 of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}
	
	public StringBuilder setBootStatus2(int id, int oid, StringBuilder objectsIPConfig)
	{	
		defineObject.setObjectType(new StringBuilder("bootstatus2"), "OCTET STRING", "read-only", "current", 
				"\"This is the property bootstatus2 of device.\"", "ifIndex", new StringBuilder("device").append("_").append(id).append("_").append("self").append("_").append("ipconfig"), oid, objectsIPConfig);
		return objectsIPConfig;
	}

}
