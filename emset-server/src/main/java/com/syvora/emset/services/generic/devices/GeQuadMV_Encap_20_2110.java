/*
 * Builds MIB definition text for an array of devices by passing one StringBuilder, val, through a
 * long fixed sequence of inherited helper calls, so the order of the calls is the order of the
 * result. A header comes first, then the array's name, type and device arrays, all keyed by the
 * array name with its whitespace removed. Then, for each device in nodes and in list order, it
 * emits that device's object tree. This tree holds fixed groups numbered by device index and
 * position, one set of entries per flow in the device's flow list, and lists fetched from the
 * device's REST endpoints at its IP address (diag devices, sources, receivers, views), decoded
 * with Gson. Each fetch sits in its own try block, so a failure stops only that section, and a
 * fetch that completes is followed by a five-second pause.
 */
package com.syvora.emset.services.generic.devices;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.DeviceSender;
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
 * Adds only genMIB and a logger; every factory it calls, such as defineMIBArray, defineOjectDevice
 * or deviceRefCLK, is inherited from MIBContantsImpl. genMIB returns nothing, so its whole result
 * is what those helpers leave in the caller's val.
 */
public class GeQuadMV_Encap_20_2110 extends MIBContantsImpl {
    //region Instantiate
    private static Logger log = LogManager.getLogger(GeQuadMV_Encap_20_2110.class);
    //endregion
    //region method
    public void genMIB(final ArrayDevice nodes, final File[] Oid,
                              StringBuilder val)
    {
        /*
         * Call Id 0: MIB variable defines
         */
        defineMIBArray().SNMPLibs(val);
        // The header calls run before any array or device call, and val is shared by all of them,
        // so moving a call here or below moves its output by the same amount.
        defineMIBArray().setContactInfor(val);
        defineMIBArray().setNBAPI(val);
        //region Call Id 1: Gets OID list from filename
        String name = nodes.getArrayName().replaceAll("\\s","");
        // Whitespace is stripped once and the same name is reused for the OID list, the name, type
        // and device arrays and the devices_<name> parent of each device. For example, "Main Array
        // 1" becomes "MainArray1" in all of them.
        sortNameArray()
                .DefineOIDArray(Oid, name, val);
        //endregion
        /*
         * Call Id 2: Define arrays
         */
        defineMIBArray().setNameArray(name, val);
        defineMIBArray().setTypeArray(name, val);
        defineMIBArray().setDevices(name, val);
        // setDesObject receives a marker string ahead of each section; these markers appear in the
        // same order the sections are emitted.
        defineOject()
                .setDesObject("---Array",val);
        // Declared outside the device loop but assigned a new RestConstants per device before
        // first use, then reused by that device's sources, receivers and views fetches.
        RestConstants apiResponseService;
        //region Device Loop Start
        for (int i = 0; i <  nodes.getDeviceLinkedList().size(); i++) {
        /*
         * Call Id 4: Define bookmark Array and Self
         */
        if (nodes.getDeviceLinkedList().get(i).getStatus().equals("NOT_RESPONDING"))
        {
            // The status check is an exact, case-sensitive match and only logs. A NOT_RESPONDING
            // device still gets every section and every REST request below, and any failing
            // request lands in that section's catch block.
            log.warn("{IP} Device " + nodes.getDeviceLinkedList().get(i).getId() + "NOT_RESPONDING");
        }
        // Device numbers are 1-based: the third device (i = 2) becomes device_3 under
        // devices_MainArray1. The same i + 1 is passed as the first argument of every call for
        // this device.
        defineOject()
                .setObjectIdentifier(new StringBuilder().append("device").append("_").append(i+1),
                        new StringBuilder().append("devices").append("_").append(name),
                        i+1, val);
        // The device's top-level children take positions 1 to 9: self, lldp, sources, flows,
        // devices, receivers, views, multiview and refclk. The later blocks use these names as
        // their section subjects.
        defineOjectDevice()
                .setSelf(i+1,1, val);
        defineOjectDevice()
                .setLLDP(i+1,2, val);
        defineOjectDevice()
                .setSources(i+1, 3,val);
        defineOjectDevice()
                .setFlows(i+1,4, val);
        defineOjectDevice()
                .setDevices(i+1, 5, val);
        defineOjectDevice()
                .setReceivers(i + 1, 6,val);
        defineOjectDevice()
                .setViews(i + 1, 7,val);
        defineOjectDevice()
                .setMultiView(i + 1, 8,val);
        // This refclk child is passed false; the refclk under diag below is passed true with the
        // same helper.
        defineOjectDevice()
                .setRefclk(i + 1,false, 9,val);

        // Call Id 5: Define Properties Self
        defineOject().setDesObject("---properties self ",val);
        // Position numbers restart at 1 in each group, so an entry is placed by its group together
        // with the trailing integer, not by a running count over the file.
        defineOjectDevice()
                .setInformation(i+1,1, val);
        defineOjectDevice()
                .setIPConfig(i+1, 2,val);
        defineOjectDevice()
                .setDiag(i + 1, 3,val);
        defineOjectDevice()
                .setProtocols(i + 1, 4,val);
        defineOjectDevice()
                .setSystem(i + 1, 5,val);
        defineOjectDevice()
                .setLogger(i+1,7, val);
        defineOjectDevice()
                .setSFF(i + 1, 8,val);
        defineOject().setDesObject("---properties information ",val);
                /*
                 * Call Id 7: Define Properties information
                 */
        deviceInfor()
                .setCurrentVersion(i+1,1,val);
        deviceInfor()
                .setEmsfpVersion(i+1, 2,val);
        deviceInfor()
                .setAsicVersion(i+1,3, val);
        deviceInfor()
                .setSWSHA1(i+1,4, val);
        deviceInfor()
                .setType(i+1,5, val);
        deviceInfor()
                .setAsicSlot00(i + 1, 6,val);
        deviceInfor()
                .setAsicSlot01(i+1, 7,val);
        deviceInfor()
                .setAsicSlot02(i + 1, 8,val);
        deviceInfor()
                .setAsicSlot03(i + 1, 9,val);
        deviceInfor()
                .setHWVersion(i + 1, 10,val);
        defineOject().setDesObject("---properties ipconfig ",val);
        /*
         *Call Id 8: Define Properties IPConfig
         */
       DeviceIPConfig().setVersion(i+1,1, val);
        // The ipconfig group runs positions 1 to 15 in call order. Each call receives only the
        // device index and a position; no value read from nodes enters this group.
        DeviceIPConfig().setLocalMac(i+1, 2,val);
        DeviceIPConfig().setIpAddr(i+1,3, val);
        DeviceIPConfig().setSubnetMask(i+1,4, val);
        DeviceIPConfig().setGateway(i+1,5, val);
        DeviceIPConfig().setHostname(i + 1,6, val);
        DeviceIPConfig().setPort(i+1,7, val);
        DeviceIPConfig().setDHCPEnable(i + 1, 8,val);
        DeviceIPConfig().setCTLVlanIP(i + 1,9, val);
        DeviceIPConfig().setCTLVlanPCP(i + 1, 10,val);
        DeviceIPConfig().setCTLVlanEnable(i + 1, 11,val);
        DeviceIPConfig().setDataVlanId(i + 1, 12,val);
        DeviceIPConfig().setDataVlanEnable(i + 1, 13,val);
        DeviceIPConfig().setBootStatus1(i + 1,14, val);
        DeviceIPConfig().setBootStatus2(i + 1,15, val);
                /*
                 * Call Id 9: Define Properties DIAG
                 */
        defineOject().setDesObject("---properties diag ",val);
        // The diag group's six children take positions 1 to 6: flow, devices, refclk, common,
        // ethernet and firmware. The flow loop and the common, ethernet and firmware blocks below
        // pass these names as their paths.
        defineOjectDevice().setFlow(i+1,1, val);
                defineOjectDevice().setDevices(i+1,null,2 ,val);
                defineOjectDevice().setRefclk(i+1,true, 3,val);
                defineOjectDevice().setCommon(i+1,4, val);
                defineOjectDevice().setEthernet(i+1,5, val);
                defineOjectDevice().setFirmware(i+1,6, val);
        // Call Id 10: LOOP Add IDFlow, APIInfo, format, status, IGMP, config and flows
        for (int m = 0; m <  nodes.getDeviceLinkedList().get(i).getFlows().size(); m++) {
                // The flow loop runs once per flow of the current device, and an empty flow list
                // emits no flow entries. m + 1 is the 1-based flow index and getId() names the
                // flow. For the second flow of device 3, the calls receive i + 1 = 3 and m + 1 =
                // 2, and setIDFlow puts that flow at position 2.
                defineOjectDevice().setIDFlow(i+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(), m+1, val);
                defineOjectDevice().setAPIInfo(i+1,m+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
                        1, val);
                defineOjectDevice().setFormat(i+1,m+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
                        2, val);

                defineOjectDevice().setStatus(i+1,m+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
                        3, val);

                defineOjectDevice().setIGMP(i+1,m+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
                        4, val);

                defineOjectDevice().setConfig(i+1,m+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),
                        5, val);
         // With the flow's api_info, format, status, igmp and config children placed above at
         // positions 1 to 5, their entries follow. Each is addressed by the path strings "device",
         // "flow" and the child name, with its own position counter: format has 9 entries, status
         // 2, igmp 8 and config 3.
         apiInfor().setAPIVersionNumber(i + 1, m +1,
                        "device", "flow","api_info",1,val);
                // The flow format entries pass true with the flow index; the diag devices block
                // below reuses the same helpers with false and a fixed index of 1.
                deviceDiagFlowSDI().setType(i+1,true, m+1, "device",
                        "flow","format",1,val);
                deviceDiagFlowSDI().setValid(i+1,true, m+1,"device",
                        "flow","format",2,val);
                deviceDiagFlowSDI().setBitRate(i + 1,true, m + 1, "device",
                        "flow","format",3, val);
                deviceDiagFlowSDI().setSamplingFormat(i+1,true, m+1,"device",
                        "flow","format",4,val);
                deviceDiagFlowSDI().setFrameRate(i+1,true, m+1,"device",
                        "flow","format",5,val);
                deviceDiagFlowSDI().setVideoFormat(i+1,true, m+1,"device",
                        "flow","format",6,val);
                deviceDiagFlowSDI().setPictureScan(i + 1,true, m + 1, "device",
                        "flow","format",7, val);
                deviceDiagFlowSDI().setTranportScan(i+1,true, m+1,"device",
                        "flow","format",8,val);
                deviceDiagFlowSDI().setVideoPayloadId(i + 1,true, m + 1, "device",
                        "flow","format",9, val);
                deviceDiagFlowStatus().setPKTCNT(i+1,true, m+1,"device",
                        "flow","status",1,val);
                deviceDiagFlowStatus().setSequenceError(i + 1,true, m + 1, "device",
                        "flow","status",2, val);
                deviceDiagFlowFlowIGMP().setQueryCount(i + 1,true, m + 1, "device",
                        "flow","igmp",1, val);
                deviceDiagFlowFlowIGMP().setJoinCount(i+1,true, m+1,"device",
                        "flow","igmp",2,val);
                deviceDiagFlowFlowIGMP().setJoinReceived(i + 1,true, m + 1, "device",
                        "flow","igmp",3, val);
                deviceDiagFlowFlowIGMP().setVersion(i+1,true, m+1,"device",
                        "flow","igmp",4,val);
                deviceDiagFlowFlowIGMP().setQuerrierAddress(i + 1, true, m + 1, "device",
                        "flow","igmp",5, val);
                deviceDiagFlowFlowIGMP().setKeepAliveCount(i+1,true, m+1, "device",
                        "flow","igmp",6,val);
                deviceDiagFlowFlowIGMP().setEnable(i+1,true, m+1,"device",
                        "flow","igmp",7,val);
                deviceDiagFlowFlowIGMP().setForceJoin(i+1,true, m+1,"device",
                        "flow","igmp",8,val);

                deviceDiagCommonConfig().setCommit(i+1, m+1,
                        "device","flow","config",1,val);
                deviceDiagCommonConfig().setReset(i+1, m+1,
                        "device","flow","config",2,val);
                deviceDiagCommonConfig().setResetCounter(i+1, m+1,
                        "device","flow","config",3,val);

                // A second tree for the same flow starts here under the "flows" subject rather
                // than "device" and "flow". Its version, label, id, source id, type and name take
                // positions 1 to 6, network 7 and video 8.
                defineOjectDevice().setFlows(i+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(), m+1, val);
                deviceFlow().setVersion(i+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId() ,"flows"
                ,1,val);
                deviceFlow().setLabel(i+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows"
                ,2,val);
                deviceFlow().setID(i + 1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",
                3, val);
                deviceFlow().setSourceID(i + 1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",
                4, val);
                deviceFlow().setType(i+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(), "flows",
                5,val);
                deviceFlow().setName(i+1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows"
                ,6,val);
                // The network child is the only flows child here that receives both the flow index
                // and the flow id. Its 19 entries that follow receive only the indices and the
                // "flows" subject.
                defineOjectDevice().setNetwork(i + 1, m + 1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",
                7, val);
                deviceFlowNetwork().setSRCIPAddress(i+1,m+1,"flows"
                ,1,val);
                deviceFlowNetwork().setSRCUDPPort(i + 1, m + 1,"flows",
                2, val);
                deviceFlowNetwork().setDSTIPAddress(i+1,m+1,"flows",
                3,val);
                deviceFlowNetwork().setDSTUDPPort(i + 1, m + 1,"flows",
                4, val);
                deviceFlowNetwork().setDSTMac(i+1,m+1,"flows",
                5,val);
                deviceFlowNetwork().setVlanTag(i+1,m+1,"flows",
                6,val);
                deviceFlowNetwork().setSSRC(i+1,m+1,"flows", 7,val);
                deviceFlowNetwork().setPKTFilterSRCIP(i + 1, m + 1, "flows", 8, val);
                deviceFlowNetwork().setPKTFilterSRCUDP(i + 1, m + 1, "flows", 9, val);
                deviceFlowNetwork().setPKTFilterSRCMac(i + 1, m + 1, "flows", 10, val);
                deviceFlowNetwork().setPKTFilterSDSTIP(i + 1, m + 1, "flows", 11, val);
                deviceFlowNetwork().setPKTFilterSDSTUDP(i + 1, m + 1, "flows", 12, val);
                deviceFlowNetwork().setPKTFilterSDSTMac(i + 1, m + 1, "flows", 13, val);
                deviceFlowNetwork().setPKTFilterVlan(i + 1, m + 1, "flows", 14, val);
                deviceFlowNetwork().setPKTFilterSSRC(i + 1, m + 1, "flows", 15, val);
                deviceFlowNetwork().setIGMPSRCIP(i + 1, m + 1, "flows", 16, val);
                deviceFlowNetwork().setPKTCNT(i + 1, m + 1, "flows", 17, val);
                deviceFlowNetwork().setRTPPT(i + 1, m + 1, "flows", 18, val);
                deviceFlowNetwork().setEnable(i+1,m+1,"flows",19,val);

                // The video child at position 8 is followed by six properties. Each is named by a
                // string literal, so one helper serves all of them, and the name-and-position
                // pairs alone set their order.
                defineOjectDevice().setVideo(i + 1, m + 1,
                        nodes.getDeviceLinkedList().get(i).getFlows().get(m).getId(),"flows",
                8, val);
                deviceFlowNetwork().setObjectTypeVideo(i + 1, m + 1, "flows", "alive", 1,val);
                deviceFlowNetwork().setObjectTypeVideo(i + 1, m + 1, "flows", "sdi_mode", 2, val);
                deviceFlowNetwork().setObjectTypeVideo(i + 1, m + 1, "flows","picture_scan", 3, val);
                deviceFlowNetwork().setObjectTypeVideo(i + 1, m + 1, "flows", "picture_width", 4, val);
                deviceFlowNetwork().setObjectTypeVideo(i + 1, m + 1, "flows", "picture_height", 5, val);
                deviceFlowNetwork().setObjectTypeVideo(i + 1, m + 1, "flows", "picture_rate", 6, val);
            }
            /*
             * Call Id 11: Define  Devices
             */
            defineOject().setDesObject("---properties devices ",val);
            // url holds only the device's IP address from its ipconfig. Each request passes it
            // alongside an endpoint template that carries an {IP} placeholder.
            String url = nodes.getDeviceLinkedList().get(i).getIpconfig().getIp_addr();
            // A fresh RestConstants per device means no request state from one device's calls is
            // reused for the next device.
            apiResponseService = new RestConstants();
            try {
                // The diag devices endpoint is expected to return a JSON array of strings, and
                // each string becomes a device id below.
                APIResponse response = apiResponseService.apiResponse(url,
                        "http://{IP}/emsfp/node/v1/self/diag/devices");
                // Gson returns null for null content, so the length read on the next line then
                // throws NullPointerException, and the first catch handles it. An empty JSON array
                // gives length 0: no entries are written, but the sleep still runs.
                String[] arrayDevices = new Gson().fromJson(response.getContent(), String[].class);
                for (int d = 0; d < arrayDevices.length; d++) {
                    // Each fetched id gets position d + 1, so the second id returned is listed at
                    // position 2. The entries that follow are keyed by the id itself, not by its
                    // position.
                    defineOjectDevice().setDevices(i+1,arrayDevices[d]
                    ,d+1,val);
                    // The subject labels are fixed literals, so every fetched id receives the same
                    // label text regardless of what the device reports.
                    defineOjectDevice().setAPIInfo(i+1,arrayDevices[d],
                            "3 - 2110 Encapsulator",1,val);
                    deviceDiagDevice().setID(i+1,arrayDevices[d],
                            "4 - 2110 Decapsulator",2,val);
                    deviceDiagDevice().setNodeID(i+1,arrayDevices[d],
                            "4 - 2110 Decapsulator",3,val);
                    defineOjectDevice().setSDI(i+1,d+1,
                            "4 - 2110 Decapsulator",arrayDevices[d],4,val);
                // Define apiInfor
                apiInfor()
                        .setAPIVersionNumber(i+1,"device",arrayDevices[d],"api_info",1,val);
                // The sdi entries pass false and a fixed index of 1, and are keyed by the fetched
                // id under the "sdi" child, with positions 1 to 8.
                deviceDiagFlowSDI().setValid(i + 1, false, 1, "device", arrayDevices[d],
                        "sdi", 1, val);
                deviceDiagFlowSDI().setBitRate(i+1,false,1,"device",
                        arrayDevices[d],"sdi",2,val);
                deviceDiagFlowSDI().setSamplingFormat(i+1,false,1,"device",
                        arrayDevices[d],"sdi",3,val);
                deviceDiagFlowSDI().setFrameRate(i+1,false,1,"device",
                        arrayDevices[d],"sdi",4,val);
                deviceDiagFlowSDI().setVideoFormat(i + 1, false, 1, "device",
                        arrayDevices[d],"sdi",5, val);
                deviceDiagFlowSDI().setPictureScan(i+1,false,1,"device",
                        arrayDevices[d],"sdi",6,val);
                deviceDiagFlowSDI().setTranportScan(i+1,false,1,"device",
                        arrayDevices[d],"sdi",7,val);
                deviceDiagFlowSDI().setVideoPayloadId(i+1,false,1,"device",
                        arrayDevices[d],"sdi",8,val);
                }
                // The pause runs only after the whole list has been written without an exception.
                // With four such fetch sections, one device can add up to 20 seconds, so ten
                // devices whose requests all succeed take at least 200 seconds, on the calling
                // thread.
                Thread.sleep(5000);
            }
            catch(NullPointerException e)
            {
                // This catches a null response, null content, or a NullPointerException thrown by
                // a helper inside the loop. Ids after the failing one are skipped, the exception
                // itself is not logged, and generation moves on to the refclk block.
                log.warn("The properties will lost");
            }
            catch (Exception exception) {
                // Any other failure ends up here and is logged as a warning. This includes a Gson
                // JsonSyntaxException or an InterruptedException from the sleep. The section keeps
                // whatever was written before the failure.
                if (exception instanceof InterruptedException) {
                    // Thread.sleep clears the interrupt flag when it throws, so setting it again
                    // keeps the interrupt visible to the caller. It also makes the next sleep in
                    // genMIB throw at once; those later sections still write their entries, then
                    // skip the pause and log a warning.
                    Thread.currentThread().interrupt();
                }
                // Unlike the NullPointerException branch, this one passes the exception to the
                // logger, so its stack trace is kept.
                log.warn("The device properties could not be read", exception);
            }
            //region Call Id 12: Define  refclk
            defineOject().setDesObject("---properties refclk ",val);
            // This first refclk block uses the "self" path with positions 1 to 10, the last being
            // the counters child. The second refclk block near the end of the loop uses "v1" and a
            // different label.
            defineOjectDevice()
                    .setAPIInfo(i + 1,"refclk","1 - 2022-6 Encapsulator",1
                            ,val);
            deviceRefCLK().setSelectedUUID(i+1,"self","refclk"
            ,2,val);
            deviceRefCLK().setStatus(i + 1, "self", "refclk"
                    , 3, val);
            deviceRefCLK()
                    .setKHZCTL48(i+1,"refclk"
                    ,4,val);
            deviceRefCLK()
                    .setKHZSTATUS48(i + 1, "refclk"
                            , 5, val);
            deviceRefCLK()
                    .setKHZFLOW48(i + 1, "refclk"
                            , 6, val);
            deviceRefCLK()
                    .setKHZCTL90(i+1,"refclk"
                    ,7,val);
            deviceRefCLK()
                    .setKHZSTATUS90(i + 1, "refclk"
                            , 8, val);
            deviceRefCLK()
                    .setKHZFLOW90(i + 1, "refclk"
                            , 9, val);
          // api_info gets its version entry after the refclk entries, with its own position 1.
          apiInfor()
                    .setAPIVersionNumber(i + 1,"device","refclk","api_info",1,val);
            defineOjectDevice()
                    .setCounters(i+1,"refclk",10,val);
            // Each counter's description literal contains its own double quotes, so the helper
            // receives text that is already quoted. The seven counters take positions 1 to 7 under
            // "refclk" and "counters".
            deviceRefCLK()
                    .setObjectTypeCounters(i + 1, "sync_counter"
                    , "\"This is the property sync_counter of device.\"",
                            "refclk","counters",1,val);
            deviceRefCLK()
                    .setObjectTypeCounters(i + 1, "follow_up_counter"
                    , "\"This is the property sync_counter of device.\"",
                            "refclk","counters",2,val);
            deviceRefCLK()
                    .setObjectTypeCounters(i + 1, "delay_request_counter"
                    , "\"This is the property delay_request_counter of device.\"",
                            "refclk","counters",3,val);
            deviceRefCLK()
                    .setObjectTypeCounters(i + 1, "delay_response_counter"
                    , "\"This is the property delay_response_counter of device.\"",
                            "refclk","counters",4,val);
            deviceRefCLK()
                    .setObjectTypeCounters(i + 1, "dropped_follow_sync_counter"
                    , "\"This is the property dropped_follow_sync_counter of device.\"",
                            "refclk","counters",5,val);
            deviceRefCLK()
                    .setObjectTypeCounters(i + 1, "dropped_delay_response_counter"
                    , "\"This is the property dropped_delay_response_counter of device.\"",
                            "refclk","counters",6,val);
            deviceRefCLK()
                    .setObjectTypeCounters(i + 1, "reset"
                            , "\"This is the property reset of device.\""
                            ,"refclk","counters", 7, val);
            //endregion
            //region Call Id 13: Define  common
            defineOject().setDesObject("---properties common ",val);
            // The common block places five children at positions 1 to 5: api_info, asic, network,
            // stats and config. Their entries follow, each addressed by "device", "common" and the
            // child name.
            defineOjectDevice()
                    .setAPIInfo(i + 1,"common","1 - 2022-6 Encapsulator",1
                            ,val);
            defineOjectDevice()
                    .setASIC(i+1,"common",2, val);
            defineOjectDevice()
                    .setNetwork(i+1,"common"
                            ,3, val);
            defineOjectDevice()
                    .setStats(i+1,"common",4, val);
            defineOjectDevice()
                    .setConfig(i+1,"common",5, val);
            apiInfor()
                    .setAPIVersionNumber(i + 1,"device","common","api_info",1,val);

            deviceDiagCommonFPGA()
                    .setFunction(i+1,"device"
                    ,"common","asic",1,val);
            deviceDiagCommonFPGA()
                    .setASICReset(i+1,"device"
                    ,"common","asic",2,val);
            // The common network child gets 15 entries, and the stats child after it gets 7.
            deviceCommonNetwork().setMac(i+1,"device"
            ,"common","network",1,val);
            deviceCommonNetwork().setActiveIP(i+1,"device"
            ,"common","network",2,val);
            deviceCommonNetwork().setActiveSubnet(i+1,"device"
            ,"common","network",3,val);
            deviceCommonNetwork().setActiveGateway(i+1,"device"
            ,"common","network",4,val);
            deviceCommonNetwork().setStaticIP(i+1,"device"
            ,"common","network",5,val);
            deviceCommonNetwork().setStaticSubnet(i+1,"device"
            ,"common","network",6,val);
            deviceCommonNetwork().setStaticGateway(i+1,"device"
            ,"common","network",7,val);
            deviceCommonNetwork().setAliasIP(i+1,"device"
            ,"common","network",8,val);
            deviceCommonNetwork().setAliasIPSubnet(i+1,"device"
            ,"common","network",9,val);
            deviceCommonNetwork().setHostName(i+1,"device"
            ,"common","network",10,val);
            deviceCommonNetwork().setTTL(i+1,"device"
            ,"common","network",11,val);
            deviceCommonNetwork().setDHCPEnable(i+1,"device"
            ,"common","network",12,val);
            deviceCommonNetwork().setDHCPState(i+1,"device"
            ,"common","network",13,val);
            deviceCommonNetwork().setVlanID(i+1,"device"
            ,"common","network",14,val);
            deviceCommonNetwork().setVlanEnable(i+1,"device"
            ,"common","network",15,val);

            deviceDiagCommonStats().setIPV4PacketDrop(i+1,"device"
            ,"common","stats",1,val);
            deviceDiagCommonStats().setIPV4RXPacketCount(i+1,"device"
            ,"common","stats",2,val);
            deviceDiagCommonStats().setIPV4TXPacketCount(i+1,"device"
            ,"common","stats",3,val);
            deviceDiagCommonStats().setRestAPIPacketCount(i+1,"device"
            ,"common","stats",4,val);
            deviceDiagCommonStats().setWatchdogStatus(i+1,"device"
            ,"common","stats",5,val);
            deviceDiagCommonStats().setUptime(i+1,"device"
            ,"common","stats",6,val);
            deviceDiagCommonStats().setClearStats(i+1,"device"
            ,"common","stats",7,val);
            // The config child's commit and reset entries come from deviceDiagCommonFPGA, the same
            // factory used for the asic entries, and their positions restart at 1.
            deviceDiagCommonFPGA().setCommit(i+1,"device"
            ,"common","config",1,val);
            deviceDiagCommonFPGA().setReset(i+1,"device"
            ,"common","config",2,val);
            //endregion
            //region Call Id 14: Define ethernet
            defineOject().setDesObject("---properties ethernet ",val);
            /*Define APIInfor*/
            defineOjectDevice()
                    .setAPIInfo(i + 1,"ethernet","1 - 2022-6 Encapsulator",1
                            ,val);
            // The ethernet block has two children, api_info and stats, and the nine stats entries
            // follow at positions 1 to 9.
            defineOjectDevice()
                    .setStats(i+1,"ethernet",2, val);
            apiInfor()
                    .setAPIVersionNumber(i + 1,"device","ethernet","api_info",1,val);
            deviceDiagEthernetStats().setClearCounter(i+1,"device"
            ,"ethernet","stats",1,val);
            deviceDiagEthernetStats().setTXPackets(i+1,"device"
            ,"ethernet","stats",2,val);
            deviceDiagEthernetStats().setTXRate(i+1,"device"
            ,"ethernet","stats",3,val);
            deviceDiagEthernetStats().setRXPackets(i+1,"device"
            ,"ethernet","stats",4,val);
            deviceDiagEthernetStats().setRXRate(i+1,"device"
            ,"ethernet","stats",5,val);
            deviceDiagEthernetStats().setRXError(i+1,"device"
            ,"ethernet","stats",6,val);
            deviceDiagEthernetStats().setRXPacketsUnicast(i+1,"device"
            ,"ethernet","stats",7,val);
            deviceDiagEthernetStats().setRXPacketsBroadcast(i+1,"device"
            ,"ethernet","stats",8,val);
            deviceDiagEthernetStats().setRXPacketsMulticast(i+1,"device"
            ,"ethernet","stats",9,val);
            //endregion
            //region Call Id 15: Define Firmware
            defineOjectDevice()
                    .setAPIInfo(i + 1,"firmware","1 - 2022-6 Encapsulator",1
                            ,val);
            // Firmware gets only its api_info child and version number, and no marker string is
            // passed before it.
            apiInfor()
                    .setAPIVersionNumber(i + 1,"device","firmware","api_info",1,val);
            //endregion
            //region Call Id 16: Define Protocols
            defineOject().setDesObject("---prpperties protocols",val);
            // The protocols and system blocks below hold one and two entries. Neither reads
            // anything from the device.
            device().setMDNSEnable(i+1,"protocols",1,val);
            //endregion
            //region Call Id 18: Define system
            defineOject().setDesObject("---prpperties system",val);
            deviceSystem().setReBoot(i+1,"system",1,val);
            deviceSystem().setConfigReset(i+1,"system",2,val);
            //endregion
            //region Call Id 19: Define sff
            defineOject().setDesObject("---properties sff ",val);
            // The four SFF calls receive only the device index and no position argument.
            deviceSFF().setA0(i + 1, val);
            deviceSFF().setSHADOW(i + 1, val);
            deviceSFF().setA2(i + 1, val);
            deviceSFF().setB2(i + 1, val);
            
            //endregion
            //region Call Id 20: Define lldp
            defineOject().setDesObject("---prpperties lldp",val);
            // The lldp block places configuration and neighbor children with index 1 and false.
            // Two configuration entries and three neighbor entries follow.
            defineOjectDevice()
                    .setObjecVersion(i+1,1,false,"lldp",
                            "configuration",1,val);
            defineOjectDevice()
                    .setObjecVersion(i+1,1,false,"lldp",
                            "neighbor",2,val);
            lldpConfiguration()
                    .setRate(i+1,"configuration",1,val);
            lldpConfiguration()
                    .setEnableRX(i+1,"configuration",2,val);
            lldpNeighbor()
                    .setChassis(i+1,"neighbor",1,val);
            lldpNeighbor()
                    .setPort(i+1,"neighbor",2,val);
            lldpNeighbor()
                    .setTTL(i+1,"neighbor",3,val);
            //endregion
            //region Call Id 21: Define source
            defineOject().setDesObject("---properties sources ",val);
            // This is the second request for this device through the same apiResponseService, this
            // time to the sources endpoint. Only the length of the decoded DeviceSender array is
            // used below; no field of a sender is read.
            try {
                APIResponse response = apiResponseService.apiResponse(url,
                        "http://{IP}/emsfp/node/v1/sources");
                DeviceSender[] deviceSenders = new Gson().fromJson(response.getContent(), DeviceSender[].class);

                for (int s = 0; s < deviceSenders.length; s++) {
                    // s + 1 serves as both the source index and its position, so the third source
                    // (s = 2) is written as source 3 at position 3.
                    defineOjectDevice()
                            .setObjecVersion(i + 1, s + 1, true, "sources", "source", s + 1, val);
                    // Each source gets four entries: version, label, id and device id.
                    deviceSDIAudio()
                            .setVersion(i + 1, s + 1, "source", 1, val);
                    deviceSDIAudio()
                            .setLabel(i + 1, s + 1, "source", 2, val);
                    deviceSDIAudio()
                            .setID(i + 1, s + 1, "source", 3, val);
                    deviceSDIAudio()
                            .setDeviceID(i + 1, s + 1, "source", 4, val);

                }
                Thread.sleep(5000);
            }
            catch(NullPointerException e)
            {
                log.warn("The properties will lost");
            }
           catch (Exception exception) {
                if (exception instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                log.warn("The device properties could not be read", exception);
            }
            //endregion
            //region Call Id 22: Define receivers
            defineOject().setDesObject("---prpperties receivers",val);
            // The receivers fetch mirrors the sources fetch: it decodes into DeviceReceiver[] and
            // uses only the array's length.
            try {
                APIResponse response = apiResponseService.apiResponse(url,
                        "http://{IP}/emsfp/node/v1/receivers");
                DeviceReceiver[] deviceReceivers = new Gson().fromJson(response.getContent(), DeviceReceiver[].class);

                for (int r = 0; r < deviceReceivers.length; r++) {

                    defineOjectDevice()
                            .setObjecVersion(i + 1, r + 1, true, "receivers", "receiver", r + 1, val);
                    deviceSDIAudio()
                            .setVersion(i + 1, r + 1, "receiver", 1, val);
                    deviceSDIAudio()
                            .setLabel(i + 1, r + 1, "receiver", 2, val);
                    deviceSDIAudio()
                            .setID(i + 1, r + 1, "receiver", 3, val);
                    // Receivers carry a flow id entry at position 4, which sources lack, so device
                    // id moves to position 5.
                    deviceSDIAudio()
                            .setFlowID(i + 1, r + 1, "receiver", 4, val);
                    deviceSDIAudio()
                            .setDeviceID(i + 1, r + 1, "receiver", 5, val);

                }
                Thread.sleep(5000);
            }
            catch(NullPointerException e)
            {
                log.warn("The properties will lost");
            }
            catch (Exception exception) {
                if (exception instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                log.warn("The device properties could not be read", exception);
            }
            //endregion
            //region Call Id 23: Define Views
            defineOject().setDesObject("---properties views ",val);
            // The views endpoint is decoded as a JSON array of strings, and each string becomes a
            // view id for the calls in the loop.
            try {
                APIResponse response = apiResponseService.apiResponse(url,
                        "http://{IP}/emsfp/node/v1/views");
                String[] deviceViews = new Gson().fromJson(response.getContent(), String[].class);

                for (int v = 0; v < deviceViews.length; v++) {
                    // Each view is placed at position v + 1 and keyed by its id. Its label and id
                    // come next, then the video child at 3 and umds at 4, then tallies at 5.
                    defineOjectDevice()
                            .setObjectViews(i + 1, deviceViews[v], "views",v + 1, val);
                    deviceFlow()
                            .setLabel(i + 1, deviceViews[v],"views" ,
                                    1, val);
                    deviceFlow()
                            .setID(i+1,deviceViews[v],"views",2,val);
                    defineOjectDevice()
                            .setVideo(i+1,v+1,deviceViews[v],"views",
                            3,val);
                    defineOjectDevice()
                            .setUMDS(i+1,v+1,deviceViews[v],"views",
                            4,val);

                    // The four UMD properties and the two tallies are named by string literals,
                    // with positions restarting at 1 for each.
                    deviceView()
                            .setObjectTypeUDMS(i+1,v+1,"views",
                            "umd_0_enable",1,val);
                    deviceView()
                            .setObjectTypeUDMS(i+1,v+1,"views",
                            "umd_0_text",2,val);
                    deviceView()
                            .setObjectTypeUDMS(i+1,v+1,"views",
                            "umd_0_text_color",3,val);
                    deviceView()
                            .setObjectTypeUDMS(i+1,v+1,"views",
                            "umd_0_back_color",4,val);
                    defineOjectDevice()
                            .setTallies(i+1,v+1,deviceViews[v],"views",
                            5,val);
                    deviceView()
                            .setObjectTypeTallies(i+1,v+1,
                            "views","tally_0",1,val);
                    deviceView()
                            .setObjectTypeTallies(i+1,v+1,"views",
                            "tally_1",2,val);
                }
                Thread.sleep(5000);
            }
            catch(NullPointerException e)
            {
                log.warn("The properties will lost");
            }
            catch (Exception exception) {
                if (exception instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                log.warn("The device properties could not be read", exception);
            }
            //endregion
            //region Call Id 24: Define multiview
            defineOject().setDesObject("---properties multiview ",val);
            // The nine multiview properties are fixed literals, not fetched, with quoted
            // descriptions like those of the refclk counters and positions 1 to 9.
            deviceMuliview().setObjectTypeMultiview(i+1,"layout",
                    "\"This is the property layout of array.\"","multiview",1 ,val);
            deviceMuliview().setObjectTypeMultiview(i+1,"view_1",
                    "\"This is the property view_1 of array.\"","multiview",2 ,val);
            deviceMuliview().setObjectTypeMultiview(i+1,"view_2",
                    "\"This is the property view_2 of array.\"","multiview",3 ,val);
            deviceMuliview().setObjectTypeMultiview(i+1,"view_3",
                    "\"This is the property view_3 of array.\"","multiview",4 ,val);
            deviceMuliview().setObjectTypeMultiview(i+1,"view_4",
                    "\"This is the property view_4 of array.\"","multiview",5 ,val);
            deviceMuliview().setObjectTypeMultiview(i+1,"fullscreen_view",
                    "\"This is the property fullscreen_view of array.\"","multiview",6 ,val);
            deviceMuliview().setObjectTypeMultiview(i+1,"output_type",
                    "\"This is the property output_type of array.\"","multiview",7 ,val);
            deviceMuliview().setObjectTypeMultiview(i+1,"output_format",
                    "\"This is the property output_format of array.\"","multiview",8 ,val);
            deviceMuliview().setObjectTypeMultiview(i+1,"output_rate",
                    "\"This is the property output_rate of array.\"","multiview",9 ,val);

            //endregion
            //region Call Id 25:Define refclk
            defineOject().setDesObject("---properties refclk ",val);
            // The second refclk block uses the "v1" path and the "3 - 2110 Encapsulator" label,
            // places entries at positions 1 to 7, and passes the same "---properties refclk "
            // marker as the first block.
            defineOjectDevice()
                    .setAPIInfo(i + 1,"refclk","3 - 2110 Encapsulator",1
                            ,val);
            deviceRefCLK()
                    .setMode(i+1,"v1","refclk",2,val);
            deviceRefCLK()
                    .setServerMode(i + 1,"v1","refclk",3 ,val);
            deviceRefCLK()
                    .setStatus(i+1,"v1","refclk",4,val);
            deviceRefCLK()
                    .setManualCTRL(i + 1,"v1","refclk",5 ,val);
            deviceRefCLK()
                    .setSelectedUUID(i+1,"v1","refclk",6,val);
            deviceRefCLK()
                    .setUUID(i + 1,"v1","refclk",7 ,val);
         // This api_info version entry is the device's last output; the next iteration starts
         // again at the device identifier with the next device index.
         apiInfor()
                    .setAPIVersionNumber(i + 1,"device","refclk","api_info",1,val);
            //endregion
           
            }
            //endregion
    }
    //endregion
}
