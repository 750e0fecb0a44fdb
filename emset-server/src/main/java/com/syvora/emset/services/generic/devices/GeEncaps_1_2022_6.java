/*
 * Builds the MIB definition text for an array of "1 - 2022-6 Encapsulator" devices by calling the
 * inherited section helpers in a fixed order, each given the same StringBuilder as the shared
 * output. Array-level header and OID entries come first. Then each device gets a fixed subtree
 * (self, information, ipconfig, sff and diag), one block of entries per flow in its flow list, and
 * the common, ethernet and firmware diagnostics. Two source entries always follow. The counts of
 * devices and senders entries come from two live REST queries to that device's IP address. Device,
 * flow and entry positions are all numbered from 1.
 */
package com.syvora.emset.services.generic.devices;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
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
 * Supplies the genMIB variant for this device type. The section helpers it calls (defineMIBArray,
 * defineOjectDevice, deviceFlow and the rest) are inherited from MIBContantsImpl, and this class
 * only decides their order, grouping and numbering.
 */
public class GeEncaps_1_2022_6 extends MIBContantsImpl {
    /**
     * Logger used only by the catch blocks around the two REST queries.
     */
    private static Logger log = LogManager.getLogger(GeEncaps_1_2022_6.class);


    /**
     * Needs a non-null array whose name and device list are set, because both are read without
     * checks. files is used only by the OID step. Nothing is returned: the result is whatever has
     * been appended to sb when the method ends, so the order of calls below is the order of the
     * output.
     */
    @Override
    public void genMIB(ArrayDevice array, File[] files, StringBuilder sb) {
        /*
         * ++++++ gen mib array device++++++++++
         */
        defineMIBArray().SNMPLibs(sb);
        // The array header pieces come before the OID block. Moving these calls changes the layout
        // of the generated text, because every helper works on the one shared sb.
        defineMIBArray().setContactInfor(sb);
        defineMIBArray().setNBAPI(sb);
        // Removes every whitespace character, not just leading or trailing ones, so "Rack A 1"
        // becomes "RackA1". That stripped form is the only array name used from here on.
        String arrayName = array.getArrayName().replaceAll("\\s", "");
        // Runs before the name, type and devices entries. All four steps receive the same stripped
        // arrayName, so the identifiers they produce refer to the same name.
        sortNameArray().DefineOIDArray(files, arrayName, sb);
        defineMIBArray().setNameArray(arrayName, sb);
        defineMIBArray().setTypeArray(arrayName, sb);
        defineMIBArray().setDevices(arrayName, sb);
        
        /*
         * ++++++ gen mib each device of array++++++++++
         */       
        defineOject().setDesObject("---Array", sb);
        // One pass per device in list order. The device number written is i + 1, so the first
        // device is 1, not 0.
        for (int i = 0; i < array.getDeviceLinkedList().size(); i++) {
            // For the third device (i = 2) in array "RackA1", this declares "device_3" under
            // "devices_RackA1" at position 3.
            defineOject().setObjectIdentifier(new StringBuilder().append("device").append("_").append(i + 1),
                    new StringBuilder().append("devices").append("_").append(arrayName), (i + 1), sb);
            // properties device
            defineOjectDevice().setSelf(i + 1, 1, sb);
            defineOjectDevice().setSources(i + 1, 2, sb);
            defineOjectDevice().setFlows(i + 1, 3, sb);
            defineOjectDevice().setDevices(i + 1, 4, sb);
            defineOjectDevice().setSenders(i + 1, 5, sb);
            defineOjectDevice().setReceivers(i + 1, 6, sb);

            // The self branch has four children at positions 1 to 4: information, ipconfig, sff
            // and diag. Each is expanded right below in that same order.
            defineOject().setDesObject("---properties self ", sb);
            defineOjectDevice().setInformation((i + 1), 1, sb);
            defineOjectDevice().setIPConfig((i + 1), 2, sb);
            defineOjectDevice().setSFF((i + 1), 3, sb);
            defineOjectDevice().setDiag((i + 1), 4, sb);

            defineOject().setDesObject("---properties information ", sb);
            // Nine information leaves numbered 1 to 9. A new leaf must take the next free number,
            // 10.
            deviceInfor().setCurrentVersion((i + 1), 1, sb);
            deviceInfor().setEmsfpVersion((i + 1), 2, sb);
            deviceInfor().setFpgaVersion((i + 1), 3, sb);
            deviceInfor().setType((i + 1), 4, sb);
            deviceInfor().setFpgaSlot00((i + 1), 5, sb);
            deviceInfor().setFpgaSlot01((i + 1), 6, sb);
            deviceInfor().setFpgaSlot02((i + 1), 7, sb);
            deviceInfor().setFpgaSlot03((i + 1), 8, sb);
            deviceInfor().setHWVersion((i + 1), 9, sb);            
            
            defineOject().setDesObject("---properties ipconfig ", sb);
            // Fourteen ipconfig leaves numbered 1 to 14, covering addressing, VLAN settings and
            // the two boot status values.
            DeviceIPConfig().setVersion((i + 1), 1, sb);
            DeviceIPConfig().setLocalMac((i + 1), 2, sb);
            DeviceIPConfig().setIpAddr((i + 1), 3, sb);
            DeviceIPConfig().setSubnetMask((i + 1), 4, sb);
            DeviceIPConfig().setGateway((i + 1), 5, sb);
            DeviceIPConfig().setHostname((i + 1), 6, sb);
            DeviceIPConfig().setPort((i + 1), 7, sb);
            DeviceIPConfig().setDHCPEnable((i + 1), 8, sb);
            DeviceIPConfig().setCTLVlanIP((i + 1), 9, sb);
            DeviceIPConfig().setCTLVlanEnable((i + 1), 10, sb);
            DeviceIPConfig().setDataVlanId((i + 1), 11, sb);
            DeviceIPConfig().setDataVlanEnable((i + 1), 12, sb);
            DeviceIPConfig().setBootStatus1((i + 1), 13, sb);
            DeviceIPConfig().setBootStatus2((i + 1), 14, sb);
            
            defineOject().setDesObject("---properties sff ", sb);
            // The SFF helpers get only the device number and no position argument, so where these
            // four entries sit is decided inside the helpers.
            deviceSFF().setA0((i + 1), sb);
            deviceSFF().setSHADOW((i + 1), sb);
            deviceSFF().setA2((i + 1), sb);
            deviceSFF().setB2((i + 1), sb);
            
            defineOject().setDesObject("---properties diag ", sb);
            // sub-properties diag device
            defineOjectDevice().setFlow(i + 1, 1, sb);
            defineOjectDevice().setCommon(i + 1, 2, sb);
            defineOjectDevice().setEthernet(i + 1, 3, sb);
            defineOjectDevice().setFirmware(i + 1, 4, sb);
            
            defineOject().setDesObject("---properties flow id ", sb);
           
            /*
             * ++++++loop number of flow id ++++++
             */         
            defineOject().setDesObject("---properties flows ", sb);

            // Loops over this device's own flow list. A device with no flows gets no per-flow
            // entries. m + 1 is the flow's position, and the flow id is passed as well, so the
            // second flow, with id X, is written at position 2 and tagged with X.
            for (int m = 0; m < array.getDeviceLinkedList().get(i).getFlows().size(); m++) {
                defineOjectDevice().setIDFlow(i + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
                        m + 1, sb);
                // Each flow gets three children at positions 1 to 3: api_info, sdi and config.
                // Only the sdi entry also carries the encapsulator descriptor string.
                defineOjectDevice().setAPIInfo(i + 1, (m + 1),
                        array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 1, sb);
                defineOjectDevice().setSDI(i + 1, (m + 1),
                        "1 - 2022-6 Encapsulator", array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 2, sb);
                defineOjectDevice().setConfig(i + 1, (m + 1),
                        array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 3, sb);
                //properties Info ID flow
                apiInfor().setAPIVersionNumber(i + 1, (m + 1), "device", "flow", 
                        "api_info", 1, sb);
                deviceDiagFlowSDI().setValid(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 1, sb);
                deviceDiagFlowSDI().setBitRate(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 2, sb);
                deviceDiagFlowSDI().setSamplingFormat(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 3, sb);
                deviceDiagFlowSDI().setFrameRate(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 4, sb);
                deviceDiagFlowSDI().setVideoFormat(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 5, sb);
                deviceDiagFlowSDI().setProgressiveScan(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 6, sb);
                deviceDiagFlowSDI().setBlackDetect(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 7, sb);
                deviceDiagFlowSDI().setFreezeDetect(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 8, sb);
                deviceDiagFlowSDI().setAudioDetect(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 9, sb);
                deviceDiagFlowSDI().setEDHDetect(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 10, sb);
                deviceDiagFlowSDI().setCRCError(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 11, sb);
                deviceDiagFlowSDI().setPayLoadVideoID(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 12, sb);
                deviceDiagFlowSDI().setAutoMute(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 13, sb);
                deviceDiagFlowSDI().setPatternGenerator(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 14, sb);
                deviceDiagFlowSDI().setPatternSelection(i + 1, true, m + 1, "device", "flow", 
                        "sdi", 15, sb);
                deviceDiagCommonConfig().setCommit(i + 1, (m + 1), "device", "flow", 
                        "config", 1, sb);
                deviceDiagCommonConfig().setReset(i + 1, (m + 1), "device", "flow", 
                        "config", 2, sb);
                // This is the four-argument setFlows, which takes a flow id and a position. It is
                // a different overload from the three-argument call that declared the flows branch
                // for the whole device.
                defineOjectDevice().setFlows(i + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
                        m + 1, sb);
                // The first six fields under "flows" for this flow, tagged with its id: version,
                // label, id, source id, type and name.
                deviceFlow().setVersion((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 1, sb);
                deviceFlow().setLabel((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 2, sb);
                deviceFlow().setID((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 3, sb);
                deviceFlow().setSourceID((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 4, sb);
                deviceFlow().setType((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 5, sb);
                deviceFlow().setName((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 6, sb);
                // Network takes slot 7 of the flow's fields. Its nine leaves, numbered 1 to 9 in
                // their own group, are keyed by device and flow position only, with no flow id.
                // The format-code fields then pick up at 8, so the flow's numbering runs 1–6, 7
                // for network, then 8–14.
                defineOjectDevice().setNetwork(i + 1, m + 1, array.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
                        "flows", 7, sb);
                deviceFlowNetwork().setSRCIPAddress((i + 1), (m + 1), 
                        "flows", 1, sb);
                deviceFlowNetwork().setSRCUDPPort((i + 1), (m + 1), 
                        "flows", 2, sb);
                deviceFlowNetwork().setDSTIPAddress((i + 1), (m + 1), 
                        "flows", 3, sb);
                deviceFlowNetwork().setDSTUDPPort((i + 1), (m + 1), 
                        "flows", 4, sb);
                deviceFlowNetwork().setDSTMac((i + 1), (m + 1), 
                        "flows", 5, sb);
                deviceFlowNetwork().setVIDCLKRate((i + 1), (m + 1), 
                        "flows", 6, sb);
                deviceFlowNetwork().setVlanTag((i + 1), (m + 1), 
                        "flows", 7, sb);
                deviceFlowNetwork().setSSRC((i + 1), (m + 1), 
                        "flows", 8, sb);
                deviceFlowNetwork().setPKTCNT((i + 1), (m + 1), 
                        "flows", 9, sb);
                // Seven format-code fields at positions 8 to 14. A new flow field would go at 15.
                deviceFlow().setFormatCodeValid((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 8, sb);
                deviceFlow().setFormatCodeTScan((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 9, sb);
                deviceFlow().setFormatCodePScan((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 10, sb);
                deviceFlow().setFormatCodeMode((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 11, sb);
                deviceFlow().setFormatCodeFormat((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 12, sb);
                deviceFlow().setFormatCodeRate((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 13, sb);
                deviceFlow().setFormatCodeSampling((i + 1), array.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 
                        "flows", 14, sb);
                
            }
            //properties common
            defineOject().setDesObject("---properties common ", sb);
            // The common branch gets five children at positions 1 to 5. The same "1 - 2022-6
            // Encapsulator" string is also passed for the flow sdi entry, for ethernet and for
            // firmware, so a different device label has to be changed in all four calls.
            defineOjectDevice().setAPIInfo(i + 1, "common", "1 - 2022-6 Encapsulator", 1, sb);
            defineOjectDevice().setFPGA(i + 1, "common", 2, sb);
            defineOjectDevice().setNetwork(i + 1, "common",  3, sb);
            defineOjectDevice().setStats(i + 1, "common", 4, sb);
            defineOjectDevice().setConfig(i + 1, "common", 5, sb);
            //properties Info common 
            apiInfor().setAPIVersionNumber(i + 1,  "device", "common", 
                    "api_info", 1, sb);
            deviceDiagCommonFPGA().setFunction(i + 1,  "device", "common", 
                    "fpga", 1, sb);
            deviceDiagCommonFPGA().setReset(i + 1,  "device", "common", 
                    "fpga", 2, sb);
            deviceCommonNetwork().setMac(i + 1,  "device", "common", 
                    "network", 1, sb);
            deviceCommonNetwork().setActiveIP(i + 1,  "device", "common", 
                    "network", 2, sb);
            deviceCommonNetwork().setActiveSubnet(i + 1,  "device", "common", 
                    "network", 3, sb);
            deviceCommonNetwork().setActiveGateway(i + 1,  "device", "common", 
                    "network", 4, sb);
            deviceCommonNetwork().setStaticIP(i + 1,  "device", "common", 
                    "network", 5, sb);
            deviceCommonNetwork().setStaticSubnet(i + 1,  "device", "common", 
                    "network", 6, sb);
            deviceCommonNetwork().setStaticGateway(i + 1,  "device", "common", 
                    "network", 7, sb);
            deviceCommonNetwork().setHostName(i + 1,  "device", "common", 
                    "network", 8, sb);
            deviceCommonNetwork().setTTL(i + 1,  "device", "common", 
                    "network", 9, sb);
            deviceCommonNetwork().setDHCPEnable(i + 1,  "device", "common", 
                    "network", 10, sb);
            deviceCommonNetwork().setDHCPState(i + 1,  "device", "common", 
                    "network", 11, sb);
            deviceCommonNetwork().setVlanID(i + 1,  "device", "common", 
                    "network", 12, sb);
            deviceCommonNetwork().setVlanEnable(i + 1,  "device", "common", 
                    "network", 13, sb);
            deviceDiagCommonStats().setIPV4PacketDrop(i + 1,  "device", "common", 
                    "stats", 1, sb);
            deviceDiagCommonStats().setIPV4RXPacketCount(i + 1,  "device", "common", 
                    "stats", 2, sb);
            deviceDiagCommonStats().setIPV4TXPacketCount(i + 1,  "device", "common", 
                    "stats", 3, sb);
            deviceDiagCommonStats().setRestAPIPacketCount(i + 1,  "device", "common", 
                    "stats", 4, sb);
            deviceDiagCommonStats().setWatchdogStatus(i + 1,  "device", "common", 
                    "stats", 5, sb);
            deviceDiagCommonStats().setUptime(i + 1,  "device", "common", 
                    "stats", 6, sb);
            deviceDiagCommonStats().setClearStats(i + 1,  "device", "common", 
                    "stats", 7, sb);
            // Commit and reset go into the config group at positions 1 and 2, matching the config
            // child declared at position 5 of common.
            deviceDiagCommonFPGA().setCommit(i + 1,  "device", "common", 
                    "config", 1, sb);
            deviceDiagCommonFPGA().setReset(i + 1,  "device", "common", 
                    "config", 2, sb);
            //properties ethernet  
            defineOject().setDesObject("---properties ethernet ", sb);
            // The ethernet branch gets five children at positions 1 to 5: api_info, mac, pcs, pma
            // and stats.
            defineOjectDevice().setAPIInfo(i + 1, "ethernet", "1 - 2022-6 Encapsulator", 1, sb);
            defineOjectDevice().setMac(i + 1, "ethernet", 2, sb);
            defineOjectDevice().setPCS(i + 1, "ethernet", 3, sb);
            defineOjectDevice().setPMA(i + 1, "ethernet", 4, sb);
            defineOjectDevice().setStats(i + 1, "ethernet", 5, sb);
            //properties Info ethernet 
            apiInfor().setAPIVersionNumber(i + 1,  "device", "ethernet", 
                    "api_info", 1, sb);
            deviceDiagEthernetMac().setPMDSignalDetect(i + 1,  "device", "ethernet", 
                    "mac", 1, sb);
            deviceDiagEthernetMac().setPMDTXDisable(i + 1,  "device", "ethernet", 
                    "mac", 2, sb);
            deviceDiagEthernetMac().setLinkUp(i + 1,  "device", "ethernet", 
                    "mac", 3, sb);
            deviceDiagEthernetMac().seRSLinkIRTP(i + 1,  "device", "ethernet", 
                    "mac", 4, sb);
            deviceDiagEthernetMac().seRSRemoteFault(i + 1,  "device", "ethernet", 
                    "mac", 5, sb);
            deviceDiagEthernetMac().seRSLocalFault(i + 1,  "device", "ethernet", 
                    "mac", 6, sb);
            deviceDiagEthernetPCS().setPCSSetStatus(i + 1,  "device", "ethernet", 
                    "pcs", 1, sb);
            deviceDiagEthernetPCS().setPCSClearFaults(i + 1,  "device", "ethernet", 
                    "pcs", 2, sb);
            deviceDiagEthernetPCS().setPCSLoopBack(i + 1,  "device", "ethernet", 
                    "pcs", 3, sb);
            deviceDiagEthernetPCS().setPCSReset(i + 1,  "device", "ethernet", 
                    "pcs", 4, sb);
            deviceDiagEthernetPCS().setPCSLock(i + 1,  "device", "ethernet", 
                    "pcs", 5, sb);
            deviceDiagEthernetPCS().setPCSRXFault(i + 1,  "device", "ethernet", 
                    "pcs", 6, sb);
            deviceDiagEthernetPCS().setPCSTXFault(i + 1,  "device", "ethernet", 
                    "pcs", 7, sb);
            deviceDiagEthernetPCS().setPCSLinkStatus(i + 1,  "device", "ethernet", 
                    "pcs", 8, sb);
            deviceDiagEthernetPCS().setPCSBlockedLock(i + 1,  "device", "ethernet", 
                    "pcs", 9, sb);
            deviceDiagEthernetPCS().setPCSLinkUp(i + 1,  "device", "ethernet", 
                    "pcs", 10, sb);
            deviceDiagEthernetPMA().setPMAClearFaults(i + 1,  "device", "ethernet", 
                    "pma", 1, sb);
            deviceDiagEthernetPMA().setPMALoopBack(i + 1,  "device", "ethernet", 
                    "pma", 2, sb);
            deviceDiagEthernetPMA().setPMAReset(i + 1,  "device", "ethernet", 
                    "pma", 3, sb);
            deviceDiagEthernetPMA().setPMARXFault(i + 1,  "device", "ethernet", 
                    "pma", 4, sb);
            deviceDiagEthernetPMA().setPMATXFault(i + 1,  "device", "ethernet", 
                    "pma", 5, sb);
            deviceDiagEthernetPMA().setPMALinkStatus(i + 1,  "device", "ethernet", 
                    "pma", 6, sb);
            deviceDiagEthernetStats().setClearCounter(i + 1,  "device", "ethernet", 
                    "stats", 1, sb);
            deviceDiagEthernetStats().setTXPackets(i + 1,  "device", "ethernet", 
                    "stats", 2, sb);
            deviceDiagEthernetStats().setTXRate(i + 1,  "device", "ethernet", 
                    "stats", 3, sb);
            deviceDiagEthernetStats().setRXPackets(i + 1,  "device", "ethernet", 
                    "stats", 4, sb);
            deviceDiagEthernetStats().setRXRate(i + 1,  "device", "ethernet", 
                    "stats", 5, sb);
            deviceDiagEthernetStats().setRXError(i + 1,  "device", "ethernet", 
                    "stats", 6, sb);
            deviceDiagEthernetStats().setRXPacketsUnicast(i + 1,  "device", "ethernet", 
                    "stats", 7, sb);
            deviceDiagEthernetStats().setRXPacketsBroadcast(i + 1,  "device", "ethernet", 
                    "stats", 8, sb);
            deviceDiagEthernetStats().setRXPacketsMulticast(i + 1,  "device", "ethernet", 
                    "stats", 9, sb);
            //properties firmwave  
            defineOject().setDesObject("---properties firmwave ", sb);
            // The firmware branch has only two children: api_info and info. The four version
            // leaves below fill the info group at positions 1 to 4.
            defineOjectDevice().setAPIInfo(i + 1,  "firmware", "1 - 2022-6 Encapsulator", 1, sb);
            defineOjectDevice().setInfo(i + 1,  "firmware",  2, sb);
            //properties Info firmware  
            apiInfor().setAPIVersionNumber(i + 1, "device", "firmware", 
                    "api_info", 1, sb);
            deviceDiagInforFirmware().setFPGAVersion(i + 1,  "device", "firmware", 
                    "info", 1, sb);
            deviceDiagInforFirmware().setUCVersion(i + 1,  "device", "firmware", 
                    "info", 2, sb);
            deviceDiagInforFirmware().setFWVersion(i + 1,  "device", "firmware", 
                    "info", 3, sb);
            deviceDiagInforFirmware().setMezzVersion(i + 1,  "device", "firmware", 
                    "info", 4, sb);
            
            /*
             * ++++++ two sources per device ++++++
             */ 
            defineOjectDevice().setSources(i + 1,  1, 1, sb);
            defineOjectDevice().setSources(i + 1,  2, 2, sb);
            //properties sources
            deviceSDIAudio().setVersion(i + 1,  1,  "sources", 1, sb);
            deviceSDIAudio().setVersion(i + 1,  2,  "sources", 1, sb);
            deviceSDIAudio().setLabel(i + 1,  1,  "sources", 2, sb);
            deviceSDIAudio().setLabel(i + 1,  2,  "sources", 2, sb);
            deviceSDIAudio().setID(i + 1,  1,  "sources", 3, sb);
            deviceSDIAudio().setID(i + 1,  2,  "sources", 3, sb);
            deviceSDIAudio().setDeviceID(i + 1,  1,  "sources", 4, sb);
            deviceSDIAudio().setDeviceID(i + 1,  2,  "sources", 4, sb);

            // A new REST helper is created for each device. The address it queries comes from that
            // device's ipconfig, read once and used for both requests.
            RestConstants rest;
            defineOject().setDesObject("---properties devices ", sb);
             APIResponse response;
             String ip_addr = array.getDeviceLinkedList().get(i).getIpconfig().getIp_addr();
             rest = new RestConstants();
        try {
            /*
             * +++ devices rest api
             */
            String uri = "http://{IP}/emsfp/node/v1/self/diag/devices";
            response = rest.apiResponse(ip_addr, uri);

            // The response body is parsed as a JSON array of DeviceReceiver. Only the array's
            // length is used: it sets how many devices entries are written, and no field of the
            // parsed elements is read.
            DeviceReceiver[]
            devices = new Gson().fromJson(response.getContent(),DeviceReceiver[].class);
            for (int d = 0; d < devices.length; d++) {
                // Each reported device d is written at position d + 1 under the devices branch,
                // with six leaves numbered 1 to 6.
                defineOjectDevice().setDevices(i + 1,  d + 1, d + 1, sb);
                deviceSDIAudio().setVersion(i + 1,  d + 1,  "devices", 1, sb);
                deviceSDIAudio().setLabel(i + 1,  d + 1,  "devices", 2, sb);
                deviceSDIAudio().setID(i + 1,  d + 1,  "devices", 3, sb);
                deviceSDIAudio().setNodeID(i + 1,  d + 1,  "devices", 4, sb);
                deviceSDIAudio().setSenders(i + 1,  d + 1,  "devices", 5, sb);
                deviceSDIAudio().setReceivers(i + 1,  d + 1,  "devices", 6, sb);
            }
            // Waits 5 seconds, but only after the entries are written without an exception. With
            // both requests succeeding, each device adds about 10 seconds to the run. Any
            // exception skips the wait.
            Thread.sleep(5000);
        }  catch (NullPointerException ex){
            log.warn("The properties will lost");
        } catch (Exception e) {
                // Sets the interrupt flag again so callers can see it. With the flag set, the
                // sleep in the senders block throws at once, so that wait is skipped too, though
                // the senders entries are still written first.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                log.warn("The device properties could not be read", e);
        }
        // Senders are queried in a separate try, so a failed devices request does not stop the
        // senders entries from being written.
        defineOject().setDesObject("---properties senders ", sb);
        try {
            /*
             * +++ senders rest api
             */
            String uri = "http://{IP}/emsfp/node/v1/senders";
            response = rest.apiResponse(ip_addr, uri);

            DeviceReceiver[]
            senders = new Gson().fromJson(response.getContent(),DeviceReceiver[].class);
            // Each sender s is written at position s + 1 with five leaves: version, label, id,
            // flow id and device id.
            for (int s = 0; s < senders.length; s++) {
                defineOjectDevice().setSenders(i + 1,
                        s + 1, s + 1, sb);
                deviceSDIAudio().setVersion(i + 1,  s + 1,  "senders", 1, sb);
                deviceSDIAudio().setLabel(i + 1,  s + 1,  "senders", 2, sb);
                deviceSDIAudio().setID(i + 1,  s + 1,  "senders", 3, sb);
                deviceSDIAudio().setFlowID(i + 1,  s + 1,  "senders", 4, sb);
                deviceSDIAudio().setDeviceID(i + 1,  s + 1,  "senders", 5, sb);
            }
            // The same 5-second wait, reached only after all sender entries are written.
            Thread.sleep(5000);
        }  catch (NullPointerException ex){
            log.warn("The properties will lost");
        } catch (Exception e) {
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                log.warn("The device properties could not be read", e);
        }
        }
    }
}
