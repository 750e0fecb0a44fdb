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
 * Writes the MIB text for an array into the caller's StringBuilder. Most entries come from fixed
 * layouts in the inherited helpers. The per-device devices, sources and senders tables are sized
 * from live REST answers of each device.
 */
public class GeEncaps_3_2110 extends MIBContantsImpl {

    private static Logger log = LogManager.getLogger(GeEncaps_3_2110.class);

    public GeEncaps_3_2110() {
    }

    /**
     * Everything is appended to mib in call order, so the order of calls here is the order of
     * definitions in the output, and moving a call moves its text. The method blocks on network
     * requests and on a 5 s pause after each successful request. Every device needs at least one
     * flow with an SDP URL.
     */
    @Override
    public void genMIB(ArrayDevice arrayDevice, File[] files, StringBuilder mib) {

        //SNMP
        defineMIBArray().SNMPLibs(mib);

        //CONTACT INFORMATION
        defineMIBArray().setContactInfor(mib);

        //MIB RESOURCES FROM NBAPI
        defineMIBArray().setNBAPI(mib);

        // named is the array name with all whitespace removed, tabs and line breaks included,
        // because it becomes part of identifiers: "Studio A" gives "StudioA" and the parent
        // "devices_StudioA" below. A null array name throws here, after the SNMP, contact and
        // NBAPI text has already been appended.
        String named;

        //ARRAY-GLOBAL
        named = arrayDevice.getArrayName().replaceAll("\\s", "");
        sortNameArray().DefineOIDArray(files, named, mib);

        //NAME ARRAY
        defineMIBArray().setNameArray(named, mib);

        // TYPE INFO
        defineMIBArray().setTypeArray(named, mib);

        // DEVICE INFO
        defineMIBArray().setDevices(named, mib);

        //SORT DESCRIPTION
        defineOject().setDesObject("---Array", mib);

        //OBJECT IDENTIFIER ARRAY
        for (int index = 0; index < arrayDevice.getDeviceLinkedList().size(); index++) {

            // Devices are numbered from 1 in list order: the third device becomes "device_3" with
            // sub-identifier 3 under "devices_" plus the array name. Its children self, sources,
            // flows, devices, senders, sdp and refclk take the fixed positions 1 to 7 given below.
            defineOject().setObjectIdentifier(new StringBuilder().append("device").append("_").append(index + 1), new StringBuilder().append("devices").append("_").append(named), index + 1, mib);

            // DEVICE INFO 1 SELF
            defineOjectDevice().setSelf(index + 1, 1, mib);

            //SOURCE 2
            defineOjectDevice().setSources(index + 1, 2, mib);

            // DEVICE 3 FLOWS
            defineOjectDevice().setFlows(index + 1, 3, mib);

            //DEVICES 4
            defineOjectDevice().setDevices(index + 1, 4, mib);

            //SENDER 5
            defineOjectDevice().setSenders(index + 1, 5, mib);

            //SDP 6
            defineOjectDevice().setSdp(index + 1, 6, mib);

            // DEVICE INFO 7 REFCLK
            defineOjectDevice().setRefclk(index + 1, false, 7, mib);

            //SORT DESCRIPTION
            defineOject().setDesObject("---properties self ", mib);
            // SELF
            // 1 information

            defineOjectDevice().setInformation(index + 1, 1, mib);
            // 2 ipconfig

            defineOjectDevice().setIPConfig(index + 1, 2, mib);
            // 3 sff

            defineOjectDevice().setSFF(index + 1, 3, mib);
            // 4 diag

            defineOjectDevice().setDiag(index + 1, 4, mib);

            //INDEX INFORMATION
            {

                {
                    //SORT DESCRIPTION
                    defineOject().setDesObject("---properties information ", mib);
                    //SETING CURRENT VERSION 1
                    deviceInfor().setCurrentVersion(index + 1, 1, mib);
                    //SETING EMSFP VERSION 2
                    deviceInfor().setEmsfpVersion(index + 1, 2, mib);
                    //SETING ASIC VERSION 3
                    deviceInfor().setAsicVersion(index + 1, 3, mib);
                    // SETING TYPE 4
                    deviceInfor().setType(index + 1, 4, mib);
                    //SETING ASIC SLOT 5
                    deviceInfor().setAsicSlot00(index + 1, 5, mib);
                    //SETING ASIC SLOT 6
                    deviceInfor().setAsicSlot01(index + 1, 6, mib);
                    //SETING ASIC SLOT 7
                    deviceInfor().setAsicSlot02(index + 1, 7, mib);
                    //SETING ASIC SLOT 8
                    deviceInfor().setAsicSlot03(index + 1, 8, mib);
                    //SETING BOARD HW VER 9
                    deviceInfor().setHWVersion(index + 1, 9, mib);
                }

                {
                    //SORT DESCRIPTION
                    defineOject().setDesObject("---properties ipconfig ", mib);
                    //SETTING VERSION 1
                    DeviceIPConfig().setVersion(index + 1, 1, mib);
                    //SETTING LOCALMAC 2
                    DeviceIPConfig().setLocalMac(index + 1, 2, mib);
                    //SETTING IPADDR 3
                    DeviceIPConfig().setIpAddr(index + 1, 3, mib);
                    //SETTING SUBNETMASK 4
                    DeviceIPConfig().setSubnetMask(index + 1, 4, mib);
                    //SETTING GATEWAY 5
                    DeviceIPConfig().setGateway(index + 1, 5, mib);
                    //SETTING HOSTNAME 6
                    DeviceIPConfig().setHostname(index + 1, 6, mib);
                    //SETTING PORT 7
                    DeviceIPConfig().setPort(index + 1, 7, mib);
                    //SETTING DHCPENABLE 8
                    DeviceIPConfig().setDHCPEnable(index + 1, 8, mib);
                    //SETTING CTLVLANIP 9
                    DeviceIPConfig().setCTLVlanIP(index + 1, 9, mib);
                    //SETTING CTLVLANPCP 10
                    DeviceIPConfig().setCTLVlanPCP(index + 1, 10, mib);
                    //SETTING CTLVLANENABLE 11
                    DeviceIPConfig().setCTLVlanEnable(index + 1, 11, mib);
                    //SETTING DATAVLANID 12
                    DeviceIPConfig().setDataVlanId(index + 1, 12, mib);
                    //SETTING DATAVLANENABLE 13
                    DeviceIPConfig().setDataVlanEnable(index + 1, 13, mib);
                    //SETTING BOOTSTATUS1 14
                    DeviceIPConfig().setBootStatus1(index + 1, 14, mib);
                    //SETTING BOOTSTATUS2 15
                    DeviceIPConfig().setBootStatus2(index + 1, 15, mib);
                }
                {
                    //SORT DESCRIPTION
                    defineOject().setDesObject("---properties sff ", mib);
                    //SETTING SFF A0
                    deviceSFF().setA0(index + 1, mib);
                    //SETTING SFF SHADOW
                    deviceSFF().setSHADOW(index + 1, mib);
                    //SETTING SFF A2
                    deviceSFF().setA2(index + 1, mib);
                    //SETTING SFF B2
                    deviceSFF().setB2(index + 1, mib);
                }
                //SORT DESCRIPTION
                defineOject().setDesObject("---properties diag ", mib);
            }

            //FLOW INFO
            {
                // FLOW INFO FLOW
                defineOjectDevice().setFlow(index + 1, 1, mib);

                //FLOW INFO DEVICE
                defineOjectDevice().setDevices(index + 1, null, 2, mib);

                //FLOW INFO REFCLK
                defineOjectDevice().setRefclk(index + 1, true, 3, mib);

                //FLOW INFO COMMON
                defineOjectDevice().setCommon(index + 1, 4, mib);

                //FLOW INFO ETHERNET
                defineOjectDevice().setEthernet(index + 1, 5, mib);

                //FLOW INFO FIRMWARE
                defineOjectDevice().setFirmware(index + 1, 6, mib);

                //SORT DESCRIPTION
                defineOject().setDesObject("---properties flow id ", mib);
                //SORT DESCRIPTION
                defineOject().setDesObject("---properties flows ", mib);
                //SORT DESCRIPTION
                defineOject().setDesObject("---properties sdp ", mib);

                // Flows are numbered from 1 in list order and also carry their own id. Inside each
                // group the last number is a fixed position, so inserting an entry means shifting
                // every entry after it. For example, the flow network group runs 1 to 10, from
                // source address to enable.
                for (int i = 0; i < arrayDevice.getDeviceLinkedList().get(index).getFlows().size(); i++) {
                    //SET DEVICE FLOWS ID
                    defineOjectDevice().setIDFlow(index + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), i + 1, mib);

                    //SET API INFO 1
                    defineOjectDevice().setAPIInfo(index + 1, i + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), 1, mib);
                    //SET FORMAT 2
                    defineOjectDevice().setFormat(index + 1, i + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), 2, mib);
                    //SET CONFIG 3
                    defineOjectDevice().setConfig(index + 1, i + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), 3, mib);

                    //set api info version number
                    apiInfor().setAPIVersionNumber(index + 1, i + 1, "device", "flow", "api_info", 1, mib);

                    //SET DIAG FLOW FORMAT 1  TYPE
                    deviceDiagFlowSDI().setType(index + 1, true, i + 1, "device", "flow", "format", 1, mib);
                    //SET VALID FLOW FORMAT 2
                    deviceDiagFlowSDI().setValid(index + 1, true, i + 1, "device", "flow", "format", 2, mib);
                    //SET BIT RATE FLOW FORMAT 3
                    deviceDiagFlowSDI().setBitRate(index + 1, true, i + 1, "device", "flow", "format", 3, mib);
                    //SET SAMPLING FORMAT 4
                    deviceDiagFlowSDI().setSamplingFormat(index + 1,true, i + 1, "device", "flow", "format", 4, mib);
                    //SET FRAME RATE 5
                    deviceDiagFlowSDI().setFrameRate(index + 1, true, i + 1, "device", "flow", "format", 5, mib);
                    //SET VIDEO FORMAT 6
                    deviceDiagFlowSDI().setVideoFormat(index + 1, true, i + 1, "device", "flow", "format", 6, mib);
                    //SET PITCTURESCAN 7
                    deviceDiagFlowSDI().setPictureScan(index + 1, true, i + 1, "device", "flow", "format", 7, mib);
                    //SET TRANPORT SCAN 8
                    deviceDiagFlowSDI().setTranportScan(index + 1, true, i + 1, "device", "flow", "format", 8, mib);
                    //SET VIDEO PAYLOAD 9
                    deviceDiagFlowSDI().setVideoPayloadId(index + 1, true, i + 1, "device", "flow", "format", 9, mib);

                    //SET DEVICE DIAG COMMON CONFIG COMMIT 1
                    deviceDiagCommonConfig().setCommit(index + 1, i + 1, "device", "flow", "config", 1, mib);
                    //SET DEVICE DIAG COMMON CONFIG RESET 2
                    deviceDiagCommonConfig().setReset(index + 1, i + 1, "device", "flow", "config", 2, mib);
                    //SET DEVICE DIAG COMMON CONFIG RESET COUNTER 3
                    deviceDiagCommonConfig().setResetCounter(index + 1, i + 1, "device", "flow", "config", 3, mib);

                    //SET DEVICE FLOW ID
                    defineOjectDevice().setFlows(index + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), i + 1, mib);

                    // DEVICE FLOW VERSION 1
                    deviceFlow().setVersion(index + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), "flows", 1, mib);
                    // DEVICE FLOW LABEL 2
                    deviceFlow().setLabel(index + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), "flows", 2, mib);
                    // DEVICE FLOW ID 3
                    deviceFlow().setID(index + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), "flows", 3, mib);
                    // DEVICE FLOW SOURCE ID 4
                    deviceFlow().setSourceID(index + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), "flows", 4, mib);
                    // DEVICE FLOW TYPE 5
                    deviceFlow().setType(index + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), "flows", 5, mib);
                    // DEVICE FLOW NAME 6
                    deviceFlow().setName(index + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), "flows", 6, mib);

                    //SET DEVICE NETWORK DEVICE FLOW 7
                    defineOjectDevice().setNetwork(index + 1, i + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), "flows", 7, mib);

                    //DEVICE FLOW NETWORK SRC IP ADDR 1
                    deviceFlowNetwork().setSRCIPAddress(index + 1, i + 1, "flows", 1, mib);
                    //DEVICE FLOW NETWORK SRC PORT 2
                    deviceFlowNetwork().setSRCUDPPort(index + 1, i + 1, "flows", 2, mib);
                    //DEVICE FLOW NETWORK DST ADDR 3
                    deviceFlowNetwork().setDSTIPAddress(index + 1, i + 1, "flows", 3, mib);
                    //DEVICE FLOW NETWORK DST PORT 4
                    deviceFlowNetwork().setDSTUDPPort(index + 1, i + 1, "flows", 4, mib);
                    //DEVICE FLOW NETWORK DST MAC 5
                    deviceFlowNetwork().setDSTMac(index + 1, i + 1, "flows", 5, mib);
                    //DEVICE FLOW NETWORK VLAN TAG 6
                    deviceFlowNetwork().setVlanTag(index + 1, i + 1, "flows", 6, mib);
                    //DEVICE FLOW NETWORK SSRC 7
                    deviceFlowNetwork().setSSRC(index + 1, i + 1, "flows", 7, mib);
                    //DEVICE FLOW NETWORK SRC PKTCNT 8
                    deviceFlowNetwork().setPKTCNT(index + 1, i + 1, "flows", 8, mib);
                    //DEVICE FLOW NETWORK SRC RTPPT 9
                    deviceFlowNetwork().setRTPPT(index + 1, i + 1, "flows", 9, mib);
                    //DEVICE FLOW NETWORK SRC ENABLE 10
                    deviceFlowNetwork().setEnable(index + 1, i + 1, "flows", 10, mib);

                    //SET DEVICE FORMAT DEVICE FLOW 8
                    defineOjectDevice().setFormat(index + 1, i + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), "flows", 8, mib);

                    //DEVICE FLOW FORMAT FORMAT TYPE 1
                    deviceFlowFormat().setFormatType(index + 1, i + 1, "flows", 1, mib);
                    //DEVICE FLOW FORMAT SDP URL 2
                    deviceFlowFormat().setSDPFileUrl(index + 1, i + 1, "flows", 2, mib);
                    //DEVICE FLOW FORMAT VALID 3
                    deviceFlowFormat().setFormatCodeValid(index + 1, i + 1, "flows", 3, mib);
                    //DEVICE FLOW FORMAT TRANSCAN 4
                    deviceFlowFormat().setFormatCodeTScan(index + 1, i + 1, "flows", 4, mib);
                    //DEVICE FLOW FORMAT PICTURE 5
                    deviceFlowFormat().setFormatCodePScan(index + 1, i + 1, "flows", 5, mib);
                    //DEVICE FLOW FORMAT MODE 6
                    deviceFlowFormat().setFormatCodeMode(index + 1, i + 1, "flows", 6, mib);
                    //DEVICE FLOW FORMAT FORMAT 7
                    deviceFlowFormat().setFormatCodeFormat(index + 1, i + 1, "flows", 7, mib);
                    //DEVICE FLOW FORMAT RATE 8
                    deviceFlowFormat().setFormatCodeRate(index + 1, i + 1, "flows", 8, mib);
                    //DEVICE FLOW FORMAT SAMPLE 9
                    deviceFlowFormat().setFormatCodeSampling(index + 1, i + 1, "flows", 9, mib);

                    //SET DEVICE SDP DEVICE FLOW
                    defineOjectDevice().setSdp(index + 1, arrayDevice.getDeviceLinkedList().get(index).getFlows().get(i).getId(), i + 1, mib);
                }
            }

            //DEVICE DEVICE INFO ---------------------------------------------------------------------------------------
            //SORT DESCRIPTION
            defineOject().setDesObject("---properties devices ", mib);

            // the device address is taken from the first flow's SDP url
            String[] splitSDP = arrayDevice.getDeviceLinkedList().get(index).getFlows().isEmpty() ? new String[0] : arrayDevice.getDeviceLinkedList().get(index).getFlows().get(0).getFormat().getSdp_file_url().split("/");
            // splitSDP[0] is the text before the first '/', and it is used as the host for every
            // request of this device: "host/x.sdp" gives "host". With no flows splitSDP is empty,
            // and each request below is skipped. The line above is outside any try, so a null SDP
            // URL still throws out of genMIB and stops the whole run.

            // One RestConstants serves all four requests of this device, and a new one is made for
            // each device.
            RestConstants restConstants = new RestConstants();

            // The failures caught below only skip the entries built inside this try. Generation
            // then goes on with the static sections of the same device.
            try {

                // The URL carries an {IP} token, and the host taken from the SDP URL is passed
                // next to it.
                APIResponse deviceDiagDevices = restConstants.apiResponse(splitSDP[0], "http://{IP}/emsfp/node/v1/self/diag/devices");

                // The body must be a JSON array of strings, one per device ID. Any other shape
                // throws a Gson parse error, which lands in the general catch. A null or empty
                // body makes Gson return null, so deviceID.length throws NullPointerException. An
                // empty array "[]" gives no entries but still leads to the pause.
                String[] deviceID = new Gson().fromJson(deviceDiagDevices.getContent(), String[].class);

                for (int i = 0; i < deviceID.length; i++) {
                    // Each device ID gets position i + 1 and also names its entries. The order of
                    // IDs in the response therefore decides the numbering.
                    defineOjectDevice().setDevices(index + 1, deviceID[i], i + 1, mib);

                    //APIinfo--------------------------------------------------------------------------------------------
                    defineOjectDevice().setAPIInfo(index + 1, deviceID[i], "3 - 2110 Encapsulator", 1, mib);

                    // ID, node ID and SDI take positions 2, 3 and 4 under this device ID, after
                    // API info at 1.
                    deviceDiagDevice().setID(index + 1, deviceID[i], "3 - 2110 Encapsulator", 2, mib);

                    deviceDiagDevice().setNodeID(index + 1, deviceID[i], "3 - 2110 Encapsulator", 3, mib);

                    defineOjectDevice().setSDI(index + 1, i + 1, "3 - 2110 Encapsulator", deviceID[i], 4, mib);

                    //set api info version number
                    apiInfor().setAPIVersionNumber(index + 1, "device", deviceID[i], "api_info", 1, mib);

                    // The SDI group starts with Valid at 1 because it has no Type entry. Every
                    // field here therefore sits one position lower than in the flow format group,
                    // where Type is 1 and Valid is 2: video payload ID is 8 here and 9 there. Only
                    // this group has audio group presence, at 9. These calls pass false where the
                    // flow loop passes true.
                    deviceDiagFlowSDI().setValid(index + 1, false, i + 1, "device", deviceID[i], "sdi", 1, mib);

                    deviceDiagFlowSDI().setBitRate(index + 1, false, i + 1, "device", deviceID[i], "sdi", 2, mib);

                    deviceDiagFlowSDI().setSamplingFormat(index + 1, false, i + 1, "device", deviceID[i], "sdi", 3, mib);

                    deviceDiagFlowSDI().setFrameRate(index + 1, false, i + 1, "device", deviceID[i], "sdi", 4, mib);

                    deviceDiagFlowSDI().setVideoFormat(index + 1, false, i + 1, "device", deviceID[i], "sdi", 5, mib);

                    deviceDiagFlowSDI().setPictureScan(index + 1, false, i + 1, "device", deviceID[i], "sdi", 6, mib);

                    deviceDiagFlowSDI().setTranportScan(index + 1, false, i + 1, "device", deviceID[i], "sdi", 7, mib);

                    deviceDiagFlowSDI().setVideoPayloadId(index + 1, false, i + 1, "device", deviceID[i], "sdi", 8, mib);

                    deviceDiagFlowSDI().setAudGroupPresence(index + 1, false, i + 1, "device", deviceID[i], "sdi", 9, mib);

                }
                // The pause runs only after a fetch and its loop succeed. With four fetches per
                // device that is up to 20 s per device, so an array of 5 devices spends up to 100
                // s sleeping.
                Thread.sleep(5000);
            } catch (NullPointerException e) {
                // Reached on a null or empty body. The device-ID entries of this device are then
                // absent from the MIB, and the device-ID entries written before the failure stay
                // in mib.
                log.warn("The properties will lost");
            } catch (Exception e) {
                // Also catches request failures, JSON parse errors and an interrupted sleep. No
                // pause happens on this path, so the next request follows at once.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                log.warn("The device properties will be lost", e);
            }

            //DEVICE REFCLK --------------------------------------------------------------------------------------------
            {

                // SETTING SORT DOCUMENT
                defineOject().setDesObject("---properties refclk ", mib);

                // SETTING APIINFO
                defineOjectDevice().setAPIInfo(index + 1, "refclk", "1 - 2022-6 Encapsulator", 1, mib);

                //SETTING SELECTED UUID 2
                deviceRefCLK().setSelectedUUID(index + 1, "self", "refclk", 2, mib);

                //SETTING STATUS 3
                deviceRefCLK().setStatus(index + 1, "self", "refclk", 3, mib);

                // SETTING kHZ 48 4
                deviceRefCLK().setKHZCTL48(index + 1, "refclk", 4, mib);

                //SETTING KHZ STATUS 48 5
                deviceRefCLK().setKHZSTATUS48(index + 1, "refclk", 5, mib);

                //SETTING KHZ FLOW 48 6
                deviceRefCLK().setKHZFLOW48(index + 1, "refclk", 6, mib);

                //SETTING KHZ 90 7
                deviceRefCLK().setKHZCTL90(index + 1, "refclk", 7, mib);

                //SETTING KHZ STATUS 90 8
                deviceRefCLK().setKHZSTATUS90(index + 1, "refclk", 8, mib);

                //SETTING KHZ FLOW 90 9
                deviceRefCLK().setKHZFLOW90(index + 1, "refclk", 9, mib);

                //set api info version number
                apiInfor().setAPIVersionNumber(index + 1, "device", "refclk", "api_info", 1, mib);
            }

            //DEVICE COMMON -------------------------------------------------------------------------------------------
            {
                //SORT DESCRIPTION
                defineOject().setDesObject("---properties common ", mib);

                //SETING API INFO
                defineOjectDevice().setAPIInfo(index + 1, "common", "1 - 2022-6 Encapsulator", 1, mib);

                //SETTING ASIC 2
                defineOjectDevice().setASIC(index + 1, "common", 2, mib);

                //SETING NETWORK 3
                defineOjectDevice().setNetwork(index + 1, "common", 3, mib);

                //SETING STATS 4
                defineOjectDevice().setStats(index + 1, "common", 4, mib);

                //SETTING CONFIG 5
                defineOjectDevice().setConfig(index + 1, "common", 5, mib);

                //set api info version number
                apiInfor().setAPIVersionNumber(index + 1, "device", "common", "api_info", 1, mib);

                //SETTING ASIC 1
                deviceDiagCommonFPGA().setFunction(index + 1, "device", "common", "asic", 1, mib);

                //SETTING NETWOR MAC 1
                deviceCommonNetwork().setMac(index + 1, "device", "common", "network", 1, mib);

                //SETTING NETWOR ACTIVE IP 2
                deviceCommonNetwork().setActiveIP(index + 1, "device", "common", "network", 2, mib);

                //SETTING NETWOR ACTIVE SUBNET 3
                deviceCommonNetwork().setActiveSubnet(index + 1, "device", "common", "network", 3, mib);

                //SETTING NETWOR ACTIVE GATEWAY 4
                deviceCommonNetwork().setActiveGateway(index + 1, "device", "common", "network", 4, mib);

                //SETTING NETWOR STATIC IP 5
                deviceCommonNetwork().setStaticIP(index + 1, "device", "common", "network", 5, mib);

                //SETTING NETWOR STATIC SUBNET 6
                deviceCommonNetwork().setStaticSubnet(index + 1, "device", "common", "network", 6, mib);

                //SETTING NETWOR STATIC GATEWAY 7
                deviceCommonNetwork().setStaticGateway(index + 1, "device", "common", "network", 7, mib);

                //SETTING NETWOR STATIC HOST 8
                deviceCommonNetwork().setHostName(index + 1, "device", "common", "network", 8, mib);

                //SETTING NETWOR STATIC TTL 9
                deviceCommonNetwork().setTTL(index + 1, "device", "common", "network", 9, mib);

                //SETTING NETWOR STATIC DHCP ENABLE 10
                deviceCommonNetwork().setDHCPEnable(index + 1, "device", "common", "network", 10, mib);

                //SETTING NETWOR STATIC DHCP STATE 11
                deviceCommonNetwork().setDHCPState(index + 1, "device", "common", "network", 11, mib);

                //SETTING NETWOR STATIC VLAN ID 12
                deviceCommonNetwork().setVlanID(index + 1, "device", "common", "network", 12, mib);

                //SETTING NETWOR STATIC VLAN ENABLE 13
                deviceCommonNetwork().setVlanEnable(index + 1, "device", "common", "network", 13, mib);

                //SETINGS STATS IPV4 DROP 1
                deviceDiagCommonStats().setIPV4PacketDrop(index + 1, "device", "common", "stats", 1, mib);

                //SETINGS STATS IPV4 RX PACKET COUNT 2
                deviceDiagCommonStats().setIPV4RXPacketCount(index + 1, "device", "common", "stats", 2, mib);

                //SETINGS STATS IPV4 TX PACKET COUNT 3
                deviceDiagCommonStats().setIPV4TXPacketCount(index + 1, "device", "common", "stats", 3, mib);

                //SETINGS STATS REST API PACKET COUNT 4
                deviceDiagCommonStats().setRestAPIPacketCount(index + 1, "device", "common", "stats", 4, mib);

                //SETINGS STATS WATCHDOG STATUS 5
                deviceDiagCommonStats().setWatchdogStatus(index + 1, "device", "common", "stats", 5, mib);

                //SETINGS STATS UPTIME 6
                deviceDiagCommonStats().setUptime(index + 1, "device", "common", "stats", 6, mib);

                //SETINGS STATS CLEAR STATS 7
                deviceDiagCommonStats().setClearStats(index + 1, "device", "common", "stats", 7, mib);

                //SETINGS COMMON ASIC CONFIG COMMIT 1
                deviceDiagCommonFPGA().setCommit(index + 1, "device", "common", "config", 1, mib);

                //SETINGS COMMON ASIC CONFIG RESET 2
                deviceDiagCommonFPGA().setReset(index + 1, "device", "common", "config", 2, mib);
            }

            //DEVICE ETHERNET ------------------------------------------------------------------------------------------
            {
  
                // The refclk, common, ethernet and firmware sections make no requests. They are
                // written for every device even when the fetches above failed. Their API info
                // label is "1 - 2022-6 Encapsulator", unlike the "3 - 2110 Encapsulator" used in
                // the devices and second refclk sections.
                defineOject().setDesObject("---properties ethernet ", mib);

                // ETHERNET API INFO 1
                defineOjectDevice().setAPIInfo(index + 1, "ethernet", "1 - 2022-6 Encapsulator", 1, mib);

                // ETHERNT STATS 2
                defineOjectDevice().setStats(index + 1, "ethernet", 2, mib);

                //set api info version number
                apiInfor().setAPIVersionNumber(index + 1, "device", "ethernet", "api_info", 1, mib);

                //SETTINGS DEVICE ETHERNET CLEAR COUNTER 1
                deviceDiagEthernetStats().setClearCounter(index + 1, "device", "ethernet", "stats", 1, mib);

                //SETTINGS DEVICE ETHERNET TX PACKETS 2
                deviceDiagEthernetStats().setTXPackets(index + 1, "device", "ethernet", "stats", 2, mib);

                //SETTINGS DEVICE ETHERNET TX RATE 3
                deviceDiagEthernetStats().setTXRate(index + 1, "device", "ethernet", "stats", 3, mib);

                //SETTINGS DEVICE ETHERNET RX PACKETS 4
                deviceDiagEthernetStats().setRXPackets(index + 1, "device", "ethernet", "stats", 4, mib);

                //SETTINGS DEVICE ETHERNET RX RATE 5
                deviceDiagEthernetStats().setRXRate(index + 1, "device", "ethernet", "stats", 5, mib);

                //SETTINGS DEVICE ETHERNET RX ERROR 6
                deviceDiagEthernetStats().setRXError(index + 1, "device", "ethernet", "stats", 6, mib);

                //SETTINGS DEVICE ETHERNET RX PACKETS UNICAST 7
                deviceDiagEthernetStats().setRXPacketsUnicast(index + 1, "device", "ethernet", "stats", 7, mib);

                //SETTINGS DEVICE ETHERNET RX PACKETS BROADCAST 8
                deviceDiagEthernetStats().setRXPacketsBroadcast(index + 1, "device", "ethernet", "stats", 8, mib);

                //SETTINGS DEVICE ETHERNET PACKETS MULTICAST 9
                deviceDiagEthernetStats().setRXPacketsMulticast(index + 1, "device", "ethernet", "stats", 9, mib);

            }

            //DEVICE FIRMWARE ------------------------------------------------------------------------------------------
            {
                //FIRMWARE
                // SORT DESCRIPTION
                defineOject().setDesObject("---properties firmwave ", mib);

                //API INFO 1
                defineOjectDevice().setAPIInfo(index + 1, "firmware", "1 - 2022-6 Encapsulator", 1, mib);

                //set api info version number
                apiInfor().setAPIVersionNumber(index + 1, "device", "firmware", "api_info", 1, mib);
            }

            //DEVICE SOURCES ------------------------------------------------------------------------------------------
            {
                // SOURCES
                // SORT DOCUMENT
                defineOject().setDesObject("---properties sources ", mib);

                    // GET SOURCE
                try {

                    // Goes to the same host as the device-ID request, reusing splitSDP.
                    APIResponse sourcesSDI = restConstants.apiResponse(splitSDP[0], "http://{IP}/emsfp/node/v1/sources");

                    // Only the array length is used. Each source is numbered by position i + 1,
                    // and its fields are not read here.
                    DeviceSender[] deviceSources = new Gson().fromJson(sourcesSDI.getContent(), DeviceSender[].class);

                    // The position is passed twice, as the entry number and as its sub-identifier.
                    for (int i = 0; i < deviceSources.length; i++) {
                        //DEVCICE SOURCES 2
                        defineOjectDevice().setSources(index + 1, i + 1, i + 1, mib);
                        //SOURCES SDI SETTINGS VERSION 1
                        deviceSDIAudio().setVersion(index + 1, i + 1, "sources", 1, mib);
                        //SOURCES SDI SETTINGS LABEL 2
                        deviceSDIAudio().setLabel(index + 1, i + 1, "sources", 2, mib);
                        //SOURCES SDI SETTINGS ID 3
                        deviceSDIAudio().setID(index + 1, i + 1, "sources", 3, mib);
                        //SOURCES SDI SETTINGS DEVICE ID 4
                        deviceSDIAudio().setDeviceID(index + 1, i + 1, "sources", 4, mib);
                    }
                    // Pauses only after the request and the loop succeed, as for the device-ID
                    // request.
                    Thread.sleep(5000);

                } catch (NullPointerException e) {
                    // A null or empty body ends here. The source entries of this device are left
                    // out, and generation continues with the devices request.
                    log.warn("The properties will lost");
                } catch (Exception e) {
                    // Any other failure, including a parse error or an interrupted sleep, skips
                    // the pause.
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    log.warn("The device properties will be lost", e);
                }


                // DEVICES
                {
                    // SORT DOCUMENT
                    defineOject().setDesObject("---properties devices ", mib);

                    // Each of the three requests has its own try, so a failure in one does not
                    // stop the next.
                    try {

                        // Same pattern as the sources request, against the devices endpoint on the
                        // same host.
                        APIResponse deviceResponse = restConstants.apiResponse(splitSDP[0], "http://{IP}/emsfp/node/v1/devices");

                        // Only the count is read, and entries are numbered by position. The
                        // element type matters only for the parse to succeed.
                        EmsetDeviceInfo[] deviceInfo = new Gson().fromJson(deviceResponse.getContent(), EmsetDeviceInfo[].class);

                        // Positions 1 to 6 under each entry are fixed, from version to receivers.
                        for (int i = 0; i < deviceInfo.length; i++) {
                            //DEVCICE DEVICES 4
                            defineOjectDevice().setDevices(index + 1, i + 1, i + 1, mib);
                            //DEVICE SDI SETTINGS VERSION 1
                            deviceSDIAudio().setVersion(index + 1, i + 1, "devices", 1, mib);
                            //DEVICE SDI SETTINGS LABEL 2
                            deviceSDIAudio().setLabel(index + 1, i + 1, "devices", 2, mib);
                            //DEVICE SDI SETTINGS ID 3
                            deviceSDIAudio().setID(index + 1, i + 1, "devices", 3, mib);
                            //DEVICE SDI SETTINGS NODE ID 4
                            deviceSDIAudio().setNodeID(index + 1, i + 1, "devices", 4, mib);
                            //DEVICE SDI SETTINGS DEVICE SENDER 5
                            deviceSDIAudio().setSenders(index + 1, i + 1, "devices", 5, mib);
                            //DEVICE SDI SETTINGS DEVICE RECEIVER 6
                            deviceSDIAudio().setReceivers(index + 1, i + 1, "devices", 6, mib);
                        }
                        // Pauses only after the request and the loop succeed.
                        Thread.sleep(5000);
                    } catch (NullPointerException e) {
                        // A null or empty body leaves out the device entries of this device.
                        log.warn("The properties will lost");
                    } catch (Exception e) {
                        // Any other failure skips the pause, and the senders request follows at
                        // once.
                        if (e instanceof InterruptedException) {
                            Thread.currentThread().interrupt();
                        }
                        log.warn("The device properties will be lost", e);
                    }


                    // SENDERS
                    defineOject().setDesObject("---properties senders ", mib);
                    try {

                        // Same pattern again, against the senders endpoint.
                        APIResponse senderResponse = restConstants.apiResponse(splitSDP[0], "http://{IP}/emsfp/node/v1/senders");

                        // The body is parsed into DeviceReceiver elements. Only the count is used,
                        // so the element type matters only for the parse to succeed.
                        DeviceReceiver[] senderInfo = new Gson().fromJson(senderResponse.getContent(), DeviceReceiver[].class);

                        // Positions 1 to 6 under each sender follow the same fixed layout as the
                        // devices table, with "senders" as the group name.
                        for (int i = 0; i < senderInfo.length; i++) {
                            //DEVCICE SENDERS 5
                            defineOjectDevice().setSenders(index + 1, i + 1, i + 1, mib);
                            //SENDERS SDI SETTINGS VERSION 1
                            deviceSDIAudio().setVersion(index + 1, i + 1, "senders", 1, mib);
                            //SENDERS SDI SETTINGS LABEL 2
                            deviceSDIAudio().setLabel(index + 1, i + 1, "senders", 2, mib);
                            //SENDERS SDI SETTINGS ID 3
                            deviceSDIAudio().setID(index + 1, i + 1, "senders", 3, mib);
                            //SENDERS SDI SETTINGS NODE ID 4
                            deviceSDIAudio().setNodeID(index + 1, i + 1, "senders", 4, mib);
                            //SENDERS SDI SETTINGS SENDER 5
                            deviceSDIAudio().setSenders(index + 1, i + 1, "senders", 5, mib);
                            //SENDERS SDI SETTINGS RECEIVERS 6
                            deviceSDIAudio().setReceivers(index + 1, i + 1, "senders", 6, mib);
                        }
                        // The last pause for this device, reached only after success. The next
                        // device's requests start after it.
                        Thread.sleep(5000);

                    } catch (NullPointerException e) {
                        // This null-body case logs at warn, like the other three requests.
                        log.warn("The properties will lost");
                    } catch (Exception e) {
                        // Any other failure skips the pause. The second refclk section below is
                        // still written.
                        if (e instanceof InterruptedException) {
                            Thread.currentThread().interrupt();
                        }
                        log.warn("The device properties will be lost", e);
                    }

                }
                //DEVICE REFCLK ------------------------------------------------------------
                {

                    // SETTING SORT DOCUMENT
                    defineOject().setDesObject("---properties refclk ", mib);

                    // SETTING APIINFO
                    defineOjectDevice().setAPIInfo(index + 1, "refclk", "3 - 2110 Encapsulator", 1, mib);

                    //SETTING REFCLK MODE 2
                    deviceRefCLK().setMode(index + 1, "v1", "refclk", 2, mib);

                    //SETTING REFCLK STATUS 3
                    deviceRefCLK().setStatus(index + 1, "v1", "refclk", 3, mib);

                    //SETTINF REFCLK MANUAL 4
                    deviceRefCLK().setManualCTRL(index + 1, "v1", "refclk", 4, mib);

                    //SETTING REFCLK SLECTED UUID 5
                    deviceRefCLK().setSelectedUUID(index + 1, "v1", "refclk", 5, mib);

                    //SETTING REFCLK UUNID 6
                    deviceRefCLK().setUUID(index + 1, "v1", "refclk", 6, mib);

                    //set api info version number
                    apiInfor().setAPIVersionNumber(index + 1, "device", "refclk", "api_info", 1, mib);
                }
            }

        }
    }

}
