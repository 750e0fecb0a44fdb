/*
 * Builds the packet-count and sequence-error diagnostic objects of a device flow through a shared
 * DefineObject. It uses the same argument list and parent-name rule as the SDI flow setters: parts
 * joined by underscores, with flow included only when flat is true. Each method returns the
 * caller's sb reference unchanged.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagFlowStatus {
	/**
	 * One DefineObject per instance, used by both setters.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * Emits pkt_cnt. For example, rootName1 "device", id 4, rootName2 "tx", flow 1 and name "ip"
	 * give the parent device_4_tx_1_ip with flat true and device_4_tx_ip with flat false.
	 */
	public StringBuilder setPKTCNT(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("pkt_cnt"), "OCTET STRING", "read-only", "current", "\"This is the property pkt_cnt of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("pkt_cnt"), "OCTET STRING", "read-only", "current", "\"This is the property pkt_cnt of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits sequence_error under the same parent that setPKTCNT builds for equal arguments.
	 */
	public StringBuilder setSequenceError(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("sequence_error"), "OCTET STRING", "read-only", "current", "\"This is the property sequence_error of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("sequence_error"), "OCTET STRING", "read-only", "current", "\"This is the property sequence_error of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
}
