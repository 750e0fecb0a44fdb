/*
 * Builds SNMP object-type definitions for a device's version properties (FPGA, UC, firmware,
 * mezzanine, or a caller-named one) by handing fixed settings to DefineObject.setObjectType. Each
 * call passes type "OCTET STRING", access "read-only", status "current" and "ifIndex", along with
 * a parent label built from the array id and roots, a caller-supplied number, and the caller's
 * builder. Each method returns that same builder instance, so one builder can be passed through
 * several calls in turn.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class Firmwave {
	
	/**
	 * One DefineObject created per Firmwave instance and used by every method here, so calls on
	 * the same Firmwave share it.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * The parent label joins its parts with underscores: arrayId 3, root1 "ctrl" and root2 "fw"
	 * give "device_3_ctrl_fw". The number is passed through unchanged.
	 */
	public  StringBuilder  setFPGAVersion( int arrayId, String root1, String root2, int number, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("fpga_version"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property fpga_version of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  number,
								  builder
									);
		
	return builder;
	}
	
	public  StringBuilder  setUCVersion( int arrayId, String root1, String root2, int number, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("uc_version"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property uc_version of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  number,
								  builder
									);
		
	return builder;
	}
	
	public  StringBuilder  setFWVersion( int arrayId, String root1, String root2, int number, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("fw_version"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property fw_version of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  number,
								  builder
									);
		
	return builder;
	}
	
	public  StringBuilder  setMezzVersion( int arrayId, String root1, String root2, int number, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("mezz_version"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property mezz_version of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  number,
								  builder
									);
		
	return builder;
	}
	
	/**
	 * Unlike the fixed-version methods, name and description come from the caller and are passed
	 * on as given. The fixed methods wrap their descriptions in escaped quotes, so any quoting
	 * must already be in des. The label ends with number rather than a second root: arrayId 2,
	 * root "port" and number 5 give "device_2_port_5". latestOID takes the slot that number fills
	 * in the other methods.
	 */
	public  StringBuilder  setObjectTypeInfo( int arrayId, int number, String name, String des, String root, int latestOID, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append(name), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  des, 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root).append("_").append(number),
								  latestOID,
								  builder
									);
		
	return builder;
	}

}
