/*
 * Builds definition text for a device array into a StringBuilder supplied by the caller, by
 * calling the writer helpers inherited from MIBContantsImpl in a fixed order. Array-wide header
 * sections come first. Then, for each device in the array's list, it writes a fixed tree of
 * groups, one block per flow of that device, and further groups whose entries come from REST
 * queries to that device. Each helper gets the 1-based device number and an explicit 1-based
 * position. sb is the only state passed between the calls, so the order of the calls is the order
 * of the output. A failing REST query is logged, the rest of its section is dropped, and
 * generation continues with the next section.
 */
package com.syvora.emset.services.generic.devices;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.DeviceSender;
import com.syvora.emset.model.EmsetDeviceInfo;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.DeviceReceiver;
import com.syvora.emset.services.generic.MIBContantsImpl;
import com.syvora.emset.model.snmp.array.CusMIB.RestConstants;
import com.google.gson.Gson;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Per-model generator that overrides only genMIB. Every writer it calls (defineMIBArray(),
 * defineOjectDevice(), deviceFlowNetwork() and the rest) is reached without qualification and is
 * not declared here, so it comes from MIBContantsImpl. The class keeps no state of its own apart
 * from the logger.
 */
public class GeUHDDecap_18_2110 extends MIBContantsImpl {

	/**
	 * One logger shared by all instances. The failed REST sections below report through it: most
	 * use warn level, and some NullPointerException handlers log only the exception message at
	 * info level.
	 */
	private static Logger log = LogManager.getLogger(GeUHDDecap_18_2110.class);
	/**
	 * genMIB appends to sb and returns nothing, so the caller owns the builder and reads the text
	 * after the call returns. arrayDevice needs a non-null name and a non-null device list.
	 * arrayFirmware is only handed on to DefineOIDArray. Devices are processed one at a time in
	 * list order, and their REST queries and pauses run on the calling thread, so the call can
	 * block for a long time.
	 */
	@Override
	public void genMIB(ArrayDevice arrayDevice, File[] arrayFirmware, StringBuilder sb) {
		// lib
		defineMIBArray().SNMPLibs(sb);
		// contact
		defineMIBArray().setContactInfor(sb);
		// nb - api
		defineMIBArray().setNBAPI(sb);
		// Removes every whitespace character (spaces, tabs, line breaks), so "UHD Decap 01"
		// becomes "UHDDecap01". This compacted string goes to DefineOIDArray, setNameArray,
		// setTypeArray, setDevices and to each device identifier below. A null array name throws
		// here, after the three header sections have already been appended.
		String nameArray = arrayDevice.getArrayName().replaceAll("\\s", "");
		// Receives the firmware files together with the compacted name. Because it runs before the
		// name, type and devices sections, its output comes before theirs in sb.
		sortNameArray().DefineOIDArray(arrayFirmware,nameArray,sb);
		// name array firmware file
		defineMIBArray().setNameArray(nameArray, sb);
		// type array firmware file
		defineMIBArray().setTypeArray(nameArray, sb);
		// devices
		defineMIBArray().setDevices(nameArray, sb);

		// The "---Array" header is written once, even when the device list is empty; in that case
		// the loop below adds nothing after it.
		defineOject().setDesObject("---Array",sb);
		// i is 0-based, but every helper receives i+1, so the third device in the list is numbered
		// 3 in all of its identifiers. The list is fetched again through the getter at every use
		// below rather than cached, so it must not change while genMIB runs, or the device numbers
		// would no longer match their entries.
		for(int i = 0; i<arrayDevice.getDeviceLinkedList().size();i++) {
			// device has self
			defineOject().setObjectIdentifier(new StringBuilder().append("device").append("_").append(i+1),
					new StringBuilder().append("devices").append("_").append(nameArray),(i+1), sb);
			// self 
			defineOjectDevice().setSelf((i+1), 1, sb);
			// lldp
			defineOjectDevice().setLLDP((i+1), 2, sb);
			// source
			defineOjectDevice().setSources((i+1), 3, sb);
			// flow
			defineOjectDevice().setFlows((i+1), 4, sb);
			// devices
			defineOjectDevice().setDevices((i+1), 5, sb);
			// receivers
			defineOjectDevice().setReceivers((i+1), 6, sb);
			// sdi_audio
			defineOjectDevice().setSDIAudio((i+1), 7, sb);
			// sdi_output
			defineOjectDevice().setSDIOutput((i+1), 8, sb);
			
			// The ten top-level children of each device take positions 1 to 10 in call order:
			// self, lldp, source, flow, devices, receivers, sdi_audio, sdi_output, sdp and refclk.
			// Each helper is given its position explicitly rather than counting, so a new child
			// needs the next free number written by hand.
			defineOjectDevice().setSdp((i+1), 9, sb);
			
			// Called here with false at position 10, and called again further down with true at
			// position 3 of the devices group. The flag is the only argument that differs between
			// the two calls apart from the position.
			defineOjectDevice().setRefclk((i+1),false ,10, sb);	
			// -------------------self-------------------
			defineOject().setDesObject("---properties self ",sb);
			// The eight properties of self take positions 1 to 8 in call order. The firmware entry
			// also receives the literal "self", which its neighbours do not.
			defineOjectDevice().setInformation((i+1), 1, sb);
			defineOjectDevice().setFirmware((i+1), "self", 2, sb);
			defineOjectDevice().setIPConfig((i+1), 3, sb);
			defineOjectDevice().setDiag((i+1), 4, sb);
			defineOjectDevice().setProtocols((i+1), 5, sb);
			defineOjectDevice().setSystem((i+1), 6, sb);
			defineOjectDevice().setLogger((i+1), 7, sb);
			defineOjectDevice().setLicense((i+1), 8, sb);
			
			// information
			defineOject().setDesObject("---properties information ",sb);
			// Nine information properties for device i+1 at positions 1 to 9; the three ASIC slot
			// entries take 6, 7 and 8.
			deviceInfor().setCurrentVersion((i+1), 1, sb);
			deviceInfor().setEmsfpVersion((i+1), 2, sb);
			deviceInfor().setAsicVersion((i+1), 3, sb);
			deviceInfor().setSWSHA1((i+1), 4, sb);
			deviceInfor().setType((i+1), 5, sb);
			deviceInfor().setAsicSlot00((i+1), 6, sb);
			deviceInfor().setAsicSlot01((i+1), 7, sb);
			deviceInfor().setAsicSlot02((i+1), 8, sb);
			deviceInfor().setHWVersion((i+1), 9, sb);
			//firmware
			defineOject().setDesObject("---properties firmwave ",sb);
			// Three firmware entries numbered 1, 2 and 3. These numbers come back as the second
			// argument of the slot properties below: first group 1 with six properties, then group
			// 2, then group 3.
			defineOjectDevice().setInfor((i+1), 1, "firmware",1, sb);
			defineOjectDevice().setInfor((i+1), 2, "firmware",2, sb);
			defineOjectDevice().setInfor((i+1), 3, "firmware",3, sb);
			//slot0
			firmware().setObjectTypeInfo((i+1), 1, "slot", "\"This is the property slot of array.\"", "info", 1, sb);
			// Each slot group lists the same six properties in the same order (slot, product_id,
			// desc, version, active, default at positions 1 to 6). Only the group number changes,
			// so a new property has to be added to all three groups at the same position.
			firmware().setObjectTypeInfo((i+1), 1, "product_id", "\"This is the property product_id of array.\"", "info", 2, sb);
			firmware().setObjectTypeInfo((i+1), 1, "desc", "\"This is the property desc of array.\"", "info", 3, sb);
			firmware().setObjectTypeInfo((i+1), 1, "version", "\"This is the property version of device.\"", "info", 4, sb);
			firmware().setObjectTypeInfo((i+1), 1, "active", "\"This is the property active of array.\"", "info", 5, sb);
			firmware().setObjectTypeInfo((i+1), 1, "default", "\"This is the property default of array.\"", "info", 6, sb);
			//slot1
			firmware().setObjectTypeInfo((i+1), 2, "slot", "\"This is the property slot of array.\"", "info", 1, sb);
			// Second group: the same six names, descriptions and positions as the first, with 2 as
			// the group number.
			firmware().setObjectTypeInfo((i+1), 2, "product_id", "\"This is the property product_id of array.\"", "info", 2, sb);
			firmware().setObjectTypeInfo((i+1), 2, "desc", "\"This is the property desc of array.\"", "info", 3, sb);
			firmware().setObjectTypeInfo((i+1), 2, "version", "\"This is the property version of device.\"", "info", 4, sb);
			firmware().setObjectTypeInfo((i+1), 2, "active", "\"This is the property active of array.\"", "info", 5, sb);
			firmware().setObjectTypeInfo((i+1), 2, "default", "\"This is the property default of array.\"", "info", 6, sb);
			//slot2
			firmware().setObjectTypeInfo((i+1), 3, "slot", "\"This is the property slot of array.\"", "info", 1, sb);
			// Third group, with 3 as the group number and the same six positions.
			firmware().setObjectTypeInfo((i+1), 3, "product_id", "\"This is the property product_id of array.\"", "info", 2, sb);
			firmware().setObjectTypeInfo((i+1), 3, "desc", "\"This is the property desc of array.\"", "info", 3, sb);
			firmware().setObjectTypeInfo((i+1), 3, "version", "\"This is the property version of device.\"", "info", 4, sb);
			firmware().setObjectTypeInfo((i+1), 3, "active", "\"This is the property active of array.\"", "info", 5, sb);
			firmware().setObjectTypeInfo((i+1), 3, "default", "\"This is the property default of array.\"", "info", 6, sb);
			//ip config
			defineOject().setDesObject("---properties ipconfig ",sb);
			// Fifteen IP configuration properties at positions 1 to 15 in call order, with the two
			// boot status entries at 14 and 15.
			DeviceIPConfig().setVersion((i+1), 1, sb);
			DeviceIPConfig().setLocalMac((i+1), 2, sb);
			DeviceIPConfig().setIpAddr((i+1), 3, sb);
			DeviceIPConfig().setSubnetMask((i+1), 4, sb);
			DeviceIPConfig().setGateway((i+1), 5, sb);
			DeviceIPConfig().setHostname((i+1), 6, sb);
			DeviceIPConfig().setPort((i+1), 7, sb);
			DeviceIPConfig().setDHCPEnable((i+1), 8, sb);
			// The three control VLAN entries take 9 to 11 and the two data VLAN entries take 12
			// and 13.
			DeviceIPConfig().setCTLVlanIP((i+1), 9, sb);
			DeviceIPConfig().setCTLVlanPCP((i+1), 10, sb);
			DeviceIPConfig().setCTLVlanEnable((i+1), 11, sb);
			DeviceIPConfig().setDataVlanId((i+1), 12, sb);
			DeviceIPConfig().setDataVlanEnable((i+1), 13, sb);
			DeviceIPConfig().setBootStatus1((i+1), 14, sb);
			DeviceIPConfig().setBootStatus2((i+1), 15, sb);
			// devices
			// self->devices (self)
			defineOject().setDesObject("---properties devices ",sb);
			// Eight entries in the devices group of self at positions 1 to 8. setDevices receives
			// null here, where the later loops pass a device name or a number. setRefclk,
			// setEngine_2110_7 and setNMOS receive true.
			defineOjectDevice().setFlow((i+1), 1, sb);
			defineOjectDevice().setDevices((i+1), null, 2, sb);
			defineOjectDevice().setRefclk((i+1),true ,3, sb);	
			defineOjectDevice().setEngine_2110_7((i+1),true ,4, sb);	
			defineOjectDevice().setCommon((i+1),5, sb);	
			defineOjectDevice().setEthernet((i+1),6,sb);	
			defineOjectDevice().setFirmware((i+1),7,sb);	
			defineOjectDevice().setNMOS((i+1),true,8,sb);	

			// flow : MIB
			defineOject().setDesObject("---properties flow id ",sb);
			// All three headers are written together here, before the flow loop. The loop then
			// mixes flow id, flows and sdp entries for each flow in turn, so a device with no
			// flows gets the three headers and nothing under them.
			defineOject().setDesObject("---properties flows ",sb);
			defineOject().setDesObject("---properties sdp ",sb);
			// m walks the device's flows in list order and is passed as m+1, so the second flow is
			// number 2. The flow's id string is also passed to several helpers. getFlows() must
			// not return null; an empty list skips the loop entirely.
			for(int m = 0 ; m < arrayDevice.getDeviceLinkedList().get(i).getFlows().size(); m++) {
				// Registers flow m+1 under its id. The four children that follow (api_info,
				// format, rtp_stream_info, config) take positions 1 to 4 and receive the id again.
				defineOjectDevice().setIDFlow((i+1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
						m+1, sb);
				//api_info
				defineOjectDevice().setAPIInfo((i+1),m+1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 1, sb);
				//format
				defineOjectDevice().setFormat((i+1), m+1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 2, sb);
				//rpt_stream_info
				defineOjectDevice().setRTPStreamInfo((i+1), m+1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 3, sb);
				//config
				defineOjectDevice().setConfig((i+1), m+1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 4, sb);
				//api_info
				apiInfor().setAPIVersionNumber((i+1),m+1, "device","flow","api_info", 1, sb);
				//format
				
				deviceDiagFlowSDI().setType((i+1), true, m+1,"device", "flow","format", 1, sb);
				// Nine format properties at positions 1 to 9, each with the true flag and the path
				// "device", "flow", "format". The sdi block in the diag devices section calls the
				// same helpers with false, starts at setValid and therefore has eight entries.
				deviceDiagFlowSDI().setValid((i+1), true, m+1,"device", "flow","format", 2, sb);
				deviceDiagFlowSDI().setBitRate((i+1), true, m+1,"device", "flow","format", 3, sb);
				deviceDiagFlowSDI().setSamplingFormat((i+1), true, m+1,"device", "flow","format", 4, sb);
				deviceDiagFlowSDI().setFrameRate((i+1), true, m+1,"device", "flow","format", 5, sb);
				deviceDiagFlowSDI().setVideoFormat((i+1), true, m+1,"device", "flow","format", 6, sb);
				deviceDiagFlowSDI().setPictureScan((i+1), true, m+1,"device", "flow","format", 7, sb);
				deviceDiagFlowSDI().setTranportScan((i+1),true, m+1,"device", "flow","format", 8, sb);
				deviceDiagFlowSDI().setVideoPayloadId((i+1), true, m+1,"device", "flow","format", 9, sb);
				//rtp_info
				defineOjectDevice().setObjectStatus((i+1), m+1, 1, "flow","rtp_stream_info", 1, sb);
				// Four rtp_stream_info children numbered 1 to 4. Each then gets a pair of status
				// properties, pkt_cnt at 1 and sequence_error at 2, so a fifth child would need
				// its own setObjectStatus call and its own pair.
				defineOjectDevice().setObjectStatus((i+1), m+1, 2, "flow","rtp_stream_info", 2, sb);
				defineOjectDevice().setObjectStatus((i+1), m+1, 3, "flow","rtp_stream_info", 3, sb);
				defineOjectDevice().setObjectStatus((i+1), m+1, 4, "flow","rtp_stream_info", 4, sb);
				// The third argument is the child number from the setObjectStatus calls, so
				// children 1 to 4 each repeat the same two properties at positions 1 and 2.
				devicesNMOS().setObjectTypeStatus((i+1), m+1, 1, "pkt_cnt", "\"This is the property pkt_cnt of device.\"", "flow", 1, sb);
				devicesNMOS().setObjectTypeStatus((i+1), m+1, 1, "sequence_error", "\"This is the property sequence_error of device.\"", "flow", 2, sb);
				
				devicesNMOS().setObjectTypeStatus((i+1), m+1, 2, "pkt_cnt", "\"This is the property pkt_cnt of device.\"", "flow", 1, sb);
				devicesNMOS().setObjectTypeStatus((i+1), m+1, 2, "sequence_error", "\"This is the property sequence_error of device.\"", "flow", 2, sb);
				
				devicesNMOS().setObjectTypeStatus((i+1), m+1, 3, "pkt_cnt", "\"This is the property pkt_cnt of device.\"", "flow", 1, sb);
				devicesNMOS().setObjectTypeStatus((i+1), m+1, 3, "sequence_error", "\"This is the property sequence_error of device.\"", "flow", 2, sb);
				
				devicesNMOS().setObjectTypeStatus((i+1), m+1, 4, "pkt_cnt", "\"This is the property pkt_cnt of device.\"", "flow", 1, sb);
				devicesNMOS().setObjectTypeStatus((i+1), m+1, 4, "sequence_error", "\"This is the property sequence_error of device.\"", "flow", 2, sb);
				
				//config
				deviceDiagCommonConfig().setCommit((i+1), m+1, "device", "flow", "config", 1, sb);
				// The flow's config child holds three actions at positions 1 to 3: commit, reset
				// and reset counter, each addressed by the path "device", "flow", "config".
				deviceDiagCommonConfig().setReset((i+1), m+1, "device", "flow", "config", 2, sb);
				deviceDiagCommonConfig().setResetCounter((i+1), m+1, "device", "flow", "config", 3, sb);
				// SDP
				defineOjectDevice().setObjecArray((i+1),arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),true,"sdp",m+1, sb);
				// device flows
				defineOjectDevice().setFlows((i+1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), m+1, sb);
				// Under the flows group, the flow entry written just above at m+1 gets six
				// identity properties at 1 to 6, each keyed by the flow id. Network at 7, format
				// at 8 and cdis at 9 complete the entry.
				deviceFlow().setVersion((i+1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows", 1, sb);
				deviceFlow().setLabel((i+1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows", 2, sb);
				deviceFlow().setID((i+1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows", 3, sb);
				deviceFlow().setSourceID((i+1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows", 4, sb);
				deviceFlow().setType((i+1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows", 5, sb);
				deviceFlow().setName((i+1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows", 6, sb);
				//network
				defineOjectDevice().setNetwork((i+1),m+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",7, sb);	
				// Four network children numbered 1 to 4 under the flow. The block that follows
				// repeats the same 23 properties for each child, with the child number as the
				// third argument.
				defineOjectDevice().setObjectNetwork((i+1), m+1, 1, "flows",1, sb);
				defineOjectDevice().setObjectNetwork((i+1), m+1, 2, "flows",2, sb);
				defineOjectDevice().setObjectNetwork((i+1), m+1, 3, "flows",3, sb);
				defineOjectDevice().setObjectNetwork((i+1), m+1, 4, "flows",4, sb);
				// Child 1's 23 properties at positions 1 to 23. Children 2, 3 and 4 below use the
				// same names, descriptions and positions, so an edit to one child has to be
				// repeated in the other three.
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "src_ip_addr", "\"This is the property src_ip_addr of device.\"", "flows",1, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "src_udp_port", "\"This is the property src_udp_port of device.\"", "flows",2, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "dst_ip_addr", "\"This is the property dst_id_addr of device.\"", "flows",3, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "dst_udp_port", "\"This is the property dst_udp_port of device.\"", "flows",4, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "dst_mac", "\"This is the property dst_mac of device.\"", "flows",5, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "vlan_tag", "\"This is the property vlan-tag of device.\"", "flows",6, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "ssrc", "\"This is the property ssrc of device.\"", "flows",7, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "pkt_filter_src_ip", "\"This is the property pkt_filter_src_ip of device.\"", "flows",8, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "pkt_filter_src_udp", "\"This is the property pkt_filter_src_udp of device.\"", "flows",9, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "pkt_filter_src_mac", "\"This is the property pkt_filter_src_mac of device.\"", "flows",10, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "pkt_filter_dst_ip", "\"This is the property pkt_filter_dst_ip of device.\"", "flows",11, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "pkt_filter_dst_udp", "\"This is the property pkt_filter_src_udp of device.\"", "flows",12, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "pkt_filter_dst_mac", "\"This is the property pkt_filter_dst_mac of device.\"", "flows",13, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "pkt_filter_vlan", "\"This is the property pkt_filter_vlan of device.\"", "flows",14, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "pkt_filter_ssrc", "\"This is the property pkt_filter_ssrc of device.\"", "flows",15, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "igmp_src_ip", "\"This is the property igmp_src_ip of array.\"", "flows",16, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "igmp_src_ip", "\"This is the property igmp_src_ip of array.\"", "flows",17, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "pkt_cnt", "\"This is the property pkt_cnt of device.\"", "flows",18, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "rtp_pt", "\"This is the property tx_pkt_cnt of device.\"", "flows",19, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "sender_type", "\"This is the property dst_senders_type of device.\"", "flows",20, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "enable", "\"This is the property enable of device.\"", "flows",21, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "enable", "\"This is the property enable of device.\"", "flows",22, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,1, "switch_state", "\"This is the property tx_pkt_cnt of device.\"", "flows",23, sb);
				// Second network child: the same 23 entries as the first, with 2 as the child
				// number.
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "src_ip_addr", "\"This is the property src_ip_addr of device.\"", "flows",1, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "src_udp_port", "\"This is the property src_udp_port of device.\"", "flows",2, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "dst_ip_addr", "\"This is the property dst_id_addr of device.\"", "flows",3, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "dst_udp_port", "\"This is the property dst_udp_port of device.\"", "flows",4, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "dst_mac", "\"This is the property dst_mac of device.\"", "flows",5, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "vlan_tag", "\"This is the property vlan-tag of device.\"", "flows",6, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "ssrc", "\"This is the property ssrc of device.\"", "flows",7, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "pkt_filter_src_ip", "\"This is the property pkt_filter_src_ip of device.\"", "flows",8, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "pkt_filter_src_udp", "\"This is the property pkt_filter_src_udp of device.\"", "flows",9, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "pkt_filter_src_mac", "\"This is the property pkt_filter_src_mac of device.\"", "flows",10, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "pkt_filter_dst_ip", "\"This is the property pkt_filter_dst_ip of device.\"", "flows",11, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "pkt_filter_dst_udp", "\"This is the property pkt_filter_src_udp of device.\"", "flows",12, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "pkt_filter_dst_mac", "\"This is the property pkt_filter_dst_mac of device.\"", "flows",13, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "pkt_filter_vlan", "\"This is the property pkt_filter_vlan of device.\"", "flows",14, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "pkt_filter_ssrc", "\"This is the property pkt_filter_ssrc of device.\"", "flows",15, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "igmp_src_ip", "\"This is the property igmp_src_ip of array.\"", "flows",16, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "igmp_src_ip", "\"This is the property igmp_src_ip of array.\"", "flows",17, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "pkt_cnt", "\"This is the property pkt_cnt of device.\"", "flows",18, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "rtp_pt", "\"This is the property tx_pkt_cnt of device.\"", "flows",19, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "sender_type", "\"This is the property dst_senders_type of device.\"", "flows",20, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "enable", "\"This is the property enable of device.\"", "flows",21, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "enable", "\"This is the property enable of device.\"", "flows",22, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,2, "switch_state", "\"This is the property tx_pkt_cnt of device.\"", "flows",23, sb);
				// Third network child, with 3 as the child number and the same 23 positions.
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "src_ip_addr", "\"This is the property src_ip_addr of device.\"", "flows",1, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "src_udp_port", "\"This is the property src_udp_port of device.\"", "flows",2, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "dst_ip_addr", "\"This is the property dst_id_addr of device.\"", "flows",3, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "dst_udp_port", "\"This is the property dst_udp_port of device.\"", "flows",4, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "dst_mac", "\"This is the property dst_mac of device.\"", "flows",5, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "vlan_tag", "\"This is the property vlan-tag of device.\"", "flows",6, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "ssrc", "\"This is the property ssrc of device.\"", "flows",7, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "pkt_filter_src_ip", "\"This is the property pkt_filter_src_ip of device.\"", "flows",8, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "pkt_filter_src_udp", "\"This is the property pkt_filter_src_udp of device.\"", "flows",9, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "pkt_filter_src_mac", "\"This is the property pkt_filter_src_mac of device.\"", "flows",10, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "pkt_filter_dst_ip", "\"This is the property pkt_filter_dst_ip of device.\"", "flows",11, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "pkt_filter_dst_udp", "\"This is the property pkt_filter_src_udp of device.\"", "flows",12, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "pkt_filter_dst_mac", "\"This is the property pkt_filter_dst_mac of device.\"", "flows",13, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "pkt_filter_vlan", "\"This is the property pkt_filter_vlan of device.\"", "flows",14, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "pkt_filter_ssrc", "\"This is the property pkt_filter_ssrc of device.\"", "flows",15, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "igmp_src_ip", "\"This is the property igmp_src_ip of array.\"", "flows",16, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "igmp_src_ip", "\"This is the property igmp_src_ip of array.\"", "flows",17, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "pkt_cnt", "\"This is the property pkt_cnt of device.\"", "flows",18, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "rtp_pt", "\"This is the property tx_pkt_cnt of device.\"", "flows",19, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "sender_type", "\"This is the property dst_senders_type of device.\"", "flows",20, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "enable", "\"This is the property enable of device.\"", "flows",21, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "enable", "\"This is the property enable of device.\"", "flows",22, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,3, "switch_state", "\"This is the property tx_pkt_cnt of device.\"", "flows",23, sb);
				// Fourth network child, with 4 as the child number and the same 23 positions.
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "src_ip_addr", "\"This is the property src_ip_addr of device.\"", "flows",1, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "src_udp_port", "\"This is the property src_udp_port of device.\"", "flows",2, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "dst_ip_addr", "\"This is the property dst_id_addr of device.\"", "flows",3, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "dst_udp_port", "\"This is the property dst_udp_port of device.\"", "flows",4, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "dst_mac", "\"This is the property dst_mac of device.\"", "flows",5, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "vlan_tag", "\"This is the property vlan-tag of device.\"", "flows",6, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "ssrc", "\"This is the property ssrc of device.\"", "flows",7, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "pkt_filter_src_ip", "\"This is the property pkt_filter_src_ip of device.\"", "flows",8, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "pkt_filter_src_udp", "\"This is the property pkt_filter_src_udp of device.\"", "flows",9, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "pkt_filter_src_mac", "\"This is the property pkt_filter_src_mac of device.\"", "flows",10, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "pkt_filter_dst_ip", "\"This is the property pkt_filter_dst_ip of device.\"", "flows",11, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "pkt_filter_dst_udp", "\"This is the property pkt_filter_src_udp of device.\"", "flows",12, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "pkt_filter_dst_mac", "\"This is the property pkt_filter_dst_mac of device.\"", "flows",13, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "pkt_filter_vlan", "\"This is the property pkt_filter_vlan of device.\"", "flows",14, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "pkt_filter_ssrc", "\"This is the property pkt_filter_ssrc of device.\"", "flows",15, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "igmp_src_ip", "\"This is the property igmp_src_ip of array.\"", "flows",16, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "igmp_src_ip", "\"This is the property igmp_src_ip of array.\"", "flows",17, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "pkt_cnt", "\"This is the property pkt_cnt of device.\"", "flows",18, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "rtp_pt", "\"This is the property tx_pkt_cnt of device.\"", "flows",19, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "sender_type", "\"This is the property dst_senders_type of device.\"", "flows",20, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "enable", "\"This is the property enable of device.\"", "flows",21, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "enable", "\"This is the property enable of device.\"", "flows",22, sb);
				deviceFlowNetwork().setObjectTypeNetwork((i+1), m+1,4, "switch_state", "\"This is the property tx_pkt_cnt of device.\"", "flows",23, sb);
				//format
				defineOjectDevice().setFormat((i+1),m+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",8, sb);	
				// The format child at position 8 of the flow gets nine properties at 1 to 9.
				// Unlike the identity properties above, these are addressed by the flow number
				// m+1, not by the flow id.
				deviceFlowFormat().setFormatType((i+1), m+1, "flows",1, sb);	
				deviceFlowFormat().setSDPFileUrl((i+1), m+1, "flows",2, sb);	
				deviceFlowFormat().setFormatCodeValid((i+1), m+1, "flows",3, sb);	
				deviceFlowFormat().setFormatCodeTScan((i+1), m+1, "flows",4, sb);	
				deviceFlowFormat().setFormatCodePScan((i+1), m+1, "flows",5, sb);	
				deviceFlowFormat().setFormatCodeMode((i+1), m+1, "flows",6, sb);	
				deviceFlowFormat().setFormatCodeFormat((i+1), m+1, "flows",7, sb);	
				deviceFlowFormat().setFormatCodeRate((i+1), m+1, "flows",8, sb);	
				deviceFlowFormat().setFormatCodeSampling((i+1), m+1, "flows",9, sb);	
				// cdis
				deviceFlowNetwork().setCDIS((i+1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "cdis", "\"This is the property cdis of array.\"", "flows", 9, sb);
			}
			
				// end flow Id
				// self -> devices
				defineOject().setDesObject("---properties devices ",sb);
				// the device address is taken from the first flow's SDP file URL
				String[] ip= arrayDevice.getDeviceLinkedList().get(i).getFlows().isEmpty() ? new String[0] : arrayDevice.getDeviceLinkedList().get(i).getFlows().get(0).getFormat().getSdp_file_url().split("/");		
				// ip[0] is the text before the first '/', so the SDP URL has to begin with the
				// device host and no scheme: "host/x.sdp" gives "host". With no flows ip is empty,
				// and each REST section below is skipped. The line above runs outside any try, so
				// a null format or URL ends genMIB there with an exception.
				RestConstants restConstants = new RestConstants();
				// One RestConstants instance serves all six REST sections of this device, and a
				// new one is made for each device. Every section follows the same pattern: query,
				// parse, loop, then a five-second pause.
				try {
					 // Asks this device for its diag device list, with the {IP} token left in the
					 // URL template and the host passed as a separate argument. There is no status
					 // code check here, so any body that parses as a string array is used; for
					 // example ["a","b"] gives two blocks numbered 1 and 2.
					 APIResponse respose= restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/self/diag/devices");
					 Gson gson= new Gson();
					 // Gson returns null for a null or empty body, so arrayDevices.length then
					 // throws a NullPointerException, which the first catch logs without a stack
					 // trace. A body that is not a JSON string array throws a JsonSyntaxException,
					 // which the second catch handles.
					 String[] arrayDevices=gson.fromJson(respose.getContent(), String[].class);
					 // For each diag device name, d+1 numbers its entry under devices, and the
					 // name itself keys its api_info, id, node id and sdi children at positions 1
					 // to 4. The sdi child then gets eight properties at 1 to 8 with the false
					 // flag.
					 for(int d =0; d<arrayDevices.length;d++) {
						 defineOjectDevice().setDevices((i+1), arrayDevices[d],d+1, sb);
						 // The label literal is passed unchanged to the helpers at positions 1 to
						 // 4; the same literal, and the one used for the static groups below, goes
						 // through as given.
						 defineOjectDevice().setAPIInfo((i+1), arrayDevices[d],"3 - 2110 Encapsulator", 1, sb);
						 deviceDiagDevice().setID((i+1), arrayDevices[d],"3 - 2110 Encapsulator", 2, sb);
						 deviceDiagDevice().setNodeID((i+1), arrayDevices[d],"3 - 2110 Encapsulator", 3, sb);
						 defineOjectDevice().setSDI((i+1),d+1, "3 - 2110 Encapsulator",arrayDevices[d] ,4, sb);
						 apiInfor().setAPIVersionNumber((i+1), "device",arrayDevices[d],"api_info", 1, sb);
						 deviceDiagFlowSDI().setValid((i+1), false, d+1,"device",arrayDevices[d],"sdi", 1, sb);
						 deviceDiagFlowSDI().setBitRate((i+1), false, d+1,"device",arrayDevices[d],"sdi", 2, sb);
						 deviceDiagFlowSDI().setSamplingFormat((i+1), false, d+1,"device",arrayDevices[d],"sdi", 3, sb);
						 deviceDiagFlowSDI().setFrameRate((i+1), false, d+1,"device",arrayDevices[d],"sdi", 4, sb);
						 deviceDiagFlowSDI().setVideoFormat((i+1), false, d+1,"device",arrayDevices[d],"sdi", 5, sb);
						 deviceDiagFlowSDI().setPictureScan((i+1), false, d+1,"device",arrayDevices[d],"sdi", 6, sb);
						 deviceDiagFlowSDI().setTranportScan((i+1), false, d+1,"device",arrayDevices[d],"sdi", 7, sb);
						 deviceDiagFlowSDI().setVideoPayloadId((i+1), false, d+1,"device",arrayDevices[d],"sdi", 8, sb);
					 }
					 // Reached only when everything above in this try succeeded; any exception
					 // jumps past it. All six REST sections of a device end the same way, so a
					 // device whose queries all succeed adds at least 30 seconds to genMIB.
					 Thread.sleep(5000);
				} catch(NullPointerException ex) {
					// Logged at warn level with no stack trace. Whatever this section appended to
					// sb before the exception stays in the output.
					log.warn("The properties will lost");
				}catch (Exception e) {
				// Every other exception is logged with its details, and generation goes on. That
				// includes a JSON syntax error; an interrupt during the sleep also restores the
				// thread's interrupt flag.
				if (e instanceof InterruptedException) Thread.currentThread().interrupt();
				log.warn("The properties will lost", e);
				}
				
			
			// refclk
			defineOject().setDesObject("---properties refclk ",sb);
			// Five refclk properties at positions 1 to 5, written without any REST query and keyed
			// by the literal "self". A second refclk block, keyed by "v1" with seven entries,
			// follows after the sdi sections.
			defineOjectDevice().setAPIInfo((i+1), "refclk","1 - 2022-6 Encapsulator", 1, sb);
			deviceRefCLK().setSelectedUUID((i+1), "self","refclk", 2, sb);
			deviceRefCLK().setStatus((i+1), "self","refclk", 3, sb);
			deviceRefCLK().setDelayReqDestination((i+1),"refclk", 4, sb);
			deviceRefCLK().setRefclkMasterIP((i+1),"refclk", 5, sb);
			apiInfor().setAPIVersionNumber((i+1), "device","refclk","api_info", 1, sb);
			// 2110-7-engine
			defineOject().setDesObject("---properties 2110-7_engine ",sb);
			// Second REST section: the 2110-7_engine diag list, again read as a JSON string array
			// with no status check, and again reaching ip[0] from the earlier split.
			try {
				 APIResponse respose= restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/self/diag/2110-7_engine");
				 Gson gson= new Gson();
				 String[] arrayEngine=gson.fromJson(respose.getContent(), String[].class);
				 for(int k =0; k<arrayEngine.length;k++) {
					 //api-info, mode, flow_impairtment, pathdifferential, reset
					 defineOjectDevice().setObjectFlows((i+1), arrayEngine[k], "2110-7_engine", "2110-7_engine", k+1, sb);
					 defineOjectDevice().setAPIInfoRefclk((i+1), k+1, arrayEngine[k], "2110-7_engine", 1, sb);
					 deviceDiagFlow2110().setMode((i+1), arrayEngine[k], "2110-7_engine", 2, sb);
					 deviceDiagFlow2110().setFlowImpairment((i+1), arrayEngine[k], "2110-7_engine", 3, sb);
					 deviceDiagFlow2110().setPathDiffrential((i+1),arrayEngine[k], "2110-7_engine", 5, sb);
					 deviceDiagFlow2110().setReset((i+1),arrayEngine[k], "2110-7_engine", 4, sb);
					 // This api_info version call takes k+1 as well as the path names, unlike the
					 // refclk, common, ethernet and firmware calls, which pass no item number.
					 apiInfor().setAPIVersionNumber((i+1), k+1,"device","2110-7_engine","api_info", 1, sb);
				 }
				 Thread.sleep(5000);
			} catch(NullPointerException ex) {
				log.warn("The properties will lost");
			} catch (Exception e) {
				// Same handling as the diag devices section: the interrupt flag is restored, a
				// warning is logged with the exception, and generation moves on to the common
				// group.
				if (e instanceof InterruptedException) Thread.currentThread().interrupt();
				log.warn("The properties will lost", e);
			}
			
			
			// common
			defineOject().setDesObject("---properties common ",sb);
			// The common group needs no query: five children at 1 to 5 (api_info, asic, network,
			// stats, config), then their properties, each addressed by the path "device", "common"
			// and the child name.
			defineOjectDevice().setAPIInfo((i+1), "common","1 - 2022-6 Encapsulator", 1, sb);
			defineOjectDevice().setASIC((i+1),"common", 2, sb);
			defineOjectDevice().setNetwork((i+1),"common", 3, sb);
			defineOjectDevice().setStats((i+1),"common", 4, sb);
			defineOjectDevice().setConfig((i+1),"common", 5, sb);
			apiInfor().setAPIVersionNumber((i+1),  "device","common","api_info", 1, sb);
				// asic holds two entries, function at 1 and reset at 2.
				deviceDiagCommonFPGA().setFunction((i+1), "device","common","asic", 1, sb);
				deviceDiagCommonFPGA().setASICReset((i+1), "device","common","asic", 2, sb);
				// network holds fifteen properties at 1 to 15: active address, subnet and gateway
				// first, then the static ones, alias, host name, TTL, DHCP and VLAN.
				deviceCommonNetwork().setMac((i+1), "device","common","network", 1, sb);
				deviceCommonNetwork().setActiveIP((i+1), "device","common","network", 2, sb);
				deviceCommonNetwork().setActiveSubnet((i+1), "device","common","network", 3, sb);
				deviceCommonNetwork().setActiveGateway((i+1), "device","common","network", 4, sb);
				deviceCommonNetwork().setStaticIP((i+1), "device","common","network", 5, sb);
				deviceCommonNetwork().setStaticSubnet((i+1), "device","common","network", 6, sb);
				deviceCommonNetwork().setStaticGateway((i+1), "device","common","network", 7, sb);
				deviceCommonNetwork().setAliasIP((i+1), "device","common","network", 8, sb);
				deviceCommonNetwork().setAliasIPSubnet((i+1), "device","common","network", 9, sb);
				deviceCommonNetwork().setHostName((i+1), "device","common","network", 10, sb);
				deviceCommonNetwork().setTTL((i+1), "device","common","network", 11, sb);
				deviceCommonNetwork().setDHCPEnable((i+1), "device","common","network", 12, sb);
				deviceCommonNetwork().setDHCPState((i+1), "device","common","network", 13, sb);
				deviceCommonNetwork().setVlanID((i+1), "device","common","network", 14, sb);
				deviceCommonNetwork().setVlanEnable((i+1), "device","common","network", 15, sb);
				// stats holds seven entries at 1 to 7; the clear action comes last, after the
				// uptime counter.
				deviceDiagCommonStats().setIPV4PacketDrop((i+1), "device","common","stats", 1, sb);
				deviceDiagCommonStats().setIPV4RXPacketCount((i+1), "device","common","stats", 2, sb);
				deviceDiagCommonStats().setIPV4TXPacketCount((i+1), "device","common","stats", 3, sb);
				deviceDiagCommonStats().setRestAPIPacketCount((i+1), "device","common","stats", 4, sb);
				deviceDiagCommonStats().setWatchdogStatus((i+1), "device","common","stats", 5, sb);
				deviceDiagCommonStats().setUptime((i+1), "device","common","stats", 6, sb);
				deviceDiagCommonStats().setClearStats((i+1), "device","common","stats", 7, sb);
				// config holds commit at 1 and reset at 2, written through the same helper as
				// asic.
				deviceDiagCommonFPGA().setCommit((i+1), "device","common","config", 1, sb);
				deviceDiagCommonFPGA().setReset((i+1), "device","common","config", 2, sb);
			//ethernet
				defineOject().setDesObject("---properties ethernet ",sb);
			// ethernet has api_info and stats children at 1 and 2. The stats child then gets nine
			// counter and clear entries at 1 to 9.
			defineOjectDevice().setAPIInfo((i+1), "ethernet","1 - 2022-6 Encapsulator", 1, sb);
			defineOjectDevice().setStats((i+1), "ethernet", 2, sb);
			apiInfor().setAPIVersionNumber((i+1),  "device","ethernet","api_info", 1, sb);
			deviceDiagEthernetStats().setClearCounter((i+1), "device","ethernet","stats", 1, sb);
			deviceDiagEthernetStats().setTXPackets((i+1), "device","ethernet","stats", 2, sb);
			deviceDiagEthernetStats().setTXRate((i+1), "device","ethernet","stats", 3, sb);
			deviceDiagEthernetStats().setRXPackets((i+1), "device","ethernet","stats", 4, sb);
			deviceDiagEthernetStats().setRXRate((i+1), "device","ethernet","stats", 5, sb);
			deviceDiagEthernetStats().setRXError((i+1), "device","ethernet","stats", 6, sb);
			deviceDiagEthernetStats().setRXPacketsUnicast((i+1), "device","ethernet","stats", 7, sb);
			deviceDiagEthernetStats().setRXPacketsBroadcast((i+1), "device","ethernet","stats", 8, sb);
			deviceDiagEthernetStats().setRXPacketsMulticast((i+1), "device","ethernet","stats", 9, sb);
			
			//firmware
			defineOject().setDesObject("---properties firmwave ",sb);
			// Under the devices group, firmware holds only its api_info child and version number.
			defineOjectDevice().setAPIInfo((i+1), "firmware","1 - 2022-6 Encapsulator", 1, sb);
			apiInfor().setAPIVersionNumber((i+1),  "device","firmware","api_info", 1, sb);
					
			//nmos
			defineOject().setDesObject("---prpperties nmos",sb);
			// Four NMOS properties at 1 to 4. Each is given its name and a quoted description
			// string, which are passed verbatim.
			devicesNMOS().setObjectTypeMNOS((i+1), "status", "\"This is the property status of device.\"", "nmos", 1, sb);
			devicesNMOS().setObjectTypeMNOS((i+1), "registry_address", "\"This is the property register_address of device.\"", "nmos", 2, sb);
			devicesNMOS().setObjectTypeMNOS((i+1), "uptime", "\"This is the property uptime of device.\"", "nmos", 3, sb);
			devicesNMOS().setObjectTypeMNOS((i+1), "connect_counter", "\"This is the property connect_counter of device.\"", "nmos", 4, sb);
			
			//protocols
			defineOject().setDesObject("---prpperties protocols",sb);
			// protocols holds a single property at position 1.
			device().setMDNSEnable((i+1), "protocols", 1, sb);
			
			//system
			defineOject().setDesObject("---prpperties system",sb);
			// system holds reboot at 1 and configuration reset at 2.
			deviceSystem().setReBoot( (i+1),"system", 1, sb);
			deviceSystem().setConfigReset( (i+1),"system", 2, sb);
				
			//lldp
			defineOject().setDesObject("---prpperties lldp",sb);
			// lldp gets two children with the false flag, configuration at 1 and neighbor at 2.
			// The sources and receivers sections call the same helper with true.
			defineOjectDevice().setObjecVersion((i+1),1,false,"lldp","configuration", 1, sb);
			defineOjectDevice().setObjecVersion((i+1),1,false,"lldp","neighbor", 2, sb);
			// configuration holds rate and rx enable at 1 and 2; neighbor holds chassis, port and
			// TTL at 1 to 3.
			lldpConfiguration().setRate((i+1),"configuration", 1, sb);
			lldpConfiguration().setEnableRX((i+1),"configuration", 2, sb);
			lldpNeighbor().setChassis((i+1),"neighbor", 1, sb);
			lldpNeighbor().setPort((i+1),"neighbor", 2, sb);
			lldpNeighbor().setTTL((i+1),"neighbor", 3, sb);
			
			//sources
			defineOject().setDesObject("---properties sources ",sb);
			// Third REST section: the sources list. Each element is parsed into a DeviceSender,
			// but only the number of elements is used, giving entries numbered 1 to n with four
			// properties each.
			try {
				 APIResponse respose= restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/sources");
				 // Any status other than 200 writes nothing for sources but still reaches the
				 // pause below.
				 if(respose.getCode()==200) {
					 Gson gson= new Gson();
					 DeviceSender[] arraySources=gson.fromJson(respose.getContent(), DeviceSender[].class);
						 // s+1 is both the source number and its position, so three sources give
						 // entries 1, 2 and 3, each with version, label, id and device id at 1 to
						 // 4.
						 for(int s =0; s<arraySources.length;s++) {
							 defineOjectDevice().setObjecVersion((i+1),s+1,true,"sources","source", s+1, sb);
							 deviceSDIAudio().setVersion((i+1), s+1,"source", 1, sb);
							 deviceSDIAudio().setLabel((i+1), s+1,"source", 2, sb);
							 deviceSDIAudio().setID((i+1), s+1,"source", 3, sb);
							 deviceSDIAudio().setDeviceID((i+1), s+1,"source", 4, sb);
						 }	 
				 }
				 Thread.sleep(5000);
			 } catch(NullPointerException ex) {
				 // Here the NullPointerException is logged at info level with only its message,
				 // which can be null.
				 log.info(ex.getMessage());
			} catch (Exception e) {
				 if (e instanceof InterruptedException) Thread.currentThread().interrupt();
				 log.warn("The properties will lost", e);
			}
			defineOject().setDesObject("---properties devices ",sb);
			// Fourth REST section: the devices list. It is also gated on status 200 and parsed
			// into EmsetDeviceInfo objects, of which only the count is used; senders and receivers
			// take positions 5 and 6.
			try {
				 APIResponse respose= restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/devices");
				 if(respose.getCode()==200) {
					 Gson gson= new Gson();
					 EmsetDeviceInfo[] emsetDeviceInfos=gson.fromJson(respose.getContent(), EmsetDeviceInfo[].class);
						 for(int d =0; d<emsetDeviceInfos.length;d++) {
							//devices
							 defineOjectDevice().setDevices((i+1),d+1,d+1, sb);
							 deviceSDIAudio().setVersion((i+1), d+1,"devices", 1, sb);
							 deviceSDIAudio().setLabel((i+1), d+1,"devices", 2, sb);
							 deviceSDIAudio().setID((i+1), d+1,"devices", 3, sb);
							 deviceSDIAudio().setNodeID((i+1), d+1,"devices", 4, sb);
							 deviceSDIAudio().setSenders((i+1), d+1,"devices", 5, sb);
							 deviceSDIAudio().setReceivers((i+1), d+1,"devices", 6, sb);
						 }	 
				 }
				 Thread.sleep(5000);
			 } catch(NullPointerException ex) {
				 log.info(ex.getMessage());
			} catch (Exception e) {
				 if (e instanceof InterruptedException) Thread.currentThread().interrupt();
				 log.warn("The properties will lost", e);
			}
			defineOject().setDesObject("---prpperties receivers",sb);
			// Fifth REST section: receivers, parsed into DeviceReceiver objects with no status
			// code check, so a body returned with a non-200 status is parsed as well. Only the
			// count is used.
			try {
				 APIResponse respose= restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/receivers");
					 Gson gson= new Gson();
					 DeviceReceiver[] deviceReceivers=gson.fromJson(respose.getContent(), DeviceReceiver[].class);
						 for(int r =0; r<deviceReceivers.length;r++) {
							 // Each receiver r+1 gets version, label, id, flow id and device id at
							 // 1 to 5, under the true-flagged receiver entry.
							 defineOjectDevice().setObjecVersion((i+1),r+1,true,"receivers","receiver", r+1, sb);
							 deviceSDIAudio().setVersion((i+1), r+1,"receiver", 1, sb);
							 deviceSDIAudio().setLabel((i+1), r+1,"receiver", 2, sb);
							 deviceSDIAudio().setID((i+1), r+1,"receiver", 3, sb);
							 deviceSDIAudio().setFlowID((i+1), r+1,"receiver", 4, sb);
							 deviceSDIAudio().setDeviceID((i+1), r+1,"receiver", 5, sb);
						 }	 
					 Thread.sleep(5000);
			 } catch(NullPointerException ex) {
				 log.warn("The properties will lost");
			} catch (Exception e) {
				 if (e instanceof InterruptedException) Thread.currentThread().interrupt();
				 log.warn("The properties will lost", e);
			}
			
			// Both headers are written before the query. The loop below writes an sdi_audio entry
			// and then an sdi_output entry for each name.
			defineOject().setDesObject("---prpperties sdi_audio",sb);
			defineOject().setDesObject("---prpperties sdi_output",sb);
			// Sixth REST section, read when the status is 200. A single sdi_audio name list drives
			// both the sdi_audio and the sdi_output entries, and each name is the key in both.
			try {
				 APIResponse respose= restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/sdi_audio");
				 if(respose.getCode()==200) {
					 Gson gson= new Gson();
					 String[] sdiAudio=gson.fromJson(respose.getContent(), String[].class);
						 for(int u =0; u<sdiAudio.length;u++) {
							 // Entry u+1 under sdi_audio, keyed by the name: four identity
							 // properties at 1 to 4 and the channel config child at 5.
							 defineOjectDevice().setObjecArray((i+1),sdiAudio[u], true, "sdi_audio",u+1, sb);
							 deviceSDIAudio().setVersion((i+1), sdiAudio[u],"sdi_audio", 1, sb);
							 deviceSDIAudio().setLabel((i+1), sdiAudio[u],"sdi_audio", 2, sb);
							 deviceSDIAudio().setID((i+1), sdiAudio[u],"sdi_audio", 3, sb);
							 deviceSDIAudio().setDeviceID((i+1), sdiAudio[u],"sdi_audio", 4, sb);
							 //channels
							 defineOjectDevice().setObjectSDI((i+1),false,sdiAudio[u],"sdi_audio","sdi_aud_chans_cfg", 5, sb);
							 // Sixteen channels, ch0 to ch15, at positions 1 to 16, so channel chN
							 // sits at N+1; for example ch10 is at 11.
							 deviceSDIAudioChannels().setCH((i+1), "ch0","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 1, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch1","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 2, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch2","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 3, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch3","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 4, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch4","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 5, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch5","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 6, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch6","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 7, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch7","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 8, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch8","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 9, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch9","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 10, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch10","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 11, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch11","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 12, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch12","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 13, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch13","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 14, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch14","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 15, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch15","sdi_audio",sdiAudio[u],"sdi_aud_chans_cfg", 16, sb);
							//sdi_output
							 defineOjectDevice().setObjecArray((i+1),sdiAudio[u], true, "sdi_output",u+1, sb);
							 // The sdi_output entry for the same name follows sdi_audio for
							 // positions 1 to 5, then adds line_offset at 6 and output at 7.
							 deviceSDIAudio().setVersion((i+1), sdiAudio[u],"sdi_output", 1, sb);
							 deviceSDIAudio().setLabel((i+1), sdiAudio[u],"sdi_output", 2, sb);
							 deviceSDIAudio().setID((i+1), sdiAudio[u],"sdi_output", 3, sb);
							 deviceSDIAudio().setDeviceID((i+1), sdiAudio[u],"sdi_output", 4, sb);
							 //channels
							 defineOjectDevice().setObjectSDI((i+1),false,sdiAudio[u],"sdi_output","sdi_aud_chans_cfg", 5, sb);
							 // The same sixteen-channel layout as above, with ch0 at 1 and ch15 at
							 // 16, under sdi_output.
							 deviceSDIAudioChannels().setCH((i+1), "ch0","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 1, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch1","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 2, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch2","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 3, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch3","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 4, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch4","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 5, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch5","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 6, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch6","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 7, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch7","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 8, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch8","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 9, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch9","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 10, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch10","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 11, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch11","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 12, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch12","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 13, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch13","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 14, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch14","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 15, sb);
							 deviceSDIAudioChannels().setCH((i+1), "ch15","sdi_output",sdiAudio[u],"sdi_aud_chans_cfg", 16, sb);
							 //line offset
							 defineOjectDevice().setObjectSDI((i+1),false,sdiAudio[u],"sdi_output","line_offset", 6, sb);
							 // line_offset gets six properties at 1 to 6, and output gets a single
							 // output_rate at 1.
							 defineOjectDevice().setObjectSDI((i+1),false,sdiAudio[u],"sdi_output","output", 7, sb);
							 deviceSDIOutputChannels().setObjectLineOffset((i+1), "frame_sync", "\"This is the property frame_sync of array.\"",  "sdi_output",sdiAudio[u],"line_offset", 1, sb);
							 deviceSDIOutputChannels().setObjectLineOffset((i+1), "offset_mode", "\"This is the property offset_mode of array.\"", "sdi_output",sdiAudio[u],"line_offset", 2, sb);
							 deviceSDIOutputChannels().setObjectLineOffset((i+1), "usec_offset", "\"This is the property usec_offset of array.\"", "sdi_output",sdiAudio[u],"line_offset", 3, sb);
							 deviceSDIOutputChannels().setObjectLineOffset((i+1), "v_offset", "\"This is the property v_offset of array.\"", "sdi_output",sdiAudio[u],"line_offset", 4, sb);
							 deviceSDIOutputChannels().setObjectLineOffset((i+1), "h_offset", "\"This is the property h_offset of array.\"", "sdi_output",sdiAudio[u],"line_offset", 5, sb);
							 deviceSDIOutputChannels().setObjectLineOffset((i+1), "status", "\"This is the property status of device.\"", "sdi_output",sdiAudio[u],"line_offset", 6, sb);
							 // output
							 deviceSDIOutputChannels().setObjectLineOutput((i+1), "output_rate", "\"This is the property output_rate of array.\"", "sdi_output",sdiAudio[u],"output", 1, sb);		
						 }	 
				 }
				 // On a non-200 status the loop is skipped, but this pause still runs.
				 Thread.sleep(5000);
			 } catch(NullPointerException ex) {
				 log.info(ex.getMessage());
			} catch (Exception e) {
				 if (e instanceof InterruptedException) Thread.currentThread().interrupt();
				 log.warn("The properties will lost", e);
			}
	
			//refclk
			
			defineOject().setDesObject("---properties refclk ",sb);
			// Second refclk block: api_info at 1 with a different label literal, then six
			// properties at 2 to 7 keyed by "v1", where the earlier block used "self".
			defineOjectDevice().setAPIInfo((i+1), "refclk","3 - 2110 Encapsulator", 1, sb);
			deviceRefCLK().setMode((i+1), "v1","refclk", 2, sb);
			deviceRefCLK().setServerMode((i+1), "v1","refclk", 3, sb);
			deviceRefCLK().setStatus((i+1), "v1","refclk", 4, sb);
			deviceRefCLK().setManualCTRL((i+1), "v1","refclk", 5, sb);
			deviceRefCLK().setSelectedUUID((i+1), "v1","refclk", 6, sb);
			deviceRefCLK().setUUID((i+1), "v1","refclk", 7, sb);
			
			// Last entry for this device. The loop then moves to the next device, whose REST host
			// is taken from that device's own first flow.
			apiInfor().setAPIVersionNumber((i+1), "device", "refclk", "api_info", 1, sb);
		}

	}

}
