/*
 * Handles nine Ethernet statistics properties: a counter-clear entry, transmit and receive packet
 * counts and rates, receive errors, and unicast, broadcast and multicast receive counts. Each
 * method passes its fixed property name and description, plus shared OCTET STRING, read-only,
 * current and ifIndex strings, to one DefineObject. The path is always
 * <rootTree>_<id>_<objectTree>_<objectIndex>. The caller's StringBuilder is passed through and
 * returned unchanged, so a caller can chain every statistic onto one buffer. The methods share no
 * state apart from that DefineObject.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagEthernetStats {
	/**
	 * Created once per instance and used by all nine methods; no other field exists.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * Property name clear_counter; it returns the same StringBuilder the caller passed in, not a
	 * new one.
	 */
	public StringBuilder setClearCounter(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        // Path example: id 2, rootTree "eth", objectTree "stats", objectIndex "5" gives
        // "eth_2_stats_5". Null String arguments are appended as "null" rather than throwing.
        defineObject.setObjectType(
        		new StringBuilder().append("clear_counter"),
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
           
        // The returned builder is the argument itself, so the next setter can take it directly.
        return stringBuilder;
    }
	
	/**
	 * Property name tx_packets, with the same four-part path as every statistic here.
	 */
	public StringBuilder setTXPackets(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("tx_packets"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property tx_packets of device.\"",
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
	 * Property name tx_rate; setRXRate is the receive-side counterpart.
	 */
	public StringBuilder setTXRate(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("tx_rate"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property tx_rate of device.\"",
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
	 * Property name rx_packets; only the name and description literals distinguish this call.
	 */
	public StringBuilder setRXPackets(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("rx_packets"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property tx_rate of device.\"",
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
	 * Property name rx_rate, with the same attributes and path rule as tx_rate.
	 */
	public StringBuilder setRXRate(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("rx_rate"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property rx_rate of device.\"",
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
	 * Property name rx_error, passed read-only like the other statistics.
	 */
	public StringBuilder setRXError(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("rx_error"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property rx_error of device.\"",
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
	 * Property name rx_packets_unicast, the first of three receive breakdowns by address type.
	 */
	public StringBuilder setRXPacketsUnicast(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("rx_packets_unicast"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property rx_packets_unicast of device.\"",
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
	 * Property name rx_packets_broadcast, built exactly like rx_packets_unicast.
	 */
	public StringBuilder setRXPacketsBroadcast(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("rx_packets_broadcast"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property rx_packets_broadcast of device.\"",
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
	 * Property name rx_packets_multicast, the last statistic; it returns the caller's builder.
	 */
	public StringBuilder setRXPacketsMulticast(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, 
			StringBuilder stringBuilder ){
        
        

        defineObject.setObjectType(
        		new StringBuilder().append("rx_packets_multicast"),
        		"OCTET STRING",
        		"read-only",
        		"current",
        		"\"This is the property rx_packets_multicast of device.\"",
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
