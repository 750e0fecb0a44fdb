/*
 * Handles six Ethernet PMA diagnostic properties: fault clearing, loopback, reset, receive and
 * transmit faults, and link status. Each method passes a fixed property name and description, plus
 * the shared OCTET STRING, read-only, current and ifIndex strings, to one DefineObject. The path
 * is always <rootTree>_<id>_<objectTree>_<objectIndex>. The caller's builder goes through
 * untouched and comes back as the return value, so calls chain onto one buffer in any order.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagEthernetPMA {
	/**
	 * The single DefineObject used by every method of the instance; the class keeps no other
	 * state.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * Property name pma_clear_faults; like every method here, it returns the StringBuilder it was
	 * given rather than a copy.
	 */
	public StringBuilder setPMAClearFaults(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        // Path example: id 4, rootTree "eth", objectTree "pma", objectIndex "0" gives
        // "eth_4_pma_0". The separators are fixed underscores, so an argument that itself contains
        // "_" can make two different inputs produce the same path.
        defineObject.setObjectType(
        		new StringBuilder().append("pma_clear_faults"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pma_clear_faults of device.\"",
        		"ifIndex",
        		new StringBuilder()
        				.append(rootTree).append("_")
        				.append(id).append("_")
        				.append(objectTree).append("_").append(objectIndex),							
        				gate,
        				stringBuilder);
           
        // Returning the argument lets the caller chain straight into the next setter.
        return stringBuilder;
    }
	
	
	/**
	 * Property name pma_loopback, built with the same four-part path.
	 */
	public StringBuilder setPMALoopBack(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pma_loopback"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pma_loopback of device.\"",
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
	 * Property name pma_reset; only the literals differ from the other methods.
	 */
	public StringBuilder setPMAReset(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pma_reset"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property reset of device.\"",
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
	 * Property name pma_rx_fault; setPMATXFault is its transmit-side counterpart.
	 */
	public StringBuilder setPMARXFault(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pma_rx_fault"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pma_rx_fault of device.\"",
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
	 * Property name pma_tx_fault, with the same attributes and path rule as pma_rx_fault.
	 */
	public StringBuilder setPMATXFault(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pma_tx_fault"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pma_tx_fault of device.\"",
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
	 * Property name pma_link_status, the last PMA entry; it returns the caller's builder.
	 */
	public StringBuilder setPMALinkStatus(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pma_link_status"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pma_link_status of device.\"",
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
