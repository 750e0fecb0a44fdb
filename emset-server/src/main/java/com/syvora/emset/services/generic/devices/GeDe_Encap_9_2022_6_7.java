/*
 * Generates the MIB text for one array of devices by calling inherited builder helpers that all
 * receive the same StringBuilder, so the output follows the call order. genMIB writes the array
 * header once and then walks every device in the array's linked list. For each device it emits the
 * self, diag, per-flow, engine, clean-switch, common, ethernet and firmware objects from the
 * in-memory model. The sources, devices and receivers sections instead come from the device's REST
 * API at its active IP, with one entry for each JSON array element returned. Numbering is 1-based
 * throughout: device k is numbered k+1, and flow k1 is numbered k1+1.
 */
package com.syvora.emset.services.generic.devices;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.DeviceSender;
import com.syvora.emset.model.EmsetDeviceInfo;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.diag.DeviceDiagEngine;
import com.syvora.emset.model.DeviceReceiver;
import com.syvora.emset.services.generic.MIBContantsImpl;
import com.syvora.emset.model.snmp.array.CusMIB.RestConstants;
import com.google.gson.Gson;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Specialises MIB generation by overriding only genMIB; every builder helper it calls is
 * inherited, since none is declared here.
 */
public class GeDe_Encap_9_2022_6_7 extends MIBContantsImpl {
	
	/**
	 * The class uses this logger only to report REST sections whose entries could not be added.
	 */
	private static Logger log = LogManager.getLogger(GeDe_Encap_9_2022_6_7.class);
	@Override
	public void genMIB(ArrayDevice arrayDevice, File[] listItemsOjects, StringBuilder sb) {
		
	// The preamble blocks are written first, so every later entry lands after them in sb.
	defineMIBArray().SNMPLibs(sb);
	defineMIBArray().setContactInfor(sb);
	defineMIBArray().setNBAPI(sb);
	
	// Strips every whitespace character, so "Rack A 1" becomes "RackA1"; this compact form keys
	// the OID definitions and the array entries below.
	String arrayName = arrayDevice.getArrayName().replaceAll("\\s", "");
		 /**
		  * Define the OIDs of the listed objects and the array's name, type and devices
		  */
		sortNameArray().DefineOIDArray(listItemsOjects,arrayName,sb);
		
		// The name, type and devices entries take the same stripped name that DefineOIDArray
		// received above.
		defineMIBArray().setNameArray(arrayName,sb);
		defineMIBArray().setTypeArray(arrayName,sb);
		defineMIBArray().setDevices(arrayName,sb);
		
		defineOject().setDesObject("---Array",sb);
		
		/**
		  * Define the object identifier and properties of each device in the array
		  */
		for(int k =0; k < arrayDevice.getDeviceLinkedList().size(); k++) {
			// Device k, counted from 0, becomes "device_<k+1>" under "devices_<arrayName>" at
			// position k+1; for k=0 and "RackA1" that gives device_1 under devices_RackA1 at 1. An
			// empty device list writes no device entries at all.
			defineOject().setObjectIdentifier(new StringBuilder().append("device").append("_").append(k+1),new StringBuilder().append("devices").append("_").append(arrayName),k+1,sb);
			
			// The device's top-level children take fixed positions 1 to 5 in this call order;
			// renumbering one changes what sits at that position.
			defineOjectDevice().setSelf(k+1,1,sb);
			defineOjectDevice().setSources(k+1,2,sb);
			defineOjectDevice().setFlows(k+1,3,sb);
			defineOjectDevice().setDevices(k+1,4,sb);
			defineOjectDevice().setReceivers(k+1,5,sb);
			// setDesObject marks the start of each group; the self children information, ipconfig,
			// sff and diag then take positions 1 to 4.
			defineOject().setDesObject("---properties self ",sb);
			defineOjectDevice().setInformation(k+1,1,sb);
			defineOjectDevice().setIPConfig(k+1,2,sb);
			defineOjectDevice().setSFF(k+1,3,sb);
			defineOjectDevice().setDiag(k+1,4,sb);
			
			defineOject().setDesObject("---properties information ",sb);
			// The information fields run from 1 to 9, and the four ASIC slot entries 00 to 03 sit
			// at 5 to 8.
			deviceInfor().setCurrentVersion(k+1,1,sb);
			deviceInfor().setEmsfpVersion(k+1,2,sb);
			deviceInfor().setAsicVersion(k+1,3,sb);
			deviceInfor().setType(k+1,4, sb);
			deviceInfor().setAsicSlot00(k+1,5, sb);
			deviceInfor().setAsicSlot01(k+1,6, sb);
			deviceInfor().setAsicSlot02(k+1,7, sb);
			deviceInfor().setAsicSlot03(k+1,8, sb);
			deviceInfor().setHWVersion(k+1,9, sb);
						
			defineOject().setDesObject("---properties ipconfig ",sb);
			// The IP configuration fields run from 1 to 14, with the two boot status entries last.
			DeviceIPConfig().setVersion(k+1, 1, sb);
			DeviceIPConfig().setLocalMac(k+1, 2, sb);
			DeviceIPConfig().setIpAddr(k+1, 3, sb);
			DeviceIPConfig().setSubnetMask(k+1, 4, sb);
			DeviceIPConfig().setGateway(k+1, 5, sb);
			DeviceIPConfig().setHostname(k+1, 6, sb);
			DeviceIPConfig().setPort(k+1, 7, sb);
			DeviceIPConfig().setDHCPEnable(k+1, 8, sb);
			DeviceIPConfig().setCTLVlanIP(k+1, 9, sb);
			DeviceIPConfig().setCTLVlanEnable(k+1, 10, sb);
			DeviceIPConfig().setDataVlanId(k+1, 11, sb);
			DeviceIPConfig().setDataVlanEnable(k+1, 12, sb);
			DeviceIPConfig().setBootStatus1(k+1, 13, sb);
			DeviceIPConfig().setBootStatus2(k+1, 14, sb);
			
			defineOject().setDesObject("---properties sff ",sb);
			// Unlike the groups around them, the SFF helpers get no position argument, only the
			// device index.
			deviceSFF().setA0(k+1, sb);
			deviceSFF().setSHADOW(k+1, sb);
			deviceSFF().setA2(k+1, sb);
			deviceSFF().setB2(k+1, sb);

			defineOject().setDesObject("---properties diag ",sb);
			// The diag children flow, engine, clean switch, common, ethernet and firmware take
			// positions 1 to 6, and the _2022_7 variants are used for engine and clean switch.
			defineOjectDevice().setFlow(k+1,1,sb);
			defineOjectDevice().setEngine_2022_7(k+1,2,sb);
			defineOjectDevice().setCleanSwitch2022_7(k+1,3,sb);
			defineOjectDevice().setCommon(k+1,4,sb);
			defineOjectDevice().setEthernet(k+1,5,sb);
			defineOjectDevice().setFirmware(k+1,6,sb);
			
			defineOject().setDesObject("---properties flow id ",sb);
			// One pass runs per flow in the device model; flow k1 gets position k1+1 and its
			// getId() value is passed along with it. A device with no flows goes straight to the
			// engine section.
			for(int k1=0;k1<arrayDevice.getDeviceLinkedList().get(k).getFlows().size();k1++) {
					defineOjectDevice().setIDFlow(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),k1+1,sb);


/** Setup API Info**/
				defineOjectDevice().setAPIInfo(k+1,k1+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),1,sb);
				// Per-flow children api_info, sdi, igmp, debug and config take positions 1 to 5;
				// this label string is the same one passed to the common, ethernet and firmware
				// api_info entries.
				defineOjectDevice().setSDI(k+1,k1+1,"1 - 2022-6 Encapsulator",arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),2,sb);
				defineOjectDevice().setIGMP(k+1,k1+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),3,sb);
				defineOjectDevice().setDebug(k+1,k1+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),4,sb);
				defineOjectDevice().setConfig(k+1,k1+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),5,sb);
				
				// The calls below pass "device", "flow" and the name of one of the five children
				// just declared, then a 1-based position inside that child.
				apiInfor().setAPIVersionNumber(k+1,k1+1,"device","flow","api_info",1,sb);
				
				// Each SDI field gets the flag true, and positions 1 to 7 follow the call order.
				deviceDiagFlowSDI().setValid(k+1,true,k1+1,"device","flow","sdi",1,sb);
				deviceDiagFlowSDI().setBitRate(k+1,true,k1+1,"device","flow","sdi",2,sb);
				deviceDiagFlowSDI().setSamplingFormat(k+1,true,k1+1,"device","flow","sdi",3,sb);
				deviceDiagFlowSDI().setFrameRate(k+1,true,k1+1,"device","flow","sdi",4,sb);
				deviceDiagFlowSDI().setVideoFormat(k+1,true,k1+1,"device","flow","sdi",5,sb);
				deviceDiagFlowSDI().setProgressiveScan(k+1,true,k1+1,"device","flow","sdi",6,sb);
				deviceDiagFlowSDI().setPayLoadVideoID(k+1,true,k1+1,"device","flow","sdi",7,sb);
				
				
				// The IGMP fields take positions 1 to 8 with the same true flag as the SDI block.
				deviceDiagFlowFlowIGMP().setQueryCount(k+1,true,k1+1,"device","flow","igmp",1,sb);
				deviceDiagFlowFlowIGMP().setJoinCount(k+1,true,k1+1,"device","flow","igmp",2,sb);
				deviceDiagFlowFlowIGMP().setJoinReceived(k+1,true,k1+1,"device","flow","igmp",3,sb);
				deviceDiagFlowFlowIGMP().setVersion(k+1,true,k1+1,"device","flow","igmp",4,sb);
				deviceDiagFlowFlowIGMP().setQuerrierAddress(k+1,true,k1+1,"device","flow","igmp",5,sb);
				deviceDiagFlowFlowIGMP().setKeepAliveCount(k+1,true,k1+1,"device","flow","igmp",6,sb);
				deviceDiagFlowFlowIGMP().setEnable(k+1,true,k1+1,"device","flow","igmp",7,sb);
				deviceDiagFlowFlowIGMP().setForceJoin(k+1,true,k1+1,"device","flow","igmp",8,sb);
				
				// The five debug entries share one helper and differ only in field name and
				// position, and each is passed "read-only".
				deviceDiagFlowDebug().setDeBug(k+1,"debug",k1+1,"device","flow","debug","read-only",1,sb);
				deviceDiagFlowDebug().setDeBug(k+1,"valid",k1+1,"device","flow","debug","read-only",2,sb);
				deviceDiagFlowDebug().setDeBug(k+1,"datagram_rate",k1+1,"device","flow","debug","read-only",3,sb);
				deviceDiagFlowDebug().setDeBug(k+1,"overflow_counter",k1+1,"device","flow","debug","read-only",4,sb);
				deviceDiagFlowDebug().setDeBug(k+1,"underflow_counter",k1+1,"device","flow","debug","read-only",5,sb);
				
				// Config has only commit at 1 and reset at 2.
				deviceDiagCommonConfig().setCommit(k+1,k1+1,"device","flow","config",1,sb);
				deviceDiagCommonConfig().setReset(k+1,k1+1,"device","flow","config",2,sb);
		/** Setup Flow datas**/
			defineOjectDevice().setFlows(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),k1+1,sb);
			deviceFlow().setVersion(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",1,sb);
			deviceFlow().setLabel(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",2,sb);
			deviceFlow().setID(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",3,sb);
			deviceFlow().setSourceID(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",4,sb);
			deviceFlow().setType(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",5,sb);
			deviceFlow().setName(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",6,sb);
			
			// Network is child 7 of the flow entry, and its own fields run from 1 to 18.
			defineOjectDevice().setNetwork(k+1,k1+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",7,sb);
			deviceFlowNetwork().setSRCIPAddress(k+1,k1+1,"flows",1,sb);
			deviceFlowNetwork().setSRCUDPPort(k+1,k1+1,"flows",2,sb);
			deviceFlowNetwork().setDSTIPAddress(k+1,k1+1,"flows",3,sb);
			deviceFlowNetwork().setDSTUDPPort(k+1,k1+1,"flows",4,sb);
			deviceFlowNetwork().setDSTMac(k+1,k1+1,"flows",5,sb);
			deviceFlowNetwork().setVIDCLKRate(k+1,k1+1,"flows",6,sb);
			deviceFlowNetwork().setVlanTag(k+1,k1+1,"flows",7,sb);
			deviceFlowNetwork().setSSRC(k+1,k1+1,"flows",8,sb);
			deviceFlowNetwork().setPKTFilterSRCIP(k+1,k1+1,"flows",9,sb);
			deviceFlowNetwork().setPKTFilterSRCUDP(k+1,k1+1,"flows",10,sb);
			deviceFlowNetwork().setPKTFilterSRCMac(k+1,k1+1,"flows",11,sb);
			deviceFlowNetwork().setPKTFilterSDSTIP(k+1,k1+1,"flows",12,sb);
			deviceFlowNetwork().setPKTFilterSDSTUDP(k+1,k1+1,"flows",13,sb);
			deviceFlowNetwork().setPKTFilterSDSTMac(k+1,k1+1,"flows",14,sb);
			deviceFlowNetwork().setPKTFilterVlan(k+1,k1+1,"flows",15,sb);
			deviceFlowNetwork().setPKTFilterSSRC(k+1,k1+1,"flows",16,sb);
			deviceFlowNetwork().setIGMPSRCIP(k+1,k1+1,"flows",17,sb);
			deviceFlowNetwork().setPKTCNT(k+1,k1+1,"flows",18,sb);
			
			// Numbering resumes at 8 because position 7 is taken by the network child above; the
			// format code fields fill 9 to 15.
			deviceFlow().setEnable(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",8,sb);
			deviceFlow().setFormatCodeValid(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",9,sb);
			deviceFlow().setFormatCodeTScan(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",10,sb);
			deviceFlow().setFormatCodePScan(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",11,sb);
			deviceFlow().setFormatCodeMode(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",12,sb);
			deviceFlow().setFormatCodeFormat(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",13,sb);
			deviceFlow().setFormatCodeRate(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",14,sb);
			deviceFlow().setFormatCodeSampling(k+1,arrayDevice.getDeviceLinkedList().get(k).getFlows().get(k1).getId(),"flows",15,sb);
		}

		// Engines and clean switches are emitted once per device, after all of its flows, and not
		// once per flow.
		defineOject().setDesObject("---properties 2110-7_engine ",sb);		

//		Engine wih array 
		for(int j=0; j<arrayDevice.getDeviceLinkedList().get(k).getEngines().size();j++) {
			// Engine j takes position j+1 in the "2022-7_engine" array and is keyed by
			// getEngineId(); this group passes false where sources and receivers pass true. Its
			// nine fields follow at 1 to 9.
			defineOjectDevice().setObjecArray(k+1,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),false,"2022-7_engine",j+1,sb);
			defineOjectDevice().setObjectSDI(k+1,false,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),"2022-7_engine","engine",1,sb);
			deviceDiagEngine().setEngine(k+1,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),"engine","reconstruction_mode",1,sb);
			deviceDiagEngine().setEngine(k+1,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),"engine","reset_counter",2,sb);
			deviceDiagEngine().setEngine(k+1,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),"engine","reconstruction_status",3,sb);
			deviceDiagEngine().setEngine(k+1,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),"engine","primary_presence_counter",4,sb);
			deviceDiagEngine().setEngine(k+1,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),"engine","primary_absence_counter",5,sb);
			deviceDiagEngine().setEngine(k+1,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),"engine","secondary_presence_counter",6,sb);
			deviceDiagEngine().setEngine(k+1,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),"engine","secondary_absence_counter",7,sb);
			deviceDiagEngine().setEngine(k+1,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),"engine","reconstruction_counter",8,sb);
			deviceDiagEngine().setEngine(k+1,arrayDevice.getDeviceLinkedList().get(k).getEngines().get(j).getEngineId(),"engine","reconstruction_failure_counter",9,sb);
			

		}
//		Clean_Switch array
		for(int j=0; j<arrayDevice.getDeviceLinkedList().get(k).getCleanSwitches().size();j++) {
			// The clean-switch loop mirrors the engine loop but keys on getId() and has three
			// fields at 1 to 3; an empty list writes nothing for this group.
			defineOjectDevice().setObjecArray(k+1,arrayDevice.getDeviceLinkedList().get(k).getCleanSwitches().get(j).getId(),false,"2022-7_clean_switch",j+1,sb);
			defineOjectDevice().setObjectSDI(k+1,false,arrayDevice.getDeviceLinkedList().get(k).getCleanSwitches().get(j).getId(),"2022-7_clean_switch","clean_switch",1,sb);
			clearnSwitch().setCleanSwitch(k+1,"channel_locked",arrayDevice.getDeviceLinkedList().get(k).getCleanSwitches().get(j).getId(),"clean_switch",1,sb);
			clearnSwitch().setCleanSwitch(k+1,"path_diff_valid",arrayDevice.getDeviceLinkedList().get(k).getCleanSwitches().get(j).getId(),"clean_switch",2,sb);
			clearnSwitch().setCleanSwitch(k+1,"path_diff",arrayDevice.getDeviceLinkedList().get(k).getCleanSwitches().get(j).getId(),"clean_switch",3,sb);
		}
		
/**  This function will be setup the common object**/			
		defineOject().setDesObject("---properties common ",sb);
		// The common children api_info, asic, network, stats and config take positions 1 to 5,
		// matching the section names used in the calls below.
		defineOjectDevice().setAPIInfo(k+1,"common","1 - 2022-6 Encapsulator",1,sb);
		defineOjectDevice().setASIC(k+1,"common",2,sb);
		defineOjectDevice().setNetwork(k+1,"common",3,sb);
		defineOjectDevice().setStats(k+1,"common",4,sb);
		defineOjectDevice().setConfig(k+1,"common",5,sb);
		
		apiInfor().setAPIVersionNumber(k+1,"device","common","api_info",1,sb);
		// The FPGA helper fills asic with function at 1 and reset at 2; its commit and reset calls
		// further down go under config instead.
		deviceDiagCommonFPGA().setFunction(k+1,"device","common","asic",1,sb);
		deviceDiagCommonFPGA().setASICReset(k+1,"device","common","asic",2,sb);
		// The network fields 1 to 13 cover active values, static values, hostname, TTL, DHCP and
		// VLAN.
		deviceCommonNetwork().setMac(k+1,"device","common","network",1,sb);
		deviceCommonNetwork().setActiveIP(k+1,"device","common","network",2,sb);
		deviceCommonNetwork().setActiveSubnet(k+1,"device","common","network",3,sb);
		deviceCommonNetwork().setActiveGateway(k+1,"device","common","network",4,sb);
		deviceCommonNetwork().setStaticIP(k+1,"device","common","network",5,sb);
		deviceCommonNetwork().setStaticSubnet(k+1,"device","common","network",6,sb);
		deviceCommonNetwork().setStaticGateway(k+1,"device","common","network",7,sb);
		deviceCommonNetwork().setHostName(k+1,"device","common","network",8,sb);
		deviceCommonNetwork().setTTL(k+1,"device","common","network",9,sb);
		deviceCommonNetwork().setDHCPEnable(k+1,"device","common","network",10,sb);
		deviceCommonNetwork().setDHCPState(k+1,"device","common","network",11,sb);
		deviceCommonNetwork().setVlanID(k+1,"device","common","network",12,sb);
		deviceCommonNetwork().setVlanEnable(k+1,"device","common","network",13,sb);
		// The stats fields take 1 to 7, ending with the clear-stats entry.
		deviceDiagCommonStats().setIPV4PacketDrop(k+1,"device","common","stats",1,sb);
		deviceDiagCommonStats().setIPV4RXPacketCount(k+1,"device","common","stats",2,sb);
		deviceDiagCommonStats().setIPV4TXPacketCount(k+1,"device","common","stats",3,sb);
		deviceDiagCommonStats().setRestAPIPacketCount(k+1,"device","common","stats",4,sb);
		deviceDiagCommonStats().setWatchdogStatus(k+1,"device","common","stats",5,sb);
		deviceDiagCommonStats().setUptime(k+1,"device","common","stats",6,sb);
		deviceDiagCommonStats().setClearStats(k+1,"device","common","stats",7,sb);
		deviceDiagCommonFPGA().setCommit(k+1,"device","common","config",1,sb);
		deviceDiagCommonFPGA().setReset(k+1,"device","common","config",2,sb);
		
/**  This function will be setup the ethernet object**/			
		defineOject().setDesObject("---properties ethernet ",sb);
		// Ethernet has only api_info and stats; its stats fields run from 1 to 9, starting with
		// the clear counter.
		defineOjectDevice().setAPIInfo(k+1,"ethernet","1 - 2022-6 Encapsulator",1,sb);
		defineOjectDevice().setStats(k+1,"ethernet",2,sb);

		apiInfor().setAPIVersionNumber(k+1,"device","ethernet","api_info",1,sb);
		deviceDiagEthernetStats().setClearCounter(k+1,"device","ethernet","stats",1,sb);
		deviceDiagEthernetStats().setTXPackets(k+1,"device","ethernet","stats",2,sb);
		deviceDiagEthernetStats().setTXRate(k+1,"device","ethernet","stats",3,sb);
		deviceDiagEthernetStats().setRXPackets(k+1,"device","ethernet","stats",4,sb);
		deviceDiagEthernetStats().setRXRate(k+1,"device","ethernet","stats",5,sb);
		deviceDiagEthernetStats().setRXError(k+1,"device","ethernet","stats",6,sb);
		deviceDiagEthernetStats().setRXPacketsUnicast(k+1,"device","ethernet","stats",7,sb);
		deviceDiagEthernetStats().setRXPacketsBroadcast(k+1,"device","ethernet","stats",8,sb);
		deviceDiagEthernetStats().setRXPacketsMulticast(k+1,"device","ethernet","stats",9,sb);
		
/**  Get all Infor about firmware**/
		defineOject().setDesObject("---properties firmwave ",sb);
		// Firmware carries only an api_info entry at position 1.
		defineOjectDevice().setAPIInfo(k+1,"firmware","1 - 2022-6 Encapsulator",1,sb);
		apiInfor().setAPIVersionNumber(k+1,"device","firmware","api_info",1,sb);
/** The sources send and receive datas**/

		defineOject().setDesObject("---properties sources ",sb);
		// The active IP from the device's diag model is read once and reused for all three REST
		// queries below.
		String ip_addr = arrayDevice.getDeviceLinkedList().get(k).getDiagCommon().getNetwork().getActive_ip();
		// One RestConstants instance serves all three requests.
		RestConstants rest = new RestConstants();
		try {
			// Each REST section stands alone: its header is already in sb, so a failure leaves the
			// header with no entries and generation moves on. Gson returns null for null or empty
			// content, so the .length check then throws NullPointerException, which the first
			// catch logs without a stack trace.
			APIResponse apiRes_source = rest.apiResponse(ip_addr,"http://{IP}/emsfp/node/v1/sources");
			DeviceSender[] deviceSenders = new Gson().fromJson(apiRes_source.getContent(),DeviceSender[].class);
			for(int z=0;z<deviceSenders.length;z++) {
				// Sender z takes position z+1 in "sources"; a reply with three senders writes
				// entries 1, 2 and 3, each with four fields at 1 to 4. Only the number of parsed
				// senders is used, not their content.
				defineOjectDevice().setObjecVersion(k+1,z+1,true,"sources","source",z+1,sb);
				deviceSDIAudio().setVersion(k+1,z+1,"source",1,sb);
				deviceSDIAudio().setLabel(k+1,z+1,"source",2,sb);
				deviceSDIAudio().setID(k+1,z+1,"source",3,sb);
				deviceSDIAudio().setDeviceID(k+1,z+1,"source",4,sb);
			}
			// This pause is reached only after the request and the loop succeed, so three
			// successful queries add about 15 seconds per device.
			Thread.sleep(5000);
		}catch (NullPointerException e) {
			log.warn("The properties will lost");
		}catch (Exception e1) {
			// Restores the interrupt flag that sleep cleared, so each later sleep here throws at
			// once: the later sections still write their entries but skip the pause and log the
			// exception.
			if (e1 instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			log.warn("The properties will lost", e1);
		}
/**  Get devices informations***/
		defineOject().setDesObject("---properties devices ",sb);
		try {
			// This follows the sources pattern, with one entry per element of the devices reply
			// and six fields each.
			APIResponse apiRes_device = rest.apiResponse(ip_addr,"http://{IP}/emsfp/node/v1/devices");
			EmsetDeviceInfo[] deviceInfors = new Gson().fromJson(apiRes_device.getContent(),EmsetDeviceInfo[].class);
			for(int p=0;p<deviceInfors.length;p++) {
				// setDevices gets p+1 as both the entry number and its position.
				defineOjectDevice().setDevices(k+1,p+1,p+1,sb);
				deviceSDIAudio().setVersion(k+1,p+1,"devices",1,sb);
				deviceSDIAudio().setLabel(k+1,p+1,"devices",2,sb);
				deviceSDIAudio().setID(k+1,p+1,"devices",3,sb);
				deviceSDIAudio().setNodeID(k+1,p+1,"devices",4,sb);
				deviceSDIAudio().setSenders(k+1,p+1,"devices",5,sb);
				deviceSDIAudio().setReceivers(k+1,p+1,"devices",6,sb);								
			}
			Thread.sleep(5000);
		}catch (NullPointerException e) {
			log.warn("The properties will lost");
		}catch (Exception e1) {
			if (e1 instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			log.warn("The properties will lost", e1);
		}
/**  Receivers properties are here**/
		defineOject().setDesObject("---prpperties receivers",sb);
		try {
			// Receivers follow the sources layout with an added flow id field, giving five fields
			// per receiver.
			APIResponse apiResReceivers = rest.apiResponse(ip_addr,"http://{IP}/emsfp/node/v1/receivers");
			DeviceReceiver[] deviceReceivers = new Gson().fromJson(apiResReceivers.getContent(),DeviceReceiver[].class);
			for(int zz=0;zz<deviceReceivers.length;zz++) {
				defineOjectDevice().setObjecVersion(k+1,zz+1,true,"receivers","receiver",zz+1,sb);
				deviceSDIAudio().setVersion(k+1,zz+1,"receiver",1,sb);
				deviceSDIAudio().setLabel(k+1,zz+1,"receiver",2,sb);
				deviceSDIAudio().setID(k+1,zz+1,"receiver",3,sb);
				deviceSDIAudio().setFlowID(k+1,zz+1,"receiver",4,sb);
				deviceSDIAudio().setDeviceID(k+1,zz+1,"receiver",5,sb);
			}
			Thread.sleep(5000);
		}catch (NullPointerException e) {
			log.warn("The properties will lost");
		}catch (Exception e1) {
			if (e1 instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			log.warn("The properties will lost", e1);
		}
		
		}

	}
}
