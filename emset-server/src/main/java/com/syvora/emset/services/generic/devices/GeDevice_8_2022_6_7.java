/*
 * Builds the text of an SNMP MIB for one array of devices in the caller's StringBuilder by
 * calling, in a fixed order, writer helpers inherited from MIBContantsImpl. Each helper gets the
 * same builder, so the order of the calls is the order of the output. genMIB first writes
 * array-level headers and identifiers, then visits every device in turn. For each device it writes
 * a tree of numbered child positions, whose layout depends on whether the device has LLDP data.
 * The number of flow entries comes from the device model, while the numbers of source, device and
 * sender entries come from three REST requests to the device's own IP address.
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
 * Every unqualified call in genMIB, such as defineMIBArray(), deviceFlow() or apiInfor(), resolves
 * through this superclass, because the class declares no helpers of its own.
 */
public class GeDevice_8_2022_6_7 extends MIBContantsImpl {

    /**
     * Shared by every instance; only the catch blocks around the three REST requests use it.
     */
    private static Logger log = LogManager.getLogger(GeDevice_8_2022_6_7.class);


    /**
     * The method returns nothing, and its whole result is what the helpers leave in conteArray.
     * arrayDevice's name, its device list, and each device's flows and ipconfig must be non-null:
     * they are read outside any try, so a null throws out of genMIB and skips the devices not yet
     * visited. files is used only by the OID definition step. The call blocks on network requests
     * and on up to three 5-second sleeps per device.
     */
    public void genMIB(ArrayDevice arrayDevice, File[] files, StringBuilder conteArray) {
        // The array-level header calls come before any name-dependent output, so the per-array and
        // per-device sections follow them in the builder.
        defineMIBArray().SNMPLibs(conteArray);
        defineMIBArray().setContactInfor(conteArray);
        defineMIBArray().setNBAPI(conteArray);

        // The regex \s removes every whitespace character, not only spaces. For example, "Rack A
        // 1" becomes "RackA1", and that form is used in every later identifier built from the
        // name.
        String nameArray = arrayDevice.getArrayName().replaceAll("\\s", "");
        sortNameArray().DefineOIDArray(files, nameArray, conteArray);
        defineMIBArray().setNameArray(nameArray, conteArray);
        defineMIBArray().setTypeArray(nameArray, conteArray);
        defineMIBArray().setDevices(nameArray, conteArray);

        defineOject().setDesObject("---Array", conteArray);
        // i is zero-based, but every helper gets i + 1, so devices are numbered from 1 in the
        // output.
        for ( int i = 0; i < arrayDevice.getDeviceLinkedList().size(); i++) {
            // With i = 0 and nameArray "RackA1", this passes "device_1", parent "devices_RackA1"
            // and position 1. The stray leading + is a unary plus on the int.
            defineOject().setObjectIdentifier(new StringBuilder().append("device_").append(i + 1), new StringBuilder().append("devices_").append(nameArray), + (i + 1), conteArray);
            defineOjectDevice().setSelf((i + 1), 1, conteArray);
            // A device with LLDP data gets LLDP as child 2, which moves sources, flows, devices
            // and senders to 3 to 6. Without it they take 2 to 5. Any code that relies on these
            // positions has to allow for both layouts.
            if (arrayDevice.getDeviceLinkedList().get(i).getLldp() != null) {
                defineOjectDevice().setLLDP((i + 1), 2, conteArray);
                defineOjectDevice().setSources((i + 1), 3, conteArray);
                defineOjectDevice().setFlows((i + 1), 4, conteArray);
                defineOjectDevice().setDevices((i + 1), 5, conteArray);
                defineOjectDevice().setSenders((i + 1), 6, conteArray);

                //-------------------LLDP----------------
                defineOject().setDesObject("---prpperties lldp", conteArray);
                // The two LLDP groups take positions 1 and 2, and the rate/enable and
                // chassis/port/TTL leaves below are numbered inside those groups.
                defineOjectDevice().setObjecVersion((i + 1), 1,  false, "lldp", "configuration", 1, conteArray);
                defineOjectDevice().setObjecVersion((i + 1), 1,  false, "lldp", "neighbor", 2, conteArray);
                lldpConfiguration().setRate((i + 1), "configuration", 1, conteArray);
                lldpConfiguration().setEnableRX((i + 1), "configuration", 2, conteArray);
                lldpNeighbor().setChassis((i + 1), "neighbor", 1, conteArray);
                lldpNeighbor().setPort((i + 1), "neighbor", 2, conteArray);
                lldpNeighbor().setTTL((i + 1), "neighbor", 3, conteArray);
                //-------------------END LLDP-------------

                //------------------DEVICE----------------
                defineOject().setDesObject("---properties self ", conteArray);
                // In the LLDP layout the device's own node has nine children. Position 6 is
                // skipped, so logger is 7 and the rest follow up to flows config at 10.
                defineOjectDevice().setInformation((i + 1), 1, conteArray);
                defineOjectDevice().setIPConfig((i + 1), 2, conteArray);
                defineOjectDevice().setDiag((i + 1), 3, conteArray);
                defineOjectDevice().setProtocols((i + 1), 4, conteArray);
                defineOjectDevice().setSystem((i + 1), 5, conteArray);
                defineOjectDevice().setLogger((i + 1), 7, conteArray);
                defineOjectDevice().setLicense((i + 1), 8, conteArray);
                defineOjectDevice().setSFF((i + 1), 9, conteArray);
                defineOjectDevice().setFlowsConfig((i + 1), 10, conteArray);


                //---------- Information---------------------------------------------
                defineOject().setDesObject("---properties information ", conteArray);
                // This layout includes the SW SHA1 leaf at 4, so type through HW version sit at 5
                // to 10. The non-LLDP layout below numbers the same leaves one lower.
                deviceInfor().setCurrentVersion((i + 1), 1, conteArray);
                deviceInfor().setEmsfpVersion((i + 1), 2, conteArray);
                deviceInfor().setAsicVersion((i + 1), 3, conteArray);
                deviceInfor().setSWSHA1((i + 1), 4, conteArray);
                deviceInfor().setType((i + 1), 5, conteArray);
                deviceInfor().setAsicSlot00((i + 1), 6, conteArray);
                deviceInfor().setAsicSlot01((i + 1), 7, conteArray);
                deviceInfor().setAsicSlot02((i + 1), 8, conteArray);
                deviceInfor().setAsicSlot03((i + 1), 9, conteArray);
                deviceInfor().setHWVersion((i + 1), 10, conteArray);

                //-------------------ip config ----------------------------------------
                defineOject().setDesObject("---properties ipconfig ", conteArray);
                // Includes the CTL VLAN PCP leaf at 10, so the IP config leaves run from 1 to 15.
                DeviceIPConfig().setVersion((i + 1), 1, conteArray);
                DeviceIPConfig().setLocalMac((i + 1), 2, conteArray);
                DeviceIPConfig().setIpAddr((i + 1), 3,conteArray);
                DeviceIPConfig().setSubnetMask((i + 1), 4, conteArray);
                DeviceIPConfig().setGateway((i + 1), 5, conteArray);
                DeviceIPConfig().setHostname((i + 1), 6, conteArray);
                DeviceIPConfig().setPort((i + 1), 7, conteArray);
                DeviceIPConfig().setDHCPEnable((i + 1), 8, conteArray);
                DeviceIPConfig().setCTLVlanIP((i + 1), 9, conteArray);
                DeviceIPConfig().setCTLVlanPCP((i + 1), 10, conteArray);
                DeviceIPConfig().setCTLVlanEnable((i + 1), 11, conteArray);
                DeviceIPConfig().setDataVlanId((i + 1), 12, conteArray);
                DeviceIPConfig().setDataVlanEnable((i + 1), 13, conteArray);
                DeviceIPConfig().setBootStatus1((i + 1), 14, conteArray);
                DeviceIPConfig().setBootStatus2((i + 1), 15, conteArray);

                //-------------------Protocols -----------------------------------------------------
                defineOject().setDesObject("---prpperties protocols", conteArray);
                // Protocols, system and flows config leaves are written only in this branch, to
                // match the self children declared above. The else branch declares none of these
                // groups.
                device().setMDNSEnable((i + 1), "protocols",1, conteArray);

                //-------------------System -----------------------------------------------------
                defineOject().setDesObject("---prpperties system", conteArray);
                deviceSystem().setReBoot((i + 1), "system",1, conteArray);
                deviceSystem().setConfigReset((i + 1), "system",2, conteArray);

                defineOject().setDesObject("---properties flows config ", conteArray);
                flowsConfig().setUnicastArpPollInterval((i + 1), "flows_config",1 , conteArray);
                flowsConfig().setUnicastArpRetryInterval((i + 1), "flows_config", 2, conteArray);
                flowsConfig().setUnicastArpRetryCount((i + 1), "flows_config",3, conteArray);

            } else {
                // Without LLDP the device's children shift down by one, and self keeps only four
                // children. Information, IP config, SFF and diag take 1 to 4, so SFF and diag sit
                // at different positions than in the LLDP layout.
                defineOjectDevice().setSources((i + 1), 2, conteArray);
                defineOjectDevice().setFlows((i + 1), 3, conteArray);
                defineOjectDevice().setDevices((i + 1), 4, conteArray);
                defineOjectDevice().setSenders((i + 1), 5, conteArray);

                defineOject().setDesObject("---properties self ", conteArray);
                defineOjectDevice().setInformation((i + 1), 1, conteArray);
                defineOjectDevice().setIPConfig((i + 1), 2, conteArray);
                defineOjectDevice().setSFF((i + 1), 3, conteArray);
                defineOjectDevice().setDiag((i + 1), 4, conteArray);

                defineOject().setDesObject("---properties information ", conteArray);
                deviceInfor().setCurrentVersion((i + 1), 1, conteArray);
                deviceInfor().setEmsfpVersion((i + 1), 2, conteArray);
                deviceInfor().setAsicVersion((i + 1), 3, conteArray);
                // There is no SW SHA1 leaf here, so type takes 4 and HW version ends at 9.
                deviceInfor().setType((i + 1), 4, conteArray);
                deviceInfor().setAsicSlot00((i + 1), 5, conteArray);
                deviceInfor().setAsicSlot01((i + 1), 6, conteArray);
                deviceInfor().setAsicSlot02((i + 1), 7, conteArray);
                deviceInfor().setAsicSlot03((i + 1), 8, conteArray);
                deviceInfor().setHWVersion((i + 1), 9, conteArray);

                defineOject().setDesObject("---properties ipconfig ", conteArray);
                DeviceIPConfig().setVersion((i + 1), 1, conteArray);
                DeviceIPConfig().setLocalMac((i + 1), 2, conteArray);
                DeviceIPConfig().setIpAddr((i + 1), 3,conteArray);
                DeviceIPConfig().setSubnetMask((i + 1), 4, conteArray);
                DeviceIPConfig().setGateway((i + 1), 5, conteArray);
                DeviceIPConfig().setHostname((i + 1), 6, conteArray);
                DeviceIPConfig().setPort((i + 1), 7, conteArray);
                DeviceIPConfig().setDHCPEnable((i + 1), 8, conteArray);
                DeviceIPConfig().setCTLVlanIP((i + 1), 9, conteArray);
                // Without the CTL VLAN PCP leaf, CTL VLAN enable takes 10 and each later leaf
                // moves down one, ending with boot status 2 at 14 instead of 15.
                DeviceIPConfig().setCTLVlanEnable((i + 1), 10, conteArray);
                DeviceIPConfig().setDataVlanId((i + 1), 11, conteArray);
                DeviceIPConfig().setDataVlanEnable((i + 1), 12, conteArray);
                DeviceIPConfig().setBootStatus1((i + 1), 13, conteArray);
                DeviceIPConfig().setBootStatus2((i + 1), 14, conteArray);


            }
            //----------------------- END Device-----------------------------------------------
            defineOject().setDesObject("---properties sff ", conteArray);
            // From here on the output is the same for both layouts. SFF and diag leaves are
            // written once, whatever position their parent got in the branch above.
            deviceSFF().setA0((i + 1), conteArray);
            deviceSFF().setSHADOW((i + 1), conteArray);
            deviceSFF().setA2((i + 1), conteArray);
            deviceSFF().setB2((i + 1), conteArray);


            defineOject().setDesObject("---properties diag ", conteArray);
            // The diag node has four children: flow 1, common 2, ethernet 3 and firmware 4. The
            // sections below fill them in that order.
            defineOjectDevice().setFlow((i + 1), 1, conteArray);
            defineOjectDevice().setCommon((i + 1), 2, conteArray);
            defineOjectDevice().setEthernet((i + 1), 3, conteArray);
            defineOjectDevice().setFirmware((i + 1), 4, conteArray);

            //----------------------------flow------------------------------------------------------
            defineOject().setDesObject("---properties flow id ", conteArray);
            // One block per flow in the device model. m + 1 is the flow's position, and the flow's
            // id is passed alongside it. A device with no flows still gets the "flow id"
            // description marker but no flow entries.
            for (int m = 0; m < arrayDevice.getDeviceLinkedList().get(i).getFlows().size(); m++) {
                   defineOjectDevice().setIDFlow(( i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),(m + 1), conteArray);

                   //======API info + sdi + reset config
                   defineOjectDevice().setAPIInfo((i + 1), (m +1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 1, conteArray);
                   // The same label literal is passed to the common, ethernet and firmware API
                   // info calls further down, so a change here should be repeated there.
                   defineOjectDevice().setSDI((i + 1), (m +1),"1 - 2022-6 Encapsulator", arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 2, conteArray);
                   defineOjectDevice().setConfig((i + 1), (m +1),arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),3, conteArray);

                   // Inside each flow's diag entry the leaves are numbered separately under
                   // api_info (1), sdi (1 to 7) and config (1 to 2).
                   apiInfor().setAPIVersionNumber((i +1), (m +1),"device", "flow", "api_info", 1, conteArray);

                    deviceDiagFlowSDI().setValid((i +1),  true,(m +1), "device", "flow", "sdi", 1, conteArray);
                    deviceDiagFlowSDI().setBitRate((i +1),  true,(m +1), "device", "flow", "sdi", 2, conteArray);
                    deviceDiagFlowSDI().setSamplingFormat((i +1),  true,(m +1), "device", "flow", "sdi", 3, conteArray);
                    deviceDiagFlowSDI().setFrameRate((i +1),  true,(m +1), "device", "flow", "sdi", 4, conteArray);
                    deviceDiagFlowSDI().setVideoFormat((i +1),  true,(m +1), "device", "flow", "sdi", 5, conteArray);
                    deviceDiagFlowSDI().setProgressiveScan((i +1),  true,(m +1), "device", "flow", "sdi", 6, conteArray);
                    deviceDiagFlowSDI().setPayLoadVideoID((i +1),  true,(m +1), "device", "flow", "sdi", 7, conteArray);

                    // Flow-level commit and reset go through deviceDiagCommonConfig, while the
                    // common-level commit and reset further down use deviceDiagCommonFPGA.
                    deviceDiagCommonConfig().setCommit((i +1), (m +1),"device", "flow", "config", 1, conteArray);
                    deviceDiagCommonConfig().setReset((i +1), (m +1),"device", "flow", "config", 2, conteArray);


                //-----------------------------Flows-----------
                defineOjectDevice().setFlows((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), (m + 1), conteArray);
                deviceFlow().setVersion((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",1, conteArray);
                deviceFlow().setLabel((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",2, conteArray);
                deviceFlow().setID((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",3, conteArray);
                deviceFlow().setSourceID((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",4, conteArray);
                deviceFlow().setType((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",5, conteArray);
                deviceFlow().setName((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",6, conteArray);

                // The network group is child 7 of the flow, and its nine leaves are written
                // immediately after it. The flow's own leaves then resume at 8 with enable, so the
                // numbers 1 to 15 have no gaps around the network group.
                defineOjectDevice().setNetwork((i + 1), (m + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows",7, conteArray);
                deviceFlowNetwork().setSRCIPAddress((i +1), (m +1), "flows", 1, conteArray);
                deviceFlowNetwork().setSRCUDPPort((i +1), (m +1), "flows", 2, conteArray);
                deviceFlowNetwork().setDSTIPAddress((i +1), (m +1), "flows", 3, conteArray);
                deviceFlowNetwork().setDSTUDPPort((i +1), (m +1), "flows", 4, conteArray);
                deviceFlowNetwork().setDSTMac((i +1), (m +1), "flows", 5, conteArray);
                deviceFlowNetwork().setVIDCLKRate((i +1), (m +1), "flows", 6, conteArray);
                deviceFlowNetwork().setVlanTag((i +1), (m +1), "flows", 7, conteArray);
                deviceFlowNetwork().setSSRC((i +1), (m +1), "flows", 8, conteArray);
                deviceFlowNetwork().setPKTCNT((i +1), (m +1), "flows", 9, conteArray);


                deviceFlow().setEnable((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",8, conteArray);
                deviceFlow().setFormatCodeValid((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",9, conteArray);
                deviceFlow().setFormatCodeTScan((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",10, conteArray);
                deviceFlow().setFormatCodePScan((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",11, conteArray);
                deviceFlow().setFormatCodeMode((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",12, conteArray);
                deviceFlow().setFormatCodeFormat((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",13, conteArray);
                deviceFlow().setFormatCodeRate((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",14, conteArray);
                deviceFlow().setFormatCodeSampling((i + 1), arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",15, conteArray);

            }
            //-----------------------------------END Flow------------------------------------------
            defineOject().setDesObject("---properties common ", conteArray);
            // The common node's children are API info 1, ASIC 2, network 3, stats 4 and config 5.
            // Each gets its leaves below in that order.
            defineOjectDevice().setAPIInfo((i + 1), "common","1 - 2022-6 Encapsulator", 1, conteArray);
            defineOjectDevice().setASIC((i + 1), "common", 2, conteArray);
            defineOjectDevice().setNetwork((i + 1), "common",3, conteArray);
            defineOjectDevice().setStats((i + 1), "common",4, conteArray);
            defineOjectDevice().setConfig((i + 1), "common",5, conteArray);

            apiInfor().setAPIVersionNumber((i +1), "device","common", "api_info", 1, conteArray);

            // The same helper writes both the asic leaves here and the config commit/reset leaves
            // at the end of the common section.
            deviceDiagCommonFPGA().setFunction((i + 1), "device","common", "asic",1, conteArray);
            deviceDiagCommonFPGA().setASICReset((i + 1), "device","common", "asic",2, conteArray);

            deviceCommonNetwork().setMac((i + 1), "device","common", "network", 1, conteArray);
            deviceCommonNetwork().setActiveIP((i + 1), "device","common", "network", 2, conteArray);
            deviceCommonNetwork().setActiveSubnet((i + 1), "device","common", "network", 3, conteArray);
            deviceCommonNetwork().setActiveGateway((i + 1), "device","common", "network", 4, conteArray);
            deviceCommonNetwork().setStaticIP((i + 1), "device","common", "network", 5, conteArray);
            deviceCommonNetwork().setStaticSubnet((i + 1), "device","common", "network", 6, conteArray);
            deviceCommonNetwork().setStaticGateway((i + 1), "device","common", "network", 7, conteArray);
            deviceCommonNetwork().setHostName((i + 1), "device","common", "network", 8, conteArray);
            deviceCommonNetwork().setTTL((i + 1), "device","common", "network", 9, conteArray);
            deviceCommonNetwork().setDHCPEnable((i + 1), "device","common", "network", 10, conteArray);
            deviceCommonNetwork().setDHCPState((i + 1), "device","common", "network", 11, conteArray);
            // The VLAN leaves end the network group at 13. The stats group that follows restarts
            // its numbering at 1.
            deviceCommonNetwork().setVlanID((i + 1), "device","common", "network",12, conteArray);
            deviceCommonNetwork().setVlanEnable((i + 1), "device","common", "network",13, conteArray);

            deviceDiagCommonStats().setIPV4PacketDrop((i + 1), "device","common", "stats", 1, conteArray);
            deviceDiagCommonStats().setIPV4RXPacketCount((i + 1), "device","common", "stats", 2, conteArray);
            deviceDiagCommonStats().setIPV4TXPacketCount((i + 1), "device","common", "stats", 3, conteArray);
            deviceDiagCommonStats().setRestAPIPacketCount((i + 1), "device","common", "stats", 4, conteArray);
            deviceDiagCommonStats().setWatchdogStatus((i + 1), "device","common", "stats", 5, conteArray);
            deviceDiagCommonStats().setUptime((i + 1), "device","common", "stats", 6, conteArray);
            deviceDiagCommonStats().setClearStats((i + 1), "device","common", "stats", 7, conteArray);

            deviceDiagCommonFPGA().setCommit((i + 1), "device","common", "config", 1, conteArray);
            deviceDiagCommonFPGA().setReset((i + 1), "device","common", "config", 2, conteArray);


            defineOject().setDesObject("---properties ethernet ", conteArray);

            // Ethernet has only API info and stats as children, and firmware below has only API
            // info.
            defineOjectDevice().setAPIInfo((i + 1), "ethernet","1 - 2022-6 Encapsulator", 1, conteArray);
            defineOjectDevice().setStats((i + 1), "ethernet", 2, conteArray);

            apiInfor().setAPIVersionNumber((i +1), "device","ethernet", "api_info", 1, conteArray);

            deviceDiagEthernetStats().setClearCounter((i + 1), "device","ethernet","stats", 1, conteArray);
            deviceDiagEthernetStats().setTXPackets((i + 1), "device","ethernet","stats", 2, conteArray);
            deviceDiagEthernetStats().setTXRate((i + 1), "device","ethernet","stats", 3, conteArray);
            deviceDiagEthernetStats().setRXPackets((i + 1), "device","ethernet","stats", 4, conteArray);
            deviceDiagEthernetStats().setRXRate((i + 1), "device","ethernet","stats", 5, conteArray);
            deviceDiagEthernetStats().setRXError((i + 1), "device","ethernet","stats", 6, conteArray);
            deviceDiagEthernetStats().setRXPacketsUnicast((i + 1), "device","ethernet","stats", 7, conteArray);
            deviceDiagEthernetStats().setRXPacketsBroadcast((i + 1), "device","ethernet","stats", 8, conteArray);
            deviceDiagEthernetStats().setRXPacketsMulticast((i + 1), "device","ethernet","stats", 9, conteArray);


            defineOject().setDesObject("---properties firmwave ", conteArray);
            defineOjectDevice().setAPIInfo((i + 1), "firmware","1 - 2022-6 Encapsulator", 1, conteArray);
            apiInfor().setAPIVersionNumber((i +1), "device","firmware", "api_info", 1, conteArray);

            /*=== Creat list store infor devices in array===========================================*/
            defineOject().setDesObject("---properties sources ", conteArray);
            // The address is read outside the try blocks, so a device without ipconfig throws out
            // of genMIB instead of being logged.
            String ipAddr = arrayDevice.getDeviceLinkedList().get(i).getIpconfig().getIp_addr();

            // One RestConstants instance serves all three requests for this device, and a new one
            // is made for the next device.
            RestConstants restConstants = new RestConstants();

            //-----------------Source------------------------------------------------------------------
            try {
                // The URL keeps an {IP} placeholder, and the device address is passed next to it.
                // The response body is parsed below.
                APIResponse apiResponseF = restConstants.apiResponse(ipAddr, "http://{IP}/emsfp/node/v1/sources");
                // Only the array's length is used. Gson returns null for a null body, which makes
                // the loop's .length throw the NullPointerException caught below.
                DeviceSender[] perDevice = new Gson().fromJson(apiResponseF.getContent(), DeviceSender[].class);

                // One source entry per element of the response. For example, three sources give
                // entries 1 to 3, each with version, label, id and device id as leaves 1 to 4.
                for (int is = 0; is < perDevice.length;is++) {
                    defineOjectDevice().setObjecVersion((i +1), (is + 1),  true, "sources", "source", is + 1, conteArray);

                    deviceSDIAudio().setVersion((i + 1), (is + 1), "source", 1, conteArray);
                    deviceSDIAudio().setLabel((i + 1), (is + 1), "source", 2, conteArray);
                    deviceSDIAudio().setID((i + 1), (is + 1), "source", 3, conteArray);
                    deviceSDIAudio().setDeviceID((i + 1), (is + 1), "source", 4, conteArray);

                }
                // The 5-second pause runs only when the request and loop finish without an
                // exception. With three such pauses, a run over four devices waits at least 60
                // seconds in sleeps alone.
                Thread.sleep(5000);
            } catch (NullPointerException ex) {
                log.warn("The properties will lost");
            }
            catch (Exception e) {
                // Restoring the interrupt flag does not stop the device loop. Each later
                // Thread.sleep in this call then throws at once, so the remaining sections still
                // write their entries but skip the pause.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                // Failures for sources are logged at error level, while the devices and senders
                // sections below log theirs at warn.
                log.error("The sources properties could not be read", e);
            }

            //-----------------End source------------------------------------------------

            //-----------------devices------------------------------------------------------------------
            defineOject().setDesObject("---properties devices ", conteArray);
            try {
                APIResponse apiResponseF = restConstants.apiResponse(ipAddr, "http://{IP}/emsfp/node/v1/devices");
                EmsetDeviceInfo[] prperty = new Gson().fromJson(apiResponseF.getContent(), EmsetDeviceInfo[].class);


                for (int is = 0; is < prperty.length;is++) {
                    // The entry number is passed twice, as position and as index. Each device
                    // entry gets six leaves: version, label, id, node id, senders and receivers.
                    defineOjectDevice().setDevices((i +1), (is + 1), (is + 1), conteArray);

                    deviceSDIAudio().setVersion((i + 1), (is + 1),"devices", 1, conteArray);
                    deviceSDIAudio().setLabel((i + 1), (is + 1),"devices", 2, conteArray);
                    deviceSDIAudio().setID((i + 1), (is + 1),"devices", 3, conteArray);
                    deviceSDIAudio().setNodeID((i + 1), (is + 1),"devices", 4, conteArray);
                    deviceSDIAudio().setSenders((i + 1), (is + 1),"devices", 5, conteArray);
                    deviceSDIAudio().setReceivers((i + 1), (is + 1),"devices", 6, conteArray);
                }

                // The pause, its skipping on failure and the interrupt handling work the same way
                // as in the sources section.
                Thread.sleep(5000);
            } catch (NullPointerException ex) {
                log.warn("The properties will lost");
            }
            catch (Exception e) {
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                log.warn("The devices properties could not be read", e);
            }

            //-----------------End devices------------------------------------------------

            // -----------------senders------------------------------------------------------------------
            defineOject().setDesObject("---properties senders ", conteArray);
            try {
                APIResponse apiResponseF = restConstants.apiResponse(ipAddr, "http://{IP}/emsfp/node/v1/senders");
                // The senders response is parsed into DeviceReceiver[]. As with the other two
                // sections, only the length decides how many sender entries are written.
                DeviceReceiver[] senr = new Gson().fromJson(apiResponseF.getContent(), DeviceReceiver[].class);


                for (int s = 0; s < senr.length;s++){
                    // Each sender entry gets five leaves, numbered 1 to 5: version, label, id,
                    // flow id and device id.
                    defineOjectDevice().setSenders((i +1), (s + 1), (s + 1), conteArray);
                    deviceSDIAudio().setVersion((i + 1), (s + 1),"senders", 1, conteArray);
                    deviceSDIAudio().setLabel((i + 1), (s + 1),"senders", 2, conteArray);
                    deviceSDIAudio().setID((i + 1), (s + 1),"senders", 3, conteArray);
                    deviceSDIAudio().setFlowID((i + 1), (s + 1),"senders", 4, conteArray);
                    deviceSDIAudio().setDeviceID((i + 1), (s + 1),"senders",5, conteArray);

                }
                // This is the last of the three pauses for the device. The outer loop then moves
                // on to the next device with a new RestConstants.
                Thread.sleep(5000);
            } catch (NullPointerException ex) {
                log.warn("The properties will lost");
            }
            catch (Exception e) {
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                log.warn("The senders properties could not be read", e);
            }
            //-----------------End senders------------------------------------------------
        }

    }

}
