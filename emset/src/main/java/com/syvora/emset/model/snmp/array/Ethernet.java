/*
 * Turns each Ethernet interface property into the arguments of one SMIv2 object definition and
 * passes them, with a caller-owned StringBuilder, to the single DefineObject held by the instance.
 * A caller picks the properties it wants and calls their methods one after another, usually with
 * the same arrayId, root pair, interface number and builder. Apart from that DefineObject the
 * methods keep no state, so the order of calls is the order in which setObjectType receives the
 * definitions. Each call builds its own object-name and parent-name StringBuilders, so no name
 * buffer is shared between calls. The same builder instance comes back from every method, which
 * lets calls be chained.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

/**
 * Emits one SNMP object definition per method for an Ethernet interface property. Every method
 * passes the same fixed SMIv2 clause values (OCTET STRING syntax, read-only access, current
 * status, ifIndex index) and differs only in the object name and description. A new property is
 * added by copying a method and changing those two strings.
 */
public class Ethernet {
	
	/**
	 * One DefineObject per Ethernet instance, shared by every method in this class, so calls on
	 * the same instance all go through it.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * Emits pmd_signal_detect. The parent name is device_<arrayId>_<root1>_<root2>, so arrayId 3,
	 * root1 "eth" and root2 "port" give "device_3_eth_port". InterfaceId is passed through
	 * unchanged as the object's number under that parent. The builder is handed on and the same
	 * instance is returned, so calls can be chained on one buffer.
	 */
	public  StringBuilder  setPMDSignalDetect( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// The description keeps its own double quotes inside the Java string, because a
		// DESCRIPTION clause takes a quoted text. A null root1 or root2 is appended as the text
		// "null", and a negative arrayId keeps its minus sign, so neither throws here. The
		// separator is a plain "_", so the two roots cannot be told apart in the name when a root
		// itself holds "_".
		defineObject.setObjectType(new StringBuilder("pmd_signal_detect"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pmd_signal_detect of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     // Returning the argument instead of a new buffer means a caller may ignore the result and
	     // keep its own reference, since both point at one StringBuilder. A null builder is not
	     // checked here and goes to setObjectType as it is.
	     return builder;
		
	}
	
	/**
	 * Emits pmd_tx_disable under the same parent as pmd_signal_detect; arrayId 0 with roots "a"
	 * and "b" gives the parent "device_0_a_b".
	 */
	public  StringBuilder  setPMDTXDisable( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// The object name and the quoted description both spell pmd_tx_disable, and changing one
		// without the other leaves the DESCRIPTION naming a different object.
		defineObject.setObjectType(new StringBuilder("pmd_tx_disable"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pmd_tx_disable of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits link_up, which has none of the pmd_, pcs_, pma_ or rs_ prefixes, so only the prefix
	 * keeps it apart from pcs_link_up further down.
	 */
	public  StringBuilder  setLinkUp( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// arrayId is appended as a decimal int, so arrayId 12 with roots "x" and "y" gives the
		// parent "device_12_x_y".
		defineObject.setObjectType(new StringBuilder("link_up"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property link_up of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits rs_link_itrp. The rs_ prefix is only in the object name, and only the object name
	 * reaches the definition.
	 */
	public  StringBuilder  setLinkITRP( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// The description repeats the full object name, rs_ prefix included, so the two strings
		// stay in step.
		defineObject.setObjectType(new StringBuilder("rs_link_itrp"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property rs_link_itrp of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits rs_remote_fault, the counterpart of rs_local_fault. When both are called with the same
	 * arguments, only the object name and description tell them apart.
	 */
	public  StringBuilder  setRemoteFault( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("rs_remote_fault"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property rs_remote_fault of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits rs_local_fault. The object name, not the method name, is what ends up in the
	 * definition.
	 */
	public  StringBuilder  setLocalDefault( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// These arguments must follow DefineObject.setObjectType's parameter order. Syntax,
		// access, status, description and index are all plain string literals, so only their
		// position says which clause each one fills.
		defineObject.setObjectType(new StringBuilder("rs_local_fault"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property rs_local_fault of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pcs_set_status. With arrayId 1, root1 "if" and root2 "eth0", the parent is
	 * "device_1_if_eth0".
	 */
	public  StringBuilder  setPCSSetStatus( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// The syntax is "OCTET STRING" here too, so this status is declared as an octet string and
		// not as an INTEGER or counter type.
		defineObject.setObjectType(new StringBuilder("pcs_set_status"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pcs_set_status of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pcs_clear_faults. The index literal "ifIndex" is the same in every method, so every
	 * object built in this class is indexed by ifIndex.
	 */
	public  StringBuilder  setPCSClearFaults( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pcs_clear_faults"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pcs_clear_faults of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pcs_loopback. An empty root1 and root2 give "device_<arrayId>__", with two separators
	 * next to each other and no exception.
	 */
	public  StringBuilder  setPCSLoopback( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pcs_loopback"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pcs_loopback of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pcs_reset with the same syntax, status and index as the other pcs_ objects.
	 */
	public  StringBuilder  setPCSReset( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// Declared read-only like every object in this class. An action-like name does not change
		// the access passed here.
		defineObject.setObjectType(new StringBuilder("pcs_reset"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pcs_reset of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pcs_lock. Compare pcs_blocked_lock below: the two names differ only in the blocked_
	 * part, so a typo in either would collide with nothing but would break lookups.
	 */
	public  StringBuilder  setPCSLock( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pcs_lock"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pcs_lock of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pcs_rx_fault. Its tx counterpart follows with the same parent, so one call to each
	 * with the same arguments gives two sibling objects.
	 */
	public  StringBuilder  setPCSRXFault( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pcs_rx_fault"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pcs_rx_fault of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pcs_tx_fault. Only the object name and the description differ from setPCSRXFault.
	 */
	public  StringBuilder  setPCSTXFault( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pcs_tx_fault"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pcs_tx_fault of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pcs_link_status. The pma_ section has a pma_link_status of the same shape.
	 */
	public  StringBuilder  setPCSLinkStatus( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pcs_link_status"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pcs_link_status of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pcs_blocked_lock. With arrayId 2, root1 "pcs" and root2 "lane", the parent is
	 * "device_2_pcs_lane".
	 */
	public  StringBuilder  setPCSBlockedLock( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pcs_blocked_lock"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pcs_blocked_lock of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pcs_link_up, the last of the pcs_ objects.
	 */
	public  StringBuilder  setPCSLinkUp( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pcs_link_up"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pcs_link_up of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     // The pcs_ methods end here, and each has handed the caller's builder to setObjectType
	     // exactly once.
	     return builder;
		
	}
	
	
	/**
	 * The PMA methods below follow the same pattern as the PCS ones, with the pma_ prefix, the
	 * same parent name and the same numbering argument.
	 */
	public  StringBuilder  setPMAClearFaults( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// The description text is built by hand for each method, not derived from the object name,
		// so a renamed object needs both strings edited.
		defineObject.setObjectType(new StringBuilder("pma_clear_faults"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pma_clear_faults of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}

	/**
	 * Emits pma_loopback, the pma_ counterpart of pcs_loopback, with identical clauses.
	 */
	public  StringBuilder  setPMALoopback( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pma_loopback"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pma_loopback of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	/**
	 * Emits pma_reset, also read-only. The object name is what callers looking it up will see.
	 */
	public  StringBuilder  setPMAReset( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// Access stays "read-only" in the literal passed here, whatever the reset name suggests.
		defineObject.setObjectType(new StringBuilder("pma_reset"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pma_reset of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pma_rx_fault. With arrayId 7, root1 "phy" and root2 "p1", the parent is
	 * "device_7_phy_p1".
	 */
	public  StringBuilder  setPMARXFault( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pma_rx_fault"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pma_rx_fault of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	/**
	 * Emits pma_tx_fault, the sibling of pma_rx_fault.
	 */
	public  StringBuilder  setPMATXFault( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pma_tx_fault"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pma_tx_fault of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits pma_link_status, the last pma_ object.
	 */
	public  StringBuilder  setPMALinkStatus( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder("pma_link_status"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property pma_link_status of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits clear_counter with the same fixed clauses as the status objects.
	 */
	public  StringBuilder  setClearCounter( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// Status "current" is passed for this object as for all the others, so none is marked
		// deprecated or obsolete.
		defineObject.setObjectType(new StringBuilder("clear_counter"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property clear_counter of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * From here the names are built with new StringBuilder().append(...) instead of the
	 * constructor. Both give the same text, so the two forms can be mixed, as setRXPacketsUnicast
	 * does.
	 */
	public  StringBuilder  setTXPackets( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// new StringBuilder().append("tx_packets") holds exactly "tx_packets", the same text that
		// new StringBuilder("tx_packets") would give.
		defineObject.setObjectType(new StringBuilder().append("tx_packets"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property tx_packets of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits tx_rate. The syntax is still OCTET STRING, not a numeric rate type.
	 */
	public  StringBuilder  setTXRate( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("tx_rate"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property tx_rate of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	
	
	/**
	 * Emits rx_packets. Its parent uses the append form, so for arrayId 4, "eth" and "port" it
	 * reads "device_4_eth_port", as in the constructor-form methods.
	 */
	public  StringBuilder  setRXPackets( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("rx_packets"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property rx_packets of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	
	/**
	 * Emits rx_rate, the receive counterpart of tx_rate.
	 */
	public  StringBuilder  setRXRate( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("rx_rate"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property rx_rate of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}

	/**
	 * Emits rx_error. No tx_error method exists in this class, so only the receive side has an
	 * error object.
	 */
	public  StringBuilder  setRXError( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("rx_error"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property rx_error of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	/**
	 * Here the object name uses the append form and the parent uses the constructor form. Both
	 * still give "rx_packets_unicast" and "device_<arrayId>_<root1>_<root2>".
	 */
	public  StringBuilder  setRXPacketsUnicast( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		// The _unicast suffix goes after rx_packets, so this name begins with the whole rx_packets
		// name but stays a different object.
		defineObject.setObjectType(new StringBuilder().append("rx_packets_unicast"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property rx_packets_unicast of device.\"", 
								  "ifIndex", 
								  new StringBuilder("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	/**
	 * Emits rx_packets_broadcast, which is back to the append form for both names.
	 */
	public  StringBuilder  setRXPacketsBroadcast( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("rx_packets_broadcast"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property rx_packets_broadcast of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     return builder;
		
	}
	/**
	 * Emits rx_packets_multicast, the last of the three rx_packets_ variants.
	 */
	public  StringBuilder  setRXPacketsMulticast( int arrayId, String root1, String root2, int InterfaceId, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("rx_packets_multicast"), 
								  "OCTET STRING", 
								  "read-only", 
								  "current", 
								  "\"This is the property rx_packets_multicast of device.\"", 
								  "ifIndex", 
								  new StringBuilder().append("device").append("_").append(arrayId).append("_").append(root1).append("_").append(root2),
								  InterfaceId,
								  builder
									);
	     
	     // This is the last method. The instance holds no field besides defineObject, so a new
	     // property needs only another method of this shape with its own object name and
	     // description.
	     return builder;
		
	}
	
	
	
					
}
