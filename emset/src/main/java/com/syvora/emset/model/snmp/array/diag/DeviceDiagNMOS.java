/*
 * Builds self-diagnostic objects of a device through a shared DefineObject. Unlike the flow
 * setters, these methods take no flat or flow arguments. Each parent name follows the fixed
 * pattern device_<id>_self_diag_<rootName>, so only id and rootName vary it. Every method returns
 * the sb it was given.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagNMOS {
	DefineObject defineObject = new DefineObject();
	
	/**
	 * Example: id 5 and rootName "net" give the parent device_5_self_diag_net. A null rootName
	 * becomes the text null.
	 */
	public StringBuilder setStatus(int id,String rootName,int position,StringBuilder sb){
		defineObject.setObjectType(new StringBuilder().append("status"), "OCTET STRING", "read-only", "current", "\"This is the property status of device.\"", "ifIndex", new StringBuilder().append("device").append("_").append(id).append("_").append("self").append("_").append("diag").append("_").append(rootName), position, sb);
		return sb;
	}
	
	/**
	 * Emits register_address; search output by that name rather than by the method name.
	 */
	public StringBuilder setRegisterAdderss(int id,String rootName,int position,StringBuilder sb){
		defineObject.setObjectType(new StringBuilder().append("register_address"), "OCTET STRING", "read-only", "current", "\"This is the property register_address of device.\"", "ifIndex", new StringBuilder().append("device").append("_").append(id).append("_").append("self").append("_").append("diag").append("_").append(rootName), position, sb);
		return sb;
	}
	
	public StringBuilder setUptime(int id,String rootName,int position,StringBuilder sb){
		defineObject.setObjectType(new StringBuilder().append("uptime"), "OCTET STRING", "read-only", "current", "\"This is the property uptime of device.\"", "ifIndex", new StringBuilder().append("device").append("_").append(id).append("_").append("self").append("_").append("diag").append("_").append(rootName), position, sb);
		return sb;
	}
	
	/**
	 * Emits connect_counter, which differs from the method name, under the same fixed-prefix
	 * parent.
	 */
	public StringBuilder setConnectCount(int id,String rootName,int position,StringBuilder sb){
		defineObject.setObjectType(new StringBuilder().append("connect_counter"), "OCTET STRING", "read-only", "current", "\"This is the property connect_counter of device.\"", "ifIndex", new StringBuilder().append("device").append("_").append(id).append("_").append("self").append("_").append("diag").append("_").append(rootName), position, sb);
		return sb;
	}
}
