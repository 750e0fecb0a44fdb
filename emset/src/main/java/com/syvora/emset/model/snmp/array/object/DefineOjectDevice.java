/*
 * Builds hierarchical object names for one device and passes each name, along with its parent's
 * name, a numeric oid and a caller-supplied StringBuilder, to a shared DefineObject through
 * setObjectIdentifier. Each public method builds a child name that starts with "device_" plus the
 * device id and adds a fixed or argument-derived suffix. It then picks the parent, makes at most
 * one delegate call and returns the same builder it received. Parent names used by some methods
 * are child names produced by others: setSelf makes "device_N_self", setDiag hangs
 * "device_N_self_diag" under it, and setFlow, setCommon and many others hang under that. Nothing
 * here checks that a parent was registered before its children.
 */
package com.syvora.emset.model.snmp.array.object;

/**
 * Holds no state of its own apart from the delegate, so each call depends only on its arguments.
 * The returned builder is always the one passed in, which lets callers chain calls or ignore the
 * return value.
 */
public class DefineOjectDevice {
	/**
	 * One DefineObject per instance, shared by every method below; every non-gated method makes
	 * exactly one setObjectIdentifier call on it.
	 */
	DefineObject defineObject= new DefineObject();
	
	public DefineOjectDevice() {
		super();
	}

	
	/**
	 * Root of the "_self" subtree. For idDevice 3 the child is "device_3_self" under "device_3",
	 * and it becomes the parent used by setInformation, setIPConfig, setDiag and the other
	 * "_self_" methods.
	 */
	public StringBuilder setSelf(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Indexed entry under the sources group. For idDevice 2 and idSources 4 the child is
	 * "device_2_sources_4" under "device_2_sources", the name that the two-int overload below
	 * produces.
	 */
	public StringBuilder setSources(int idDevice, int idSources, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_sources_" + idSources), new StringBuilder("device_" + idDevice + "_sources"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Sits directly under the device root, as a sibling of "device_N_self".
	 */
	public StringBuilder setLLDP(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_lldp"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Group node "device_N_sources" under the device root; it serves as the parent of the indexed
	 * overload above.
	 */
	public StringBuilder setSources(int idDevice,  int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_sources"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * For idDevice 1 and idDevices 7 the child is "device_1_devices_7" under "device_1_devices",
	 * the group that the next overload creates.
	 */
	public StringBuilder setDevices(int idDevice, int idDevices, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_devices_" + idDevices), new StringBuilder("device_" + idDevice + "_devices"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Group node for the indexed entries above, hung directly under the device root.
	 */
	public StringBuilder setDevices(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_devices"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	public StringBuilder setDevices(int idDevice, String name,int oid,StringBuilder sbObject) {
		// A null name selects the group node "device_N_self_diag_devices" under
		// "device_N_self_diag". Any other name makes an entry inside that group: idDevice 5 with
		// name "x" gives "device_5_x" under "device_5_self_diag_devices", with no "self_diag" in
		// the child itself.
		if(name==null) {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_devices"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject);
		}else {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name), new StringBuilder("device_" + idDevice + "_self_diag_devices"), oid, sbObject);
		}	
		return sbObject;	 
	}
	
		
	/**
	 * Group node "device_N_flows" directly under the device root; it is the parent of the named
	 * overload below.
	 */
	public StringBuilder setFlows(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flows"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * For idDevice 2 and name "x" the child is "device_2_flows_x". A null name is written by Java
	 * string concatenation as "null", giving "device_2_flows_null".
	 */
	public StringBuilder setFlows(int idDevice, String name, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flows_" + name), new StringBuilder("device_" + idDevice + "_flows"), oid, sbObject);
		return sbObject;	 
	}	
	
	/**
	 * Child and parent come from different arguments. For idDevice 1, nameOfFlows "a", nameOfPath
	 * "p" and nameOfTitle "t", the child is "device_1_t_a" under "device_1_self_diag_p";
	 * nameOfPath appears only in the parent.
	 */
	public StringBuilder setObjectFlows(int idDevice, String nameOfFlows,String nameOfPath,String nameOfTitle, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + nameOfFlows), new StringBuilder("device_" + idDevice + "_self_diag_" + nameOfPath), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Group node for the indexed senders entries produced by the next overload.
	 */
	public StringBuilder setSenders(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_senders"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * For idDevice 6 and idSenders 2 the child is "device_6_senders_2" under "device_6_senders".
	 */
	public StringBuilder setSenders(int idDevice,int idSenders, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_senders_" + idSenders), new StringBuilder("device_" + idDevice + "_senders"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Receivers group under the device root; unlike senders it has no indexed overload in this
	 * class.
	 */
	public StringBuilder setReceivers(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_receivers"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Views group "device_N_views"; it is the parent for setObjectViews.
	 */
	public StringBuilder setViews(int idDevice,int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_views"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * For idDevice 4, nameOfTitle "t" and name "2" the child is "device_4_t_2" under
	 * "device_4_views". The title comes before the name in the child.
	 */
	public StringBuilder setObjectViews(int idDevice, String name,String nameOfTitle,int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + name), new StringBuilder("device_" + idDevice + "_views"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * One of several fixed-suffix nodes (multiview, sdi_audio, sdi_output, clean_switch) that hang
	 * straight off the device root.
	 */
	public StringBuilder setMultiView(int idDevice,  int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_multiview"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * The suffix "sdi_audio" is one of the two nameOfPath values that setObjectSDI treats
	 * specially.
	 */
	public StringBuilder setSDIAudio(int idDevice,  int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_sdi_audio"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * The suffix "sdi_output" is the other nameOfPath value with its own branch in setObjectSDI.
	 */
	public StringBuilder setSDIOutput(int idDevice,  int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_sdi_output"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Device-level clean_switch; this is a different node from
	 * "device_N_self_diag_2022-7_clean_switch" made by setCleanSwitch2022_7.
	 */
	public StringBuilder setCleanSwitch(int idDevice,  int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_clean_switch"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Group node "device_N_sdp"; it is the parent of the named overload below.
	 */
	public StringBuilder setSdp(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_sdp"), new StringBuilder("device_" + idDevice), oid, sbObject);
		return sbObject;	 
	}
	 
	/**
	 * For idDevice 3 and name "x" the child is "device_3_sdp_x" under "device_3_sdp".
	 */
	public StringBuilder setSdp(int idDevice, String name,int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_sdp_" + name), new StringBuilder("device_" + idDevice + "_sdp"), oid, sbObject);
		return sbObject;	 
	}
	
	// flat: reference clock lives under self_diag instead of directly under the device
	public StringBuilder setRefclk(int idDevice,boolean flag,  int oid,StringBuilder sbObject) {
		// For idDevice 2, true gives "device_2_self_diag_refclk" under "device_2_self_diag", and
		// false gives "device_2_refclk" under "device_2".
		if(flag){
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_refclk"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject);
		}  
		else {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_refclk"), new StringBuilder("device_" + idDevice), oid, sbObject);	 
		}
		return sbObject;	 
	}
	
	/**
	 * The methods from here to setLicense each hang a fixed-suffix child under "device_N_self".
	 * For idDevice 1 this one gives "device_1_self_information".
	 */
	public StringBuilder setInformation(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_information"), new StringBuilder("device_" + idDevice + "_self"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Child "device_N_self_ipconfig" under "device_N_self".
	 */
	public StringBuilder setIPConfig(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_ipconfig"), new StringBuilder("device_" + idDevice + "_self"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Child "device_N_self_sff" under "device_N_self".
	 */
	public StringBuilder setSFF(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_sff"), new StringBuilder("device_" + idDevice + "_self"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Child "device_N_self_flows_config" under "device_N_self"; it is unrelated to the
	 * "device_N_flows" group.
	 */
	public StringBuilder setFlowsConfig(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_flows_config"), new StringBuilder("device_" + idDevice + "_self"), oid, sbObject);
		return sbObject;	 
	}
			
	/**
	 * Creates "device_N_self_diag", the parent most "self_diag" methods below refer to, such as
	 * setFlow, setCommon, setEthernet and the gated engine methods.
	 */
	public StringBuilder setDiag(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag"), new StringBuilder("device_" + idDevice + "_self"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Child "device_N_self_protocols" under "device_N_self".
	 */
	public StringBuilder setProtocols(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_protocols"), new StringBuilder("device_" + idDevice + "_self"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Child "device_N_self_system" under "device_N_self".
	 */
	public StringBuilder setSystem(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_system"), new StringBuilder("device_" + idDevice + "_self"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Child "device_N_self_logger" under "device_N_self".
	 */
	public StringBuilder setLogger(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_logger"), new StringBuilder("device_" + idDevice + "_self"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Child "device_N_self_license" under "device_N_self".
	 */
	public StringBuilder setLicense(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_license"), new StringBuilder("device_" + idDevice + "_self"), oid, sbObject);
		return sbObject;	 
	}
	
	/**
	 * Creates "device_N_self_diag_flow", which setIDFlow uses as the parent of each named flow.
	 */
	public StringBuilder setFlow(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_flow"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject);
		return sbObject; 
	}
	/**
	 * The suffix keeps the hyphen, so idDevice 1 gives "device_1_self_diag_2022-7_engine".
	 */
	public StringBuilder setEngine_2022_7(int idDevice, int oid,StringBuilder sbObject) {
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_2022-7_engine"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject);
		return sbObject; 
	}
	public StringBuilder setEngine_2110_7(int idDevice,boolean flag, int oid,StringBuilder sbObject) {
		// When flag is false the delegate is not called and the builder comes back exactly as the
		// caller passed it. setNMOS and setPacketIntervalTime below use the same gate.
		if(flag){
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_2110-7_engine"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject); 
		}    
		return sbObject; 
	} 
	public StringBuilder setNMOS(int idDevice,boolean flag, int oid,StringBuilder sbObject) {
		// Gated like setEngine_2110_7: only a true flag produces "device_N_self_diag_nmos".
		if(flag){
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_nmos"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject); 
		}   
		return sbObject; 
	} 
	public StringBuilder setPacketIntervalTime(int idDevice,boolean flag, int oid,StringBuilder sbObject) {
		// Gated: only a true flag produces "device_N_self_diag_packet_interval_time".
		if(flag){
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_packet_interval_time"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject); 
		}  
		return sbObject; 
	} 
	
	public StringBuilder setCleanSwitch2022_7(int idDevice, int oid,StringBuilder sbObject) {
		// Child "device_N_self_diag_2022-7_clean_switch" under "device_N_self_diag"; no flag gates
		// it.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_2022-7_clean_switch"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject); 
		return sbObject; 
	} 
	
	public StringBuilder setCommon(int idDevice, int oid,StringBuilder sbObject) {
		// Child "device_N_self_diag_common" under "device_N_self_diag".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_common"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject); 
		return sbObject;  
	}

	public StringBuilder setEthernet(int idDevice, int oid,StringBuilder sbObject) {
		// Child "device_N_self_diag_ethernet" under "device_N_self_diag".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_ethernet"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject);
		return sbObject; 
	}
	
	public StringBuilder setFirmware(int idDevice, int oid,StringBuilder sbObject) {
		// Child "device_N_self_diag_firmware"; the named overload below produces a different
		// child.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_diag_firmware"), new StringBuilder("device_" + idDevice + "_self_diag"), oid, sbObject);
		return sbObject; 
	}
	
	
	public StringBuilder setFirmware(int idDevice, String name,int oid,StringBuilder sbObject) {
		// The child is always "device_N_self_firmware", whatever the name is; name only selects
		// the parent "device_N_" + name. For idDevice 2 and name "x" that gives
		// "device_2_self_firmware" under "device_2_x".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_self_firmware"), new StringBuilder("device_" + idDevice + "_" + name), oid, sbObject);
		return sbObject; 
	}
	
	public StringBuilder setIDFlow(int idDevice, String name, int oid,StringBuilder sbObject) {
		// For idDevice 2 and name "x" the child is "device_2_flow_x" under
		// "device_2_self_diag_flow".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flow_" + name), new StringBuilder("device_" + idDevice + "_self_diag_flow"), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setAPIInfo(int idDevice,int destinationFunction, String name,  int oid,StringBuilder sbObject) {
		// The child is keyed by destinationFunction but the parent by name. idDevice 2,
		// destinationFunction 9 and name "x" give "device_2_flow_9_api_info" under
		// "device_2_flow_x", so the parent matches a setIDFlow node only if the caller passes the
		// same name there.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flow_" + destinationFunction + "_api_info"), new StringBuilder("device_" + idDevice + "_flow_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setAPIInfoRefclk(int idDevice, int destinationFunction, String name, String nameTitle, int oid,StringBuilder sbObject) {
		// Same split as setAPIInfo with the title in place of "flow": idDevice 2,
		// destinationFunction 9, name "x" and nameTitle "t" give "device_2_t_9_api_info" under
		// "device_2_t_x".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameTitle + "_" + destinationFunction + "_api_info"), new StringBuilder("device_" + idDevice + "_" + nameTitle + "_" + name), oid, sbObject);
		return sbObject;
	}

	public StringBuilder setAPIInfo(int idDevice, String name, String nameTypeDevice,  int oid,StringBuilder sbObject) {
		// An exact, case-sensitive string match chooses the parent. The Encapsulator type hangs
		// the child under "device_N_" + name, and every other type hangs it under
		// "device_N_self_diag_" + name. A null nameTypeDevice throws NullPointerException.
		if(nameTypeDevice.equals("3 - 2110 Encapsulator")) {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_api_info"), new StringBuilder("device_" + idDevice + "_" + name), oid, sbObject);
		}else {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_api_info"), new StringBuilder("device_" + idDevice + "_self_diag_" + name), oid, sbObject);
		}
		
		return sbObject;
	}

	public StringBuilder setInfo(int idDevice, String name,  int oid,StringBuilder sbObject) {
		// For idDevice 1 and name "x" the child is "device_1_x_info" under "device_1_self_diag_x".
		// setCounters, setConfig(name), setStats, setMac, setPCS and setPMA follow the same
		// pattern with their own suffix.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_info"), new StringBuilder("device_" + idDevice + "_self_diag_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setCounters(int idDevice,String name, int oid,StringBuilder sbObject) {
		// Child "device_N_" + name + "_counters" under "device_N_self_diag_" + name.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_counters"), new StringBuilder("device_" + idDevice + "_self_diag_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setSDI(int idDevice, int destinationFunction, String nameTypeDevice, String name,  int oid,StringBuilder sbObject) {
		// Either of the two exact type strings uses name for both child and parent, e.g.
		// "device_1_x_sdi" under "device_1_x". Any other type uses the flow pattern
		// "device_1_flow_F_sdi" under "device_1_flow_x". A null nameTypeDevice throws
		// NullPointerException.
		if(nameTypeDevice.equals("3 - 2110 Encapsulator")||nameTypeDevice.equals("4 - 2110 Decapsulator")) {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_sdi"), new StringBuilder("device_" + idDevice + "_" + name), oid, sbObject);  
		}else {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flow_" + destinationFunction + "_sdi"), new StringBuilder("device_" + idDevice + "_flow_" + name), oid, sbObject);
		}
		
		return sbObject;
	}
	
	public StringBuilder setConfig(int idDevice, int destinationFunction, String name,  int oid,StringBuilder sbObject) {
		// This overload and the flow-keyed leaves below (igmp, debug, format, status, 2110,
		// rtp_stream_info) all build "device_N_flow_F_" + suffix under "device_N_flow_" + name.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flow_" + destinationFunction + "_config"), new StringBuilder("device_" + idDevice + "_flow_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setConfig(int idDevice, String name,  int oid,StringBuilder sbObject) {
		// The overload without destinationFunction uses the self_diag pattern instead: "device_N_"
		// + name + "_config" under "device_N_self_diag_" + name.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_config"), new StringBuilder("device_" + idDevice + "_self_diag_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setIGMP(int idDevice, int destinationFunction, String name,  int oid,StringBuilder sbObject) {
		// For idDevice 3, destinationFunction 0 and name "x" the child is "device_3_flow_0_igmp"
		// under "device_3_flow_x".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flow_" + destinationFunction + "_igmp"), new StringBuilder("device_" + idDevice + "_flow_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setDebug(int idDevice, int destinationFunction, String name,  int oid,StringBuilder sbObject) {
		// Flow-keyed debug leaf, built with the same pattern as setConfig above.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flow_" + destinationFunction + "_debug"), new StringBuilder("device_" + idDevice + "_flow_" + name), oid, sbObject);
		return sbObject;
	}

	public StringBuilder setFormat(int idDevice, int destinationFunction, String name,  int oid,StringBuilder sbObject) {
		// Flow-keyed format leaf; the overload below replaces "flow" with nameOfTitle in both
		// names.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flow_" + destinationFunction + "_format"), new StringBuilder("device_" + idDevice + "_flow_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setFormat(int idDevice, int destinationFunction, String name, String nameOfTitle, int oid,StringBuilder sbObject) {
		// For idDevice 1, destinationFunction 2, name "x" and nameOfTitle "t" the child is
		// "device_1_t_2_format" under "device_1_t_x".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + destinationFunction + "_format"), new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setStatus(int idDevice, int destinationFunction, String name, int oid,StringBuilder sbObject) {
		// Flow-keyed status leaf; its child name is what setObjectStatus builds entries under when
		// nameOfPath is "flow" and nameOfTitle is "status".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flow_" + destinationFunction + "_status"), new StringBuilder("device_" + idDevice + "_flow_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setObject2110(int idDevice, int destinationFunction, String name, int oid,StringBuilder sbObject) {
		// Flow-keyed leaf with suffix "_2110".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flow_" + destinationFunction + "_2110"), new StringBuilder("device_" + idDevice + "_flow_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setRTPStreamInfo(int idDevice, int destinationFunction, String name, int oid,StringBuilder sbObject) {
		// Flow-keyed leaf with suffix "_rtp_stream_info".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_flow_" + destinationFunction + "_rtp_stream_info"), new StringBuilder("device_" + idDevice + "_flow_" + name), oid, sbObject);
		return sbObject;
	}
	
	/**
	 * Entry number of a status group: "device_N_" + nameOfPath + "_F_status_S" under "device_N_" + nameOfPath + "_F_" + nameOfTitle.
	 */
	public StringBuilder setObjectStatus(int idDevice, int destinationFunction, int idStatus, String nameOfPath, String nameOfTitle, int oid,StringBuilder sbObject) {
		// For idDevice 1, destinationFunction 2, idStatus 3, nameOfPath "flow" and nameOfTitle
		// "status" the child is "device_1_flow_2_status_3" under "device_1_flow_2_status".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfPath + "_" + destinationFunction + "_status_" + idStatus), new StringBuilder("device_" + idDevice + "_" + nameOfPath + "_" + destinationFunction + "_" + nameOfTitle), oid, sbObject);
		return sbObject;
	}
	
	/**
	 * Entry number of a network group: "device_N_" + nameOfTitle + "_F_network_E" under "device_N_" + nameOfTitle + "_F_network".
	 */
	public StringBuilder setObjectNetwork(int idDevice, int destinationFunction, int idNetwork, String nameOfTitle, int oid,StringBuilder sbObject) {
		// For idDevice 1, destinationFunction 2, idNetwork 0 and nameOfTitle "t" the child is
		// "device_1_t_2_network_0" under "device_1_t_2_network", which is the child made by the
		// five-argument setNetwork with the same title and function.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + destinationFunction + "_network_" + idNetwork), new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + destinationFunction + "_network"), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setFPGA(int idDevice, String nameOfTitle,int oid,StringBuilder sbObject) {
		// Child "device_N_" + nameOfTitle + "_fpga" under "device_N_self_diag_" + nameOfTitle.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_fpga"), new StringBuilder("device_" + idDevice + "_self_diag_" + nameOfTitle), oid, sbObject);   
		return sbObject;
	}
	
	public StringBuilder setASIC(int idDevice, String nameOfTitle,int oid,StringBuilder sbObject) {
		// Child "device_N_" + nameOfTitle + "_asic" under "device_N_self_diag_" + nameOfTitle.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_asic"), new StringBuilder("device_" + idDevice + "_self_diag_" + nameOfTitle), oid, sbObject);  
		return sbObject;
	}
	
	public StringBuilder setNetwork(int idDevice,String name, int oid,StringBuilder sbObject) {
		// Self_diag pattern: idDevice 1 and name "x" give "device_1_x_network" under
		// "device_1_self_diag_x".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_network"), new StringBuilder("device_" + idDevice + "_self_diag_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setNetwork(int idDevice,int destinationFunction,String name,String nameOfTitle, int oid,StringBuilder sbObject) {
		// Title pattern: idDevice 1, destinationFunction 2, name "x" and nameOfTitle "t" give
		// "device_1_t_2_network" under "device_1_t_x".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + destinationFunction + "_network"), new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + name), oid, sbObject);
		return sbObject;
	}
	
	public StringBuilder setVideo(int idDevice,int destinationFunction,String nameTypeDevice,String name, int oid,StringBuilder sbObject) {
		// nameTypeDevice is not compared here; it only supplies the parent's last segment.
		// idDevice 1, destinationFunction 2, nameTypeDevice "k" and name "x" give
		// "device_1_x_2_video" under "device_1_x_k".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_" + destinationFunction + "_video"), new StringBuilder("device_" + idDevice + "_" + name + "_" + nameTypeDevice), oid, sbObject);
		return sbObject;	 
	}
	
	public StringBuilder setUMDS(int idDevice,int destinationFunction,String nameTypeDevice,String name, int oid,StringBuilder sbObject) {
		// Same pattern as setVideo, with suffix "_umds".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_" + destinationFunction + "_umds"), new StringBuilder("device_" + idDevice + "_" + name + "_" + nameTypeDevice), oid, sbObject);
		return sbObject;	 
	}
	
	public StringBuilder setTallies(int idDevice,int destinationFunction,String nameTypeDevice,String name, int oid,StringBuilder sbObject) {
		// Same pattern as setVideo, with suffix "_tallies".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_" + destinationFunction + "_tallies"), new StringBuilder("device_" + idDevice + "_" + name + "_" + nameTypeDevice), oid, sbObject);
		return sbObject;	 
	}
	
	public StringBuilder setStats(int idDevice, String name, int oid,StringBuilder sbObject) {
		// Child "device_N_" + name + "_stats" under "device_N_self_diag_" + name.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_stats"), new StringBuilder("device_" + idDevice + "_self_diag_" + name), oid, sbObject);	 
		return sbObject;	 
	}
	
	public StringBuilder setMac(int idDevice, String name, int oid,StringBuilder sbObject) {
		// Child "device_N_" + name + "_mac" under "device_N_self_diag_" + name.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_mac"), new StringBuilder("device_" + idDevice + "_self_diag_" + name), oid, sbObject);	 
		return sbObject;	 
	}
	
	public StringBuilder setPCS(int idDevice, String name, int oid,StringBuilder sbObject) {
		// Child "device_N_" + name + "_pcs" under "device_N_self_diag_" + name.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_pcs"), new StringBuilder("device_" + idDevice + "_self_diag_" + name), oid, sbObject);	 
		return sbObject;	 
	}
	
	public StringBuilder setPMA(int idDevice, String name, int oid,StringBuilder sbObject) {
		// Child "device_N_" + name + "_pma" under "device_N_self_diag_" + name.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_pma"), new StringBuilder("device_" + idDevice + "_self_diag_" + name), oid, sbObject);	 
		return sbObject;	
	}

	
	public StringBuilder setObjectDiag(int idDevice, int destinationFunction,String nameOfPath,int oid,StringBuilder sbObject) {
		// For idDevice 1, destinationFunction 4 and nameOfPath "p" the child is "device_1_p_4"
		// under "device_1_self_diag_p".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfPath + "_" + destinationFunction), new StringBuilder("device_" + idDevice + "_self_diag_" + nameOfPath), oid, sbObject);	 
		return sbObject;	 
	}
	
	public StringBuilder setObjecVersion(int idDevice, int destinationFunction,boolean f,String nameOfPath, String nameOfTitle,int oid,StringBuilder sbObject) {
		// Only the child depends on f. True appends destinationFunction, so idDevice 1, function 3
		// and nameOfTitle "t" give "device_1_t_3"; false gives "device_1_t". Both hang under
		// "device_1_" + nameOfPath.
		if(f) {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + destinationFunction), new StringBuilder("device_" + idDevice + "_" + nameOfPath), oid, sbObject);
		}else {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle), new StringBuilder("device_" + idDevice + "_" + nameOfPath), oid, sbObject);	 
		}
		return sbObject;	 
	}
	
	public StringBuilder setObjecArray(int idDevice,String name, boolean f, String nameOfTitle, int oid,StringBuilder sbObject) {
		// Only the parent depends on f. With idDevice 1, nameOfTitle "t" and name "x" the child is
		// "device_1_t_x" under "device_1_t" when f is true, or under "device_1_self_diag_t" when
		// it is false.
		if(f){
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + name), new StringBuilder("device_" + idDevice + "_" + nameOfTitle), oid, sbObject);
		}else {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfTitle + "_" + name), new StringBuilder("device_" + idDevice + "_self_diag_" + nameOfTitle), oid, sbObject);
		}
		return sbObject;	 
	}
	
	public StringBuilder setFeature(int idDevice, String nameOfPath,  int oid,StringBuilder sbObject) {
		// The child is the fixed "device_N_function" whatever nameOfPath is, so two calls for one
		// device with different paths pass the same child name under different parents.
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_function"), new StringBuilder("device_" + idDevice + "_self_" + nameOfPath), oid, sbObject);
		return sbObject;	 
	}
	
	public StringBuilder setObjectSDI(int idDevice,boolean flag, String name,String nameOfPath,String nameOfTitle, int oid,StringBuilder sbObject) {
		// Both flag true and, when flag is false, any path other than "sdi_audio" or "sdi_output"
		// produce child "device_N_" + name + "_" + nameOfTitle. With flag false and one of those
		// two paths, the path is also put into the child, e.g. "device_1_sdi_audio_x_t". With flag
		// false, a null nameOfPath throws NullPointerException.
		if(flag) {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_" + nameOfTitle), new StringBuilder("device_" + idDevice + "_" + nameOfPath + "_" + name), oid, sbObject);
		}
		else if(!nameOfPath.equals("sdi_audio")&&!nameOfPath.equals("sdi_output")){
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + name + "_" + nameOfTitle), new StringBuilder("device_" + idDevice + "_" + nameOfPath + "_" + name), oid, sbObject);
		}
		else {
			defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_" + nameOfPath + "_" + name + "_" + nameOfTitle), new StringBuilder("device_" + idDevice + "_" + nameOfPath + "_" + name), oid, sbObject);
		}
		return sbObject;	 
	}
	
	public StringBuilder setInfor(int idDevice, int destinationFunction,String nameOfPath,int oid,StringBuilder sbObject) {
		// For idDevice 1, destinationFunction 5 and nameOfPath "p" the child is "device_1_info_5"
		// under "device_1_self_p"; unlike setInfo, the number comes after "info".
		defineObject.setObjectIdentifier(new StringBuilder("device_" + idDevice + "_info_" + destinationFunction), new StringBuilder("device_" + idDevice + "_self_" + nameOfPath), oid, sbObject);
		return sbObject;	 
	}
	
		
}
