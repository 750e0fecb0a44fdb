/*
 * Builds SNMP object-type definitions for per-flow packet interval statistics: flow uuid, min,
 * max, avg and packet rate. Each method sends a fixed lowercase name and description, typed "OCTET
 * STRING" read-only, to DefineObject.setObjectType together with a label and oid. It returns the
 * same builder it received, so successive calls can accumulate on one builder.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class PacketIntervalTime {

	DefineObject defineObject = new DefineObject();
	
	/**
	 * Two numbers play different roles here: number goes into the label after name, while oid is
	 * passed separately. For example, id 1, name "pit" and number 7 give the label
	 * "device_1_pit_7", regardless of oid.
	 */
	public StringBuilder setFlowUUID(int id, int number, String name, int oid, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("flow_uuid"), 
				"OCTET STRING", 
				"read-only", 
				"current", 
				"\"This is the property flow_uuid of device.\"", 
				"ifIndex", 
				new StringBuilder().append("device").append("_").append(id).append("_").append(name).append("_").append(number),
				oid,
				builder
					);
				
			return builder;
		
	}
	
	public StringBuilder setMin(int id, int number, String name, int oid, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("min"), 
				"OCTET STRING", 
				"read-only", 
				"current", 
				"\"This is the property min of device.\"", 
				"ifIndex", 
				new StringBuilder().append("device").append("_").append(id).append("_").append(name).append("_").append(number),
				oid,
				builder
					);
				
			return builder;
		
	}
	
	public StringBuilder setMax(int id, int number, String name, int oid, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("max"), 
				"OCTET STRING", 
				"read-only", 
				"current", 
				"\"This is the property max of device.\"", 
				"ifIndex", 
				new StringBuilder().append("device").append("_").append(id).append("_").append(name).append("_").append(number),
				oid,
				builder
					);
				
			return builder;
		
	}
	
	/**
	 * The emitted property name is lowercase "avg", matching the description, not the method's
	 * capitalisation.
	 */
	public StringBuilder setAVG(int id, int number, String name, int oid, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("avg"), 
				"OCTET STRING", 
				"read-only", 
				"current", 
				"\"This is the property avg of device.\"", 
				"ifIndex", 
				new StringBuilder().append("device").append("_").append(id).append("_").append(name).append("_").append(number),
				oid,
				builder
					);
				
			return builder;
		
	}
	
	/**
	 * The name written is "packet_rate"; the label is built the same way as in the other methods.
	 */
	public StringBuilder setPacketRate(int id, int number, String name, int oid, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("packet_rate"), 
				"OCTET STRING", 
				"read-only", 
				"current", 
				"\"This is the property packet_rate of device.\"", 
				"ifIndex", 
				new StringBuilder().append("device").append("_").append(id).append("_").append(name).append("_").append(number),
				oid,
				builder
					);
				
			return builder;
		
	}
	
	
}
