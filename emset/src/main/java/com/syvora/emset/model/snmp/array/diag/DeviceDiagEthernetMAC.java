/*
 * Handles six Ethernet MAC diagnostic properties, one method each, by passing a fixed property
 * name, a fixed description and the same attribute strings to one DefineObject. Every method
 * builds its path as <rootTree>_<id>_<objectTree>_<objectIndex> and passes gate and the caller's
 * builder through untouched. Each then returns that same builder, so calls can be chained in any
 * order onto one output buffer. The methods differ only in the name and description literals.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagEthernetMAC {
	/**
	 * One DefineObject is created with each instance and shared by all six methods; nothing else
	 * is stored, so no call depends on the order of another.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * Passes property name pmd_signal_detect; the result is the same StringBuilder the caller
	 * passed in, not a new one.
	 */
	public StringBuilder setPMDSignalDetect(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        // Path example: id 3, rootTree "eth", objectTree "mac", objectIndex "1" gives
        // "eth_3_mac_1". A null String argument does not fail here; StringBuilder appends it as
        // the text "null".
        defineObject.setObjectType(
        		new StringBuilder().append("pmd_signal_detect"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pmd_signal_detect of device.\"",
        		"ifIndex",
        		new StringBuilder()
        				.append(rootTree).append("_")
        				.append(id).append("_")
        				.append(objectTree).append("_").append(objectIndex),							
        				gate,
        				stringBuilder);
           
        // Returning the argument lets the caller pass it straight into the next property call.
        return stringBuilder;
    }
	
	
	
	
	/**
	 * Property name link_up, with the same path rule as setPMDSignalDetect.
	 */
	public StringBuilder setLinkUp(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("link_up"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property link_up of device.\"",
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
	 * Property name pmd_tx_disable, passed as read-only like every property in this class.
	 */
	public StringBuilder setPMDTXDisable(
			 int id,
			 String rootTree,
			 String objectTree,
			 String objectIndex,
			 int gate, 
			 StringBuilder stringBuilder ){
		 
		 defineObject.setObjectType(
		    		new StringBuilder().append("pmd_tx_disable"),
		    		"OCTET STRING",
		    		"read-only",
		    		"current",
		    		"\"This is the property pmd_tx_disable of device.\"",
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
	 * Property name rs_link_itrp; the path is built from the four arguments exactly as in the
	 * other methods.
	 */
	public StringBuilder seRSLinkIRTP(
			 int id,
			 String rootTree,
			 String objectTree,
			 String objectIndex,
			 int gate, 
			 StringBuilder stringBuilder ){
		 
		 defineObject.setObjectType(
		    		new StringBuilder().append("rs_link_itrp"),
		    		"OCTET STRING",
		    		"read-only",
		    		"current",
		    		"\"This is the property rs_link_itrp of device.\"",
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
	 * Property name rs_remote_fault; seRSLocalFault below differs only in its name and
	 * description.
	 */
	public StringBuilder seRSRemoteFault(	
			 int id,
			 String rootTree,
			 String objectTree,
			 String objectIndex,
			 int gate, 
			 StringBuilder stringBuilder ){
		 
		 defineObject.setObjectType(
		    		new StringBuilder().append("rs_remote_fault"),
		    		"OCTET STRING",
		    		"read-only",
		    		"current",
		    		"\"This is the property rs_remote_fault of device.\"",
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
	 * Property name rs_local_fault; returns the caller's builder, as every method here does.
	 */
	public StringBuilder seRSLocalFault(	
			 int id,
			 String rootTree,
			 String objectTree,
			 String objectIndex,
			 int gate, 
			 StringBuilder stringBuilder ){
		 
		 defineObject.setObjectType(
		    		new StringBuilder().append("rs_local_fault"),
		    		"OCTET STRING",
		    		"read-only",
		    		"current",
		    		"\"This is the property rs_local_fault of device.\"",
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
