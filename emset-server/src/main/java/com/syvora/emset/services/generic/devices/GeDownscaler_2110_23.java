/*
 * Generates MIB definition text for one array of devices by appending, in a fixed order, the
 * output of inherited helper objects to a single StringBuilder. After the array-level header, OID
 * list and names, it walks every device in the array's linked list and writes that device's object
 * tree. The tree holds fixed property groups, flow entries taken from the device model, and six
 * groups sized by five REST requests to the device. Each helper call appends to the same builder,
 * so the order of calls is the order of the output. A failed REST group is logged and left with
 * just its description line, and generation moves on to the next group.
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
 * Adds no state of its own beyond a logger; every generator it calls (defineMIBArray,
 * defineOjectDevice, deviceSDIAudio and the rest) is reached through accessors inherited from
 * MIBContantsImpl.
 */
public class GeDownscaler_2110_23 extends MIBContantsImpl {
	/**
	 * Used only by the catch blocks around the REST groups, which log at warn level and keep
	 * going, so a device that cannot be reached shows up in the log rather than as a thrown
	 * exception.
	 */
	private static Logger log = LogManager.getLogger(GeDownscaler_2110_23.class);

	/**
	 * Writes everything into the caller's sb and returns nothing; listFile is used only to build
	 * the OID array. The array header, contact, northbound API and OID list come first, then the
	 * array name, type and devices entries, then one block per device.
	 */
	public void genMIB(ArrayDevice array, File[] listFile, StringBuilder sb) {
		this.defineMIBArray().SNMPLibs(sb);
		this.defineMIBArray().setContactInfor(sb);
		this.defineMIBArray().setNBAPI(sb);

		// Strips every whitespace character, so "Array One" becomes "ArrayOne". That stripped name
		// is the one used for the OID array, the name, type and devices entries, and each device's
		// parent "devices_ArrayOne".
		String arrayName = array.getArrayName().replaceAll("\\s", "");
		// Must stay after the three header calls and before setNameArray, because the builder only
		// appends and the text comes out in call order.
		this.sortNameArray().DefineOIDArray(listFile, arrayName, sb);

		this.defineMIBArray().setNameArray(arrayName, sb);
		this.defineMIBArray().setTypeArray(arrayName, sb);
		this.defineMIBArray().setDevices(arrayName, sb);

		// Device numbers in the output are 1-based: the device at list index 0 is written as
		// device_1 under devices_<arrayName>, and i + 1 is the first argument of nearly every call
		// in the body.
		for (int i = 0; i < array.getDeviceLinkedList().size(); i++) {

			//Object name
			this.defineOject().setObjectIdentifier(new StringBuilder().append("device").append("_").append(i + 1),
					new StringBuilder().append("devices").append("_").append(arrayName), i + 1, sb);

			//Properties object
			this.defineOjectDevice().setSelf(i + 1, 1, sb);
			// Eleven child objects are declared in positions 1 to 11. The trailing number in each
			// group runs 1, 2, 3 and so on, and the sections below keep that numbering within
			// their own group.
			this.defineOjectDevice().setLLDP(i + 1, 2, sb);
			this.defineOjectDevice().setSources(i + 1, 3, sb);
			this.defineOjectDevice().setFlows(i + 1, 4, sb);
			this.defineOjectDevice().setDevices(i + 1, 5, sb);
			this.defineOjectDevice().setReceivers(i + 1, 6, sb);
			this.defineOjectDevice().setSenders(i + 1, 7, sb);
			this.defineOjectDevice().setSDIAudio(i + 1, 8, sb);
			this.defineOjectDevice().setSDIOutput(i + 1, 9, sb);
			this.defineOjectDevice().setSdp(i + 1, 10, sb);
			// Unlike setFirmware below, which gets "self", this call passes a false flag. The
			// refclk group it declares is filled only at the end of the loop body.
			this.defineOjectDevice().setRefclk(i + 1, false, 11, sb);

			//Properties self
			this.defineOject().setDesObject("---properties self ", sb);
			// The self group has eight entries, positions 1 to 8. The firmware entry at position 2
			// is tagged "self", while its three info objects come further down under "firmware".
			this.defineOjectDevice().setInformation(i + 1, 1, sb);
			this.defineOjectDevice().setFirmware(i + 1, "self", 2, sb);
			this.defineOjectDevice().setIPConfig(i + 1, 3, sb);
			this.defineOjectDevice().setDiag(i + 1, 4, sb);
			this.defineOjectDevice().setProtocols(i + 1, 5, sb);
			this.defineOjectDevice().setSystem(i + 1, 6, sb);
			this.defineOjectDevice().setLogger(i + 1, 7, sb);
			this.defineOjectDevice().setLicense(i + 1, 8, sb);

			//Properties information			
			this.defineOject().setDesObject("---properties information ", sb);
			// Ten fixed information fields, positions 1 to 10, written the same way for every
			// device whatever its model data.
			this.deviceInfor().setCurrentVersion(i + 1, 1, sb);
			this.deviceInfor().setEmsfpVersion(i + 1, 2, sb);
			this.deviceInfor().setAsicVersion(i + 1, 3, sb);
			this.deviceInfor().setSWSHA1(i + 1, 4, sb);
			this.deviceInfor().setType(i + 1, 5, sb);
			this.deviceInfor().setAsicSlot00(i + 1, 6, sb);
			this.deviceInfor().setAsicSlot01(i + 1, 7, sb);
			this.deviceInfor().setAsicSlot02(i + 1, 8, sb);
			this.deviceInfor().setAsicSlot03(i + 1, 9, sb);
			this.deviceInfor().setHWVersion(i + 1, 10, sb);

			//Properties firmware	
			this.defineOject().setDesObject("---properties firmwave ", sb);
			// Declares three firmware info objects. Each object then gets the same six properties
			// below, slot through default, numbered 1 to 6 under "info".
			this.defineOjectDevice().setInfor(i + 1, 1, "firmware", 1, sb);
			this.defineOjectDevice().setInfor(i + 1, 2, "firmware", 2, sb);
			this.defineOjectDevice().setInfor(i + 1, 3, "firmware", 3, sb);

			// The second integer picks which of the three firmware objects the property belongs
			// to. The blocks for objects 2 and 3 repeat this block with only that number changed,
			// so 18 property entries are written per device.
			this.firmware().setObjectTypeInfo(i + 1, 1, "slot", "\"This is the property slot of array.\"", "info", 1,
					sb);
			this.firmware().setObjectTypeInfo(i + 1, 1, "product_id",
					"\"This is the property product_id of array.\"", "info", 2, sb);
			this.firmware().setObjectTypeInfo(i + 1, 1, "desc", "\"This is the property desc of array.\"", "info", 3,
					sb);
			this.firmware().setObjectTypeInfo(i + 1, 1, "version", "\"This is the property version of device.\"",
					"info", 4, sb);
			this.firmware().setObjectTypeInfo(i + 1, 1, "active", "\"This is the property active of array.\"", "info",
					5, sb);
			this.firmware().setObjectTypeInfo(i + 1, 1, "default", "\"This is the property default of array.\"", "info",
					6, sb);

			this.firmware().setObjectTypeInfo(i + 1, 2, "slot", "\"This is the property slot of array.\"", "info", 1,
					sb);
			this.firmware().setObjectTypeInfo(i + 1, 2, "product_id",
					"\"This is the property product_id of array.\"", "info", 2, sb);
			this.firmware().setObjectTypeInfo(i + 1, 2, "desc", "\"This is the property desc of array.\"", "info", 3,
					sb);
			this.firmware().setObjectTypeInfo(i + 1, 2, "version", "\"This is the property version of device.\"",
					"info", 4, sb);
			this.firmware().setObjectTypeInfo(i + 1, 2, "active", "\"This is the property active of array.\"", "info",
					5, sb);
			this.firmware().setObjectTypeInfo(i + 1, 2, "default", "\"This is the property default of array.\"", "info",
					6, sb);

			this.firmware().setObjectTypeInfo(i + 1, 3, "slot", "\"This is the property slot of array.\"", "info", 1,
					sb);
			this.firmware().setObjectTypeInfo(i + 1, 3, "product_id",
					"\"This is the property product_id of array.\"", "info", 2, sb);
			this.firmware().setObjectTypeInfo(i + 1, 3, "desc", "\"This is the property desc of array.\"", "info", 3,
					sb);
			this.firmware().setObjectTypeInfo(i + 1, 3, "version", "\"This is the property version of device.\"",
					"info", 4, sb);
			this.firmware().setObjectTypeInfo(i + 1, 3, "active", "\"This is the property active of array.\"", "info",
					5, sb);
			this.firmware().setObjectTypeInfo(i + 1, 3, "default", "\"This is the property default of array.\"", "info",
					6, sb);

			//Properties ipconfig		
			this.defineOject().setDesObject("---properties ipconfig ", sb);
			// Seventeen ipconfig fields, positions 1 to 17; nothing here reads the device model or
			// the network.
			this.DeviceIPConfig().setVersion(i + 1, 1, sb);
			this.DeviceIPConfig().setLocalMac(i + 1, 2, sb);
			this.DeviceIPConfig().setIpAddr(i + 1, 3, sb);
			this.DeviceIPConfig().setSubnetMask(i + 1, 4, sb);
			this.DeviceIPConfig().setGateway(i + 1, 5, sb);
			this.DeviceIPConfig().setHostname(i + 1, 6, sb);
			this.DeviceIPConfig().setPort(i + 1, 7, sb);
			this.DeviceIPConfig().setDHCPEnable(i + 1, 8, sb);
			this.DeviceIPConfig().setAliasIP(i + 1, 9, sb);
			this.DeviceIPConfig().setAliasIPSubnet(i + 1, 10, sb);
			this.DeviceIPConfig().setCTLVlanIP(i + 1, 11, sb);
			this.DeviceIPConfig().setCTLVlanPCP(i + 1, 12, sb);
			this.DeviceIPConfig().setCTLVlanEnable(i + 1, 13, sb);
			this.DeviceIPConfig().setDataVlanId(i + 1, 14, sb);
			this.DeviceIPConfig().setDataVlanEnable(i + 1, 15, sb);
			this.DeviceIPConfig().setBootStatus1(i + 1, 16, sb);
			this.DeviceIPConfig().setBootStatus2(i + 1, 17, sb);

			//Properties protocols
			this.defineOject().setDesObject("---prpperties protocols", sb);
			// The protocols group has a single mDNS entry, and the system group below has reboot
			// and config reset at positions 1 and 2.
			this.device().setMDNSEnable(i + 1, "protocols", 1, sb);

			//Properties system
			this.defineOject().setDesObject("---prpperties system", sb);
			this.deviceSystem().setReBoot(i + 1, "system", 1, sb);
			this.deviceSystem().setConfigReset(i + 1, "system", 2, sb);

			//Properties lldp
			this.defineOject().setDesObject("---prpperties lldp", sb);
			// Both lldp children are declared before their fields. Configuration gets rate and RX
			// enable, and neighbor gets chassis, port and TTL, each numbered within its own child.
			this.defineOjectDevice().setObjecVersion(i + 1, 1, false, "lldp", "configuration", 1, sb);
			this.defineOjectDevice().setObjecVersion(i + 1, 1, false, "lldp", "neighbor", 2, sb);
			this.lldpConfiguration().setRate(i + 1, "configuration", 1, sb);
			this.lldpConfiguration().setEnableRX(i + 1, "configuration", 2, sb);
			this.lldpNeighbor().setChassis(i + 1, "neighbor", 1, sb);
			this.lldpNeighbor().setPort(i + 1, "neighbor", 2, sb);
			this.lldpNeighbor().setTTL(i + 1, "neighbor", 3, sb);

			//Properties Sources	
			this.defineOject().setDesObject("---properties sources ", sb);
			// the device address is the first part of the sdp file url
			String[] split = array.getDeviceLinkedList().get(i).getFlows().isEmpty() ? new String[0] : array.getDeviceLinkedList().get(i).getFlows().get(0).getFormat().getSdp_file_url().split("/");
			// Every REST call for this device uses split[0] as its address, taken from the first
			// flow's SDP file URL. With no flows split is empty, and each REST section below is
			// skipped. A null URL still throws here, outside any try, and ends the whole
			// generation instead of skipping one section.
			String _command = "http://{IP}/emsfp/node/v1/sources";
			// One RestConstants instance serves all five REST requests for this device. Each
			// request passes the same split[0] address together with a URL template that contains
			// {IP}.
			RestConstants _rest = new RestConstants();
			try {
				// If the response content is null, Gson returns null and the loop below throws a
				// NullPointerException. That case only logs a warning, and this section keeps just
				// its description line. Any other exception is logged as a warning and skipped
				// the same way. Either way the device's remaining sections are still written.
				APIResponse api = _rest.apiResponse(split[0], _command);
				// In the sources, devices, receivers and senders groups only the length of the
				// parsed array is used, never its elements. For example, a response with three
				// entries yields source entries 1 to 3, each with four fields.
				DeviceSender[] emsetSources = new Gson().fromJson(api.getContent(), DeviceSender[].class);
				for (int s = 0; s < emsetSources.length; s++) {
					this.defineOjectDevice().setObjecVersion(i + 1, s + 1, true, "sources", "source", s + 1, sb);
					this.deviceSDIAudio().setVersion(i + 1, s + 1, "source", 1, sb);
					this.deviceSDIAudio().setLabel(i + 1, s + 1, "source", 2, sb);
					this.deviceSDIAudio().setID(i + 1, s + 1, "source", 3, sb);
					this.deviceSDIAudio().setDeviceID(i + 1, s + 1, "source", 4, sb);
				}
				// This pause runs only when the request, the parse and the loop all succeed,
				// including an empty array; any exception skips it. With five groups, a device
				// whose calls all succeed adds at least 25 seconds, so four such devices add at
				// least 100 seconds.
				Thread.sleep(5000L);
			} catch (NullPointerException _exep) {
				log.warn("The properties will lost", _exep);
			} catch (InterruptedException e) {
				// Restoring the interrupt flag lets callers see it. It also makes each later
				// Thread.sleep for this and the following devices throw at once, so the remaining
				// groups are still written but with no further pauses.
				Thread.currentThread().interrupt();
				log.warn("Interrupted while pausing between REST calls", e);
			} catch (Exception e) {
				log.warn("The properties will lost", e);
			}

			//Properties Flows
			this.defineOject().setDesObject("---properties flows ", sb);

			//Properties sdp
			this.defineOject().setDesObject("---properties sdp ", sb);
			// The flows group takes its entries from the device model rather than REST, one per
			// flow in list order. The description lines "flows" and "sdp" are both written before
			// the loop, so the per-flow entries follow the sdp header.
			for (int m = 0; m < array.getDeviceLinkedList().get(i).getFlows().size(); m++) {
				// Each flow is placed by its 1-based list position m + 1 and identified by its own
				// id. It gets six flow fields at 1 to 6, a network object at 7, a format object at
				// 8 and jumbo frame at 9.
				this.defineOjectDevice().setFlows(i + 1,
						array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), m + 1, sb);
				this.deviceFlow().setVersion(i + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
						"flows", 1, sb);
				this.deviceFlow().setLabel(i + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
						"flows", 2, sb);
				this.deviceFlow().setID(i + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows",
						3, sb);
				this.deviceFlow().setSourceID(i + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
						"flows", 4, sb);
				this.deviceFlow().setType(i + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows",
						5, sb);
				this.deviceFlow().setName(i + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows",
						6, sb);
				this.defineOjectDevice().setNetwork(i + 1, m + 1,
						array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows", 7, sb);

				// type of network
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

				this.defineOjectDevice().setFormat(i + 1, m + 1,
						array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows", 8, sb);
				// Nine format fields, numbered 1 to 9 under "flows", follow the format object
				// declared at position 8.
				this.deviceFlowFormat().setFormatType(i + 1, m + 1, "flows", 1, sb);
				this.deviceFlowFormat().setSDPFileUrl(i + 1, m + 1, "flows", 2, sb);
				this.deviceFlowFormat().setFormatCodeValid(i + 1, m + 1, "flows", 3, sb);
				this.deviceFlowFormat().setFormatCodeTScan(i + 1, m + 1, "flows", 4, sb);
				this.deviceFlowFormat().setFormatCodePScan(i + 1, m + 1, "flows", 5, sb);
				this.deviceFlowFormat().setFormatCodeMode(i + 1, m + 1, "flows", 6, sb);
				this.deviceFlowFormat().setFormatCodeFormat(i + 1, m + 1, "flows", 7, sb);
				this.deviceFlowFormat().setFormatCodeRate(i + 1, m + 1, "flows", 8, sb);
				this.deviceFlowFormat().setFormatCodeSampling(i + 1, m + 1, "flows", 9, sb);

				this.deviceFlow().setJumboFrame(i + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
						"flows", 9, sb);

				// The sdp entry for this flow is added last, at position m + 1 under "sdp", keyed
				// by the flow id.
				this.defineOjectDevice().setObjecArray(i + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), true, "sdp", m + 1, sb);
			}

			//Properties Device
			this.defineOject().setDesObject("---properties devices ", sb);
			try {
				APIResponse api = _rest.apiResponse(split[0], "http://{IP}/emsfp/node/v1/devices");
				EmsetDeviceInfo[] responseDevice = new Gson().fromJson(api.getContent(), EmsetDeviceInfo[].class);
				for (int d = 0; d < responseDevice.length; d++) {
					// Each returned device takes index d + 1 for both its object number and its
					// position, and gets six fields including its sender and receiver lists.
					this.defineOjectDevice().setDevices(i + 1, d + 1, d + 1, sb);
					this.deviceSDIAudio().setVersion(i + 1, d + 1, "devices", 1, sb);
					this.deviceSDIAudio().setLabel(i + 1, d + 1, "devices", 2, sb);
					this.deviceSDIAudio().setID(i + 1, d + 1, "devices", 3, sb);
					this.deviceSDIAudio().setNodeID(i + 1, d + 1, "devices", 4, sb);
					this.deviceSDIAudio().setSenders(i + 1, d + 1, "devices", 5, sb);
					this.deviceSDIAudio().setReceivers(i + 1, d + 1, "devices", 6, sb);
				}
				Thread.sleep(5000L);
			} catch (NullPointerException _exep) {
				log.warn("The properties will lost", _exep);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				log.warn("Interrupted while pausing between REST calls", e);
			} catch (Exception e) {
				log.warn("The properties will lost", e);
			}

			//Properties Receivers					
			this.defineOject().setDesObject("---prpperties receivers", sb);
			try {
				// This response is parsed as DeviceReceiver entries. Each receiver gets five
				// fields, including its flow and device ids at positions 4 and 5.
				APIResponse api = _rest.apiResponse(split[0], "http://{IP}/emsfp/node/v1/receivers");
				DeviceReceiver[] emsetReceivers = new Gson().fromJson(api.getContent(),
						DeviceReceiver[].class);
				for (int r = 0; r < emsetReceivers.length; r++) {
					this.defineOjectDevice().setObjecVersion(i + 1, r + 1, true, "receivers", "receiver", r + 1, sb);
					this.deviceSDIAudio().setVersion(i + 1, r + 1, "receiver", 1, sb);
					this.deviceSDIAudio().setLabel(i + 1, r + 1, "receiver", 2, sb);
					this.deviceSDIAudio().setID(i + 1, r + 1, "receiver", 3, sb);
					this.deviceSDIAudio().setFlowID(i + 1, r + 1, "receiver", 4, sb);
					this.deviceSDIAudio().setDeviceID(i + 1, r + 1, "receiver", 5, sb);
				}
				Thread.sleep(5000L);
			} catch (NullPointerException _exep) {
				log.warn("The properties will lost", _exep);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				log.warn("Interrupted while pausing between REST calls", e);
			} catch (Exception e) {
				log.warn("The properties will lost", e);
			}

			//Properties Senders	
			this.defineOject().setDesObject("---properties senders ", sb);
			try {
				// Parsed with the same DeviceReceiver type as the receivers group; since only the
				// count is read, the response must simply be a JSON array. Each sender gets six
				// fields.
				APIResponse api = _rest.apiResponse(split[0], "http://{IP}/emsfp/node/v1/senders");
				DeviceReceiver[] emsetSenders = new Gson().fromJson(api.getContent(),
						DeviceReceiver[].class);
				for (int s = 0; s < emsetSenders.length; s++) {
					this.defineOjectDevice().setSenders(i + 1, s + 1, s + 1, sb);
					this.deviceSDIAudio().setVersion(i + 1, s + 1, "senders", 1, sb);
					this.deviceSDIAudio().setLabel(i + 1, s + 1, "senders", 2, sb);
					this.deviceSDIAudio().setID(i + 1, s + 1, "senders", 3, sb);
					this.deviceSDIAudio().setNodeID(i + 1, s + 1, "senders", 4, sb);
					this.deviceSDIAudio().setSenders(i + 1, s + 1, "senders", 5, sb);
					this.deviceSDIAudio().setReceivers(i + 1, s + 1, "senders", 6, sb);
				}
				Thread.sleep(5000L);
			} catch (NullPointerException _exep) {
				log.warn("The properties will lost", _exep);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				log.warn("Interrupted while pausing between REST calls", e);
			} catch (Exception e) {
				log.warn("The properties will lost", e);
			}

			// Both description lines are written before the single sdi_audio request, so the
			// output holds the two headers one after the other, followed by the interleaved
			// entries from the loop.
			this.defineOject().setDesObject("---prpperties sdi_audio", sb);

			this.defineOject().setDesObject("---prpperties sdi_output", sb);
			
			try {			
				APIResponse api = _rest.apiResponse(split[0], "http://{IP}/emsfp/node/v1/sdi_audio");
				// Unlike the other groups, the response must be a JSON array of strings, and each
				// string becomes the key of its entries. An array of objects makes Gson throw, and
				// the Exception clause below then leaves only the two headers.
				String[] sdiAudios = new Gson().fromJson(api.getContent(), String[].class);// Read the inventory from REST
				for (int u = 0; u < sdiAudios.length; u++) {
					// Each id yields a sdi_audio entry with four fields, a channel config object
					// at 5 and sixteen channels ch0 to ch15 at positions 1 to 16. Two ids, for
					// example, give entries 1 and 2 with 44 helper calls each.
					this.defineOjectDevice().setObjecArray(i + 1, sdiAudios[u], true, "sdi_audio", u + 1, sb);
					this.deviceSDIAudio().setVersion(i + 1, sdiAudios[u], "sdi_audio", 1, sb);
					this.deviceSDIAudio().setLabel(i + 1, sdiAudios[u], "sdi_audio", 2, sb);
					this.deviceSDIAudio().setID(i + 1, sdiAudios[u], "sdi_audio", 3, sb);
					this.deviceSDIAudio().setDeviceID(i + 1, sdiAudios[u], "sdi_audio", 4, sb);
					this.defineOjectDevice().setObjectSDI(i + 1, false, sdiAudios[u], "sdi_audio", "sdi_aud_chans_cfg",5, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch0", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",1, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch1", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",2, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch2", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",3, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch3", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",4, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch4", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",5, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch5", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",6, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch6", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",7, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch7", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",8, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch8", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",9, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch9", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",10,sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch10", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",11,sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch11", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",12,sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch12", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",13,sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch13", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",14,sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch14", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",15,sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch15", "sdi_audio", sdiAudios[u], "sdi_aud_chans_cfg",16,sb);

					// The sdi_output entries reuse the sdi_audio ids, count and positions, because
					// no separate sdi_output request is made. Each id's output block is written
					// straight after its audio block.
					this.defineOjectDevice().setObjecArray(i + 1, sdiAudios[u], true, "sdi_output", u + 1, sb);
					this.deviceSDIAudio().setVersion(i + 1, sdiAudios[u], "sdi_output", 1, sb);
					this.deviceSDIAudio().setLabel(i + 1, sdiAudios[u], "sdi_output", 2, sb);
					this.deviceSDIAudio().setID(i + 1, sdiAudios[u], "sdi_output", 3, sb);
					this.deviceSDIAudio().setDeviceID(i + 1, sdiAudios[u], "sdi_output", 4, sb);
					this.defineOjectDevice().setObjectSDI(i + 1, false, sdiAudios[u], "sdi_output","sdi_aud_chans_cfg", 5, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch0", "sdi_output", sdiAudios[u],"sdi_aud_chans_cfg", 1, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch1", "sdi_output", sdiAudios[u],"sdi_aud_chans_cfg", 2, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch2", "sdi_output", sdiAudios[u],"sdi_aud_chans_cfg", 3, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch3", "sdi_output", sdiAudios[u],"sdi_aud_chans_cfg", 4, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch4", "sdi_output", sdiAudios[u],"sdi_aud_chans_cfg", 5, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch5", "sdi_output", sdiAudios[u],"sdi_aud_chans_cfg", 6, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch6", "sdi_output", sdiAudios[u],"sdi_aud_chans_cfg", 7, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch7", "sdi_output", sdiAudios[u],"sdi_aud_chans_cfg", 8, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch8", "sdi_output", sdiAudios[u],"sdi_aud_chans_cfg", 9, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch9", "sdi_output", sdiAudios[u],
							"sdi_aud_chans_cfg", 10, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch10", "sdi_output", sdiAudios[u],
							"sdi_aud_chans_cfg", 11, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch11", "sdi_output", sdiAudios[u],
							"sdi_aud_chans_cfg", 12, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch12", "sdi_output", sdiAudios[u],
							"sdi_aud_chans_cfg", 13, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch13", "sdi_output", sdiAudios[u],
							"sdi_aud_chans_cfg", 14, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch14", "sdi_output", sdiAudios[u],
							"sdi_aud_chans_cfg", 15, sb);
					this.deviceSDIAudioChannels().setCH(i + 1, "ch15", "sdi_output", sdiAudios[u],
							"sdi_aud_chans_cfg", 16, sb);
				}
				Thread.sleep(5000L);
			} catch (NullPointerException _exep) {
				log.warn("The properties will lost", _exep);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				log.warn("Interrupted while pausing between REST calls", e);
			} catch (Exception e) {
				log.warn("The properties will lost", e);
			}

			//Properties RefCLK
			this.defineOject().setDesObject("---properties refclk ", sb);
			// The refclk group is fixed and makes no request. An API info entry at position 1 with
			// the label "3 - 2110 Encapsulator" is followed by six "v1" fields at positions 2 to
			// 7.
			this.defineOjectDevice().setAPIInfo(i + 1, "refclk", "3 - 2110 Encapsulator", 1, sb);
			this.deviceRefCLK().setMode(i + 1, "v1", "refclk", 2, sb);
			this.deviceRefCLK().setServerMode(i + 1, "v1", "refclk", 3, sb);
			this.deviceRefCLK().setStatus(i + 1, "v1", "refclk", 4, sb);
			this.deviceRefCLK().setManualCTRL(i + 1, "v1", "refclk", 5, sb);
			this.deviceRefCLK().setSelectedUUID(i + 1, "v1", "refclk", 6, sb);
			this.deviceRefCLK().setUUID(i + 1, "v1", "refclk", 7, sb);
			// Closes each device block with the API version number under refclk's api_info. The
			// loop then moves to the next device, reusing nothing from this one except the array
			// name.
			this.apiInfor().setAPIVersionNumber(i + 1, "device", "refclk", "api_info", 1, sb);

		}
	}
}
