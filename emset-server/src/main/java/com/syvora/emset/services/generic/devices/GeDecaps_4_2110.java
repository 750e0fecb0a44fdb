/*
 * Writes an object-tree definition for one device array into a caller-supplied StringBuilder. It
 * starts with a fixed header, then adds one numbered subtree per device, shaped by whether the
 * device has LLDP data and by what the device's REST endpoints return. genMIB passes the same
 * builder to every helper in a fixed sequence, so call order decides output order. The trailing
 * number of most calls is the position of that entry under its parent. Each REST read that
 * finishes without an exception is followed by a five-second pause, so generation time grows with
 * the number of devices.
 */
package com.syvora.emset.services.generic.devices;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.DeviceSender;
import com.syvora.emset.model.EmsetDeviceInfo;
import com.syvora.emset.model.DeviceReceiver;
import com.syvora.emset.services.generic.MIBContantsImpl;
import com.syvora.emset.model.snmp.array.CusMIB.RestConstants;
import com.google.gson.Gson;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps no state of its own apart from the logger. Every helper accessor called here, such as
 * defineMIBArray, defineOject, deviceInfor and DeviceIPConfig, is not declared in this class and
 * so comes from MIBContantsImpl. The positions passed from here and the way those helpers place
 * entries together decide the final layout.
 */
public class GeDecaps_4_2110 extends MIBContantsImpl{
	/**
	 * Static, so one logger serves every instance. It receives the warnings from each REST block
	 * and, after each device pass, the zero-based index of that device.
	 */
	private static Logger log = LogManager.getLogger(GeDecaps_4_2110.class);

	/**
	 * Produces no return value; the whole result is whatever the helpers leave in sb. The dirs
	 * array is used only by DefineOIDArray. An exception thrown outside the try blocks, such as a
	 * null array name or a failing helper call, leaves genMIB at once, with sb partly written and
	 * the later devices skipped. The caller must supply a non-null device list, because its size
	 * is read on every loop pass.
	 */
	public void genMIB(ArrayDevice arrayDevice,File[] dirs,StringBuilder sb) {
		// These three header parts come first and in this order. None of them needs the array
		// name, which is only computed on the next line.
		this.defineMIBArray().SNMPLibs(sb);
		this.defineMIBArray().setContactInfor(sb);
		this.defineMIBArray().setNBAPI(sb);
		// The pattern \s matches spaces, tabs and line breaks, so "Rack 2\tEast" becomes
		// "Rack2East". Every later name uses this stripped form, so the OID section, the array
		// objects and the devices_ parent all share one spelling. A null array name throws a
		// NullPointerException here, before any device is handled.
		String nameArray = arrayDevice.getArrayName().replaceAll("\\s","");
		// This is the only use of dirs. It is called after the header and before the array's own
		// name, type and devices objects.
		this.sortNameArray().DefineOIDArray(dirs, nameArray, sb);
		
		// The name, type and devices objects of the array are all keyed by the stripped name. The
		// devices object is the parent that each per-device identifier in the loop refers to as
		// "devices_" plus that name.
		this.defineMIBArray().setNameArray(nameArray,sb);
		this.defineMIBArray().setTypeArray(nameArray, sb);
		this.defineMIBArray().setDevices(nameArray,sb);
		// define object Array
		this.defineOject().setDesObject("---Array",sb);
		// The object for device i is "device_" + (i+1) under "devices_" + nameArray, at position
		// i+1. Reordering the linked list renumbers every device's subtree. A device with an empty
		// flow list gets an empty ip array, so each REST section of that device is skipped. The
		// lookup is outside every try, so a null format or URL still stops all remaining devices.
		for(int i=0; i<arrayDevice.getDeviceLinkedList().size(); i++) {
			// The names are passed as new StringBuilders rather than Strings. With nameArray
			// "RackA" and i = 2 they read "device_3" and "devices_RackA", and the position
			// argument is 3.
			this.defineOject().setObjectIdentifier(new StringBuilder().append("device").append("_")
					.append(i + 1),new StringBuilder().append("devices").append("_").append(nameArray),i+1,sb);
			// device address taken from the sdp url of the first flow
			String[] ip = arrayDevice.getDeviceLinkedList().get(i).getFlows().isEmpty() ? new String[0] : arrayDevice.getDeviceLinkedList().get(i).getFlows().get(0).getFormat().getSdp_file_url().split("/");
			// A fresh RestConstants per device; every REST call made for device i+1 goes through
			// this one instance.
			RestConstants restConstants = new RestConstants();
			// A non-null LLDP value selects the first layout. It has eleven top-level children,
			// including lldp, sdi_output and clean_switch, and performs seven REST reads.
			// Otherwise the else branch probes the sdp endpoint and writes a layout with no lldp
			// child and six REST reads.
			if(arrayDevice.getDeviceLinkedList().get(i).getLldp()!=null) {
				// Positions one to eleven here are the children of device i+1. Numbering restarts
				// at one under each parent, as the self children that follow show.
				this.defineOjectDevice().setSelf(i+1,1,sb);
				this.defineOjectDevice().setLLDP(i+1,2,sb);
				this.defineOjectDevice().setSources(i+1, 3, sb);
				this.defineOjectDevice().setFlows(i+1, 4, sb);
				this.defineOjectDevice().setDevices(i+1, 5, sb);
				this.defineOjectDevice().setReceivers(i+1, 6, sb);
				this.defineOjectDevice().setSDIAudio(i+1, 7, sb);
				this.defineOjectDevice().setSDIOutput(i+1, 8, sb);
				this.defineOjectDevice().setCleanSwitch(i+1, 9, sb);
				this.defineOjectDevice().setSdp(i+1,10,sb);
				// The same helper is called again under the devices diag parent, with true and
				// position three. The boolean argument is what differs between the two placements.
				this.defineOjectDevice().setRefclk(i+1,false,11,sb);

				// Self has eight children in this layout: information, ipconfig, diag, protocols,
				// system, logger, license and SFF. The non-LLDP layout writes only information,
				// ipconfig and SFF under self, as positions one to three.
				this.defineOject().setDesObject("---properties self ",sb);
				this.defineOjectDevice().setInformation(i+1,1,sb);
				this.defineOjectDevice().setIPConfig(i+1,2,sb);
				this.defineOjectDevice().setDiag(i+1,3,sb);
				this.defineOjectDevice().setProtocols(i+1,4,sb);
				this.defineOjectDevice().setSystem(i+1,5,sb);
				this.defineOjectDevice().setLogger(i+1,6,sb);
				this.defineOjectDevice().setLicense(i+1,7,sb);
				this.defineOjectDevice().setSFF(i+1,8,sb);

				// define object self information
				this.defineOject().setDesObject("---properties information ",sb);
				// set_value
				deviceInfor().setCurrentVersion(i+1, 1,sb);
				// The information block has ten entries here, using the ASIC variants for version
				// and slots. The non-LLDP layout has nine, using the FPGA variants. Because one
				// fewer entry is written before HW version, that entry sits at ten here and at
				// nine there.
				deviceInfor().setEmsfpVersion(i+1, 2,sb);
				deviceInfor().setAsicVersion(i+1, 3,sb);
				deviceInfor().setSWSHA1(i+1, 4,sb);
				deviceInfor().setType(i+1, 5,sb);
				deviceInfor().setAsicSlot00(i+1, 6,sb);
				deviceInfor().setAsicSlot01(i+1, 7,sb);
				deviceInfor().setAsicSlot02(i+1, 8,sb);
				deviceInfor().setAsicSlot03(i+1, 9,sb);
				deviceInfor().setHWVersion(i+1, 10,sb);
				//define object network config
				this.defineOject().setDesObject("---properties ipconfig ",sb);
				//set value
				DeviceIPConfig().setVersion(i+1, 1,sb);
				// ipconfig has seventeen entries in this layout. The non-LLDP layout leaves out
				// alias IP, alias subnet and control VLAN PCP, so every entry from control VLAN IP
				// onward has a different position in the two layouts. For example, boot status 2
				// is seventeen here and fourteen there.
				DeviceIPConfig().setLocalMac(i+1, 2,sb);
				DeviceIPConfig().setIpAddr(i+1, 3,sb);
				DeviceIPConfig().setSubnetMask(i+1, 4,sb);
				DeviceIPConfig().setGateway(i+1, 5,sb);
				DeviceIPConfig().setHostname(i+1, 6,sb);
				DeviceIPConfig().setPort(i+1, 7,sb);
				DeviceIPConfig().setDHCPEnable(i+1, 8,sb);
				DeviceIPConfig().setAliasIP(i+1, 9,sb);
				DeviceIPConfig().setAliasIPSubnet(i+1, 10,sb);
				DeviceIPConfig().setCTLVlanIP(i+1, 11,sb);
				DeviceIPConfig().setCTLVlanPCP(i+1, 12,sb);
				DeviceIPConfig().setCTLVlanEnable(i+1, 13,sb);
				DeviceIPConfig().setDataVlanId(i+1, 14,sb);
				DeviceIPConfig().setDataVlanEnable(i+1, 15,sb);
				DeviceIPConfig().setBootStatus1(i+1, 16,sb);
				DeviceIPConfig().setBootStatus2(i+1, 17,sb);

				// The devices diag parent gets children one to eight unconditionally. NMOS becomes
				// child nine only if the NMOS probe below returns code 200.
				this.defineOject().setDesObject("---properties devices ",sb);
				this.defineOjectDevice().setFlow(i+1, 1,sb);
				// This overload of setDevices takes a name argument. null is passed here, while
				// the diag/devices loop further down passes each name the device returns.
				this.defineOjectDevice().setDevices(i+1, null,2,sb);
				this.defineOjectDevice().setRefclk(i+1,true,3,sb);
				this.defineOjectDevice().setEngine_2110_7(i+1,true,4,sb);

				// Packet interval time and the three children after it exist only in this layout.
				// In the sdp layout, common, ethernet and firmware move up one place to positions
				// five to seven.
				this.defineOjectDevice().setPacketIntervalTime(i+1,true,5,sb);
				this.defineOjectDevice().setCommon(i+1,6,sb);
				this.defineOjectDevice().setEthernet(i+1,7,sb);
				this.defineOjectDevice().setFirmware(i+1,8,sb);
				// The NMOS probe has four outcomes. Code 200 writes NMOS at nine, its four
				// properties, and a protocols header with MDNS at position one. Any other code
				// writes neither NMOS nor protocols entries, then pauses. A NullPointerException,
				// for example from a null response, writes protocols with the Ember server port at
				// one and MDNS at two. Any other exception writes no protocols entries and is only
				// logged.
				try {
					// ip[0] is evaluated before the request is made. For a device with no flows
					// this throws ArrayIndexOutOfBoundsException, which goes to the general catch,
					// not to the NullPointerException branch that writes the protocols entries.
					APIResponse deviceNMOS = restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/self/diag/nmos");
					if (deviceNMOS.getCode()==200){
						this.defineOjectDevice().setNMOS(i + 1, true, 9, sb);
						// The description argument carries its own escaped double quotes, so the
						// helper receives text that already begins and ends with a quote
						// character.
						this.devicesNMOS().setObjectTypeMNOS(i + 1, "status", "\"This is the property status of device.\"", "nmos", 1, sb);
						this.devicesNMOS().setObjectTypeMNOS(i + 1, "registry_address", "\"This is the property register_address of device.\"", "nmos", 2, sb);
						this.devicesNMOS().setObjectTypeMNOS(i + 1, "uptime", "\"This is the property uptime of device.\"", "nmos", 3, sb);
						this.devicesNMOS().setObjectTypeMNOS(i + 1, "connect_counter", "\"This is the property connect_counter of device.\"", "nmos", 4, sb);

						this.defineOject().setDesObject("---prpperties protocols",sb);
						this.device().setMDNSEnable(i+1,"protocols",1,sb);
					}
					// Reached only when the request and every write before it finished without an
					// exception, so a device whose request fails is not paused. In this layout
					// there are seven such pauses, up to 35 seconds per device when every block
					// completes.
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException) {
					// Because this catch writes entries, the protocols section of a device can
					// come from either branch of this try. With a null response the order is Ember
					// server port first and then MDNS, instead of MDNS alone at position one.
					this.defineOject().setDesObject("---prpperties protocols",sb);
					this.device().setEmberServerPort(i+1,"protocols",1,sb);
					this.device().setMDNSEnable(i+1,"protocols",2,sb);
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					// Thread.sleep clears the interrupt status when it throws, so the status is
					// set again here. Later blocks still send their requests. Each later sleep
					// then throws at once instead of waiting, and each catch sets the status
					// again.
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					// The exception is passed as the second argument, so its stack trace is logged
					// along with the fixed message.
					log.warn("The device properties could not be read", e);
				}
				// The three section labels are written back to back. The flow id, sdp and flows
				// entries all come from the single loop that follows, interleaved flow by flow
				// rather than grouped under their labels.
				this.defineOject().setDesObject("---properties flow id ",sb);
				this.defineOject().setDesObject("---properties sdp ",sb);
				this.defineOject().setDesObject("---properties flows ",sb);
				// Flow m is numbered m+1, and its id names every per-flow object below. An empty
				// flow list writes no per-flow objects, since the loop body then never runs.
				for (int m=0; m<arrayDevice.getDeviceLinkedList().get(i).getFlows().size(); m++){
					// Each flow adds one subtree keyed by its id. Under it, api_info is at one,
					// format at two, status at three, IGMP at four and config at five. For the
					// second flow of the first device, m = 1, so the numbers passed are device 1
					// and flow 2.
					this.defineOjectDevice().setIDFlow(i+1,arrayDevice.getDeviceLinkedList().get(i).
							getFlows().get(m).getId(),m+1,sb);
					this.defineOjectDevice().setAPIInfo(i+1,m+1,arrayDevice.getDeviceLinkedList().
							get(i).getFlows().get(m).getId(),1,sb);
					this.defineOjectDevice().setFormat(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).
							getFlows().get(m).getId(),2,sb);
					this.defineOjectDevice().setStatus(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).
							getFlows().get(m).getId(),3,sb);
					this.defineOjectDevice().setIGMP(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).
							getFlows().get(m).getId(),4,sb);
					this.defineOjectDevice().setConfig(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).
							getFlows().get(m).getId(),5,sb);
					// diag_flow_api_info
					this.apiInfor().setAPIVersionNumber(i+1,m+1,"device","flow",
							"api_info",1,sb);
					// diag_flow_sdi
					this.deviceDiagFlowSDI().setType(i+1,true,m+1,"device","flow",
							"format",1,sb);
					// The format diag has nine entries in this layout and the sdp layout, with
					// picture scan and transport scan at seven and eight. The layout used after a
					// NullPointerException has eight entries and writes one progressive-scan entry
					// at seven in their place.
					this.deviceDiagFlowSDI().setValid(i+1,true,m+1,"device","flow",
							"format",2,sb);
					this.deviceDiagFlowSDI().setBitRate(i+1,true,m+1,"device","flow",
							"format",3,sb);
					this.deviceDiagFlowSDI().setSamplingFormat(i+1,true,m+1,"device","flow",
							"format",4,sb);
					this.deviceDiagFlowSDI().setFrameRate(i+1,true,m+1,"device","flow",
							"format",5,sb);
					this.deviceDiagFlowSDI().setVideoFormat(i+1,true,m+1,"device","flow",
							"format",6,sb);
					this.deviceDiagFlowSDI().setPictureScan(i+1,true,m+1,"device","flow",
							"format",7,sb);
					this.deviceDiagFlowSDI().setTranportScan(i+1,true,m+1,"device","flow",
							"format",8,sb);
					this.deviceDiagFlowSDI().setVideoPayloadId(i+1,true,m+1,"device","flow",
							"format",9,sb);

					// diag_flow_status
					this.deviceDiagFlowStatus().setPKTCNT(i+1,true,m+1,"device","flow",
							"status",1,sb);
					// The status diag, with packet count and sequence error, appears in this
					// layout and the sdp layout. The layout used after a NullPointerException
					// writes no status entries.
					this.deviceDiagFlowStatus().setSequenceError(i+1,true,m+1,"device","flow",
							"status",2,sb);
					//device_flow_igmp
					this.deviceDiagFlowFlowIGMP().setQueryCount(i+1,true,m+1,"device","flow",
							"igmp",1,sb);
					// The eight IGMP entries, query count through force join, are identical in all
					// three per-flow loops.
					this.deviceDiagFlowFlowIGMP().setJoinCount(i+1,true,m+1,"device","flow",
							"igmp",2,sb);
					this.deviceDiagFlowFlowIGMP().setJoinReceived(i+1,true,m+1,"device","flow",
							"igmp",3,sb);
					this.deviceDiagFlowFlowIGMP().setVersion(i+1,true,m+1,"device","flow",
							"igmp",4,sb);
					this.deviceDiagFlowFlowIGMP().setQuerrierAddress(i+1,true,m+1,"device","flow",
							"igmp",5,sb);
					this.deviceDiagFlowFlowIGMP().setKeepAliveCount(i+1,true,m+1,"device","flow",
							"igmp",6,sb);
					this.deviceDiagFlowFlowIGMP().setEnable(i+1,true,m+1,"device","flow",
							"igmp",7,sb);
					this.deviceDiagFlowFlowIGMP().setForceJoin(i+1,true,m+1,"device","flow",
							"igmp",8,sb);

					// device_flow_config
					this.deviceDiagCommonConfig().setCommit(i+1,m+1,"device","flow",
							"config",1,sb);
					// Config has three entries here and in the sdp layout. The layout used after a
					// NullPointerException stops at reset, with no reset counter.
					this.deviceDiagCommonConfig().setReset(i+1,m+1,"device","flow",
							"config",2,sb);
					this.deviceDiagCommonConfig().setResetCounter(i+1,m+1,"device","flow",
							"config",3,sb);

					// define object sdp
					this.defineOjectDevice().setObjecArray(i+1,arrayDevice.getDeviceLinkedList().get(i).
							getFlows().get(m).getId(),true,"sdp",m+1,sb);

					// define object flows
					this.defineOjectDevice().setFlows(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
							,m+1,sb);
					// The six flows properties are keyed by the flow id, not by m+1. The network
					// object sits at seven and the format object at eight under that id.
					this.deviceFlow().setVersion(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
							,"flows",1,sb);
					this.deviceFlow().setLabel(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
							,"flows",2,sb);
					this.deviceFlow().setID(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
							,"flows",3,sb);
					this.deviceFlow().setSourceID(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
							,"flows",4,sb);
					this.deviceFlow().setType(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
							,"flows",5,sb);
					this.deviceFlow().setName(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
							,"flows",6,sb);

					// The network object is given both the flow number and the flow id. Its
					// twenty-one properties below are addressed by device and flow number only.
					this.defineOjectDevice().setNetwork(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).
							getFlows().get(m).getId(),"flows",7,sb);
					// In this layout and the sdp layout the network block runs to twenty-one
					// entries. The layout used after a NullPointerException drops RTP payload type
					// and sender type, so enable and switch state move from twenty and twenty-one
					// to eighteen and nineteen.
					this.deviceFlowNetwork().setSRCIPAddress(i+1,m+1,"flows",1,sb);
					this.deviceFlowNetwork().setSRCUDPPort(i+1,m+1,"flows",2,sb);
					this.deviceFlowNetwork().setDSTIPAddress(i+1,m+1,"flows",3,sb);
					this.deviceFlowNetwork().setDSTUDPPort(i+1,m+1,"flows",4,sb);
					this.deviceFlowNetwork().setDSTMac(i+1,m+1,"flows",5,sb);
					this.deviceFlowNetwork().setVlanTag(i+1,m+1,"flows",6,sb);
					this.deviceFlowNetwork().setSSRC(i+1,m+1,"flows",7,sb);
					this.deviceFlowNetwork().setPKTFilterSRCIP(i+1,m+1,"flows",8,sb);
					this.deviceFlowNetwork().setPKTFilterSRCUDP(i+1,m+1,"flows",9,sb);
					this.deviceFlowNetwork().setPKTFilterSRCMac(i+1,m+1,"flows",10,sb);
					this.deviceFlowNetwork().setPKTFilterSDSTIP(i+1,m+1,"flows",11,sb);
					this.deviceFlowNetwork().setPKTFilterSDSTUDP(i+1,m+1,"flows",12,sb);
					this.deviceFlowNetwork().setPKTFilterSDSTMac(i+1,m+1,"flows",13,sb);
					this.deviceFlowNetwork().setPKTFilterVlan(i+1,m+1,"flows",14,sb);
					this.deviceFlowNetwork().setPKTFilterSSRC(i+1,m+1,"flows",15,sb);
					this.deviceFlowNetwork().setIGMPSRCIP(i+1,m+1,"flows",16,sb);
					this.deviceFlowNetwork().setPKTCNT(i+1,m+1,"flows",17,sb);
					this.deviceFlowNetwork().setRTPPT(i+1,m+1,"flows",18,sb);
					this.deviceFlowNetwork().setSenderType(i+1,m+1,"flows",19,sb);
					this.deviceFlowNetwork().setEnable(i+1,m+1,"flows",20,sb);
					this.deviceFlowNetwork().setSwitchState(i+1,m+1,"flows",21,sb);

					// format
					this.defineOjectDevice().setFormat(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).
							getFlows().get(m).getId(),"flows",8,sb);
					// The nine format entries, from format type to sampling, are the same in all
					// three per-flow loops.
					this.deviceFlowFormat().setFormatType(i+1,m+1,"flows",1,sb);
					this.deviceFlowFormat().setSDPFileUrl(i+1,m+1,"flows",2,sb);
					this.deviceFlowFormat().setFormatCodeValid(i+1,m+1,"flows",3,sb);
					this.deviceFlowFormat().setFormatCodeTScan(i+1,m+1,"flows",4,sb);
					this.deviceFlowFormat().setFormatCodePScan(i+1,m+1,"flows",5,sb);
					this.deviceFlowFormat().setFormatCodeMode(i+1,m+1,"flows",6,sb);
					this.deviceFlowFormat().setFormatCodeFormat(i+1,m+1,"flows",7,sb);
					this.deviceFlowFormat().setFormatCodeRate(i+1,m+1,"flows",8,sb);
					this.deviceFlowFormat().setFormatCodeSampling(i+1,m+1,"flows",9,sb);
				}
				// This label is written before the request, so it appears in the output even when
				// the read fails and no entries follow it.
				this.defineOject().setDesObject("---properties devices ",sb);
				try {
					// Same address handling as the NMOS probe. A device with no flows fails here
					// with ArrayIndexOutOfBoundsException, and only a warning is written.
					APIResponse diagDevices = restConstants.apiResponse(ip[0], "http://{IP}/emsfp/node/v1/self/diag/devices");
					if (diagDevices.getCode()==200){
						Gson gson = new Gson();
						// The body is parsed as a JSON array of strings. If it holds two names,
						// the loop runs for d = 0 and 1 and the SDI objects get positions 1 and 2.
						// A null body makes Gson return null, so reading length throws a
						// NullPointerException, which the first catch handles. Malformed JSON goes
						// to the second catch.
						String[] arrayDevices = gson.fromJson(diagDevices.getContent(),String[].class);
						for(int d=0; d<arrayDevices.length;d++ ) {
							// Each returned name becomes the key of its own devices entry. The api
							// info, id and node id properties are then written under that name.
							this.defineOjectDevice().setDevices(i+1, arrayDevices[d],1,sb);
							this.defineOjectDevice().setAPIInfo(i+1, arrayDevices[d],"3 - 2110 Encapsulator",1,sb);
							this.deviceDiagDevice().setID(i+1, arrayDevices[d],"4 - 2110 Decapsulator",2,sb);
							this.deviceDiagDevice().setNodeID(i+1, arrayDevices[d],"4 - 2110 Decapsulator",3,sb);
							// This call receives both d+1 and the name, and the SDI parent's
							// number follows the order in which names appear in the response.
							this.defineOjectDevice().setSDI(i+1,d+1, "4 - 2110 Decapsulator",
									arrayDevices[d],4,sb);
							//diag_devices_sdi
							//api_info
							this.apiInfor().setAPIVersionNumber(i+1,"device",
									arrayDevices[d],"api_info",1,sb);
							//sdi
							this.deviceDiagFlowSDI().setValid(i+1,false,1,"device",
									arrayDevices[d],"sdi",1,sb);
							// These eight SDI entries pass false where the flow loop passes true,
							// and they start with valid rather than type, so every entry sits one
							// position lower than in the flow format diag.
							this.deviceDiagFlowSDI().setBitRate(i+1,false,1,"device",
									arrayDevices[d],"sdi",2,sb);
							this.deviceDiagFlowSDI().setSamplingFormat(i+1,false,1,"device",
									arrayDevices[d],"sdi",3,sb);
							this.deviceDiagFlowSDI().setFrameRate(i+1,false,1,"device",
									arrayDevices[d],"sdi",4,sb);
							this.deviceDiagFlowSDI().setVideoFormat(i+1,false,1,"device",
									arrayDevices[d],"sdi",5,sb);
							this.deviceDiagFlowSDI().setPictureScan(i+1,false,1,"device",
									arrayDevices[d],"sdi",6,sb);
							this.deviceDiagFlowSDI().setTranportScan(i+1,false,1,"device",
									arrayDevices[d],"sdi",7,sb);
							this.deviceDiagFlowSDI().setVideoPayloadId(i+1,false,1,"device",
									arrayDevices[d],"sdi",8,sb);
						}
					}
					// As after the NMOS probe, this pause runs whether or not the code was 200,
					// but only if nothing threw.
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					// Only the message is logged here, without a stack trace, unlike the general
					// catch below it.
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				// The first refclk block is keyed by "self". It has api info, selected UUID,
				// status, delay-request destination and master IP at one to five, and a counters
				// object at six. The sdp layout writes only positions one to three of this block.
				this.defineOject().setDesObject("---properties refclk ",sb);
				this.defineOjectDevice().setAPIInfo(i+1,"refclk","1 - 2022-6 Encapsulator",1,sb);
				this.deviceRefCLK().setSelectedUUID(i+1,"self","refclk",2,sb);
				this.deviceRefCLK().setStatus(i+1,"self","refclk",3,sb);
				this.deviceRefCLK().setDelayReqDestination(i+1,"refclk",4,sb);
				this.deviceRefCLK().setRefclkMasterIP(i+1,"refclk",5,sb);
				// refclk_counters
				this.defineOjectDevice().setCounters(i+1,"refclk",6,sb);
				// refclk_counters_api_info
				this.apiInfor().setAPIVersionNumber(i+1,"device","refclk",
						"api_info",1,sb);
				// refclk_diag_counter
				this.deviceDiagCounters().setSyncCounter(i+1,"device","refclk",
						"counters",1,sb);
				// The counters object holds seven entries, from sync counter through reset. Each
				// entry is addressed by the literal path device, refclk, counters and its own
				// position.
				this.deviceDiagCounters().setFollowUpCounter(i+1,"device","refclk",
						"counters",2,sb);
				this.deviceDiagCounters().setDepalyRequestCounter(i+1,"device","refclk",
						"counters",3,sb);
				this.deviceDiagCounters().setDepalyReponseCounter(i+1,"device","refclk",
						"counters",4,sb);
				this.deviceDiagCounters().setDroppedFollowSyncCounter(i+1,"device","refclk",
						"counters",5,sb);
				this.deviceDiagCounters().setDroppedDelayResponseCounter(i+1,"device","refclk",
						"counters",6,sb);
				this.deviceDiagCounters().setReset(i+1,"device","refclk",
						"counters",7,sb);

				//engine
				this.defineOject().setDesObject("---properties 2110-7_engine ",sb);
				// Each engine from the device model becomes one entry keyed by its engine id,
				// numbered k+1. An empty engine list writes only the section label.
				for (int k=0; k<arrayDevice.getDeviceLinkedList().get(i).getEngines().size(); k++){
					this.defineOjectDevice().setObjectFlows(i+1, arrayDevice.getDeviceLinkedList().get(i).getEngines().get(k).getEngineId()
							,"2110-7_engine","2110-7_engine",k+1,sb);
					this.defineOjectDevice().setAPIInfoRefclk(i+1, k+1, arrayDevice.getDeviceLinkedList().get(i).getEngines().get(k).getEngineId()
							,"2110-7_engine",1,sb);
					this.deviceDiagFlow2110().setMode(i+1, arrayDevice.getDeviceLinkedList().get(i).getEngines().get(k).getEngineId(),
							"2110-7_engine",2,sb);
					this.deviceDiagFlow2110().setFlowImpairment(i+1, arrayDevice.getDeviceLinkedList().get(i).getEngines().get(k).getEngineId(),
							"2110-7_engine",3,sb);
					// Positions are passed explicitly, so write order and numbering differ here:
					// path differential is written before reset but takes position five, and reset
					// takes four.
					this.deviceDiagFlow2110().setPathDiffrential(i+1, arrayDevice.getDeviceLinkedList().get(i).getEngines().get(k).getEngineId(),
							"2110-7_engine",5,sb);
					this.deviceDiagFlow2110().setReset(i+1, arrayDevice.getDeviceLinkedList().get(i).getEngines().get(k).getEngineId(),
							"2110-7_engine",4,sb);
					// The api info of each engine is addressed by the engine number k+1, not by
					// the engine id used above.
					this.apiInfor().setAPIVersionNumber(i+1,k+1,"device","2110-7_engine",
							"api_info",1,sb);
				}
//				packet interval time
				this.defineOject().setDesObject("---prpperties packet_interval_time",sb);
				// Exactly two packet interval entries are written, numbered 1 and 2, whatever the
				// number of flows or engines. Each gets the same five properties: flow UUID, min,
				// max, average and packet rate.
				this.defineOjectDevice().setObjectDiag(i+1,1,"packet_interval_time",1,sb);
				this.defineOjectDevice().setObjectDiag(i+1,2,"packet_interval_time",2,sb);
				this.packetIntervalTime().setFlowUUID(i+1,1,"packet_interval_time",1,sb);
				this.packetIntervalTime().setMin(i+1,1,"packet_interval_time",2,sb);
				this.packetIntervalTime().setMax(i+1,1,"packet_interval_time",3,sb);
				this.packetIntervalTime().setAVG(i+1,1,"packet_interval_time",4,sb);
				this.packetIntervalTime().setPacketRate(i+1,1,"packet_interval_time",5,sb);

				// Identical to the five calls above except for the entry number 2.
				this.packetIntervalTime().setFlowUUID(i+1,2,"packet_interval_time",1,sb);
				this.packetIntervalTime().setMin(i+1,2,"packet_interval_time",2,sb);
				this.packetIntervalTime().setMax(i+1,2,"packet_interval_time",3,sb);
				this.packetIntervalTime().setAVG(i+1,2,"packet_interval_time",4,sb);
				this.packetIntervalTime().setPacketRate(i+1,2,"packet_interval_time",5,sb);
//				common
				this.defineOject().setDesObject("---properties common ",sb);
				// Common has five children. Position two is ASIC in this layout and FPGA in the
				// non-LLDP layout, and the diag names below follow the same split.
				this.defineOjectDevice().setAPIInfo(i+1,"common","1 - 2022-6 Encapsulator",1,sb);
				this.defineOjectDevice().setASIC(i+1,"common",2,sb);
				this.defineOjectDevice().setNetwork(i+1,"common",3,sb);
				this.defineOjectDevice().setStats(i+1,"common",4,sb);
				this.defineOjectDevice().setConfig(i+1,"common",5,sb);
				//common_api_info
				this.apiInfor().setAPIVersionNumber(i+1,"device","common",
						"api_info",1,sb);
				//common_diag_asic
				this.deviceDiagCommonFPGA().setFunction(i+1,"device","common",
						"asic",1,sb);
				// In this layout the ASIC diag has function and reset under "asic". The non-LLDP
				// layout writes the same two positions under "fpga".
				this.deviceDiagCommonFPGA().setASICReset(i+1,"device","common",
						"asic",2,sb);
				//common_diag_network
				this.deviceCommonNetwork().setMac(i+1,"device","common",
						"network",1,sb);
				// The common network block has fifteen entries here, with alias IP and alias
				// subnet at eight and nine. The non-LLDP layout has thirteen, so host name through
				// VLAN enable sit two places lower there.
				this.deviceCommonNetwork().setActiveIP(i+1,"device","common",
						"network",2,sb);
				this.deviceCommonNetwork().setActiveSubnet(i+1,"device","common",
						"network",3,sb);
				this.deviceCommonNetwork().setActiveGateway(i+1,"device","common",
						"network",4,sb);
				this.deviceCommonNetwork().setStaticIP(i+1,"device","common",
						"network",5,sb);
				this.deviceCommonNetwork().setStaticSubnet(i+1,"device","common",
						"network",6,sb);
				this.deviceCommonNetwork().setStaticGateway(i+1,"device","common",
						"network",7,sb);
				this.deviceCommonNetwork().setAliasIP(i+1,"device","common",
						"network",8,sb);
				this.deviceCommonNetwork().setAliasIPSubnet(i+1,"device","common",
						"network",9,sb);
				this.deviceCommonNetwork().setHostName(i+1,"device","common",
						"network",10,sb);
				this.deviceCommonNetwork().setTTL(i+1,"device","common",
						"network",11,sb);
				this.deviceCommonNetwork().setDHCPEnable(i+1,"device","common",
						"network",12,sb);
				this.deviceCommonNetwork().setDHCPState(i+1,"device","common",
						"network",13,sb);
				this.deviceCommonNetwork().setVlanID(i+1,"device","common",
						"network",14,sb);
				this.deviceCommonNetwork().setVlanEnable(i+1,"device","common",
						"network",15,sb);
				// common_diag_stats
				this.deviceDiagCommonStats().setIPV4PacketDrop(i+1,"device","common",
						"stats",1,sb);
				// The seven common stats entries, from IPv4 packet drop to clear stats, are the
				// same in both layouts.
				this.deviceDiagCommonStats().setIPV4RXPacketCount(i+1,"device","common",
						"stats",2,sb);
				this.deviceDiagCommonStats().setIPV4TXPacketCount(i+1,"device","common",
						"stats",3,sb);
				this.deviceDiagCommonStats().setRestAPIPacketCount(i+1,"device","common",
						"stats",4,sb);
				this.deviceDiagCommonStats().setWatchdogStatus(i+1,"device","common",
						"stats",5,sb);
				this.deviceDiagCommonStats().setUptime(i+1,"device","common",
						"stats",6,sb);
				this.deviceDiagCommonStats().setClearStats(i+1,"device","common",
						"stats",7,sb);
				// common_diag_config
				this.deviceDiagCommonFPGA().setCommit(i+1,"device","common",
						"config",1,sb);
				// Commit and reset under common config are written through the same helper as the
				// ASIC diag, with "config" as the sub-path.
				this.deviceDiagCommonFPGA().setReset(i+1,"device","common",
						"config",2,sb);

				//ethernet
				this.defineOject().setDesObject("---properties ethernet ",sb);
				// Ethernet has two children: api info and a stats object. The nine stats entries
				// below are identical in both layouts.
				this.defineOjectDevice().setAPIInfo(i+1,"ethernet","1 - 2022-6 Encapsulator",1,sb);
				this.defineOjectDevice().setStats(i+1,"ethernet",2,sb);
				//ethernet_api_info
				this.apiInfor().setAPIVersionNumber(i+1,"device","ethernet",
						"api_info",1,sb);
				//ethernet_diag_stats
				this.deviceDiagEthernetStats().setClearCounter(i+1,"device","ethernet",
						"stats",1,sb);
				// Positions one to nine run clear counter, TX packets, TX rate, RX packets, RX
				// rate, RX error, then the unicast, broadcast and multicast RX counts.
				this.deviceDiagEthernetStats().setTXPackets(i+1,"device","ethernet",
						"stats",2,sb);
				this.deviceDiagEthernetStats().setTXRate(i+1,"device","ethernet",
						"stats",3,sb);
				this.deviceDiagEthernetStats().setRXPackets(i+1,"device","ethernet",
						"stats",4,sb);
				this.deviceDiagEthernetStats().setRXRate(i+1,"device","ethernet",
						"stats",5,sb);
				this.deviceDiagEthernetStats().setRXError(i+1,"device","ethernet",
						"stats",6,sb);
				this.deviceDiagEthernetStats().setRXPacketsUnicast(i+1,"device","ethernet",
						"stats",7,sb);
				this.deviceDiagEthernetStats().setRXPacketsBroadcast(i+1,"device","ethernet",
						"stats",8,sb);
				this.deviceDiagEthernetStats().setRXPacketsMulticast(i+1,"device","ethernet",
						"stats",9,sb);

//				firmware
				this.defineOject().setDesObject("---properties firmwave ",sb);
				// Firmware has a single child, api info, and no further diag entries in either
				// layout.
				this.defineOjectDevice().setAPIInfo(i+1,"firmware","1 - 2022-6 Encapsulator"
						,1,sb);
				//firmware_api_info
				this.apiInfor().setAPIVersionNumber(i+1,"device","firmware",
						"api_info",1,sb);
				//system
				this.defineOject().setDesObject("---prpperties system",sb);
				// System holds two entries, reboot and config reset. They appear only in the LLDP
				// layout, which is the only one with a system child under self.
				this.deviceSystem().setReBoot(i+1,"system",1,sb);
				this.deviceSystem().setConfigReset(i+1,"system",2,sb);
				//license
				this.defineOject().setDesObject("---prpperties license",sb);
				// The license section writes a feature object at one, then a clean switch entry
				// under "function" at one.
				this.defineOjectDevice().setFeature(i+1,"license",1,sb);
				this.deviceLiense().setCleanSwitch(i+1,"function",1,sb);
				// SFF
				this.defineOject().setDesObject("---properties sff ",sb);

				// The four SFF calls take only the device number, with no position argument, so
				// their placement is decided inside the helper.
				this.deviceSFF().setA0(i+1,sb);
				this.deviceSFF().setSHADOW(i+1,sb);
				this.deviceSFF().setA2(i+1,sb);
				this.deviceSFF().setB2(i+1,sb);

				this.defineOject().setDesObject("---prpperties lldp",sb);
				// The lldp parent gets two children, configuration at one and neighbor at two,
				// both written with version 1 and false.
				this.defineOjectDevice().setObjecVersion(i+1,1,false,"lldp","configuration",1,sb);
				this.defineOjectDevice().setObjecVersion(i+1,1,false,"lldp","neighbor",2,sb);

				//lldp_configuration
				this.lldpConfiguration().setRate(i+1,"configuration",1,sb);
				// Configuration holds rate and RX enable; neighbor holds chassis, port and TTL at
				// one to three.
				this.lldpConfiguration().setEnableRX(i+1,"configuration",2,sb);
				//lldp_neighbor
				this.lldpNeighbor().setChassis(i+1,"neighbor",1,sb);
				this.lldpNeighbor().setPort(i+1,"neighbor",2,sb);
				this.lldpNeighbor().setTTL(i+1,"neighbor",3,sb);
				this.defineOject().setDesObject("---properties sources ",sb);
				try {
					// The same failure handling as the other REST blocks applies. A
					// NullPointerException is logged. Anything else, including parse errors, is
					// logged as a warning with its details. Either way the sleep is skipped.
					APIResponse sources = restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/sources");
					// The parsed elements are never read. Only their count decides how many source
					// entries are written, and the number of each entry is its index plus one.
					if (sources.getCode()==200){
						Gson gsonSource = new Gson();
						DeviceSender[] arraySources = gsonSource.fromJson(sources.getContent(),DeviceSender[].class);
						for (int s=0; s< arraySources.length;s++){
							// With three sources the loop writes source entries 1 to 3, each with
							// version, label, id and device id at positions one to four.
							this.defineOjectDevice().setObjecVersion(i+1,s+1,true,"sources","source",s+1,sb);
							// source
							this.deviceSDIAudio().setVersion(i+1,s+1,"source",1,sb);
							this.deviceSDIAudio().setLabel(i+1,s+1,"source",2,sb);
							this.deviceSDIAudio().setID(i+1,s+1,"source",3,sb);
							this.deviceSDIAudio().setDeviceID(i+1,s+1,"source",4,sb);
						}
					}
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				this.defineOject().setDesObject("---properties devices ",sb);
				try {
					APIResponse devices = restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/devices");
					if (devices.getCode()==200){
						Gson gsonDevices = new Gson();
						// As with sources, only the array's length is used. The elements' fields
						// play no part in the output.
						EmsetDeviceInfo[] emsetDeviceInfos = gsonDevices.fromJson(devices.getContent(),EmsetDeviceInfo[].class);
						for (int d=0; d<emsetDeviceInfos.length;d++){
							// In this overload the entry number is passed twice, as both the
							// devices number and its position. Each of its six properties, from
							// version to receivers, is addressed by device and entry number.
							this.defineOjectDevice().setDevices(i+1,d+1,d+1,sb);
							this.deviceSDIAudio().setVersion(i+1,d+1,"devices",1,sb);
							this.deviceSDIAudio().setLabel(i+1,d+1,"devices",2,sb);
							this.deviceSDIAudio().setID(i+1,d+1,"devices",3,sb);
							this.deviceSDIAudio().setNodeID(i+1,d+1,"devices",4,sb);
							this.deviceSDIAudio().setSenders(i+1,d+1,"devices",5,sb);
							this.deviceSDIAudio().setReceivers(i+1,d+1,"devices",6,sb);
						}
					}
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				this.defineOject().setDesObject("---prpperties receivers",sb);
				try {
					APIResponse receivers = restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/receivers");
					if (receivers.getCode()==200){
						Gson gsonReceivers = new Gson();
						// Only the receiver count matters. Each receiver adds five properties,
						// with flow id at four and device id at five.
						DeviceReceiver[] deviceReceivers = gsonReceivers.fromJson(receivers.getContent(),DeviceReceiver[].class);
						for (int r=0; r<deviceReceivers.length;r++){
							this.defineOjectDevice().setObjecVersion(i+1,r+1,true,"receivers","receiver",r+1,sb);
							this.deviceSDIAudio().setVersion(i+1,r+1,"receiver",1,sb);
							this.deviceSDIAudio().setLabel(i+1,r+1,"receiver",2,sb);
							this.deviceSDIAudio().setID(i+1,r+1,"receiver",3,sb);
							this.deviceSDIAudio().setFlowID(i+1,r+1,"receiver",4,sb);
							this.deviceSDIAudio().setDeviceID(i+1,r+1,"receiver",5,sb);
						}
					}
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				// Both labels are written before the request, so the sdi_audio and sdi_output
				// entries that follow are interleaved per id rather than grouped under their own
				// labels.
				this.defineOject().setDesObject("---prpperties sdi_audio",sb);
				this.defineOject().setDesObject("---prpperties sdi_output",sb);
				try {
					APIResponse audio = restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/sdi_audio");
					if (audio.getCode()==200){
						Gson gsonAudio = new Gson();
						// One list of ids from the sdi_audio endpoint drives two subtrees per id,
						// sdi_audio and sdi_output, both numbered u+1. Two ids therefore produce
						// four subtrees, each with four properties and a channel-config object at
						// five.
						String[] sdiAudio = gsonAudio.fromJson(audio.getContent(),String[].class);
						for (int u=0; u<sdiAudio.length;u++){
							this.defineOjectDevice().setObjecArray(i+1,sdiAudio[u],true,"sdi_audio",u+1,sb);
							this.deviceSDIAudio().setVersion(i+1,sdiAudio[u],"sdi_audio",1,sb);
							this.deviceSDIAudio().setLabel(i+1,sdiAudio[u],"sdi_audio",2,sb);
							this.deviceSDIAudio().setID(i+1,sdiAudio[u],"sdi_audio",3,sb);
							this.deviceSDIAudio().setDeviceID(i+1,sdiAudio[u],"sdi_audio",4,sb);
							this.defineOjectDevice().setObjectSDI(i+1,false,sdiAudio[u],"sdi_audio",
									"sdi_aud_chans_cfg",5,sb);
							// Sixteen channels per subtree, where channel chN takes position N+1.
							// For example, ch0 is at one and ch10 at eleven.
							this.deviceSDIAudioChannels().setCH(i+1, "ch0","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",1,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch1","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",2,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch2","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",3,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch3","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",4,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch4","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",5,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch5","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",6,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch6","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",7,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch7","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",8,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch8","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",9,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch9","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",10,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch10","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",11,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch11","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",12,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch12","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",13,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch13","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",14,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch14","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",15,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch15","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",16,sb);

							// sdi_output
							this.defineOjectDevice().setObjecArray(i+1,sdiAudio[u],true,"sdi_output",u+1,sb);
							// The sdi_output entries use the same id and the same four properties
							// as the sdi_audio entries. Only the parent name passed to each helper
							// differs.
							this.deviceSDIAudio().setVersion(i+1,sdiAudio[u],"sdi_output",1,sb);
							this.deviceSDIAudio().setLabel(i+1,sdiAudio[u],"sdi_output",2,sb);
							this.deviceSDIAudio().setID(i+1,sdiAudio[u],"sdi_output",3,sb);
							this.deviceSDIAudio().setDeviceID(i+1,sdiAudio[u],"sdi_output",4,sb);
							this.defineOjectDevice().setObjectSDI(i+1,false,sdiAudio[u],"sdi_output",
									"sdi_aud_chans_cfg",5,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch0","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",1,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch1","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",2,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch2","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",3,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch3","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",4,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch4","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",5,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch5","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",6,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch6","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",7,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch7","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",8,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch8","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",9,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch9","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",10,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch10","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",11,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch11","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",12,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch12","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",13,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch13","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",14,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch14","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",15,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch15","sdi_output",
									sdiAudio[u],"sdi_aud_chans_cfg",16,sb);
						}
					}
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				//clean_switch.
				this.defineOject().setDesObject("---prpperties clean_switch",sb);
				try {
					// Only code 200 writes clean switch entries. Any other code writes the label
					// alone and still pauses.
					APIResponse cleanSwitch = restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/clean_switch");
					if (cleanSwitch.getCode()==200){
						Gson gcleanswitch = new Gson();
						// Each returned id gets an array entry at c+1. Under it sits a
						// clean_switch object at one holding three settings, mode, switch_time and
						// igmp_setup_delay, at one to three, all written by one helper that takes
						// the setting name as a string.
						String[] cleanSwiths = gcleanswitch.fromJson(cleanSwitch.getContent(),String[].class);
						for (int c=0; c<cleanSwiths.length;c++){
							this.defineOjectDevice().setObjecArray(i+1,cleanSwiths[c],true,"clean_switch",c+1,sb);
							//self_clean_switch
							this.defineOjectDevice().setObjectSDI(i+1,true,cleanSwiths[c],"clean_switch",
									"clean_switch",1,sb);
							this.clearnSwitch().setCleanSwitch(i+1,"mode",cleanSwiths[c],"clean_switch",1,sb);
							this.clearnSwitch().setCleanSwitch(i+1,"switch_time",cleanSwiths[c],"clean_switch",2,sb);
							this.clearnSwitch().setCleanSwitch(i+1,"igmp_setup_delay",cleanSwiths[c],"clean_switch",3,sb);
						}
					}
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				//refclk
				this.defineOject().setDesObject("---properties refclk ",sb);
				// The second refclk block is keyed by "v1" and holds mode, server mode, status,
				// manual control, selected UUID and UUID at two to seven. Both layouts finish with
				// this same block and its api info.
				this.defineOjectDevice().setAPIInfo(i+1,"refclk","3 - 2110 Encapsulator",1,sb);
				this.deviceRefCLK().setMode(i+1,"v1","refclk",2,sb);
				this.deviceRefCLK().setServerMode(i+1,"v1","refclk",3,sb);
				this.deviceRefCLK().setStatus(i+1,"v1","refclk",4,sb);
				this.deviceRefCLK().setManualCTRL(i+1,"v1","refclk",5,sb);
				this.deviceRefCLK().setSelectedUUID(i+1,"v1","refclk",6,sb);
				this.deviceRefCLK().setUUID(i+1,"v1","refclk",7,sb);
				//refclk_api_info
				this.apiInfor().setAPIVersionNumber(i+1,"device","refclk",
						"api_info",1,sb);
			} else {
				// The sdp probe decides the shape of this device's top level. Code 200 writes the
				// sdp layout, another code writes none of it, and a NullPointerException writes
				// the alternative layout in the catch. Any other exception writes none of it and
				// only logs.
				try {
					// ip[0] is read first, so a device with no flows throws
					// ArrayIndexOutOfBoundsException. That lands in the general catch and is only
					// logged, and execution continues with the self section after the try. This
					// URL ends with a slash, unlike the other endpoints.
					APIResponse diagDevices = restConstants.apiResponse(ip[0], "http://{IP}/emsfp/node/v1/sdp/");
					// This top level has eight children. It has no lldp, sdi_output or
					// clean_switch entries, and sdp sits at seven where the LLDP layout has it at
					// ten.
					if (diagDevices.getCode() == 200) {
						defineOjectDevice().setSelf(i + 1, 1,sb);
						defineOjectDevice().setSources(i + 1, 2, sb);
						defineOjectDevice().setFlows(i + 1, 3, sb);
						defineOjectDevice().setDevices(i + 1, 4, sb);
						defineOjectDevice().setReceivers(i + 1, 5, sb);
						defineOjectDevice().setSDIAudio(i + 1, 6, sb);
						defineOjectDevice().setSdp(i + 1, 7, sb);
						defineOjectDevice().setRefclk(i + 1, false, 8, sb);

						this.defineOject().setDesObject("---properties diag ", sb);
						defineOjectDevice().setDiag(i + 1, 4, sb);

						this.defineOject().setDesObject("---properties diag ", sb);
						// The diag children here run from one to seven. NMOS and packet interval
						// time are absent, so common, ethernet and firmware sit one place lower
						// than in the LLDP layout.
						defineOjectDevice().setFlow(i + 1, 1, sb);
						defineOjectDevice().setDevices(i + 1, null,2,sb);
						defineOjectDevice().setRefclk(i + 1, true,3,sb);
						defineOjectDevice().setEngine_2110_7(i + 1, true,4,sb);
						defineOjectDevice().setCommon(i + 1,5,sb);
						defineOjectDevice().setEthernet(i + 1,6,sb);
						defineOjectDevice().setFirmware(i + 1,7,sb);
						this.defineOject().setDesObject("---properties flow id ", sb);
						this.defineOject().setDesObject("---properties sdp ", sb);
						this.defineOject().setDesObject("---properties flows ", sb);
						// This per-flow loop writes the same entries and positions as the loop in
						// the LLDP layout.
						for (int m = 0; m < arrayDevice.getDeviceLinkedList().get(i).getFlows().size(); m++) {
							this.defineOjectDevice().setIDFlow(i + 1, arrayDevice.getDeviceLinkedList().get(i).
									getFlows().get(m).getId(), m + 1, sb);
							this.defineOjectDevice().setAPIInfo(i + 1, m + 1, arrayDevice.getDeviceLinkedList().
									get(i).getFlows().get(m).getId(), 1, sb);
							this.defineOjectDevice().setFormat(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
									getFlows().get(m).getId(), 2, sb);
							this.defineOjectDevice().setStatus(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
									getFlows().get(m).getId(), 3, sb);
							this.defineOjectDevice().setIGMP(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
									getFlows().get(m).getId(), 4, sb);
							this.defineOjectDevice().setConfig(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
									getFlows().get(m).getId(), 5, sb);
							// diag_flow_api_info
							this.apiInfor().setAPIVersionNumber(i + 1, m + 1, "device", "flow",
									"api_info", 1, sb);
							// diag_flow_sdi
							this.deviceDiagFlowSDI().setType(i + 1, true, m + 1, "device", "flow",
									"format", 1, sb);
							this.deviceDiagFlowSDI().setValid(i + 1, true, m + 1, "device", "flow",
									"format", 2, sb);
							this.deviceDiagFlowSDI().setBitRate(i + 1, true, m + 1, "device", "flow",
									"format", 3, sb);
							this.deviceDiagFlowSDI().setSamplingFormat(i + 1, true, m + 1, "device", "flow",
									"format", 4, sb);
							this.deviceDiagFlowSDI().setFrameRate(i + 1, true, m + 1, "device", "flow",
									"format", 5, sb);
							this.deviceDiagFlowSDI().setVideoFormat(i + 1, true, m + 1, "device", "flow",
									"format", 6, sb);
							this.deviceDiagFlowSDI().setPictureScan(i + 1, true, m + 1, "device", "flow",
									"format", 7, sb);
							this.deviceDiagFlowSDI().setTranportScan(i + 1, true, m + 1, "device", "flow",
									"format", 8, sb);
							this.deviceDiagFlowSDI().setVideoPayloadId(i + 1, true, m + 1, "device", "flow",
									"format", 9, sb);

							// diag_flow_status
							this.deviceDiagFlowStatus().setPKTCNT(i + 1, true, m + 1, "device", "flow",
									"status", 1, sb);
							this.deviceDiagFlowStatus().setSequenceError(i + 1, true, m + 1, "device", "flow",
									"status", 2, sb);
							//device_flow_igmp
							this.deviceDiagFlowFlowIGMP().setQueryCount(i + 1, true, m + 1, "device", "flow",
									"igmp", 1, sb);
							this.deviceDiagFlowFlowIGMP().setJoinCount(i + 1, true, m + 1, "device", "flow",
									"igmp", 2, sb);
							this.deviceDiagFlowFlowIGMP().setJoinReceived(i + 1, true, m + 1, "device", "flow",
									"igmp", 3, sb);
							this.deviceDiagFlowFlowIGMP().setVersion(i + 1, true, m + 1, "device", "flow",
									"igmp", 4, sb);
							this.deviceDiagFlowFlowIGMP().setQuerrierAddress(i + 1, true, m + 1, "device", "flow",
									"igmp", 5, sb);
							this.deviceDiagFlowFlowIGMP().setKeepAliveCount(i + 1, true, m + 1, "device", "flow",
									"igmp", 6, sb);
							this.deviceDiagFlowFlowIGMP().setEnable(i + 1, true, m + 1, "device", "flow",
									"igmp", 7, sb);
							this.deviceDiagFlowFlowIGMP().setForceJoin(i + 1, true, m + 1, "device", "flow",
									"igmp", 8, sb);

							// device_flow_config
							this.deviceDiagCommonConfig().setCommit(i + 1, m + 1, "device", "flow",
									"config", 1, sb);
							this.deviceDiagCommonConfig().setReset(i + 1, m + 1, "device", "flow",
									"config", 2, sb);
							this.deviceDiagCommonConfig().setResetCounter(i + 1, m + 1, "device", "flow",
									"config", 3, sb);

							// define object sdp
							this.defineOjectDevice().setObjecArray(i + 1, arrayDevice.getDeviceLinkedList().get(i).
									getFlows().get(m).getId(), true, "sdp", m + 1, sb);

							// define object flows
							this.defineOjectDevice().setFlows(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
									, m + 1, sb);
							this.deviceFlow().setVersion(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
									, "flows", 1, sb);
							this.deviceFlow().setLabel(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
									, "flows", 2, sb);
							this.deviceFlow().setID(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
									, "flows", 3, sb);
							this.deviceFlow().setSourceID(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
									, "flows", 4, sb);
							this.deviceFlow().setType(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
									, "flows", 5, sb);
							this.deviceFlow().setName(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
									, "flows", 6, sb);

							this.defineOjectDevice().setNetwork(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
									getFlows().get(m).getId(), "flows", 7, sb);
							this.deviceFlowNetwork().setSRCIPAddress(i + 1, m + 1, "flows", 1, sb);
							this.deviceFlowNetwork().setSRCUDPPort(i + 1, m + 1, "flows", 2, sb);
							this.deviceFlowNetwork().setDSTIPAddress(i + 1, m + 1, "flows", 3, sb);
							this.deviceFlowNetwork().setDSTUDPPort(i + 1, m + 1, "flows", 4, sb);
							this.deviceFlowNetwork().setDSTMac(i + 1, m + 1, "flows", 5, sb);
							this.deviceFlowNetwork().setVlanTag(i + 1, m + 1, "flows", 6, sb);
							this.deviceFlowNetwork().setSSRC(i + 1, m + 1, "flows", 7, sb);
							this.deviceFlowNetwork().setPKTFilterSRCIP(i + 1, m + 1, "flows", 8, sb);
							this.deviceFlowNetwork().setPKTFilterSRCUDP(i + 1, m + 1, "flows", 9, sb);
							this.deviceFlowNetwork().setPKTFilterSRCMac(i + 1, m + 1, "flows", 10, sb);
							this.deviceFlowNetwork().setPKTFilterSDSTIP(i + 1, m + 1, "flows", 11, sb);
							this.deviceFlowNetwork().setPKTFilterSDSTUDP(i + 1, m + 1, "flows", 12, sb);
							this.deviceFlowNetwork().setPKTFilterSDSTMac(i + 1, m + 1, "flows", 13, sb);
							this.deviceFlowNetwork().setPKTFilterVlan(i + 1, m + 1, "flows", 14, sb);
							this.deviceFlowNetwork().setPKTFilterSSRC(i + 1, m + 1, "flows", 15, sb);
							this.deviceFlowNetwork().setIGMPSRCIP(i + 1, m + 1, "flows", 16, sb);
							this.deviceFlowNetwork().setPKTCNT(i + 1, m + 1, "flows", 17, sb);
							this.deviceFlowNetwork().setRTPPT(i + 1, m + 1, "flows", 18, sb);
							this.deviceFlowNetwork().setSenderType(i + 1, m + 1, "flows", 19, sb);
							this.deviceFlowNetwork().setEnable(i + 1, m + 1, "flows", 20, sb);
							this.deviceFlowNetwork().setSwitchState(i + 1, m + 1, "flows", 21, sb);

							// format
							this.defineOjectDevice().setFormat(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
									getFlows().get(m).getId(), "flows", 8, sb);
							this.deviceFlowFormat().setFormatType(i + 1, m + 1, "flows", 1, sb);
							this.deviceFlowFormat().setSDPFileUrl(i + 1, m + 1, "flows", 2, sb);
							this.deviceFlowFormat().setFormatCodeValid(i + 1, m + 1, "flows", 3, sb);
							this.deviceFlowFormat().setFormatCodeTScan(i + 1, m + 1, "flows", 4, sb);
							this.deviceFlowFormat().setFormatCodePScan(i + 1, m + 1, "flows", 5, sb);
							this.deviceFlowFormat().setFormatCodeMode(i + 1, m + 1, "flows", 6, sb);
							this.deviceFlowFormat().setFormatCodeFormat(i + 1, m + 1, "flows", 7, sb);
							this.deviceFlowFormat().setFormatCodeRate(i + 1, m + 1, "flows", 8, sb);
							this.deviceFlowFormat().setFormatCodeSampling(i + 1, m + 1, "flows", 9, sb);
						}
						//refclk
						this.defineOject().setDesObject("---properties refclk ",sb);
						// In this layout the "self" refclk block stops at status. There is no
						// delay-request destination, master IP or counters object.
						this.defineOjectDevice().setAPIInfo(i+1,"refclk","1 - 2022-6 Encapsulator",1,sb);
						this.deviceRefCLK().setSelectedUUID(i+1,"self","refclk",2,sb);
						this.deviceRefCLK().setStatus(i+1,"self","refclk",3,sb);
						//engine
						this.defineOject().setDesObject("---properties 2110-7_engine ",sb);
						// The engine loop matches the LLDP layout, including reset at four being
						// written after path differential at five.
						for (int k=0; k<arrayDevice.getDeviceLinkedList().get(i).getEngines().size(); k++){
							this.defineOjectDevice().setObjectFlows(i+1, arrayDevice.getDeviceLinkedList().
											get(i).getEngines().get(k).getEngineId()
									,"2110-7_engine","2110-7_engine",k+1,sb);
							this.defineOjectDevice().setAPIInfoRefclk(i+1, k+1, arrayDevice.getDeviceLinkedList().
											get(i).getEngines().get(k).getEngineId()
									,"2110-7_engine",1,sb);
							this.deviceDiagFlow2110().setMode(i+1, arrayDevice.getDeviceLinkedList().get(i).
											getEngines().get(k).getEngineId(),
									"2110-7_engine",2,sb);
							this.deviceDiagFlow2110().setFlowImpairment(i+1, arrayDevice.getDeviceLinkedList().get(i).
											getEngines().get(k).getEngineId(),
									"2110-7_engine",3,sb);
							this.deviceDiagFlow2110().setPathDiffrential(i+1, arrayDevice.getDeviceLinkedList().get(i).
											getEngines().get(k).getEngineId(),
									"2110-7_engine",5,sb);
							this.deviceDiagFlow2110().setReset(i+1, arrayDevice.getDeviceLinkedList().get(i).
											getEngines().get(k).getEngineId(),
									"2110-7_engine",4,sb);
							this.apiInfor().setAPIVersionNumber(i+1,k+1,"device","2110-7_engine",
									"api_info",1,sb);
						}
					}
					// Reached after a non-200 code as well, so a device that returns another code
					// still pauses before the self section.
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					// Runs when anything in the try throws a NullPointerException, such as a null
					// response from the probe. It writes a layout with senders at five and no sdp
					// child, and no pause follows.
					defineOjectDevice().setSelf(i + 1, 1,sb);
					defineOjectDevice().setSources(i + 1, 2, sb);
					defineOjectDevice().setFlows(i + 1, 3, sb);
					defineOjectDevice().setDevices(i + 1, 4, sb);
					defineOjectDevice().setSenders(i + 1, 5, sb);
					defineOjectDevice().setReceivers(i + 1, 6, sb);
					defineOjectDevice().setSDIAudio(i + 1, 7, sb);
					defineOjectDevice().setRefclk(i + 1, false, 8, sb);
					defineOjectDevice().setDiag(i + 1, 4, sb);

					this.defineOject().setDesObject("---properties diag ", sb);
					// The diag children here run from one to five: flow, common, ethernet,
					// firmware, then devices with a null name. There are no refclk or engine
					// entries, and no engine loop runs.
					defineOjectDevice().setFlow(i + 1, 1, sb);
					defineOjectDevice().setCommon(i + 1,2,sb);
					defineOjectDevice().setEthernet(i + 1,3,sb);
					defineOjectDevice().setFirmware(i + 1,4,sb);
					defineOjectDevice().setDevices(i + 1,null,5,sb);

					// In this per-flow loop a 2110 object takes position one, pushing api info,
					// format, IGMP and config to two to five. No status object or sdp entry is
					// written.
					for (int m = 0; m < arrayDevice.getDeviceLinkedList().get(i).getFlows().size(); m++) {
						this.defineOjectDevice().setIDFlow(i + 1, arrayDevice.getDeviceLinkedList().get(i).
								getFlows().get(m).getId(), m + 1, sb);
						this.defineOjectDevice().setObject2110(i+1,m+1,arrayDevice.getDeviceLinkedList().
								get(i).getFlows().get(m).getId(),1,sb);
						this.defineOjectDevice().setAPIInfo(i + 1, m + 1, arrayDevice.getDeviceLinkedList().
								get(i).getFlows().get(m).getId(), 2, sb);
						this.defineOjectDevice().setFormat(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
								getFlows().get(m).getId(), 3, sb);
						this.defineOjectDevice().setIGMP(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
								getFlows().get(m).getId(), 4, sb);
						this.defineOjectDevice().setConfig(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
								getFlows().get(m).getId(), 5, sb);
						//diag 2110
						this.apiInfor().setEnableFlow(i+1,m+1,"device","flow",
								"2110",1,sb);
						// The enable entry under the 2110 path and the api version entry under
						// api_info both take position one, because they sit under different
						// sub-paths.
						this.apiInfor().setAPIVersionNumber(i+1,m+1,"device","flow",
								"api_info",1,sb);

						this.deviceDiagFlowSDI().setType(i + 1, true, m + 1, "device", "flow",
								"format", 1, sb);
						this.deviceDiagFlowSDI().setValid(i + 1, true, m + 1, "device", "flow",
								"format", 2, sb);
						this.deviceDiagFlowSDI().setBitRate(i + 1, true, m + 1, "device", "flow",
								"format", 3, sb);
						this.deviceDiagFlowSDI().setSamplingFormat(i + 1, true, m + 1, "device", "flow",
								"format", 4, sb);
						this.deviceDiagFlowSDI().setFrameRate(i + 1, true, m + 1, "device", "flow",
								"format", 5, sb);
						this.deviceDiagFlowSDI().setVideoFormat(i + 1, true, m + 1, "device", "flow",
								"format", 6, sb);
						// One progressive-scan entry takes position seven here, and video payload
						// id moves to eight.
						this.deviceDiagFlowSDI().setProgressiveScan(i + 1, true, m + 1, "device", "flow",
								"format", 7, sb);
						this.deviceDiagFlowSDI().setVideoPayloadId(i + 1, true, m + 1, "device", "flow",
								"format", 8, sb);

						this.deviceDiagFlowFlowIGMP().setQueryCount(i + 1, true, m + 1, "device", "flow",
								"igmp", 1, sb);
						this.deviceDiagFlowFlowIGMP().setJoinCount(i + 1, true, m + 1, "device", "flow",
								"igmp", 2, sb);
						this.deviceDiagFlowFlowIGMP().setJoinReceived(i + 1, true, m + 1, "device", "flow",
								"igmp", 3, sb);
						this.deviceDiagFlowFlowIGMP().setVersion(i + 1, true, m + 1, "device", "flow",
								"igmp", 4, sb);
						this.deviceDiagFlowFlowIGMP().setQuerrierAddress(i + 1, true, m + 1, "device", "flow",
								"igmp", 5, sb);
						this.deviceDiagFlowFlowIGMP().setKeepAliveCount(i + 1, true, m + 1, "device", "flow",
								"igmp", 6, sb);
						this.deviceDiagFlowFlowIGMP().setEnable(i + 1, true, m + 1, "device", "flow",
								"igmp", 7, sb);
						this.deviceDiagFlowFlowIGMP().setForceJoin(i + 1, true, m + 1, "device", "flow",
								"igmp", 8, sb);
						// Only commit and reset are written for flow config in this layout.
						this.deviceDiagCommonConfig().setCommit(i + 1, m + 1, "device", "flow",
								"config", 1, sb);
						this.deviceDiagCommonConfig().setReset(i + 1, m + 1, "device", "flow",
								"config", 2, sb);

						this.defineOjectDevice().setFlows(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
								, m + 1, sb);
						this.deviceFlow().setVersion(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
								, "flows", 1, sb);
						this.deviceFlow().setLabel(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
								, "flows", 2, sb);
						this.deviceFlow().setID(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
								, "flows", 3, sb);
						this.deviceFlow().setSourceID(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
								, "flows", 4, sb);
						this.deviceFlow().setType(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
								, "flows", 5, sb);
						this.deviceFlow().setName(i + 1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId()
								, "flows", 6, sb);

						this.defineOjectDevice().setNetwork(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
								getFlows().get(m).getId(), "flows", 7, sb);
						this.deviceFlowNetwork().setSRCIPAddress(i + 1, m + 1, "flows", 1, sb);
						this.deviceFlowNetwork().setSRCUDPPort(i + 1, m + 1, "flows", 2, sb);
						this.deviceFlowNetwork().setDSTIPAddress(i + 1, m + 1, "flows", 3, sb);
						this.deviceFlowNetwork().setDSTUDPPort(i + 1, m + 1, "flows", 4, sb);
						this.deviceFlowNetwork().setDSTMac(i + 1, m + 1, "flows", 5, sb);
						this.deviceFlowNetwork().setVlanTag(i + 1, m + 1, "flows", 6, sb);
						this.deviceFlowNetwork().setSSRC(i + 1, m + 1, "flows", 7, sb);
						this.deviceFlowNetwork().setPKTFilterSRCIP(i + 1, m + 1, "flows", 8, sb);
						this.deviceFlowNetwork().setPKTFilterSRCUDP(i + 1, m + 1, "flows", 9, sb);
						this.deviceFlowNetwork().setPKTFilterSRCMac(i + 1, m + 1, "flows", 10, sb);
						this.deviceFlowNetwork().setPKTFilterSDSTIP(i + 1, m + 1, "flows", 11, sb);
						this.deviceFlowNetwork().setPKTFilterSDSTUDP(i + 1, m + 1, "flows", 12, sb);
						this.deviceFlowNetwork().setPKTFilterSDSTMac(i + 1, m + 1, "flows", 13, sb);
						this.deviceFlowNetwork().setPKTFilterVlan(i + 1, m + 1, "flows", 14, sb);
						this.deviceFlowNetwork().setPKTFilterSSRC(i + 1, m + 1, "flows", 15, sb);
						this.deviceFlowNetwork().setIGMPSRCIP(i + 1, m + 1, "flows", 16, sb);
						this.deviceFlowNetwork().setPKTCNT(i + 1, m + 1, "flows", 17, sb);
						// Without the RTP payload type and sender type entries, enable and switch
						// state take eighteen and nineteen.
						this.deviceFlowNetwork().setEnable(i + 1, m + 1, "flows", 18, sb);
						this.deviceFlowNetwork().setSwitchState(i + 1, m + 1, "flows", 19, sb);

						// format
						this.defineOjectDevice().setFormat(i + 1, m + 1, arrayDevice.getDeviceLinkedList().get(i).
								getFlows().get(m).getId(), "flows", 8, sb);
						this.deviceFlowFormat().setFormatType(i + 1, m + 1, "flows", 1, sb);
						this.deviceFlowFormat().setSDPFileUrl(i + 1, m + 1, "flows", 2, sb);
						this.deviceFlowFormat().setFormatCodeValid(i + 1, m + 1, "flows", 3, sb);
						this.deviceFlowFormat().setFormatCodeTScan(i + 1, m + 1, "flows", 4, sb);
						this.deviceFlowFormat().setFormatCodePScan(i + 1, m + 1, "flows", 5, sb);
						this.deviceFlowFormat().setFormatCodeMode(i + 1, m + 1, "flows", 6, sb);
						this.deviceFlowFormat().setFormatCodeFormat(i + 1, m + 1, "flows", 7, sb);
						this.deviceFlowFormat().setFormatCodeRate(i + 1, m + 1, "flows", 8, sb);
						this.deviceFlowFormat().setFormatCodeSampling(i + 1, m + 1, "flows", 9, sb);
					}
				}
				catch (Exception e){
					// For the non-LLDP branch this catch also receives the
					// ArrayIndexOutOfBoundsException from a device with no flows, so that device
					// gets none of the top-level entries written above.
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}

				// Every outcome of the sdp probe continues here, so the self section is written
				// for each non-LLDP device. It has three children: information, ipconfig and SFF.
				this.defineOject().setDesObject("---properties self ", sb);
				this.defineOjectDevice().setInformation(i + 1, 1, sb);
				this.defineOjectDevice().setIPConfig(i + 1, 2, sb);
				this.defineOjectDevice().setSFF(i + 1, 3, sb);

				// define object self information
				this.defineOject().setDesObject("---properties information ", sb);
				// set_value
				this.deviceInfor().setCurrentVersion(i + 1, 1, sb);
				// Nine information entries use the FPGA variants for version and slots, and HW
				// version is at nine.
				this.deviceInfor().setEmsfpVersion(i + 1, 2, sb);
				this.deviceInfor().setFpgaVersion(i + 1, 3, sb);
				deviceInfor().setType(i + 1, 4, sb);
				deviceInfor().setFpgaSlot00(i + 1, 5, sb);
				deviceInfor().setFpgaSlot01(i + 1, 6, sb);
				deviceInfor().setFpgaSlot02(i + 1, 7, sb);
				deviceInfor().setFpgaSlot03(i + 1, 8, sb);
				deviceInfor().setHWVersion(i + 1, 9, sb);
				//define object network config
				this.defineOject().setDesObject("---properties ipconfig ", sb);
				//set value
				DeviceIPConfig().setVersion(i + 1, 1, sb);
				// The fourteen ipconfig entries omit alias IP, alias subnet and control VLAN PCP.
				// Control VLAN IP is therefore at nine and boot status 2 at fourteen.
				DeviceIPConfig().setLocalMac(i + 1, 2, sb);
				DeviceIPConfig().setIpAddr(i + 1, 3, sb);
				DeviceIPConfig().setSubnetMask(i + 1, 4, sb);
				DeviceIPConfig().setGateway(i + 1, 5, sb);
				DeviceIPConfig().setHostname(i + 1, 6, sb);
				DeviceIPConfig().setPort(i + 1, 7, sb);
				DeviceIPConfig().setDHCPEnable(i + 1, 8, sb);
				DeviceIPConfig().setCTLVlanIP(i + 1, 9, sb);
				DeviceIPConfig().setCTLVlanEnable(i + 1, 10, sb);
				DeviceIPConfig().setDataVlanId(i + 1, 11, sb);
				DeviceIPConfig().setDataVlanEnable(i + 1, 12, sb);
				DeviceIPConfig().setBootStatus1(i + 1, 13, sb);
				DeviceIPConfig().setBootStatus2(i + 1, 14, sb);

				//				SFF
				this.defineOject().setDesObject("---properties sff ", sb);

				// The same four position-free SFF calls as in the LLDP layout.
				this.deviceSFF().setA0(i + 1, sb);
				this.deviceSFF().setSHADOW(i + 1, sb);
				this.deviceSFF().setA2(i + 1, sb);
				this.deviceSFF().setB2(i + 1, sb);
//				common
				this.defineOject().setDesObject("---properties common ",sb);
				// Common matches the LLDP layout except that FPGA takes position two in place of
				// ASIC.
				this.defineOjectDevice().setAPIInfo(i+1,"common","1 - 2022-6 Encapsulator",1,sb);
				this.defineOjectDevice().setFPGA(i+1,"common",2,sb);
				this.defineOjectDevice().setNetwork(i+1,"common",3,sb);
				this.defineOjectDevice().setStats(i+1,"common",4,sb);
				this.defineOjectDevice().setConfig(i+1,"common",5,sb);

				this.apiInfor().setAPIVersionNumber(i + 1, "device", "common",
						"api_info", 1, sb);

				// The FPGA diag uses the sub-path "fpga" with function and reset at one and two.
				this.deviceDiagCommonFPGA().setFunction(i + 1, "device", "common",
						"fpga", 1, sb);
				this.deviceDiagCommonFPGA().setReset(i + 1, "device", "common",
						"fpga", 2, sb);

//				deviceDiagCommonNetwork
				this.deviceCommonNetwork().setMac(i+1,"device","common",
						"network",1,sb);
				// Thirteen network entries with no alias IP or alias subnet, so host name is at
				// eight and VLAN enable at thirteen.
				this.deviceCommonNetwork().setActiveIP(i+1,"device","common",
						"network",2,sb);
				this.deviceCommonNetwork().setActiveSubnet(i+1,"device","common",
						"network",3,sb);
				this.deviceCommonNetwork().setActiveGateway(i+1,"device","common",
						"network",4,sb);
				this.deviceCommonNetwork().setStaticIP(i+1,"device","common",
						"network",5,sb);
				this.deviceCommonNetwork().setStaticSubnet(i+1,"device","common",
						"network",6,sb);
				this.deviceCommonNetwork().setStaticGateway(i+1,"device","common",
						"network",7,sb);
				this.deviceCommonNetwork().setHostName(i+1,"device","common",
						"network",8,sb);
				this.deviceCommonNetwork().setTTL(i+1,"device","common",
						"network",9,sb);
				this.deviceCommonNetwork().setDHCPEnable(i+1,"device","common",
						"network",10,sb);
				this.deviceCommonNetwork().setDHCPState(i+1,"device","common",
						"network",11,sb);
				this.deviceCommonNetwork().setVlanID(i+1,"device","common",
						"network",12,sb);
				this.deviceCommonNetwork().setVlanEnable(i+1,"device","common",
						"network",13,sb);

				//common_diag_stats
				this.deviceDiagCommonStats().setIPV4PacketDrop(i + 1, "device", "common",
						"stats", 1, sb);
				// The seven stats entries and their positions are the same as in the LLDP layout.
				this.deviceDiagCommonStats().setIPV4RXPacketCount(i + 1, "device", "common",
						"stats", 2, sb);
				this.deviceDiagCommonStats().setIPV4TXPacketCount(i + 1, "device", "common",
						"stats", 3, sb);
				this.deviceDiagCommonStats().setRestAPIPacketCount(i + 1, "device", "common",
						"stats", 4, sb);
				this.deviceDiagCommonStats().setWatchdogStatus(i + 1, "device", "common",
						"stats", 5, sb);
				this.deviceDiagCommonStats().setUptime(i + 1, "device", "common",
						"stats", 6, sb);
				this.deviceDiagCommonStats().setClearStats(i + 1, "device", "common",
						"stats", 7, sb);
				//common_diag_config
				this.deviceDiagCommonFPGA().setCommit(i + 1, "device", "common",
						"config", 1, sb);
				this.deviceDiagCommonFPGA().setReset(i + 1, "device", "common",
						"config", 2, sb);

				//				ethernet
				this.defineOject().setDesObject("---properties ethernet ",sb);
				// Ethernet api info, stats and their nine entries repeat the LLDP layout
				// unchanged.
				this.defineOjectDevice().setAPIInfo(i+1,"ethernet","1 - 2022-6 Encapsulator",1,sb);
				this.defineOjectDevice().setStats(i+1,"ethernet",2,sb);
				//ethernet_api_info
				this.apiInfor().setAPIVersionNumber(i+1,"device","ethernet",
						"api_info",1,sb);

				//ethernet_diag_stats
				this.deviceDiagEthernetStats().setClearCounter(i+1,"device","ethernet",
						"stats",1,sb);
				this.deviceDiagEthernetStats().setTXPackets(i+1,"device","ethernet",
						"stats",2,sb);
				this.deviceDiagEthernetStats().setTXRate(i+1,"device","ethernet",
						"stats",3,sb);
				this.deviceDiagEthernetStats().setRXPackets(i+1,"device","ethernet",
						"stats",4,sb);
				this.deviceDiagEthernetStats().setRXRate(i+1,"device","ethernet",
						"stats",5,sb);
				this.deviceDiagEthernetStats().setRXError(i+1,"device","ethernet",
						"stats",6,sb);
				this.deviceDiagEthernetStats().setRXPacketsUnicast(i+1,"device","ethernet",
						"stats",7,sb);
				this.deviceDiagEthernetStats().setRXPacketsBroadcast(i+1,"device","ethernet",
						"stats",8,sb);
				this.deviceDiagEthernetStats().setRXPacketsMulticast(i+1,"device","ethernet",
						"stats",9,sb);

				//				firmware
				this.defineOject().setDesObject("---properties firmwave ",sb);
				// Firmware again holds only api info.
				this.defineOjectDevice().setAPIInfo(i+1,"firmware","1 - 2022-6 Encapsulator"
						,1,sb);
				//firmware_api_info
				this.apiInfor().setAPIVersionNumber(i+1,"device","firmware",
						"api_info",1,sb);
//				device
				this.defineOject().setDesObject("---properties devices ",sb);
				// The diag/devices read is repeated with the same parsing, positions and failure
				// handling as in the LLDP layout.
				try {
					APIResponse diagDevices = restConstants.apiResponse(ip[0], "http://{IP}/emsfp/node/v1/self/diag/devices");
					if (diagDevices.getCode()==200){
						Gson gson = new Gson();
						String[] arrayDevices = gson.fromJson(diagDevices.getContent(),String[].class);
						for(int d=0; d<arrayDevices.length;d++ ) {
							this.defineOjectDevice().setDevices(i+1, arrayDevices[d],1,sb);
							this.defineOjectDevice().setAPIInfo(i+1, arrayDevices[d],"3 - 2110 Encapsulator",1,sb);
							this.deviceDiagDevice().setID(i+1, arrayDevices[d],"4 - 2110 Decapsulator",2,sb);
							this.deviceDiagDevice().setNodeID(i+1, arrayDevices[d],"4 - 2110 Decapsulator",3,sb);
							this.defineOjectDevice().setSDI(i+1,d+1, "4 - 2110 Decapsulator",
									arrayDevices[d],4,sb);
							//diag_devices_sdi
							//api_info
							this.apiInfor().setAPIVersionNumber(i+1,"device",
									arrayDevices[d],"api_info",1,sb);
							//sdi
							this.deviceDiagFlowSDI().setValid(i+1,false,1,"device",
									arrayDevices[d],"sdi",1,sb);
							this.deviceDiagFlowSDI().setBitRate(i+1,false,1,"device",
									arrayDevices[d],"sdi",2,sb);
							this.deviceDiagFlowSDI().setSamplingFormat(i+1,false,1,"device",
									arrayDevices[d],"sdi",3,sb);
							this.deviceDiagFlowSDI().setFrameRate(i+1,false,1,"device",
									arrayDevices[d],"sdi",4,sb);
							this.deviceDiagFlowSDI().setVideoFormat(i+1,false,1,"device",
									arrayDevices[d],"sdi",5,sb);
							this.deviceDiagFlowSDI().setPictureScan(i+1,false,1,"device",
									arrayDevices[d],"sdi",6,sb);
							this.deviceDiagFlowSDI().setTranportScan(i+1,false,1,"device",
									arrayDevices[d],"sdi",7,sb);
							this.deviceDiagFlowSDI().setVideoPayloadId(i+1,false,1,"device",
									arrayDevices[d],"sdi",8,sb);
						}
					}
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				this.defineOject().setDesObject("---properties sources ",sb);
				try {
					// Only the source count is used, exactly as in the LLDP layout.
					APIResponse sources = restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/sources");
					if (sources.getCode()==200){
						Gson gsonSource = new Gson();
						DeviceSender[] arraySources = gsonSource.fromJson(sources.getContent(),DeviceSender[].class);
						for (int s=0; s< arraySources.length;s++){
							this.defineOjectDevice().setObjecVersion(i+1,s+1,true,"sources","source",s+1,sb);
							// source
							this.deviceSDIAudio().setVersion(i+1,s+1,"source",1,sb);
							this.deviceSDIAudio().setLabel(i+1,s+1,"source",2,sb);
							this.deviceSDIAudio().setID(i+1,s+1,"source",3,sb);
							this.deviceSDIAudio().setDeviceID(i+1,s+1,"source",4,sb);
						}
					}
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				this.defineOject().setDesObject("---properties devices ",sb);
				try {
					// Only the device count is used, and each entry again gets six properties.
					APIResponse devices = restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/devices");
					if (devices.getCode()==200){
						Gson gsonDevices = new Gson();
						EmsetDeviceInfo[] emsetDeviceInfos = gsonDevices.fromJson(devices.getContent(),EmsetDeviceInfo[].class);
						for (int d=0; d<emsetDeviceInfos.length;d++){
							this.defineOjectDevice().setDevices(i+1,d+1,d+1,sb);
							this.deviceSDIAudio().setVersion(i+1,d+1,"devices",1,sb);
							this.deviceSDIAudio().setLabel(i+1,d+1,"devices",2,sb);
							this.deviceSDIAudio().setID(i+1,d+1,"devices",3,sb);
							this.deviceSDIAudio().setNodeID(i+1,d+1,"devices",4,sb);
							this.deviceSDIAudio().setSenders(i+1,d+1,"devices",5,sb);
							this.deviceSDIAudio().setReceivers(i+1,d+1,"devices",6,sb);
						}
					}
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				this.defineOject().setDesObject("---prpperties receivers",sb);
				try {
					// Each receiver adds five properties, the same as in the LLDP layout.
					APIResponse receivers = restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/receivers");
					if (receivers.getCode()==200){
						Gson gsonReceivers = new Gson();
						DeviceReceiver[] deviceReceivers = gsonReceivers.fromJson(receivers.getContent(),DeviceReceiver[].class);
						for (int r=0; r<deviceReceivers.length;r++){
							this.defineOjectDevice().setObjecVersion(i+1,r+1,true,"receivers","receiver",r+1,sb);
							this.deviceSDIAudio().setVersion(i+1,r+1,"receiver",1,sb);
							this.deviceSDIAudio().setLabel(i+1,r+1,"receiver",2,sb);
							this.deviceSDIAudio().setID(i+1,r+1,"receiver",3,sb);
							this.deviceSDIAudio().setFlowID(i+1,r+1,"receiver",4,sb);
							this.deviceSDIAudio().setDeviceID(i+1,r+1,"receiver",5,sb);
						}
					}
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				this.defineOject().setDesObject("---prpperties sdi_output",sb);
				try {
					// Under the sdi_output label this branch writes only sdi_audio subtrees,
					// sixteen channels each. No sdi_output entries are produced here.
					APIResponse audio = restConstants.apiResponse(ip[0],"http://{IP}/emsfp/node/v1/sdi_audio");
					if (audio.getCode()==200){
						Gson gsonAudio = new Gson();
						String[] sdiAudio = gsonAudio.fromJson(audio.getContent(),String[].class);
						for (int u=0; u<sdiAudio.length;u++){
							this.defineOjectDevice().setObjecArray(i+1,sdiAudio[u],true,"sdi_audio",u+1,sb);
							this.deviceSDIAudio().setVersion(i+1,sdiAudio[u],"sdi_audio",1,sb);
							this.deviceSDIAudio().setLabel(i+1,sdiAudio[u],"sdi_audio",2,sb);
							this.deviceSDIAudio().setID(i+1,sdiAudio[u],"sdi_audio",3,sb);
							this.deviceSDIAudio().setDeviceID(i+1,sdiAudio[u],"sdi_audio",4,sb);
							this.defineOjectDevice().setObjectSDI(i+1,false,sdiAudio[u],"sdi_audio",
									"sdi_aud_chans_cfg",5,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch0","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",1,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch1","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",2,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch2","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",3,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch3","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",4,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch4","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",5,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch5","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",6,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch6","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",7,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch7","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",8,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch8","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",9,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch9","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",10,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch10","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",11,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch11","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",12,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch12","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",13,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch13","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",14,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch14","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",15,sb);
							this.deviceSDIAudioChannels().setCH(i+1, "ch15","sdi_audio",
									sdiAudio[u],"sdi_aud_chans_cfg",16,sb);
						}
					}
					// This is the sixth and last pause in the non-LLDP layout, for up to 30
					// seconds per device when every block completes.
					Thread.sleep(5000);
				} catch (NullPointerException nullPointerException){
					log.warn(nullPointerException.getMessage());
				}
				catch (Exception e){
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					log.warn("The device properties could not be read", e);
				}
				// The closing "v1" refclk block and its api info are identical to the last block
				// of the LLDP layout.
				this.defineOject().setDesObject("---properties refclk ",sb);
				this.defineOjectDevice().setAPIInfo(i+1,"refclk","3 - 2110 Encapsulator",1,sb);
				this.deviceRefCLK().setMode(i+1,"v1","refclk",2,sb);
				this.deviceRefCLK().setServerMode(i+1,"v1","refclk",3,sb);
				this.deviceRefCLK().setStatus(i+1,"v1","refclk",4,sb);
				this.deviceRefCLK().setManualCTRL(i+1,"v1","refclk",5,sb);
				this.deviceRefCLK().setSelectedUUID(i+1,"v1","refclk",6,sb);
				this.deviceRefCLK().setUUID(i+1,"v1","refclk",7,sb);
				//refclk_api_info
				this.apiInfor().setAPIVersionNumber(i+1,"device","refclk",
						"api_info",1,sb);
			}
			// Logs the zero-based device index at warn level once the device's branch finishes.
			// For three devices it logs 0, 1 and 2, and a device whose pass threw out of genMIB
			// never reaches this line.
			log.warn(i);
		}
	}

}
