/*
 * Handles four firmware version properties: FPGA, UC, FW and mezz versions, one method each. Every
 * method passes its fixed property name and a description literal, plus shared OCTET STRING,
 * read-only, current and ifIndex strings, to one DefineObject. The path is built as
 * <rootTree>_<id>_<objectTree>_<objectIndex>. The caller's builder is passed through and returned,
 * so calls chain onto one buffer.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagFirmwareInfo {
	
	/**
	 * The only state of the class, shared by all four methods.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * Property name fpga_version; it returns the StringBuilder it received, not a copy.
	 */
	public StringBuilder setFPGAVersion(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        // Path example: id 1, rootTree "fw", objectTree "info", objectIndex "0" gives
        // "fw_1_info_0".
        defineObject.setObjectType(
        		new StringBuilder().append("fpga_version"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property fpga_version of device.\"",
        		"ifIndex",
        		new StringBuilder()
        				.append(rootTree).append("_")
        				.append(id).append("_")
        				.append(objectTree).append("_").append(objectIndex),							
        				gate,
        				stringBuilder);
           
        return stringBuilder;
    }
	
	
	/**
	 * Property name uc_version, built with the same path rule as fpga_version.
	 */
	public StringBuilder setUCVersion(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("uc_version"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property fpga_version of device.\"",
        		"ifIndex",
        		new StringBuilder()
        				.append(rootTree).append("_")
        				.append(id).append("_")
        				.append(objectTree).append("_").append(objectIndex),							
        				gate,
        				stringBuilder);
           
        return stringBuilder;
    }
	
	
	
	/**
	 * Property name fw_version; only the name literal differs from its neighbours.
	 */
	public StringBuilder setFWVersion(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("fw_version"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property fpga_version of device.\"",
        		"ifIndex",
        		new StringBuilder()
        				.append(rootTree).append("_")
        				.append(id).append("_")
        				.append(objectTree).append("_").append(objectIndex),							
        				gate,
        				stringBuilder);
           
        return stringBuilder;
    }
	
	
	
	/**
	 * Property name mezz_version, the last version entry; it returns the caller's builder.
	 */
	public StringBuilder setMezzVersion(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("mezz_version"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property fpga_version of device.\"",
        		"ifIndex",
        		new StringBuilder()
        				.append(rootTree).append("_")
        				.append(id).append("_")
        				.append(objectTree).append("_").append(objectIndex),							
        				gate,
        				stringBuilder);
           
        return stringBuilder;
    }
}
