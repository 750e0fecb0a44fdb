/*
 * Handles ten Ethernet PCS diagnostic properties, covering status, fault clearing, loopback,
 * reset, lock, fault and link entries. Each has its own method, which passes a fixed name and
 * description to one DefineObject. All methods take the same six arguments, build the path
 * <rootTree>_<id>_<objectTree>_<objectIndex>, pass gate and the caller's StringBuilder through
 * unchanged, and hand that builder back. No method reads the result of another, so any subset can
 * be passed in any order onto one buffer.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagEthernetPCS {
	/**
	 * Created with the instance and reused by every call; the class holds no other state.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * Property name pcs_set_status; OCTET STRING, read-only and current are the same for every
	 * property in this class.
	 */
	public StringBuilder setPCSSetStatus(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        // Path example: id 7, rootTree "port", objectTree "pcs", objectIndex "2" yields
        // "port_7_pcs_2". The id is appended as decimal digits, so a negative id adds a leading
        // minus sign, for example "port_-1_pcs_2".
        defineObject.setObjectType(
        		new StringBuilder().append("pcs_set_status"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pcs_set_status of device.\"",
        		"ifIndex",
        		new StringBuilder()
        				.append(rootTree).append("_")
        				.append(id).append("_")
        				.append(objectTree).append("_").append(objectIndex),							
        				gate,
        				stringBuilder);
           
        // This is the same instance the caller passed, so it can be fed to the next setter.
        return stringBuilder;
    }
	
	/**
	 * Property name pcs_clear_faults, passed as read-only like every other entry here.
	 */
	public StringBuilder setPCSClearFaults(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pcs_clear_faults"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pcs_clear_faults of device.\"",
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
	 * Property name pcs_loopback; only the name and description literals differ from its
	 * neighbours.
	 */
	public StringBuilder setPCSLoopBack(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pcs_loopback"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pcs_loopback of device.\"",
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
	 * Property name pcs_reset, built with the same four-part path rule.
	 */
	public StringBuilder setPCSReset(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pcs_reset"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pcs_reset of device.\"",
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
	 * Property name pcs_lock; setPCSBlockedLock passes the separate name pcs_blocked_lock under
	 * the same path.
	 */
	public StringBuilder setPCSLock(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pcs_lock"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pcs_lock of device.\"",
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
	 * Property name pcs_tx_fault; setPCSRXFault is the receive-side counterpart.
	 */
	public StringBuilder setPCSTXFault(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pcs_tx_fault"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pcs_tx_fault of device.\"",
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
	 * Property name pcs_rx_fault, with the same path and attributes as pcs_tx_fault.
	 */
	public StringBuilder setPCSRXFault(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pcs_rx_fault"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pcs_rx_fault of device.\"",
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
	 * Property name pcs_link_status; setPCSLinkUp passes the separate name pcs_link_up.
	 */
	public StringBuilder setPCSLinkStatus(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pcs_link_status"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pcs_link_status of device.\"",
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
	 * Property name pcs_blocked_lock. A null objectIndex would end the path in "_null", since
	 * StringBuilder appends null as that text.
	 */
	public StringBuilder setPCSBlockedLock(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pcs_blocked_lock"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pcs_blocked_lock of device.\"",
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
	 * Property name pcs_link_up, the last of the ten; it returns the caller's builder like the
	 * others.
	 */
	public StringBuilder setPCSLinkUp(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("pcs_link_up"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property pcs_link_up of device.\"",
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
