/*
 * Builds the text of an SNMP MIB for one array and appends it to a StringBuilder supplied by the
 * caller, using node builders inherited from MIBContantsImpl. genMIB first writes the array-wide
 * header and array definitions. Then, for each device in the array's linked list, it writes a
 * fixed set of nodes, one block for each flow already held in the model, and blocks whose sizes
 * come from live REST queries to that device's IP address. Every builder call appends to the same
 * sb, so the output order follows the call order. A caught query failure drops only that block's
 * entries, and generation continues.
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
import com.google.gson.JsonParseException;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Declares no instance fields. All output goes through the sb parameter and the builders returned
 * by the superclass accessors.
 */
public class GeQuadMV_16_2110 extends MIBContantsImpl {



/**
 * Used only to log a warning when a REST-driven block is dropped.
 */
private static Logger log = LogManager.getLogger(GeQuadMV_16_2110.class);

/**
 * Appends the whole MIB for arrayDevice to sb and returns nothing. sb is never cleared, so a
 * reused builder keeps its earlier text. fList is used only by DefineOIDArray. The call blocks:
 * each of the four later REST blocks that succeeds sleeps for five seconds. A device whose four
 * queries all succeed therefore adds at least twenty seconds, so three such devices take a minute
 * or more.
 */
public void genMIB(ArrayDevice arrayDevice, File[] fList, StringBuilder sb){
    
 
    
   
    // These three header calls run before anything that needs the array name, so the array-level
    // definitions always follow them in sb.
    defineMIBArray().SNMPLibs(sb);
    
    /** contact_info */
    defineMIBArray().setContactInfor(sb);
    
    /** NB_API*/
    defineMIBArray().setNBAPI(sb);
    
    /** Name Array*/
    String name=arrayDevice.getArrayName().replaceAll("\\s", "");
    // The name is the array name with every whitespace character removed, e.g. "Main Array 1"
    // becomes "MainArray1". The same stripped name is reused for the OID array, the array nodes
    // and each device's parent "devices_" identifier. A null array name fails at replaceAll, after
    // only the header has been appended.
    sortNameArray().DefineOIDArray(fList, name, sb); 

    /** Define Array */
    defineMIBArray().setNameArray(name, sb);
    defineMIBArray().setTypeArray(name, sb);
    defineMIBArray().setDevices(name, sb);
    
    /** Define __Object*/
    defineOject().setDesObject("---Array", sb);

    
    // Runs once per device. The list index i becomes the one-based device number i+1 that is
    // passed to every builder, e.g. the third device in the list is written as device_3 under
    // devices_<name>. An empty device list leaves only the array-level text.
    for (int i = 0; i < arrayDevice.getDeviceLinkedList().size(); i++) {
        
        /** Define Object Identifier*/
        defineOject().setObjectIdentifier(new StringBuilder().append("device" + "_")
                .append(i+1),new StringBuilder().append("devices" + "_").append(name), i+1, sb);
        
        /** Devices */
        defineOjectDevice().setSelf(i+1, 1, sb);
        // The first argument is the device number. The trailing integer runs from 1 to 8 in call
        // order and is the same for every device.
        defineOjectDevice().setLLDP(i+1, 2, sb);
        defineOjectDevice().setSources(i+1, 3, sb);
        defineOjectDevice().setFlows(i+1, 4, sb);
        defineOjectDevice().setDevices(i+1, 5, sb);
        defineOjectDevice().setReceivers(i+1, 6, sb);
        defineOjectDevice().setViews(i+1, 7, sb);
        defineOjectDevice().setMultiView(i+1, 8, sb);
        
        // The self children are passed the indices 1 to 5, then 7 and 8. Index 6 is not used in
        // these calls.
        defineOject().setDesObject("---properties self ", sb);
        /** Device self*/
        defineOjectDevice().setInformation(i+1, 1, sb);
        defineOjectDevice().setIPConfig(i+1, 2, sb);
        defineOjectDevice().setDiag(i+1, 3, sb);
        defineOjectDevice().setProtocols(i+1, 4, sb);
        defineOjectDevice().setSystem(i+1, 5, sb);
        
        defineOjectDevice().setLogger(i+1, 7, sb);
        defineOjectDevice().setSFF(i+1, 8, sb);
        
        defineOject().setDesObject("---properties information ", sb);
        /** Information */
        deviceInfor().setCurrentVersion(i+1, 1, sb);
        // The ten information leaves are numbered 1 to 10. As with the other fixed sections, no
        // query comes before them, so they are written for every device whatever the device
        // reports.
        deviceInfor().setEmsfpVersion(i+1, 2, sb);
        deviceInfor().setAsicVersion(i+1, 3, sb);
        deviceInfor().setSWSHA1(i+1, 4, sb);
        deviceInfor().setType(i+1, 5, sb);
        deviceInfor().setAsicSlot00(i+1, 6, sb);
        deviceInfor().setAsicSlot01(i+1, 7, sb);
        deviceInfor().setAsicSlot02(i+1, 8, sb);
        deviceInfor().setAsicSlot03(i+1, 9, sb);
        deviceInfor().setHWVersion(i+1, 10, sb);
        
        
        defineOject().setDesObject("---properties ipconfig ", sb);
        /** IPconfig*/
        DeviceIPConfig().setVersion(i+1, 1, sb);
        // The IP config leaves run from 1 to 15 in call order, again with no dependency on a live
        // query.
        DeviceIPConfig().setLocalMac(i+1, 2, sb);
        DeviceIPConfig().setIpAddr(i+1, 3, sb);
        DeviceIPConfig().setSubnetMask(i+1, 4, sb);
        DeviceIPConfig().setGateway(i+1, 5, sb);
        DeviceIPConfig().setHostname(i+1, 6, sb);
        DeviceIPConfig().setPort(i+1, 7, sb);
        DeviceIPConfig().setDHCPEnable(i+1, 8, sb);
        DeviceIPConfig().setCTLVlanIP(i+1, 9, sb);
        DeviceIPConfig().setCTLVlanPCP(i+1, 10, sb);
        DeviceIPConfig().setCTLVlanEnable(i+1, 11, sb);
        DeviceIPConfig().setDataVlanId(i+1, 12, sb);
        DeviceIPConfig().setDataVlanEnable(i+1, 13, sb);
        DeviceIPConfig().setBootStatus1(i+1, 14, sb);
        DeviceIPConfig().setBootStatus2(i+1, 15, sb);
        
        
        defineOject().setDesObject("---properties diag ", sb);
        /** diagDevice */
        defineOjectDevice().setFlow(i+1, 1, sb);
        // This overload receives null as the name. The later setDevices calls pass either a name
        // taken from a REST reply (a String) or a counter (an int).
        defineOjectDevice().setDevices(i+1, null, 2, sb);
        defineOjectDevice().setCommon(i+1, 3, sb);
        defineOjectDevice().setEthernet(i+1, 4, sb);
        defineOjectDevice().setFirmware(i+1, 5, sb);
        
        
        // Flow blocks come from the flows already held in the device model, not from a query. m+1
        // is the one-based flow position, and the flow's own id is passed alongside it. Each call
        // re-reads get(i).getFlows().get(m), so a list that shrank during the loop would make
        // get(m) fail. A device with no flows writes no flow entries, but the diag flow node
        // written above is still present.
        for ( int m = 0; m < arrayDevice.getDeviceLinkedList().get(i).getFlows().size(); m++) {
            
            defineOjectDevice().setIDFlow(i+1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),m+1, sb);
            
            defineOjectDevice().setAPIInfo(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 1, sb);
            defineOjectDevice().setFormat(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 2, sb);
            defineOjectDevice().setStatus(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 3, sb);
            defineOjectDevice().setIGMP(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 4, sb);
            defineOjectDevice().setConfig(i+1,m+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), 5, sb);
            
            apiInfor().setAPIVersionNumber(i+1,m+1 ,"device","flow","api_info",1, sb);
            // In this flow section, the diag SDI, status and IGMP builders are passed true
            // together with the flow position m+1. The diag device section further down passes
            // false and a fixed 1 to the same SDI builders.
            deviceDiagFlowSDI().setType(i+1, true, m+1,"device","flow","format", 1, sb);
            deviceDiagFlowSDI().setValid(i+1, true, m+1,"device","flow","format", 2, sb);
            deviceDiagFlowSDI().setBitRate(i+1, true, m+1,"device","flow","format", 3, sb);
            deviceDiagFlowSDI().setSamplingFormat(i+1, true, m+1,"device","flow","format", 4, sb);
            deviceDiagFlowSDI().setFrameRate(i+1, true, m+1,"device","flow","format", 5, sb);
            deviceDiagFlowSDI().setVideoFormat(i+1, true, m+1,"device","flow","format", 6, sb);
            deviceDiagFlowSDI().setPictureScan(i+1, true, m+1,"device","flow","format", 7, sb);
            deviceDiagFlowSDI().setTranportScan(i+1, true, m+1,"device","flow","format", 8, sb);
            deviceDiagFlowSDI().setVideoPayloadId(i+1, true, m+1,"device","flow","format", 9, sb);
            
            deviceDiagFlowStatus().setPKTCNT(i+1, true, m+1,"device","flow","status", 1, sb);
            deviceDiagFlowStatus().setSequenceError(i+1, true, m+1,"device","flow","status", 2, sb);
            deviceDiagFlowFlowIGMP().setQueryCount(i+1, true, m+1,"device","flow","igmp", 1, sb);
            deviceDiagFlowFlowIGMP().setJoinCount(i+1, true, m+1,"device","flow","igmp", 2, sb);
            deviceDiagFlowFlowIGMP().setJoinReceived(i+1, true, m+1,"device","flow","igmp", 3, sb);
            deviceDiagFlowFlowIGMP().setVersion(i+1, true, m+1,"device","flow","igmp", 4, sb);
            deviceDiagFlowFlowIGMP().setQuerrierAddress(i+1, true, m+1,"device","flow","igmp", 5, sb);
            deviceDiagFlowFlowIGMP().setKeepAliveCount(i+1, true, m+1,"device","flow","igmp", 6, sb);
            deviceDiagFlowFlowIGMP().setEnable(i+1, true, m+1,"device","flow","igmp", 7, sb);
            deviceDiagFlowFlowIGMP().setForceJoin(i+1, true, m+1,"device","flow","igmp", 8, sb);
            
            // The flow config node has three leaves, numbered 1 to 3, written through the
            // common-config builder together with the flow position.
            deviceDiagCommonConfig().setCommit(i+1, m+1,"device","flow","config", 1, sb);
            deviceDiagCommonConfig().setReset(i+1, m+1,"device","flow","config", 2, sb);
            deviceDiagCommonConfig().setResetCounter(i+1, m+1,"device","flow","config", 3, sb);
            
            // The flows subtree is a separate branch from the diag flow entries above, with its
            // own numbering. Positions 1 to 6 are flat properties, 7 is the network node with 19
            // leaves, and 8 is the video node with six.
            defineOjectDevice().setFlows(i+1, arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(), m+1, sb);
            deviceFlow().setVersion(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",1, sb);
            deviceFlow().setLabel(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",2, sb);
            deviceFlow().setID(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",3, sb);
            deviceFlow().setSourceID(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",4, sb);
            deviceFlow().setType(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",5, sb);
            deviceFlow().setName(i+1,arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",6, sb);
            
            defineOjectDevice().setNetwork(i+1, m+1,
                    arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows", 7, sb);
            deviceFlowNetwork().setSRCIPAddress(i+1, m+1,"flows",1, sb);
            deviceFlowNetwork().setSRCUDPPort(i+1, m+1,"flows",2, sb);
            deviceFlowNetwork().setDSTIPAddress(i+1, m+1,"flows",3, sb);
            deviceFlowNetwork().setDSTUDPPort(i+1, m+1,"flows",4, sb);
            deviceFlowNetwork().setDSTMac(i+1, m+1,"flows",5, sb);
            deviceFlowNetwork().setVlanTag(i+1, m+1,"flows",6, sb);
            deviceFlowNetwork().setSSRC(i+1, m+1,"flows",7, sb);
            deviceFlowNetwork().setPKTFilterSRCIP(i+1, m+1,"flows",8, sb);
            deviceFlowNetwork().setPKTFilterSRCUDP(i+1, m+1,"flows",9, sb);
            deviceFlowNetwork().setPKTFilterSRCMac(i+1, m+1,"flows",10, sb);
            deviceFlowNetwork().setPKTFilterSDSTIP(i+1, m+1,"flows",11, sb);
            deviceFlowNetwork().setPKTFilterSDSTUDP(i+1, m+1,"flows",12, sb);
            deviceFlowNetwork().setPKTFilterSDSTMac(i+1, m+1,"flows",13, sb);
            deviceFlowNetwork().setPKTFilterVlan(i+1, m+1,"flows",14, sb);
            deviceFlowNetwork().setPKTFilterSSRC(i+1, m+1,"flows",15, sb);
            deviceFlowNetwork().setIGMPSRCIP(i+1, m+1,"flows",16, sb);
            deviceFlowNetwork().setPKTCNT(i+1, m+1,"flows",17, sb);
            deviceFlowNetwork().setRTPPT(i+1, m+1,"flows",18, sb);
            deviceFlowNetwork().setEnable(i+1, m+1,"flows",19, sb);
            

            defineOjectDevice().setVideo(i+1, m+1,
                    arrayDevice.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows", 8, sb);
            // The six video properties use one builder and differ only in the property name string
            // and its index.
            deviceFlowNetwork().setObjectTypeVideo(i+1, m+1,"flows","alive",1, sb);
            deviceFlowNetwork().setObjectTypeVideo(i+1, m+1,"flows","sdi_mode",2, sb);
            deviceFlowNetwork().setObjectTypeVideo(i+1, m+1,"flows","picture_scan",3, sb);
            deviceFlowNetwork().setObjectTypeVideo(i+1, m+1,"flows","picture_width",4, sb);
            deviceFlowNetwork().setObjectTypeVideo(i+1, m+1,"flows","picture_height",5, sb);
            deviceFlowNetwork().setObjectTypeVideo(i+1, m+1,"flows","picture_rate",6, sb);
  
        }
        
        
        defineOject().setDesObject("---properties devices ", sb);
        /** diagDevice */
        String url=arrayDevice.getDeviceLinkedList().get(i).getIpconfig().getIp_addr();
        
        //api_devices
        RestConstants rest=new RestConstants();
        // NullPointerException and JsonParseException are caught here. That covers a null response, or a null body:
        // Gson returns null for a null string, and .length then throws. A malformed JSON body
        // raises JsonSyntaxException, which is caught and logged. Nothing already passed
        // to sb is undone.
        try{
        // The address read from the device's IP config is passed together with a URL template that
        // holds an {IP} placeholder. The same RestConstants instance serves all five queries for
        // this device. Any other runtime exception from the request escapes this block and ends
        // genMIB, leaving sb with the text written so far.
        APIResponse serviceResponse= rest.apiResponse(url,"http://{IP}/emsfp/node/v1/self/diag/devices");
        Gson gson = new Gson(); 
        // The reply body is read as a JSON array of strings, e.g. ["a","b"] gives two names. Each
        // name is used directly in the node identifiers below. A body of "[]" writes nothing and
        // does not throw.
        String[] myArrayDevices = gson.fromJson(serviceResponse.getContent(), String[].class);          
        
        for(int d=0; d<myArrayDevices.length;d++){
            
            // Each diag device name gets d+1 as its position. The label literals passed in the
            // next four calls are fixed strings and do not change with d.
            defineOjectDevice().setDevices(i+1, myArrayDevices[d], d+1, sb);
            
            defineOjectDevice().setAPIInfo(i+1,myArrayDevices[d], "3 - 2110 Encapsulator",1, sb);
            deviceDiagDevice().setID(i+1,myArrayDevices[d], "4 - 2110 Decapsulator",2, sb);
            deviceDiagDevice().setNodeID(i+1,myArrayDevices[d], "4 - 2110 Decapsulator",3, sb);
            defineOjectDevice().setSDI(i+1,d+1,"4 - 2110 Decapsulator", myArrayDevices[d],4, sb);

            apiInfor().setAPIVersionNumber(i+1 ,"device",myArrayDevices[d],"api_info",1,sb);

            /** diag sdi */
            deviceDiagFlowSDI().setValid(i+1, false, 1, "device", myArrayDevices[d], "sdi", 1, sb);
            // The SDI leaves under each diag device pass false and a fixed 1 in place of a flow
            // position. They are numbered 1 to 8 and have no type leaf, whereas the flow format
            // block starts with type at 1.
            deviceDiagFlowSDI().setBitRate(i+1, false, 1, "device", myArrayDevices[d], "sdi", 2, sb);
            deviceDiagFlowSDI().setSamplingFormat(i+1, false, 1, "device", myArrayDevices[d], "sdi", 3, sb);
            deviceDiagFlowSDI().setFrameRate(i+1, false, 1, "device", myArrayDevices[d], "sdi", 4, sb);
            deviceDiagFlowSDI().setVideoFormat(i+1, false, 1, "device", myArrayDevices[d], "sdi", 5, sb);
            deviceDiagFlowSDI().setPictureScan(i+1, false, 1, "device", myArrayDevices[d], "sdi", 6, sb);
            deviceDiagFlowSDI().setTranportScan(i+1, false, 1, "device", myArrayDevices[d], "sdi", 7, sb);
            deviceDiagFlowSDI().setVideoPayloadId(i+1, false, 1, "device", myArrayDevices[d], "sdi", 8, sb);
        
            }
         }catch(NullPointerException | JsonParseException ex){log.warn("The properties will lost");}
        
        
        // The common, ethernet, firmware, protocols, system, SFF and LLDP sections come after the
        // diag devices catch. They are therefore written for each device whether or not that query
        // succeeded.
        defineOject().setDesObject("---properties common ", sb);
        /** common */
            defineOjectDevice().setAPIInfo(i+1,"common", "1 - 2022-6 Encapsulator", 1, sb);
            // Common has five children: api_info, asic, network, stats and config, numbered 1 to
            // 5.
            defineOjectDevice().setASIC(i+1,"common", 2, sb);
            defineOjectDevice().setNetwork(i+1,"common", 3, sb);
            defineOjectDevice().setStats(i+1,"common", 4, sb);
            defineOjectDevice().setConfig(i+1,"common", 5, sb);
            
            // Common's api_info node holds only the API version leaf.
            apiInfor().setAPIVersionNumber(i+1 ,"device","common","api_info",1,sb);
            
            
            // The asic node gets two leaves. The config node further down also uses the FPGA
            // builder, for its commit and reset leaves.
            deviceDiagCommonFPGA().setFunction(i+1,"device","common","asic",1, sb);
            deviceDiagCommonFPGA().setASICReset(i+1,"device","common","asic",2, sb);
            
            // The network node has fifteen leaves, numbered 1 to 15 in call order.
            deviceCommonNetwork().setMac(i+1,"device","common","network",1, sb);
            deviceCommonNetwork().setActiveIP(i+1,"device","common","network",2, sb);
            deviceCommonNetwork().setActiveSubnet(i+1,"device","common","network",3, sb);
            deviceCommonNetwork().setActiveGateway(i+1,"device","common","network",4, sb);
            deviceCommonNetwork().setStaticIP(i+1,"device","common","network",5, sb);
            deviceCommonNetwork().setStaticSubnet(i+1,"device","common","network",6, sb);
            deviceCommonNetwork().setStaticGateway(i+1,"device","common","network",7, sb);
            deviceCommonNetwork().setAliasIP(i+1,"device","common","network",8, sb);
            deviceCommonNetwork().setAliasIPSubnet(i+1,"device","common","network",9, sb);
            deviceCommonNetwork().setHostName(i+1,"device","common","network",10, sb);
            deviceCommonNetwork().setTTL(i+1,"device","common","network",11, sb);
            deviceCommonNetwork().setDHCPEnable(i+1,"device","common","network",12, sb);
            deviceCommonNetwork().setDHCPState(i+1,"device","common","network",13, sb);
            deviceCommonNetwork().setVlanID(i+1,"device","common","network",14, sb);
            deviceCommonNetwork().setVlanEnable(i+1,"device","common","network",15, sb);
            
            // The stats node has seven leaves. Clearing the stats is the last of them, at 7.
            deviceDiagCommonStats().setIPV4PacketDrop(i+1,"device","common","stats",1, sb);
            deviceDiagCommonStats().setIPV4RXPacketCount(i+1,"device","common","stats",2, sb);
            deviceDiagCommonStats().setIPV4TXPacketCount(i+1,"device","common","stats",3, sb);
            deviceDiagCommonStats().setRestAPIPacketCount(i+1,"device","common","stats",4, sb);
            deviceDiagCommonStats().setWatchdogStatus(i+1,"device","common","stats",5, sb);
            deviceDiagCommonStats().setUptime(i+1,"device","common","stats",6, sb);
            deviceDiagCommonStats().setClearStats(i+1,"device","common","stats",7, sb);
            
            deviceDiagCommonFPGA().setCommit(i+1, "device", "common", "config", 1, sb);
            deviceDiagCommonFPGA().setReset(i+1, "device", "common", "config", 2, sb);
            
        defineOject().setDesObject("---properties ethernet ", sb);
        /** ethernet */
            defineOjectDevice().setAPIInfo(i+1,"ethernet", "1 - 2022-6 Encapsulator", 1, sb);
            // Ethernet has two children: api_info at 1 and stats at 2. The stats node then gets
            // nine counters and rates.
            defineOjectDevice().setStats(i+1,"ethernet", 2, sb);
            
            apiInfor().setAPIVersionNumber(i+1 ,"device","ethernet","api_info",1,sb);
            
            deviceDiagEthernetStats().setClearCounter(i+1,"device","ethernet","stats",1, sb);
            deviceDiagEthernetStats().setTXPackets(i+1,"device","ethernet","stats",2, sb);
            deviceDiagEthernetStats().setTXRate(i+1,"device","ethernet","stats",3, sb);
            deviceDiagEthernetStats().setRXPackets(i+1,"device","ethernet","stats",4, sb);
            deviceDiagEthernetStats().setRXRate(i+1,"device","ethernet","stats",5, sb);
            deviceDiagEthernetStats().setRXError(i+1,"device","ethernet","stats",6, sb);
            deviceDiagEthernetStats().setRXPacketsUnicast(i+1,"device","ethernet","stats",7, sb);
            deviceDiagEthernetStats().setRXPacketsBroadcast(i+1,"device","ethernet","stats",8, sb);
            deviceDiagEthernetStats().setRXPacketsMulticast(i+1,"device","ethernet","stats",9, sb);
       
        /** diagFirmware */
            defineOjectDevice().setAPIInfo(i+1,"firmware", "1 - 2022-6 Encapsulator", 1, sb);
            // Firmware gets only its api_info node and version leaf. No other firmware leaves are
            // written.
            apiInfor().setAPIVersionNumber(i+1 ,"device","firmware","api_info",1,sb);
     
        /** Device Protocols*/
        defineOject().setDesObject("---prpperties protocols", sb);
            // Protocols holds a single leaf, at position 1.
            device().setMDNSEnable(i+1, "protocols", 1, sb);
        
            /** Device SYSTEM*/
        defineOject().setDesObject("---prpperties system", sb);
            // System has two leaves, reboot at 1 and config reset at 2.
            deviceSystem().setReBoot(i+1, "system", 1, sb);
            deviceSystem().setConfigReset(i+1,"system", 2, sb); 
        
         /** SFF*/
        defineOject().setDesObject("---properties sff ", sb);
            // The four SFF calls take only the device number. No position is passed, so their
            // placement is fixed inside the builders.
            deviceSFF().setA0(i+1, sb);
            deviceSFF().setSHADOW(i+1, sb);
            deviceSFF().setA2(i+1, sb);
            deviceSFF().setB2(i+1, sb);
            
        /** LLDP*/
        defineOject().setDesObject("---prpperties lldp", sb);
            // Both LLDP objects pass false with a fixed 1 as the second argument. The source and
            // receiver objects below pass true with their element position.
            defineOjectDevice().setObjecVersion(i+1, 1, false ,"lldp","configuration", 1, sb);
            defineOjectDevice().setObjecVersion(i+1, 1, false ,"lldp","neighbor", 2, sb);
            
            // Configuration gets two leaves and neighbor gets three, each numbered from 1 under
            // its own parent.
            lldpConfiguration().setRate(i+1, "configuration", 1, sb);
            lldpConfiguration().setEnableRX(i+1,"configuration", 2, sb);
            
            lldpNeighbor().setChassis(i+1, "neighbor", 1, sb);
            lldpNeighbor().setPort(i+1, "neighbor", 2, sb);
            lldpNeighbor().setTTL(i+1, "neighbor", 3, sb); 
            
         /** Sources */
        defineOject().setDesObject("---properties sources ", sb);
            // Unlike the diag devices fetch, any other exception here is logged as a warning and
            // generation moves on to the next section. That includes a JSON parse error or an
            // interrupted sleep.
            try{
            // The sources reply is mapped to DeviceSender objects only to count them. No field of
            // the elements is read, and the entries are keyed by position s+1.
            APIResponse serviceResponse= rest.apiResponse(url,"http://{IP}/emsfp/node/v1/sources");
            Gson gson = new Gson(); 
            DeviceSender[] myArraySources = gson.fromJson(serviceResponse.getContent(), DeviceSender[].class);          
        
            for(int s=0; s<myArraySources.length;s++){
                // The element position s+1 is passed both as the object number and as its index
                // under sources, so the first source is written at position 1.
                defineOjectDevice().setObjecVersion(i+1, s+1, true ,"sources","source", s+1, sb);
                deviceSDIAudio().setVersion(i+1,s+1,"source",1, sb);
                deviceSDIAudio().setLabel(i+1,s+1,"source",2, sb);
                deviceSDIAudio().setID(i+1,s+1,"source",3, sb);
                deviceSDIAudio().setDeviceID(i+1,s+1,"source",4, sb);

            }
                
            // The five-second pause runs only after a successful query and loop, because an
            // earlier exception jumps straight to the catch. An interrupt during the pause is
            // logged and the interrupt flag is set again. That makes the next section's
            // Thread.sleep throw at once, after that section's entries are already written.
            Thread.sleep(5000);
         }catch(NullPointerException ex){log.warn("The properties will lost");} catch (Exception e) {log.warn("The properties will lost", e); if (e instanceof InterruptedException) Thread.currentThread().interrupt();}


        // This uses the same section label as the diag devices block, but this block covers the
        // /devices endpoint rather than /self/diag/devices.
        defineOject().setDesObject("---properties devices ", sb);
         
        try{
            APIResponse serviceResponse= rest.apiResponse(url, "http://{IP}/emsfp/node/v1/devices");
            Gson gson = new Gson(); 
            // As with sources, the EmsetDeviceInfo elements are only counted. Their contents are
            // never read.
            EmsetDeviceInfo[] myArrayDevices = gson.fromJson(serviceResponse.getContent(), EmsetDeviceInfo[].class);          
        
            for(int d=0; d<myArrayDevices.length;d++){
               // This int overload is passed d+1 both as the device number and as its position.
               // Each device gets six leaves, numbered 1 to 6.
               defineOjectDevice().setDevices(i+1, d+1, d+1, sb);
               deviceSDIAudio().setVersion(i+1, d+1, "devices", 1, sb);
               deviceSDIAudio().setLabel(i+1, d+1, "devices", 2, sb);
               deviceSDIAudio().setID(i+1, d+1, "devices", 3, sb);
               deviceSDIAudio().setNodeID(i+1, d+1, "devices", 4, sb);
               deviceSDIAudio().setSenders(i+1, d+1, "devices", 5, sb);
               deviceSDIAudio().setReceivers(i+1, d+1, "devices", 6, sb);
            }
         Thread.sleep(5000);
         }catch(NullPointerException ex){log.warn("The properties will lost");} catch (Exception e) {log.warn("The properties will lost", e); if (e instanceof InterruptedException) Thread.currentThread().interrupt();}


        defineOject().setDesObject("---prpperties receivers", sb);
         try{
         APIResponse serviceResponse= rest.apiResponse(url, "http://{IP}/emsfp/node/v1/receivers");
         Gson gson = new Gson(); 
         // Receivers follow the sources pattern: they are counted from the reply and written by
         // position r+1, each with five leaves.
         DeviceReceiver[] myArrayReceivers = gson.fromJson(serviceResponse.getContent(), DeviceReceiver[].class);          
        
        for(int r=0; r<myArrayReceivers.length;r++){
            defineOjectDevice().setObjecVersion(i+1, r+1, true ,"receivers","receiver", r+1, sb);
            deviceSDIAudio().setVersion(i+1,r+1,"receiver",1, sb);
            deviceSDIAudio().setLabel(i+1,r+1,"receiver",2, sb);
            deviceSDIAudio().setID(i+1,r+1,"receiver",3, sb);
            deviceSDIAudio().setFlowID(i+1,r+1,"receiver",4, sb);
            deviceSDIAudio().setDeviceID(i+1,r+1,"receiver",5, sb);
        }
         // The same pause and interrupt handling applies as in the sources block.
         Thread.sleep(5000);
         }catch(NullPointerException ex){log.warn("The properties will be lost");} catch (Exception e) {log.warn("The properties will lost", e); if (e instanceof InterruptedException) Thread.currentThread().interrupt();}


        defineOject().setDesObject("---properties views ", sb);
        try{
        APIResponse serviceResponse= rest.apiResponse(url,"http://{IP}/emsfp/node/v1/views");
        Gson gson = new Gson(); 
        // Views are read as a JSON array of strings. Unlike the sources, devices and receivers
        // blocks, each view string is passed into the builders, while v+1 positions the UMD and
        // tally nodes.
        String[] myArrayViews = gson.fromJson(serviceResponse.getContent(), String[].class);          
        
        for(int v=0; v<myArrayViews.length;v++){
            defineOjectDevice().setObjectViews(i+1, myArrayViews[v], "views", v+1, sb);
            deviceFlow().setLabel(i+1,myArrayViews[v],"views",1, sb);
            deviceFlow().setID(i+1,myArrayViews[v],"views",2, sb);
   
            // Within each view, positions 1 and 2 are label and id, 3 is video, 4 is the UMD node
            // with four leaves, and 5 is the tallies node with two.
            defineOjectDevice().setVideo(i+1, v+1, myArrayViews[v], "views", 3, sb);
            defineOjectDevice().setUMDS(i+1, v+1, myArrayViews[v], "views", 4, sb);
            deviceView().setObjectTypeUDMS(i+1, v+1, "views", "umd_0_enable",1, sb);
            deviceView().setObjectTypeUDMS(i+1, v+1, "views", "umd_0_text",2, sb);
            deviceView().setObjectTypeUDMS(i+1, v+1, "views", "umd_0_text_color",3, sb);
            deviceView().setObjectTypeUDMS(i+1, v+1, "views", "umd_0_back_color",4, sb);
            
            defineOjectDevice().setTallies(i+1, v+1, myArrayViews[v], "views", 5, sb);
            deviceView().setObjectTypeTallies(i+1, v+1, "views", "tally_0",1, sb);
            deviceView().setObjectTypeTallies(i+1, v+1, "views", "tally_1",2, sb);
            
         }
        
        // The same pause and interrupt handling applies as in the sources block.
        Thread.sleep(5000);
         }catch(NullPointerException ex){log.warn("The properties will lost");} catch (Exception e) {log.warn("The properties will lost", e); if (e instanceof InterruptedException) Thread.currentThread().interrupt();}

        
        defineOject().setDesObject("---properties multiview ", sb);      
        // Multiview is built from nine fixed property names and their description text. The
        // escaped quotes are part of each string passed, e.g. the first description includes its
        // surrounding double quotes. Nothing here depends on a query, so every device gets all
        // nine, numbered 1 to 9.
        deviceMuliview().setObjectTypeMultiview(i+1, "layout","\"This is the property layout of array.\"", "multiview",1, sb);
        deviceMuliview().setObjectTypeMultiview(i+1, "view_1","\"This is the property view_1 of array.\"", "multiview",2, sb);
        deviceMuliview().setObjectTypeMultiview(i+1, "view_2","\"This is the property view_2 of array.\"", "multiview",3, sb);
        deviceMuliview().setObjectTypeMultiview(i+1, "view_3","\"This is the property view_3 of array.\"", "multiview",4, sb);
        deviceMuliview().setObjectTypeMultiview(i+1, "view_4","\"This is the property view_4 of array.\"", "multiview",5, sb);
        deviceMuliview().setObjectTypeMultiview(i+1, "fullscreen_view","\"This is the property fullscreen_view of array.\"", "multiview",6, sb);
        deviceMuliview().setObjectTypeMultiview(i+1, "output_type","\"This is the property output_type of array.\"", "multiview",7, sb);
        deviceMuliview().setObjectTypeMultiview(i+1, "output_format","\"This is the property output_format of array.\"", "multiview",8, sb);
        deviceMuliview().setObjectTypeMultiview(i+1, "output_rate","\"This is the property output_rate of array.\"", "multiview",9, sb);
    }
    
}    
}
