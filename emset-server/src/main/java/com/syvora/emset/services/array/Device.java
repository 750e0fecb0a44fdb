/*
 * Appends definitions for single device properties through DefineObject. Every method passes a
 * fixed property name and description with OCTET STRING, read-only, current and ifIndex, builds
 * the same index device_<id>_self_<arrayName>, and hands on the caller's OID and StringBuilder.
 * Each returns that builder, so calls can be chained to build one device's block.
 */
package com.syvora.emset.services.array;

import com.syvora.emset.services.array.object.DefineObject;

public class Device 
{
	DefineObject defineObject = new DefineObject();
	
	/**
	 * The OID is used exactly as given and never advanced here, so any numbering across calls is
	 * the caller's.
	 */
	public StringBuilder setID(int id, String arrayName, int OID, StringBuilder sb)
	{ 
		// With id 7 and arrayName "devices" the index is device_7_self_devices. Every property of
		// that device shares this index, so they are told apart only by name and OID.
		defineObject.setObjectType(new StringBuilder("id"), "OCTET STRING", "read-only", "current", "\"This is the property id of device.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+"self"+"_"+arrayName), OID, sb);
		return sb;
	}
	public StringBuilder setLLDPLocation(int id, String arrayName, int OID, StringBuilder sb)
	{ 
		defineObject.setObjectType(new StringBuilder("lldp_location"), "OCTET STRING", "read-only", "current", "\"This is the property lldp_location of device.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+"self"+"_"+arrayName), OID, sb);
		return sb;
	}
	//seStaticLocation
	public StringBuilder seStaticLocation(int id, String arrayName, int OID, StringBuilder sb)
	{ 
		defineObject.setObjectType(new StringBuilder("staticLocation"), "OCTET STRING", "read-only", "current", "\"This is the property staticLocation of device.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+"self"+"_"+arrayName), OID, sb);
		return sb;
	}
	//setLocationEntry
	public StringBuilder setLocationEntry(int id, String arrayName, int OID, StringBuilder sb)
	{ 
		defineObject.setObjectType(new StringBuilder("locationEntry"), "OCTET STRING", "read-only", "current", "\"This is the property locationEntry of device.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+"self"+"_"+arrayName), OID, sb);
		return sb;
	}
	//setLLDPInterface
	public StringBuilder setLLDPInterface(int id, String arrayName, int OID, StringBuilder sb)
	{ 
		defineObject.setObjectType(new StringBuilder("lldpInterface"), "OCTET STRING", "read-only", "current", "\"This is the property lldpInterface of device.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+"self"+"_"+arrayName), OID, sb);
		return sb;
	}
	//setMDNSEnable
	public StringBuilder setMDNSEnable(int id, String arrayName, int OID, StringBuilder sb)
	{ 
		defineObject.setObjectType(new StringBuilder("mdns_enable"), "OCTET STRING", "read-only", "current", "\"This is the property mdns_enable of device.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+"self"+"_"+arrayName), OID, sb);
		return sb;
	}
	
	/**
	 * The port is declared OCTET STRING like every other property here, so it is described as text
	 * rather than a number.
	 */
	public StringBuilder setEmberServerPort(int id, String arrayName, int OID, StringBuilder sb)
	{ 
		defineObject.setObjectType(new StringBuilder("ember_server_port"), "OCTET STRING", "read-only", "current", "\"This is the property ember_server_port of device.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+"self"+"_"+arrayName), OID, sb);
		return sb;
	}
	//setProcessingMode
	public StringBuilder setProcessingMode(int id, String arrayName, int OID, StringBuilder sb)
	{ 
		defineObject.setObjectType(new StringBuilder("processingMode"), "OCTET STRING", "read-only", "current", "\"This is the property processing_mode of device.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+"self"+"_"+arrayName), OID, sb);
		return sb;
	}
	//set Tags
	public StringBuilder setTags(int id, String arrayName, int OID, StringBuilder sb)
	{ 
		// Tags use the same device index as the other properties, so they are attached to this
		// device's entry.
		defineObject.setObjectType(new StringBuilder("tags"), "OCTET STRING", "read-only", "current", "\"This is the tags of array.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+"self"+"_"+arrayName), OID, sb);
		return sb;
	}
	
	public StringBuilder setLastUptime(int id, String arrayName, int OID, StringBuilder sb)
	{ 
		// The output carries the name last_update, which is what any reader of the generated text
		// sees, not the method name.
		defineObject.setObjectType(new StringBuilder("last_update"), "OCTET STRING", "read-only", "current", "\"This is the property last_update of device.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+"self"+"_"+arrayName), OID, sb);
		return sb;
	}
}
