/*
 * Builds SNMP object-type definitions for three unicast ARP settings of an array: poll interval,
 * retry interval and retry count. Each method passes a fixed name and description, along with a
 * label derived from the id and root, to DefineObject.setObjectType. It then returns the caller's
 * builder so calls can be chained on it.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class FlowsConfig {

	/**
	 * Created per FlowsConfig instance and shared by its methods.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * The label always places the literal "self" between id and root: id 4 and root "flows" give
	 * "device_4_self_flows". The label shape is identical across all three methods, so they differ
	 * only in name and description.
	 */
	public StringBuilder setUnicastArpPollInterval(int id, String root, int number, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("unicast_arp_poll_interval"), 
				"OCTET STRING", 
				"read-only", 
				"current", 
				"\"This is the property unicast_arp_poll_interval of array.\"", 
				"ifIndex", 
				new StringBuilder().append("device").append("_").append(id).append("_").append("self").append("_").append(root),
				number,
				builder
					);
				
			return builder;
		
	}
	
	public StringBuilder setUnicastArpRetryInterval(int id, String root, int number, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("unicast_arp_retry_interval"), 
				"OCTET STRING", 
				"read-only", 
				"current", 
				"\"This is the property unicast_arp_retry_interval of array.\"", 
				"ifIndex", 
				new StringBuilder().append("device").append("_").append(id).append("_").append("self").append("_").append(root),
				number,
				builder
					);
				
			return builder;
		
	}
	
	public StringBuilder setUnicastArpRetryCount(int id, String root, int number, StringBuilder builder){
		
		defineObject.setObjectType(new StringBuilder().append("unicast_arp_retry_count"), 
				"OCTET STRING", 
				"read-only", 
				"current", 
				"\"This is the property unicast_arp_retry_count of array.\"", 
				"ifIndex", 
				new StringBuilder().append("device").append("_").append(id).append("_").append("self").append("_").append(root),
				number,
				builder
					);
				
			return builder;
		
	}
	

}
