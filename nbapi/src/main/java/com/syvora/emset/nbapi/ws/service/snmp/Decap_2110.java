/*
 * Exposes an array of networked devices over SNMP by mapping dotted OIDs onto the devices' REST
 * resources. generateOID registers the whole set of scalar entries in one pass and asks each
 * device how many rows its list resources hold. getValue later resolves a single OID by fetching
 * resources live and reading one field, and setValue turns a write on five ipconfig leaves into a
 * PUT. All three build the same prefix from arrayPosition, number devices by their position in the
 * array's linked list, and send every request to the path that convertOIDToString derives from the
 * OID. The OID layout registered by generateOID must match the leaves compared in getValue and
 * setValue for an entry to return live data or accept a write.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import com.syvora.emset.common.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.DeviceLldp;
import com.syvora.emset.model.DeviceReceiver;
import com.syvora.emset.model.DeviceSelfLicense;
import com.syvora.emset.model.DeviceSender;
import com.syvora.emset.model.EmsetDeviceDiagFlow;
import com.syvora.emset.model.EmsetDeviceDiagNmos;
import com.syvora.emset.model.EmsetDeviceInfo;
import com.syvora.emset.model.EmsetDeviceIpConfig;
import com.syvora.emset.model.Protocols;
import com.syvora.emset.model.SelfSystem;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceInfo;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.DeviceSFF;
import com.syvora.emset.model.device.PacketIntervalTime;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagEngine;
import com.syvora.emset.model.device.diag.DeviceDiagEthernet;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.model.security.EmsetDiagDevice;
import com.syvora.emset.services.rest.RestCaller;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Extends GenericSNMPDevice with this device family's leaves and REST mapping. This class reads
 * the inherited arrayDevice and arrayPosition but never reassigns them. Apart from its static
 * constants it keeps no state, so each call works from the current device list and fresh REST
 * responses.
 */
public class Decap_2110 extends GenericSNMPDevice {
    /**
     * The logger is registered under GenericSNMPDevice, so this class's messages share the
     * parent's logger name and level.
     */
    private static Logger log = LogManager.getLogger(GenericSNMPDevice.class);
    /**
     * DIAG is relative to the device's self branch ".1", which gives the full arc path <dev>.1.3.
     */
    private final static String DIAG = ".3";


    /**
     * These arcs sit one level below DIAG. REFCLK shares ".3" with DIAG without colliding, because
     * its full path is <dev>.1.3.3.
     */
    private final static String REFCLK = ".3";
    /**
     * Under self/diag, convertOIDToString turns arc 8 value 4 into /self/diag/2110-7_engine.
     * generateOID uses that response only to count engine rows.
     */
    private final static String ENGINES = ".4";
    /**
     * Arc 8 value 5 becomes /self/diag/packet_interval_time. generateOID uses it to count packet
     * interval rows of five leaves each.
     */
    private final static String PACKET = ".5";
    /**
     * Arc 8 value 6 becomes /self/diag/common, a single object that getValue reads through its
     * api_info, asic, network, stats and config parts.
     */
    private final static String COMMON = ".6";
    /**
     * Arc 8 value 7 becomes /self/diag/ethernet, a single object whose counters sit in a nested
     * stats object.
     */
    private final static String ETHERNET = ".7";
    /**
     * Arc 8 value 8 becomes /self/diag/firmware. Only its api version is exposed, as leaf .1.1.
     */
    private final static String FIRMWARE = ".8";
    /**
     * Arc 8 value 9 becomes /self/diag/nmos. In convertOIDToString its check comes before the one
     * for common, but the order has no effect because each arc value matches only one branch.
     */
    private final static String NMOS = ".9";

    /**
     * These sit directly under self, beside DIAG. PROTOCOL is <dev>.1.4, one level above ENGINES
     * at <dev>.1.3.4, so the shared ".4" means different resources.
     */
    private final static String PROTOCOL = ".4";
    /**
     * Arc 7 value 5 under self becomes /self/system. getValue reads the reboot and config reset
     * fields from it.
     */
    private final static String SYSTEM = ".5";
    /**
     * convertOIDToString has no arc 7 branch for the value 6, so a path built from this constant
     * would stop at /self.
     */
    private final static String LOGGER = ".6";
    /**
     * Arc 7 value 7 becomes /self/license. Arcs after it are not read, which is why getValue can
     * append an extra ".1" to the fetch OID.
     */
    private final static String LICENSE = ".7";
    /**
     * Arc 7 value 8 becomes /self/sff, a single object exposed as four leaves.
     */
    private final static String SFF = ".8";


    /**
     * These sit directly under the device index, one level above self. LLDP ".2" is <dev>.2 and
     * FLOWS ".4" is <dev>.4. The same digits name different resources at each depth, and
     * convertOIDToString reads each depth at its own arc position.
     */
    private final static String LLDP = ".2";
    /**
     * Arc 6 value 3 becomes /sources. generateOID counts its rows and getValue reads version,
     * label, id and device id for each row.
     */
    private final static String SOURCES = ".3";
    /**
     * Arc 6 value 4 becomes /flows. Each flow row has six top-level leaves and a nested network
     * group of 21 leaves.
     */
    private final static String FLOWS = ".4";
    /**
     * This constant sits in the device-level group but is only ever appended after DIAG. It
     * therefore lands at arc 8 and resolves to /self/diag/devices, not at arc 6, where ".2" would
     * mean LLDP.
     */
    private final static String DIAG_DEVICES = ".2";
    /**
     * Arc 6 value 6 becomes /receivers. generateOID's sender block also builds its request from
     * the literal ".6" at this level, so both requests reach the same path.
     */
    private final static String RECEIVERS = ".6";
    /**
     * Arc 6 value 7 becomes /sdi_audio. Each row has four flat leaves and sixteen channel leaves.
     */
    private final static String SDI_AUDIO = ".7";
    /**
     * Arc 6 value 8 becomes /sdi_output. Each row has the same twenty leaves as sdi_audio plus six
     * line offset leaves under .6.
     */
    private final static String SDI_OUTPUT = ".8";
    /**
     * Arc 6 value 9 becomes /clean_switch, with three leaves per row.
     */
    private final static String CLEAN_SWITCH = ".9";
    /**
     * This is a two-digit arc. convertOIDToString compares whole arcs with a leading dot, so "10"
     * selects /sdp and never matches the ".1" self branch.
     */
    private final static String SDP = ".10";
    /**
     * REF is the device-level reference clock, distinct from REFCLK under diag; the two resolve to
     * different REST paths.
     */
    private final static String REF = ".11";

    /**
     * At the device level this constant gives /devices. Arc 8 value 2 under self/diag gives
     * /self/diag/devices. Both paths end in /devices but name different resources, and they are
     * reached through different arc positions.
     */
    private final static String DEVICES = ".5";

    /**
     * arrayPosition is spliced into every OID string built in this class, so its form decides
     * where each OID's arcs fall.
     */
    public Decap_2110(ArrayDevice arrayDevice, String arrayPosition) {
        // The class declares no fields for these two values yet reads arrayDevice and
        // arrayPosition throughout, so they come from the parent and this super call is what sets
        // them up for every method below.
        super(arrayDevice, arrayPosition);
    }

    /**
     * Adds every scalar for this array to the parent's list. For each device, fixed leaves are
     * added directly. List-shaped resources are first fetched from the device to learn how many
     * rows to create, and a null response creates no rows for that resource. Every entry gets the
     * array name as its initial value, and getValue resolves the same OIDs to live values. Each
     * call makes about eleven REST requests per device, so its cost grows with the size of the
     * array.
     */
    @Override
    public ScalarWrapper generateOID() {
        // The reference the parent returns is extended in place and returned at the end. Callers
        // therefore get that same object with this class's entries appended, not a new list.
        ScalarWrapper listScalarGeneric = super.generateOID();
        // Assigned once below to the devices branch prefix. Every per-device OID in the loop
        // extends it with ".<i+1>" before adding section arcs.
        String str1;
        // Read once before the loop and used as the placeholder value for every entry this call
        // creates, whether read-only or writable.
        String arrayNameStr = arrayDevice.getArrayName();
        // Array-level leaves .1.0 and .2.0; getValue answers them as the array name and the array
        // type.
        listScalarGeneric.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1" + arrayPosition + ".1.0",
                arrayNameStr));
        // Both array-level leaves are added once, outside the device loop, so they exist even when
        // the array has no devices.
        listScalarGeneric.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1" + arrayPosition + ".2.0",
                arrayNameStr));

        //    Create OID from Devices array
        str1 = ".1.3.6.1.2.1.37.12345.1.1.1" + arrayPosition + ".3";
        // Devices are numbered i + 1 in list order, so the first device is .1 and the third is .3.
        // getValue and setValue use the same numbering, so all three must walk the same list in
        // the same order.
        for (int i = 0; i < arrayDevice.getDeviceLinkedList().size(); i++) {
            // This IP is the host for every request made about this device.
            String deviceStr = ((Device) arrayDevice.getDeviceLinkedList().get(i)).getIpAddress();

            // Leaves .1 to .9 under self/information, registered in the order getValue reads them:
            // current version through hardware version.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".1" + ".1.0", arrayNameStr));
            // Example with arrayPosition ".2": device 1's second information leaf, which getValue
            // answers with the emsfp version, is ".1.3.6.1.2.1.37.12345.1.1.1.2.3.1.1.1.2.0".
            // convertOIDToString maps it to /self/information.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".1" + ".2.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".1" + ".3.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".1" + ".4.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".1" + ".5.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".1" + ".6.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".1" + ".7.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".1" + ".8.0", arrayNameStr));
            // The information block has no row index because /self/information returns one object.
            // Leaf .9 is the last one, and getValue answers it with hw_version.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".1" + ".9.0", arrayNameStr));

            // ipconfig leaves. The writable ones, .4, .5, .6, .8 and .9, are exactly the ones
            // setValue can apply; the rest are read-only.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".1.0", arrayNameStr));
            // ipconfig leaf numbers must stay aligned with getValue's else-if chain and setValue's
            // exact-match checks. Renumbering one side without the others breaks the read or the
            // write for the affected leaves.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".2.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".3.0", arrayNameStr));
            // The first writable ipconfig leaf. setValue sends a write here as the field
            // subnet_mask in a PUT to /self/ipconfig.
            listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + ".1" + ".2" + ".4.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + ".1" + ".2" + ".5.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + ".1" + ".2" + ".6.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".7.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + ".1" + ".2" + ".8.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + ".1" + ".2" + ".9.0", arrayNameStr));
            // In getValue's chain, leaves .10 to .14 are alias_ip_subnet, ctl_vlan_id,
            // ctl_vlan_pcp, ctl_vlan_enable and data_vlan_id. Leaves .15 and .16 are the two boot
            // status strings.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".10.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".11.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".12.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".13.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".14.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".15.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".16.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + ".2" + ".17.0", arrayNameStr));

            ////////// create OID for FLOW because it is a list with index so need to pass through all flow to create OID
            APIResponse res2 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) + ".1"
                    + DIAG + ".1"));
            // Only the number of flow ids matters here, and each id becomes row j + 1. Example:
            // with two flows, the api version leaf of the second is str1 + ".<i+1>.1.3.1.2.1.1.0".
            String[] listFlow;
            // A null response counts as no flows for this device. Only this block is skipped, and
            // the device's remaining sections are still registered.
            if (res2 != null) {
                // The parsed ids are used only for their count here. A body that is not valid JSON
                // makes Gson throw JsonSyntaxException, and nothing in generateOID catches it, so
                // the whole call fails.
                listFlow = new Gson().fromJson(res2.getContent(), String[].class);
                // Per flow: .1.1 api info, .2.1 to .2.9 format, .3.1 to .3.2 status, .4.1 to .4.8
                // IGMP and .5.1 to .5.3 config. getValue reads the same leaves from each flow's
                // detail.
                for (int j = 0; j < listFlow.length; j++) {
                    // Within a flow row, api info is the only group with a single nested leaf.
                    // getValue reads api_version_number from it.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".1.1.0", arrayNameStr));
                    // Format leaves .2.1 to .2.9 map in getValue to type, valid, bit_rate,
                    // sampling_format, frame_rate, video_format, picture_scan, transport_scan and
                    // video_payload_id, in that order.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".2.1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".2.2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".2.3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".2.4.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".2.5.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".2.6.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".2.7.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".2.8.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".2.9.0", arrayNameStr));

                    // Status leaves: .3.1 is the packet count and .3.2 the sequence error counter.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".3.1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".3.2.0", arrayNameStr));

                    // IGMP leaves .4.1 to .4.8: query count, join count, join received, version,
                    // querrier address, keep-alive count, enable and force join, in getValue's
                    // order.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".4.1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".4.2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".4.3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".4.4.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".4.5.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".4.6.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".4.7.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".4.8.0", arrayNameStr));

                    // Config leaves .5.1 to .5.3 read commit, reset and reset_counter. Each flow
                    // row therefore holds 1 + 9 + 2 + 8 + 3 = 23 entries.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".5.1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".5.2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ".1" + "." +
                            (j + 1) + ".5.3.0", arrayNameStr));

                }
            }


            ///// create OID for diag devices
            APIResponse res3 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) + ".1"
                    + DIAG + DIAG_DEVICES));
            // Only the element count of this array is used, so the element type only needs to
            // accept the JSON the device returns for /self/diag/devices.
            DeviceSDIAudio[] listDiagDevice;
            if (res3 != null) {
                listDiagDevice = new Gson().fromJson(res3.getContent(), DeviceSDIAudio[].class);
                for (int j = 0; j < listDiagDevice.length; j++) {
                    // Per diag device row, .1 to .3 are api version, id and node id, and .4.1 to
                    // .4.8 are the fields of the nested SDI object that getValue reads.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".4.1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".4.2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".4.3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".4.4.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".4.5.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".4.6.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".4.7.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + DIAG_DEVICES + "." +
                            (j + 1) + ".4.8.0", arrayNameStr));
                }
            }

            ///// create OID for ref_clk
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".1.1.0", arrayNameStr));
            // The diag reference clock has a fixed shape, so its leaves are registered without a
            // request: .1.1 nested, .2 to .5 flat, and .6.1 to .6.7 a nested group of seven, for
            // twelve entries per device.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".2.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".3.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".4.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".5.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".6.1.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".6.2.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".6.3.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".6.4.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".6.5.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".6.6.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + REFCLK +
                    ".6.7.0", arrayNameStr));

            ///// create OID for engine
            APIResponse res4 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) + ".1"
                    + DIAG + ENGINES));
            // Engine rows are counted from the response, with four leaves per engine; the first
            // leaf sits one level deeper, at .1.1.
            DeviceDiagEngine[] listEngine;
            // A null engine response registers no engine rows. The packet block that follows makes
            // its own request regardless.
            if (res4 != null) {
                listEngine = new Gson().fromJson(res4.getContent(), DeviceDiagEngine[].class);
                // Example: three engines give rows .1 to .3 with four entries each, twelve in all.
                // The first is str1 + ".<i+1>.1.3.4.1.1.1.0".
                for (int j = 0; j < listEngine.length; j++) {
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ENGINES + "." +
                            (j + 1) + ".1.1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ENGINES + "." +
                            (j + 1) + ".2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ENGINES + "." +
                            (j + 1) + ".3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ENGINES + "." +
                            (j + 1) + ".4.0", arrayNameStr));
                }
            }

            ///// create OID for packet
            APIResponse res5 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) + ".1"
                    + DIAG + PACKET));
            // Packet interval rows are counted from the response, with five flat leaves each.
            PacketIntervalTime[] listPacket;
            // As with the other counted lists, the rows exist only if this request returns
            // non-null when generateOID runs. Entries appearing later need another generateOID
            // call to get OIDs.
            if (res5 != null) {
                listPacket = new Gson().fromJson(res5.getContent(), PacketIntervalTime[].class);
                // Example: two packet interval entries give rows .1 and .2, each with flat leaves
                // .1.0 to .5.0, ten entries in all, fetched from /self/diag/packet_interval_time.
                for (int j = 0; j < listPacket.length; j++) {
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + PACKET + "." +
                            (j + 1) + ".1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + PACKET + "." +
                            (j + 1) + ".2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + PACKET + "." +
                            (j + 1) + ".3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + PACKET + "." +
                            (j + 1) + ".4.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + PACKET + "." +
                            (j + 1) + ".5.0", arrayNameStr));
                }
            }

            ///// create OID for common
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".1.1.0",
                    arrayNameStr));
            // Common has a fixed leaf count per device: 1 api, 2 asic, 13 network, 7 stats and 2
            // config, 25 in all. These match getValue's common lookups one for one.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".2.1.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".2.2.0",
                    arrayNameStr));
            // Network leaves .3.1 to .3.13: mac, active ip, subnet and gateway, static ip, subnet
            // and gateway, hostname, ttl, dhcp enable, dhcp state, vlan id and vlan enable.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.1.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.2.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.3.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.4.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.5.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.6.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.7.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.8.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.9.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.10.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.11.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.12.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".3.13.0",
                    arrayNameStr));
            // Stats leaves .4.1 to .4.7: IPv4 packet drop, IPv4 rx and tx packet counts, REST API
            // packet count, watchdog status, uptime and clear_stats.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".4.1.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".4.2.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".4.3.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".4.4.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".4.5.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".4.6.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".4.7.0",
                    arrayNameStr));
            // Config leaves: .5.1 commit and .5.2 reset, read from the common object's config
            // part.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".5.1.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + COMMON + ".5.2.0",
                    arrayNameStr));

            ///// create OID for ethernet
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ETHERNET +
                    ".1.1.0", arrayNameStr));
            // Ethernet counters .2.1 to .2.9 are, in getValue's order, clear counter, tx packets,
            // tx rate, rx packets, rx rate, rx error, and unicast, broadcast and multicast rx
            // packets.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ETHERNET +
                    ".2.1.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ETHERNET +
                    ".2.2.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ETHERNET +
                    ".2.3.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ETHERNET +
                    ".2.4.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ETHERNET +
                    ".2.5.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ETHERNET +
                    ".2.6.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ETHERNET +
                    ".2.7.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ETHERNET +
                    ".2.8.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + ETHERNET +
                    ".2.9.0", arrayNameStr));

            ///// create OID for firmware
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + FIRMWARE +
                    ".1.1.0", arrayNameStr));

            ////create OID for nmos
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + NMOS +
                    ".1.0", arrayNameStr));
            // The four NMOS leaves are status, register address, uptime and connect counter.
            // getValue renders all four with String.valueOf.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + NMOS +
                    ".2.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + NMOS +
                    ".3.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + DIAG + NMOS +
                    ".4.0", arrayNameStr));

            //            Protocols
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + PROTOCOL +
                    ".1.0", arrayNameStr));

            //            system
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + SYSTEM +
                    ".1.0", arrayNameStr));
            // System leaves .1 and .2 read reboot and config_reset. getValue returns them without
            // String.valueOf, so an absent field comes back as null.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + SYSTEM +
                    ".2.0", arrayNameStr));

            //            license
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + LICENSE +
                    ".1.1.0", arrayNameStr));

            //           SFF
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + SFF +
                    ".1.0", arrayNameStr));
            // SFF leaves .1 to .4 correspond to getA0, getShadow, getA2 and getB2 in getValue.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + SFF +
                    ".2.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + SFF +
                    ".3.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".1" + SFF +
                    ".4.0", arrayNameStr));

            //          lldp
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + LLDP +
                    ".1.1.0", arrayNameStr));
            // LLDP .1.1 and .1.2 read the configuration's rate and enable_rx, and .2.1 and .2.2
            // read the neighbor's chassis and port. These leaves sit at device level, not under
            // self.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + LLDP +
                    ".1.2.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + LLDP +
                    ".2.1.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + LLDP +
                    ".2.2.0", arrayNameStr));

            //           create OID from total sources
            APIResponse res6 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) +
                    SOURCES));
            // Parsed into the same element type that getValue uses for /sources, so the row count
            // here and the rows getValue can match come from the same parse.
            DeviceSDIAudio[] listSources;
            if (res6 != null) {
                listSources = new Gson().fromJson(res6.getContent(), DeviceSDIAudio[].class);
                // Gson returns null for an empty body, so this extra check leaves no source rows
                // instead of throwing on length.
                if (listSources != null) {
                    for (int j = 0; j < listSources.length; j++) {
                        // Each source row spans leaves .1.0 to .4.0, so two sources add eight
                        // entries under str1 + ".<i+1>.3".
                        listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SOURCES + "." +
                                (j + 1) + ".1.0", arrayNameStr));
                        listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SOURCES + "." +
                                (j + 1) + ".2.0", arrayNameStr));
                        listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SOURCES + "." +
                                (j + 1) + ".3.0", arrayNameStr));
                        listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SOURCES + "." +
                                (j + 1) + ".4.0", arrayNameStr));
                    }
                }
            }

            //            Create OID from total flows
            APIResponse res7 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) + FLOWS));
            // Per flow: six top-level leaves and 21 network leaves under .7. The writable ones are
            // .2, .6, .7.1 to .7.5 and .7.7.
            DeviceFlow[] listFlows;
            // A null response registers no flow rows for this device. The device-list request
            // below still runs.
            if (res7 != null) {
                listFlows = new Gson().fromJson(res7.getContent(), DeviceFlow[].class);

                // Example: two flows add 2 × 27 = 54 entries, each row holding six top-level
                // leaves and twenty-one leaves under .7.
                for (int j = 0; j < listFlows.length; j++) {
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".1" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".2" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".3" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".4" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".5" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".6" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".1.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".2.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".3.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".4.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".5.0",arrayNameStr));
                    // The sixth network leaf is the VLAN tag, which stays read-only among the
                    // otherwise writable addressing leaves .7.1 to .7.7.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".6.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createWritable(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".7.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".8.0",arrayNameStr));



                    // Network leaves .7.8 to .7.15 are packet filter settings in getValue: source
                    // ip, udp and mac, destination ip, udp and mac, vlan and ssrc.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".9.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".10.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".11.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".12.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".13.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".14.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".15.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".16.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".17.0",arrayNameStr));


                    // The last network leaves map to sender type (.7.18), enable (.7.19), switch
                    // state (.7.20) and a packet count (.7.21) in getValue.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".18.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".19.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".20.0",arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + FLOWS + "." + (j + 1) +
                            ".7" + ".21.0",arrayNameStr));

                }
            }

//            Create oid from full devices

            APIResponse res8 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) +
                    DEVICES));

            // Six leaves per listed device: version, label, id, node id, senders and receivers in
            // getValue's order.
            if (res8 != null) {
                // Example: two listed devices give rows .1 and .2 under arc .5, twelve entries in
                // all, fetched from /devices at the node level.
                EmsetDeviceInfo[] deviceInfosList = new Gson().fromJson(res8.getContent(), EmsetDeviceInfo[].class);
                for (int j = 0; j < deviceInfosList.length; j++) {
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + DEVICES + "." + (j + 1) +
                            ".1" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + DEVICES + "." + (j + 1) +
                            ".2" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + DEVICES + "." + (j + 1) +
                            ".3" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + DEVICES + "." + (j + 1) +
                            ".4" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + DEVICES + "." + (j + 1) +
                            ".5" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + DEVICES + "." + (j + 1) +
                            ".6" + ".0", arrayNameStr));
                }
            }

//            Create OID from total senders
            APIResponse res9 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) +
                    ".6"));
            // Sender rows are counted from the response, with four leaves each under arc .6 of the
            // device.
            if (res9 != null) {
                // Only the length of this array is used. The element type just has to accept the
                // body that the request returns.
                DeviceSender[] listSenders = new Gson().fromJson(res9.getContent(), DeviceSender[].class);

                for (int j = 0; j < listSenders.length; j++) {
                    // Arc .6 is also the arc RECEIVERS names, so convertOIDToString sends this
                    // request to /receivers. getValue answers these four leaves as version, label,
                    // id and device id.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".6" + "." + (j + 1) +
                            ".1" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".6" + "." + (j + 1) +
                            ".2" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".6" + "." + (j + 1) +
                            ".3" + ".0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + ".6" + "." + (j + 1) +
                            ".4" + ".0", arrayNameStr));
                }
            }

            //            create OID for sdi_audio
            APIResponse res10 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) +
                    SDI_AUDIO));
            // Each SDI audio row registers twenty entries: four flat leaves and sixteen channel
            // leaves under .5.
            if (res10 != null) {
                DeviceSDIAudio[] listSdiAudio = new Gson().fromJson(res10.getContent(), DeviceSDIAudio[].class);
                // Example: two SDI audio entries give rows .1 and .2, 40 entries in all, the last
                // being str1 + ".<i+1>.7.2.5.16.0".
                for (int j = 0; j < listSdiAudio.length; j++) {
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".4.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.4.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.5.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.6.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.7.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.8.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.9.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.10.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.11.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.12.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.13.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.14.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.15.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_AUDIO + "." + (j + 1) + ".5.16.0", arrayNameStr));
                }
            }

            //            create OID for sdi_output
            APIResponse res11 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) +
                    SDI_OUTPUT));
            // Each SDI output row registers 26 entries: four flat leaves, sixteen channel leaves
            // under .5 and six line offset leaves under .6.
            if (res11 != null) {
                DeviceSDIOutput[] listSdiOutput = new Gson().fromJson(res11.getContent(), DeviceSDIOutput[].class);
                // Rows are numbered from the response order, and getValue reads this path again
                // with the same numbering.
                for (int j = 0; j < listSdiOutput.length; j++) {
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".4.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.4.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.5.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.6.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.7.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.8.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.9.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.10.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.11.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.12.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.13.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.14.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.15.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.16.0", arrayNameStr));
                    // Line offset leaves .6.1 to .6.6 are frame rate, offset mode, usec offset, v
                    // offset, hw version and status in getValue.
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.1.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.2.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.3.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.4.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.5.0", arrayNameStr));
                    listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.6.0", arrayNameStr));
                }
            }

//            Create oid from total clean_switch
            APIResponse res12 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str1 + "." + (i + 1) +
                    CLEAN_SWITCH));
            // Three leaves per clean switch row, read by getValue as mode, switch time and IGMP
            // setup delay.
            CleanSwitch[] listClean_Switch;
            // The for loop sits inside this null check, as the braces show, even though its
            // indentation matches the if.
            if (res12 != null) {
            listClean_Switch = new Gson().fromJson(res12.getContent(), CleanSwitch[].class);
            // Example: one clean switch entry adds three entries, str1 + ".<i+1>.9.1.1.0" through
            // ".9.1.3.0".
            for (int j = 0; j < listClean_Switch.length; j++) {
                listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + CLEAN_SWITCH + "." + (j + 1) +
                        ".1" + ".0", arrayNameStr));
                listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + CLEAN_SWITCH + "." + (j + 1) +
                        ".2" + ".0", arrayNameStr));
                listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + CLEAN_SWITCH + "." + (j + 1) +
                        ".3" + ".0", arrayNameStr));
                }
            }

//           Create OID for SDP
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".1.0", arrayNameStr));
            // The twelve SDP rows are registered without a request. getValue answers row k with
            // element k − 1 of the string array the device returns, so with three elements only
            // rows .1 to .3 can match there.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".2.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".3.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".4.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".5.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".6.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".7.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".8.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".9.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".10.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".11.0", arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + SDP + ".12.0", arrayNameStr));

//            create OID from ref
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + REF + ".1.1.0",
                    arrayNameStr));
            // Device-level reference clock leaves in getValue: .1.1 api version, .2 mode, .3
            // server mode, .4 status, .5 manual control, .6 selected uuid and .7 uuid.
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + REF + ".2.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + REF + ".3.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + REF + ".4.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + REF + ".5.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + REF + ".6.0",
                    arrayNameStr));
            listScalarGeneric.add(MOCreator.createReadOnly(str1 + "." + (i + 1) + REF + ".7.0",
                    arrayNameStr));
        }
        // The returned list holds the parent's entries first, followed by this array's entries in
        // device order.
        return listScalarGeneric;
    }

    /**
     * Resolves one OID to text. It walks the devices in list order and, for each device, fetches
     * every resource section in turn from that device's REST interface. The OID is then compared
     * with that section's leaves. The first equal match returns. Each section is fetched before
     * its leaves are compared, so a lookup for a late section, or for a later device, pays for all
     * the fetches before it. The leaf layout must agree with what generateOID registers, or a
     * registered OID falls through to the fallback text.
     */
    public String getValue(String oidString) {
        // The two array-level leaves are answered from the local array object before any device is
        // contacted, so they cost no network request.
        if (oidString.equals(".1.3.6.1.2.1.37.12345.1.1.1" + arrayPosition + ".1.0")) {
            // This check runs before the device loop, so the name is answered even when the array
            // has no devices.
            return arrayDevice.getArrayName();
        }
        if (oidString.equals(".1.3.6.1.2.1.37.12345.1.1.1" + arrayPosition + ".2.0")) {
            // Returned as is, so a null array type reaches the caller as null rather than as the
            // fallback text.
            return arrayDevice.getArrayType();
        }

//        for loop to look up the value from first device to last device in array
        String str2 = ".1.3.6.1.2.1.37.12345.1.1.1" + arrayPosition + ".3";
        // The device index e + 1 is part of every compared OID, so only the device at that list
        // position can answer. The devices before it are still fetched section by section on the
        // way. Reordering the linked list renumbers the OIDs of every device after the change.
        for (int e = 0; e < arrayDevice.getDeviceLinkedList().size(); e++) {
            // Every request for this device, including the per-flow detail requests nested below,
            // goes to this address.
            String deviceStr = ((Device) arrayDevice.getDeviceLinkedList().get(e)).getIpAddress();


//            *************************************** Self******************************************


            APIResponse res2 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." + (e + 1) + ".1"
                    + ".1"));
            // A null response skips only this section. The lookup carries on with the next section
            // of the same device.
            if (res2 != null) {
                // deviceInfo is dereferenced only after a leaf matches. An OID for a later section
                // therefore passes over this one even when the parsed object is null.
                DeviceInfo deviceInfo = new Gson().fromJson(res2.getContent(), DeviceInfo.class);

                // Example with arrayPosition ".2": device 1's current version is
                // ".1.3.6.1.2.1.37.12345.1.1.1.2.3.1.1.1.1.0", and this section's fetch went to
                // /self/information.
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".1" + ".1.0")) {
                    return deviceInfo.getCurrent_version();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".1" + ".2.0")) {
                    return deviceInfo.getEmsfp_version();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".1" + ".3.0")) {
                    return deviceInfo.getFpga_version();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".1" + ".4.0")) {
                    return deviceInfo.getType();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".1" + ".5.0")) {
                    // The four FPGA slot fields occupy leaves .5 to .8 in order, 00 through 03.
                    return deviceInfo.getFpga_slot_00();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".1" + ".6.0")) {
                    return deviceInfo.getFpga_slot_01();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".1" + ".7.0")) {
                    return deviceInfo.getFpga_slot_02();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".1" + ".8.0")) {
                    return deviceInfo.getFpga_slot_03();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".1" + ".9.0")) {
                    // This is the last information leaf. An information OID beyond .9 matches
                    // nothing here and moves through every later section to the fallback text.
                    return deviceInfo.getHw_version();
                }
            }

            // ipconfig is fetched even when the OID belongs to a later section. Nothing compares
            // prefixes to skip ahead, so each section costs a request on the way.
            APIResponse res3 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." + (e + 1) + ".1"
                    + ".2"));
            if (res3 != null) {
                // This is the same resource whose fields setValue writes by name with a PUT to
                // /self/ipconfig.
                EmsetDeviceIpConfig deviceIpConfig = new Gson().fromJson(res3.getContent(), EmsetDeviceIpConfig.class);
                // The else-if chain acts like separate ifs, because an OID can equal only one
                // leaf; it just stops comparing after a hit.
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".1.0")) {
                    // String.valueOf turns a null object into the text "null", so an absent boxed
                    // field comes back as "null" and does not throw.
                    return String.valueOf(deviceIpConfig.getVersion());
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".2.0")) {
                    // String-typed fields are returned as they are. An absent one comes back as
                    // null, unlike the String.valueOf branches around it.
                    return deviceIpConfig.getLocal_mac();
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".3.0")) {
                    return deviceIpConfig.getIp_addr();
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".4.0")) {
                    return deviceIpConfig.getSubnet_mask();
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".5.0")) {
                    return deviceIpConfig.getGateway();
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".6.0")) {
                    return deviceIpConfig.getHostname();
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".7.0")) {
                    return String.valueOf(deviceIpConfig.getPort());
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".8.0")) {
                    // Leaves .8 and .9 are writable in generateOID. A read here shows whatever the
                    // device returns after any write setValue sent.
                    return String.valueOf(deviceIpConfig.getDhcp_enable());
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".9.0")) {
                    return String.valueOf(deviceIpConfig.getAlias_ip());
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".10.0")) {
                    return String.valueOf(deviceIpConfig.getAlias_ip_subnet());
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".11.0")) {
                    return String.valueOf(deviceIpConfig.getCtl_vlan_id());
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".12.0")) {
                    return String.valueOf(deviceIpConfig.getCtl_vlan_pcp());
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".13.0")) {
                    return String.valueOf(deviceIpConfig.getCtl_vlan_enable());
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".14.0")) {
                    return String.valueOf(deviceIpConfig.getData_vlan_id());
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".15.0")) {
                    // The two boot status leaves are returned directly and are the last ones this
                    // chain compares.
                    return deviceIpConfig.getBootstatus1();
                } else if (oidString.equals(str2 + "." + (e + 1) + ".1" + ".2" + ".16.0")) {
                    return deviceIpConfig.getBootstatus2();
                }
            }

//             get value for flow because it is a list so need a for loop to get data
            APIResponse res6 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + ".1" + DIAG + ".1"));
            // The list holds flow ids. Row j + 1 is the id at position j, so row numbers follow
            // the order the device returns. A flow added or removed between calls shifts the rows
            // after it.
            String[] listFlow;
            if (res6 != null) {
                // Ids are taken in the order of the JSON array. Each id is appended to the flow
                // path inside the loop to fetch that flow's detail.
                listFlow = new Gson().fromJson(res6.getContent(), String[].class);
                for (int j = 0; j < listFlow.length; j++) {
                    // Each flow's detail is requested inside the loop before its leaves are
                    // compared. An OID for any section after this one therefore costs one request
                    // per listed flow, on top of the list itself.
                    APIResponse res7 = RestCaller.getByURLPatternNB(deviceStr,
                            convertOIDToString(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "/" + listFlow[j]));
                    // A flow whose detail fetch returns null is skipped, but its row number j + 1
                    // is still used up, so later flows keep their positions.
                    if (res7 == null) {
                        continue;
                    }

                    EmsetDeviceDiagFlow emsetDeviceDiagFlow = new Gson().fromJson(res7.getContent(),
                            EmsetDeviceDiagFlow.class);
                    // Each nested getter runs only after its OID has matched. A flow detail
                    // without api_info, format, status, igmp or config therefore fails only
                    // lookups of that object's own leaves, with a NullPointerException.
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".1.1.0")) {
                        // Api info is the only group in a flow row with one nested leaf at .1.1.
                        return String.valueOf(emsetDeviceDiagFlow.getApi_info().getApi_version_number());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".2.1.0")) {
                        // All nine format leaves read the same getFormat() object fetched for this
                        // flow. None of them triggers a further request.
                        return String.valueOf(emsetDeviceDiagFlow.getFormat().getType());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".2.2.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getFormat().getValid());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".2.3.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getFormat().getBit_rate());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".2.4.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getFormat().getSampling_format());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".2.5.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getFormat().getFrame_rate());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".2.6.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getFormat().getVideo_format());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".2.7.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getFormat().getPicture_scan());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".2.8.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getFormat().getTransport_scan());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".2.9.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getFormat().getVideo_payload_id());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".3.1.0")) {
                        // Status group: .3.1 packet count and .3.2 sequence error counter.
                        return String.valueOf(emsetDeviceDiagFlow.getStatus().getPkt_cnt());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".3.2.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getStatus().getSequence_error());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".4.1.0")) {
                        // The IGMP group runs from .4.1 to .4.8, all read from getIgmp() of this
                        // flow's detail.
                        return String.valueOf(emsetDeviceDiagFlow.getIgmp().getQuery_count());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".4.2.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getIgmp().getJoin_count());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".4.3.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getIgmp().getJoin_received());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".4.4.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getIgmp().getVersion());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".4.5.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getIgmp().getQuerrier_address());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".4.6.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getIgmp().getKeep_alive_count());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".4.7.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getIgmp().getEnable());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".4.8.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getIgmp().getForce_join());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".5.1.0")) {
                        // Config group .5.1 to .5.3: commit, reset and reset_counter.
                        return String.valueOf(emsetDeviceDiagFlow.getConfig().getCommit());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".5.2.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getConfig().getReset());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ".1" + "." + (j + 1) + ".5.3.0")) {
                        return String.valueOf(emsetDeviceDiagFlow.getConfig().getReset_counter());
                    }
                }
            }

//            get value for devices because it is a list
            APIResponse res8 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." + (e + 1) + ".1"
                    + DIAG + DIAG_DEVICES));
            // Here each element is read as EmsetDiagDevice to reach api info, id, node id and the
            // nested SDI object.
            EmsetDiagDevice[] listDiagDevice;
            if (res8 != null) {
                listDiagDevice = new Gson().fromJson(res8.getContent(), EmsetDiagDevice[].class);
                // Rows follow the order of the returned array, the same order generateOID counted.
                for (int j = 0; j < listDiagDevice.length; j++) {
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".1.0")) {
                        // A row's api info is touched only when its .1 leaf matches, so other
                        // leaves of the same row never read it.
                        return String.valueOf(listDiagDevice[j].getApiInfo().getApi_version_number());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".2.0")) {
                        return String.valueOf(listDiagDevice[j].getId());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".3.0")) {
                        return String.valueOf(listDiagDevice[j].getNode_id());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".4.1.0")) {
                        // Leaves .4.1 to .4.8 all read getEmsetDiagDeviceSDI() of the matched row.
                        return String.valueOf(listDiagDevice[j].getEmsetDiagDeviceSDI().getValid());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".4.2.0")) {
                        return String.valueOf(listDiagDevice[j].getEmsetDiagDeviceSDI().getBit_rate());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".4.3.0")) {
                        return String.valueOf(listDiagDevice[j].getEmsetDiagDeviceSDI().getSampling_format());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".4.4.0")) {
                        return String.valueOf(listDiagDevice[j].getEmsetDiagDeviceSDI().getFrame_rate());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".4.5.0")) {
                        return String.valueOf(listDiagDevice[j].getEmsetDiagDeviceSDI().getVideo_format());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".4.6.0")) {
                        return String.valueOf(listDiagDevice[j].getEmsetDiagDeviceSDI().getPicture_scan());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".4.7.0")) {
                        return String.valueOf(listDiagDevice[j].getEmsetDiagDeviceSDI().getTransport_scan());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + DIAG_DEVICES + "." + (j + 1) + ".4.8.0")) {
                        return String.valueOf(listDiagDevice[j].getEmsetDiagDeviceSDI().getVideo_payload_id());
                    }
                }
            }

//            get common
            APIResponse res12 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + ".1" + DIAG + COMMON));
            // A common lookup on device e first pays for that device's info, ipconfig, flow list,
            // one detail request per flow and the diag device list, plus all sections of every
            // earlier device.
            DeviceDiagCommon deviceDiagCommon;
            if (res12 != null) {
                // Single object, not a list, so common leaves carry no row index.
                deviceDiagCommon = new Gson().fromJson(res12.getContent(), DeviceDiagCommon.class);
                // Common lookups use the same grouping as generateOID: api info, asic, network,
                // stats and config.
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".1.1.0")) {
                    return String.valueOf(deviceDiagCommon.getApi_info().getApi_version_number());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".2.1.0")) {
                    return String.valueOf(deviceDiagCommon.getAsic().getFunction());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".2.2.0")) {
                    return String.valueOf(deviceDiagCommon.getAsic().getReset());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.1.0")) {
                    // Network leaves read getNetwork(). The active address set is .3.2 to .3.4 and
                    // the static set .3.5 to .3.7.
                    return String.valueOf(deviceDiagCommon.getNetwork().getMac());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.2.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getActive_ip());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.3.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getActive_subnet());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.4.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getActive_gateway());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.5.0")) {
                    // Static addresses come after the active ones in leaf order, matching the
                    // order generateOID registers .3.5 to .3.7.
                    return String.valueOf(deviceDiagCommon.getNetwork().getStatic_ip());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.6.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getStatic_subnet());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.7.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getStatic_gateway());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.8.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getHostname());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.9.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getTtl());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.10.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_enable());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.11.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_state());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.12.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getVlan_id());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".3.13.0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getVlan_enable());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".4.1.0")) {
                    // Stats leaves .4.1 to .4.7 read getStats() of the same parsed object.
                    return String.valueOf(deviceDiagCommon.getStats().getIpv4_packet_drop());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".4.2.0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getIpv4_rx_packet_count());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".4.3.0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getIpv4_tx_packet_count());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".4.4.0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getRest_api_packet_count());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".4.5.0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getWatchdog_status());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".4.6.0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getUptime());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".4.7.0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getClear_stats());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".5.1.0")) {
                    // Config leaves read getConfig(). This is the last common leaf, and ethernet
                    // follows.
                    return String.valueOf(deviceDiagCommon.getConfig().getCommit());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + COMMON + ".5.2.0")) {
                    return String.valueOf(deviceDiagCommon.getConfig().getReset());
                }

            }

//            get ethernet
            APIResponse res13 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + ".1" + DIAG + ETHERNET));
            // Ethernet is a single object like common, so its leaves carry no row index.
            DeviceDiagEthernet deviceDiagEthernet;
            if (res13 != null) {
                deviceDiagEthernet = new Gson().fromJson(res13.getContent(), DeviceDiagEthernet.class);
                // Ethernet lookups follow the layout generateOID registers: .1.1 api info, then
                // the counters .2.1 to .2.9.
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ETHERNET + ".1.1.0")) {
                    return String.valueOf(deviceDiagEthernet.getApi_info().getApi_version_number());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ETHERNET + ".2.1.0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getClear_counter());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ETHERNET + ".2.2.0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getTx_packets());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ETHERNET + ".2.3.0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getTx_rate());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ETHERNET + ".2.4.0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_packets());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ETHERNET + ".2.5.0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_rate());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ETHERNET + ".2.6.0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_error());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ETHERNET + ".2.7.0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_unicast());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ETHERNET + ".2.8.0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_broadcast());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + ETHERNET + ".2.9.0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_multicast());
                }
            }

//        get firmware
            APIResponse res14 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + ".1" + DIAG + FIRMWARE));
            // Firmware has one leaf, yet the section is fetched on each pass through a device,
            // whether or not the OID is a firmware OID.
            DeviceDiagFirmware deviceDiagFirmware;
            if (res14 != null) {
                deviceDiagFirmware = new Gson().fromJson(res14.getContent(), DeviceDiagFirmware.class);
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + FIRMWARE + ".1.1.0")) {
                    return String.valueOf(deviceDiagFirmware.getApi_info().getApi_version_number());
                }
            }

//            get nmos
            APIResponse res15 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + ".1" + DIAG + NMOS));
            // All four NMOS leaves pass through String.valueOf, so absent fields read as "null".
            EmsetDeviceDiagNmos nmosDevice;
            if (res15 != null) {
                nmosDevice = new Gson().fromJson(res15.getContent(), EmsetDeviceDiagNmos.class);
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + NMOS + ".1.0")) {
                    return String.valueOf(nmosDevice.getStatus());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + NMOS + ".2.0")) {
                    return String.valueOf(nmosDevice.getRegister_address());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + NMOS + ".3.0")) {
                    return String.valueOf(nmosDevice.getUptime());
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + DIAG + NMOS + ".4.0")) {
                    return String.valueOf(nmosDevice.getConnect_counter());
                }
            }

//            get protocol
            APIResponse res16 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + ".1" + PROTOCOL));
            // Parsed as Protocols. Only the mDNS enable flag is exposed, as leaf .1.
            Protocols nmosDevice2;
            if (res16 != null) {
                nmosDevice2 = new Gson().fromJson(res16.getContent(), Protocols.class);
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + PROTOCOL + ".1.0")) {
                    // Returned directly without String.valueOf, so an absent field yields null
                    // rather than "null".
                    return nmosDevice2.getMdns_enable();
                }
            }

//            get system
            APIResponse res17 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + ".1" + SYSTEM));
            // Both system leaves return their fields directly, like the protocol leaf above.
            SelfSystem selfSystem;
            if (res17 != null) {
                selfSystem = new Gson().fromJson(res17.getContent(), SelfSystem.class);
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + SYSTEM + ".1.0")) {
                    return selfSystem.getReboot();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + SYSTEM + ".2.0")) {
                    return selfSystem.getConfig_reset();
                }
            }

//            get license
            APIResponse res18 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + ".1" + LICENSE + ".1"));
            // Parsed as DeviceSelfLicense, which exposes a nested function object.
            DeviceSelfLicense deviceSelfLicense2;
            if (res18 != null) {
                deviceSelfLicense2 = new Gson().fromJson(res18.getContent(), DeviceSelfLicense.class);
                // The extra ".1" on the fetch does not change the path. convertOIDToString reads
                // only arc 7 for the license branch, so this still requests /self/license.
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + LICENSE + ".1.1.0")) {
                    // Leaf .1.1 reads the clean switch flag from the license's function object and
                    // returns it directly.
                    return deviceSelfLicense2.getFunction().getClean_switch();
                }
            }

//        get sff
            APIResponse res19 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + ".1" + SFF));
            // Single SFF object. Its four leaves are compared in order .1 to .4.
            DeviceSFF deviceSFF2;
            if (res19 != null) {
                deviceSFF2 = new Gson().fromJson(res19.getContent(), DeviceSFF.class);
                // SFF leaves .1 to .3 return strings as they are, so an absent field yields null;
                // .4 goes through String.valueOf and yields "null" instead.
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + SFF + ".1.0")) {
                    return deviceSFF2.getA0();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + SFF + ".2.0")) {
                    return deviceSFF2.getShadow();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + SFF + ".3.0")) {
                    return deviceSFF2.getA2();
                }
                if (oidString.equals(str2 + "." + (e + 1) + ".1" + SFF + ".4.0")) {
                    return String.valueOf(deviceSFF2.getB2());
                }
            }

//            get lldp
            APIResponse res20 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + LLDP));
            // Fetched from /lldp at the device level, one arc above self.
            DeviceLldp deviceLldp;
            if (res20 != null) {
                deviceLldp = new Gson().fromJson(res20.getContent(), DeviceLldp.class);
                // LLDP leaves .1.x read the configuration object and .2.x the neighbor object. A
                // missing object fails only lookups of its own leaves.
                if (oidString.equals(str2 + "." + (e + 1) + LLDP + ".1.1.0")) {
                    return deviceLldp.getLldpConfiguration().getRate();
                }
                if (oidString.equals(str2 + "." + (e + 1) + LLDP + ".1.2.0")) {
                    return deviceLldp.getLldpConfiguration().getEnable_rx();
                }
                if (oidString.equals(str2 + "." + (e + 1) + LLDP + ".2.1.0")) {
                    return deviceLldp.getNeighbor().getChassis();
                }
                if (oidString.equals(str2 + "." + (e + 1) + LLDP + ".2.2.0")) {
                    return deviceLldp.getNeighbor().getPort();
                }
            }

//            get sources
            APIResponse res21 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." + (e + 1)
                    + SOURCES));
            // Null handling is folded into the ternary, so a null response and a null parse both
            // leave listSDIA null.
            DeviceSDIAudio[] listSDIA;
            listSDIA = res21 == null ? null : new Gson().fromJson(res21.getContent(), DeviceSDIAudio[].class);
            // Gson returns null for an empty or null body, so this check leaves the source rows
            // unmatched and does not throw.
            if (listSDIA != null) {
                for (int j = 0; j < listSDIA.length; j++) {
                    // Four leaves per source: version, label, id and device id, all rendered with
                    // String.valueOf.
                    if (oidString.equals(str2 + "." + (e + 1) + SOURCES + "." + (j + 1) + ".1.0")) {
                        return String.valueOf(listSDIA[j].getVersion());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + SOURCES + "." + (j + 1) + ".2.0")) {
                        return String.valueOf(listSDIA[j].getLabel());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + SOURCES + "." + (j + 1) + ".3.0")) {
                        return String.valueOf(listSDIA[j].getId());
                    }
                    if (oidString.equals(str2 + "." + (e + 1) + SOURCES + "." + (j + 1) + ".4.0")) {
                        return String.valueOf(listSDIA[j].getDevice_id());
                    }
                }
            }

//            get flows
            APIResponse res22 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." + (e + 1) + FLOWS));
            // A null response or a null parse becomes an empty array, so the loop below runs zero
            // times rather than throwing.
            DeviceFlow[] listFlow2 = res22 == null ? null : new Gson().fromJson(res22.getContent(), DeviceFlow[].class);
            // Arrays.asList wraps the parsed array as a fixed-size view without copying it; here
            // it is used only for size and get.
            List<DeviceFlow> listFlow1 = Arrays.asList(listFlow2 == null ? new DeviceFlow[0] : listFlow2);
            for (int j = 0; j < listFlow1.size(); j++) {
                // Flow leaves .1 to .6 read the flow itself, and .7.1 to .7.21 read its nested
                // network object.
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".1.0")) {
                    return String.valueOf(listFlow1.get(j).getVersion());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".2.0")) {
                    return String.valueOf(listFlow1.get(j).getLabel());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".3.0")) {
                    return String.valueOf(listFlow1.get(j).getId());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".4.0")) {
                    return String.valueOf(listFlow1.get(j).getSource_id());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".5.0")) {
                    return String.valueOf(listFlow1.get(j).getType());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".6.0")) {
                    return String.valueOf(listFlow1.get(j).getName());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.1.0")) {
                    // Network leaves dereference getNetwork() only after a match, so a flow
                    // without a network object fails only lookups of its own .7 leaves.
                    return String.valueOf(listFlow1.get(j).getNetwork().getSrc_ip_addr());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.2.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getSrc_udp_port());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.3.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getDst_ip_addr());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.4.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getDst_udp_port());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.5.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getDst_mac());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.6.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getVlan_tag());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.7.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getSsrc());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.8.0")) {
                    // Packet filter group .7.8 to .7.15 starts here.
                    return String.valueOf(listFlow1.get(j).getNetwork().getPkt_filter_src_ip());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.9.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getPkt_filter_src_udp());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.10.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getPkt_filter_src_mac());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.11.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getPkt_filter_dst_ip());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.12.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getPkt_filter_dst_udp());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.13.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getPkt_filter_dst_mac());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.14.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getPkt_filter_vlan());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.15.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getPkt_filter_ssrc());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.16.0")) {
                    // Leaf .7.16 reads rtp_pt, and .7.17 reads pkt_cnt.
                    return String.valueOf(listFlow1.get(j).getNetwork().getRtp_pt());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.17.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getPkt_cnt());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.18.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getSender_type());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.19.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getEnable());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.20.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getSwitch_state());
                }
                if (oidString.equals(str2 + "." + (e + 1) + FLOWS + "." + (j + 1) + ".7.21.0")) {
                    return String.valueOf(listFlow1.get(j).getNetwork().getPkt_cnt());
                }
            }

//            getDevice
            APIResponse res23 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + DEVICES));
            // The same empty-array substitution as flows, so a missing device list simply matches
            // nothing.
            EmsetDeviceInfo[] listDevice2 = res23 == null ? null : new Gson().fromJson(res23.getContent(), EmsetDeviceInfo[].class);
            List<EmsetDeviceInfo> listDevice1 = Arrays.asList(listDevice2 == null ? new EmsetDeviceInfo[0] : listDevice2);
            for (int j = 0; j < listDevice1.size(); j++) {
                // Row j + 1 is element j of the device list in the order returned, the same
                // numbering generateOID used to register the rows.
                if (oidString.equals(str2 + "." + (e + 1) + DEVICES + "." + (j + 1) + ".1.0")) {
                    return String.valueOf(listDevice1.get(j).getVersion());
                }
                if (oidString.equals(str2 + "." + (e + 1) + DEVICES + "." + (j + 1) + ".2.0")) {
                    return String.valueOf(listDevice1.get(j).getLabel());
                }
                if (oidString.equals(str2 + "." + (e + 1) + DEVICES + "." + (j + 1) + ".3.0")) {
                    return String.valueOf(listDevice1.get(j).getId());
                }
                if (oidString.equals(str2 + "." + (e + 1) + DEVICES + "." + (j + 1) + ".4.0")) {
                    return String.valueOf(listDevice1.get(j).getNode_id());
                }
                if (oidString.equals(str2 + "." + (e + 1) + DEVICES + "." + (j + 1) + ".5.0")) {
                    // If senders and receivers are objects or collections in the model,
                    // String.valueOf gives their toString text.
                    return String.valueOf(listDevice1.get(j).getSenders());
                }
                if (oidString.equals(str2 + "." + (e + 1) + DEVICES + "." + (j + 1) + ".6.0")) {
                    return String.valueOf(listDevice1.get(j).getReceivers());
                }
            }

//            get receiver
            APIResponse res24 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + RECEIVERS));
            // The null check is part of the loop condition, so a null array ends the loop before
            // any index is read.
            DeviceReceiver[] listRecevier = res24 == null ? null : new Gson().fromJson(res24.getContent(), DeviceReceiver[].class);
            for (int j = 0; listRecevier != null && j < listRecevier.length; j++) {
                if (oidString.equals(str2 + "." + (e + 1) + RECEIVERS + "." + (j + 1) + ".1.0")) {
                    return String.valueOf(listRecevier[j].getVersion());
                }
                if (oidString.equals(str2 + "." + (e + 1) + RECEIVERS + "." + (j + 1) + ".2.0")) {
                    return String.valueOf(listRecevier[j].getLabel());
                }
                if (oidString.equals(str2 + "." + (e + 1) + RECEIVERS + "." + (j + 1) + ".3.0")) {
                    return String.valueOf(listRecevier[j].getId());
                }
                if (oidString.equals(str2 + "." + (e + 1) + RECEIVERS + "." + (j + 1) + ".4.0")) {
                    return String.valueOf(listRecevier[j].getDevice_id());
                }
            }

//            get sdi_audio
            APIResponse res25 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + SDI_AUDIO));
            // Same loop-condition null guard as receivers. These getters return strings directly,
            // so absent fields come back as null.
            DeviceSDIAudio[] listSDIAudio = res25 == null ? null : new Gson().fromJson(res25.getContent(), DeviceSDIAudio[].class);
            for (int j = 0; listSDIAudio != null && j < listSDIAudio.length; j++) {
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".1.0")) {
                    return listSDIAudio[j].getVersion();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".2.0")) {
                    return listSDIAudio[j].getLabel();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".3.0")) {
                    return listSDIAudio[j].getId();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".4.0")) {
                    return listSDIAudio[j].getDevice_id();
                }
                // Channel leaves are one-based while the channel getters are zero-based: .5.k
                // returns channel k - 1, so .5.1 is ch0 and .5.16 is ch15.
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.1.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh0();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.2.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh1();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.3.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh2();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.4.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh3();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.5.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh4();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.6.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh5();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.7.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh6();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.8.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh7();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.9.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh8();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.10.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh9();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.11.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh10();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.12.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh11();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.13.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh12();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.14.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh13();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.15.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh14();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_AUDIO + "." + (j + 1) + ".5.16.0")) {
                    return listSDIAudio[j].getSdi_aud_chans_cfg().getCh15();
                }
            }

//            get sdi_output
            APIResponse res26 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + SDI_OUTPUT));
            // Same null guard in the loop condition. Version, offset mode, usec offset, v offset
            // and status go through String.valueOf; the other leaves are returned directly.
            DeviceSDIOutput[] listOutPut = res26 == null ? null : new Gson().fromJson(res26.getContent(), DeviceSDIOutput[].class);
            for (int j = 0; listOutPut != null && j < listOutPut.length; j++) {
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".1.0")) {
                    return String.valueOf(listOutPut[j].getVersion());
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".2.0")) {
                    return listOutPut[j].getLabel();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".3.0")) {
                    return listOutPut[j].getId();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".4.0")) {
                    return listOutPut[j].getDevice_id();
                }
                // Same one-based channel mapping as sdi_audio: .5.1 is ch0 through .5.16 as ch15.
                // The .6 leaves after it read the line offset object.
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.1.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh0();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.2.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh1();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.3.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh2();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.4.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh3();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.5.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh4();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.6.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh5();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.7.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh6();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.8.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh7();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.9.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh8();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.10.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh9();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.11.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh10();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.12.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh11();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.13.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh12();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.14.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh13();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.15.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh14();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".5.16.0")) {
                    return listOutPut[j].getSdi_aud_chans_cfg().getCh15();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.1.0")) {
                    // Line offset leaves read getLine_offset() of the matched row, only after the
                    // leaf matches.
                    return listOutPut[j].getLine_offset().getFrame_rate();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.2.0")) {
                    return String.valueOf(listOutPut[j].getLine_offset().getOffset_mode());
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.3.0")) {
                    return String.valueOf(listOutPut[j].getLine_offset().getUsec_offset());
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.4.0")) {
                    return String.valueOf(listOutPut[j].getLine_offset().getV_offset());
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.5.0")) {
                    return listOutPut[j].getLine_offset().getHw_version();
                }
                if (oidString.equals(str2 + "." + (e + 1) + SDI_OUTPUT + "." + (j + 1) + ".6.6.0")) {
                    return String.valueOf(listOutPut[j].getLine_offset().getStatus());
                }
            }

//            get clean_switch
            APIResponse re27 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + CLEAN_SWITCH));
            // Same guard pattern. Mode, switch time and IGMP setup delay all pass through
            // String.valueOf.
            CleanSwitch[] listClean = re27 == null ? null : new Gson().fromJson(re27.getContent(), CleanSwitch[].class);

            for (int j = 0; listClean != null && j < listClean.length; j++) {
                if (oidString.equals(str2 + "." + (e + 1) + CLEAN_SWITCH + "." + (j + 1) + ".1.0")) {
                    return String.valueOf(listClean[j].getMode());
                }
                if (oidString.equals(str2 + "." + (e + 1) + CLEAN_SWITCH + "." + (j + 1) + ".2.0")) {
                    return String.valueOf(listClean[j].getSwitch_time());
                }
                if (oidString.equals(str2 + "." + (e + 1) + CLEAN_SWITCH + "." + (j + 1) + ".3.0")) {
                    return String.valueOf(listClean[j].getIgmp_setup_delay());
                }
            }

//            get sdp
            APIResponse res28 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + SDP));
            // The SDP body is parsed as a flat string array, and row k returns element k − 1
            // directly.
            String[] listString = res28 == null ? null : new Gson().fromJson(res28.getContent(), String[].class);
            for (int j = 0; listString != null && j < listString.length; j++) {
                // The OID has no leaf arc after the row, so ".<dev>.10.3.0" selects the third
                // string.
                if (oidString.equals(str2 + "." + (e + 1) + SDP + "." + (j + 1) + ".0")) {
                    return listString[j];
                }
            }

//            get ref_clk
            APIResponse res29 = RestCaller.getByURLPatternNB(deviceStr, convertOIDToString(str2 + "." +
                    (e + 1) + REF));
            // Ref is the last section of each device, so its outcome decides whether the loop
            // moves on to the next device.
            DeviceRefCLK listRefclk = res29 == null ? null : new Gson().fromJson(res29.getContent(), DeviceRefCLK.class);
            // continue here has the same effect as reaching the end of the iteration, because no
            // section follows ref.
            if (listRefclk == null) {
                continue;
            }
            // Ref lookups need no row index, because the response is a single object and not a
            // list.
            if (oidString.equals(str2 + "." + (e + 1) + REF + ".1.1.0")) {
                // The api version is returned directly, without String.valueOf.
                return listRefclk.getApi_info().getApi_version_number();
            }
            if (oidString.equals(str2 + "." + (e + 1) + REF + ".2.0")) {
                return String.valueOf(listRefclk.getMode());
            }
            if (oidString.equals(str2 + "." + (e + 1) + REF + ".3.0")) {
                return listRefclk.getServer_mode();
            }
            if (oidString.equals(str2 + "." + (e + 1) + REF + ".4.0")) {
                return String.valueOf(listRefclk.getStatus());
            }
            if (oidString.equals(str2 + "." + (e + 1) + REF + ".5.0")) {
                return String.valueOf(listRefclk.getManual_ctrl());
            }
            if (oidString.equals(str2 + "." + (e + 1) + REF + ".6.0")) {
                return listRefclk.getSelected_uuid();
            }
            if (oidString.equals(str2 + "." + (e + 1) + REF + ".7.0")) {
                // After the last ref leaf the loop goes to the next device. An OID that matched no
                // section of any device reaches the fallback below.
                return String.valueOf(listRefclk.getUuid());
            }

        }


        // Fallback when no device section matched. It is a fixed text and not null, so callers
        // receive it as an ordinary string value.
        return "Can not get value";
    }


    /**
     * Applies an SNMP write by sending a PUT to the device that owns the OID. Five ipconfig leaves
     * are handled: .4 subnet_mask, .5 gateway, .6 hostname, .8 dhcp_enable and .9 ctl_vlan_id.
     * These are the leaves generateOID registers as writable under ipconfig. Returns 0 once a PUT
     * has been sent for a matched leaf and 1 when no handler matched. A new writable leaf needs
     * its own branch here, with the field name passed to valueToString.
     */
    public int setValue(String oidString, String valueString) {
        // Logged on every call before any matching, so writes to unhandled OIDs also produce this
        // line.
        log.info("Inside set value");
        // Same devices prefix that generateOID and getValue build. All three must agree for a
        // write to reach a registered leaf.
        String str2 = ".1.3.6.1.2.1.37.12345.1.1.1" + arrayPosition + ".3";
        // Unlike getValue, no REST request is made until the OID passes the contains filter and an
        // exact leaf check, so a miss costs no network traffic.
        for (int e = 0; e < arrayDevice.getDeviceLinkedList().size(); e++) {
            // contains is only a coarse filter. For device 1 it also holds for the OIDs of devices
            // 10 to 19, but the exact equals checks below then fail and the loop moves on. The PUT
            // still reaches the device at the matching position.
            if (oidString.contains(str2 + "." + (e + 1))) {
                // The IP comes from the same list position whose index matched, so the PUT goes to
                // the device numbered e + 1.
                String deviceStr = ((Device) arrayDevice.getDeviceLinkedList().get(e)).getIpAddress();
                // Example with arrayPosition ".2" and e = 0: the subnet mask leaf is
                // ".1.3.6.1.2.1.37.12345.1.1.1.2.3.1.1.2.4.0", and the PUT goes to /self/ipconfig
                // on device 1's address.
                if ((str2 + "." + (e + 1) + ".1" + ".2" + ".4.0").equals(oidString)) {
                    // The PUT path comes from the same leaf OID. convertOIDToString stops at
                    // ipconfig and ignores the trailing leaf number and ".0", so only the first
                    // argument of valueToString names the field.
                    RestCaller.putByURLPatternNB(deviceStr, convertOIDToString(str2 + "." + (e + 1) + ".1" +
                            ".2" + ".4.0"), valueToString("subnet_mask", valueString));
                    // The PUT's result is not inspected, so this 0 does not depend on what the
                    // device answered.
                    return 0;
                }
                // Each branch below follows the same pattern: an exact OID match, a PUT to
                // /self/ipconfig with one named field, then return 0.
                if ((str2 + "." + (e + 1) + ".1" + ".2" + ".5.0").equals(oidString)) {
                    RestCaller.putByURLPatternNB(deviceStr, convertOIDToString(str2 + "." + (e + 1) + ".1" +
                            ".2" + ".5.0"), valueToString("gateway", valueString));
                    return 0;
                }
                // Hostname is leaf .6, the same position getValue reads as the hostname.
                if ((str2 + "." + (e + 1) + ".1" + ".2" + ".6.0").equals(oidString)) {
                    RestCaller.putByURLPatternNB(deviceStr, convertOIDToString(str2 + "." + (e + 1) + ".1" +
                            ".2" + ".6.0"), valueToString("hostname", valueString));
                    return 0;
                }
                if ((str2 + "." + (e + 1) + ".1" + ".2" + ".8.0").equals(oidString)) {
                    RestCaller.putByURLPatternNB(deviceStr, convertOIDToString(str2 + "." + (e + 1) + ".1" +
                            ".2" + ".8.0"), valueToString("dhcp_enable", valueString));
                    return 0;
                }
                if ((str2 + "." + (e + 1) + ".1" + ".2" + ".9.0").equals(oidString)) {
                    RestCaller.putByURLPatternNB(deviceStr, convertOIDToString(str2 + "." + (e + 1) + ".1" +
                            ".2" + ".9.0"), valueToString("ctl_vlan_id", valueString));
                    return 0;
                }
            }
        }

        // 1 means no handler matched on any device, including when the device list is empty.
        return 1;
    }

    public String convertOIDToString(String oidString) {
        // Each recognized arc appends one segment, so the path's depth follows how many arcs
        // matched a branch.
        String urlPattern = "";
        // replace removes every occurrence of the prefix, not only the leading one. What remains
        // must start with the arc right after the prefix for the index positions below to hold.
        String logStr = oidString.replace(".1.3.6.1.2.1.37.12345.", "");
        // split takes a regular expression, so the dot must be escaped. An unescaped "." matches
        // every character, and the split then leaves an empty array.
        String[] oidList = logStr.split("\\.");
        // Index of the device-number arc; the path is chosen from the arcs at indexes 6, 7 and 8.
        // These positions hold only while the array position is a single arc. A position made of
        // two arcs would shift every index by one and select another path.
        int deviceStartOIDInt = 5;
        // Each arc gets a leading dot before the comparison, so ".1" matches only the arc "1" and
        // never "10" or "11". The two-digit branches further down depend on this.
        if (("." + oidList[0]).equals(".1")) {
            // Arcs 0 to 2 are the fixed "1.1.1" that every OID built in this class carries before
            // arrayPosition. All three must match before any path is started.
            if (("." + oidList[1]).equals(".1")) {
                if (("." + oidList[2]).equals(".1")) {
                    // The host is left as the literal "{IP}" here; every caller in this class
                    // passes the device address to RestCaller as a separate argument.
                    urlPattern += "http://{IP}/emsfp/node/v1";
                    // Arc 6 chooses the branch under the device. Value 1 leads into self and reads
                    // arc 7. Values 2, 3, 4, 5, 7, 8, 9, 10 and 11 are complete paths that read no
                    // further arcs. An OID that ends at "<dev>.2" is therefore enough for LLDP. An
                    // OID that ends at "<dev>.1" throws ArrayIndexOutOfBoundsException when arc 7
                    // is read.
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".1")) {
                        // /self is appended before arc 7 is inspected, so an arc 7 value without a
                        // branch leaves the path at /self.
                        urlPattern += "/self";
                        // The arc 7 checks are independent ifs, but one arc holds one value, so at
                        // most one of them appends.
                        if (("." + oidList[deviceStartOIDInt + 2]).equals(".1")) {
                            urlPattern += "/information";
                        }
                        if (("." + oidList[deviceStartOIDInt + 2]).equals(".2")) {
                            urlPattern += "/ipconfig";
                        }
                        // Only the diag branch reads arc 8, so an OID passed for a diag resource
                        // must carry at least one arc after its ".3".
                        if (("." + oidList[deviceStartOIDInt + 2]).equals(".3")) {
                            urlPattern += "/diag";
                            // Arc 8 chooses the diag resource. Example: ENGINES gives arc 8 = 4,
                            // so the path is /self/diag/2110-7_engine.
                            if (("." + oidList[deviceStartOIDInt + 3]).equals(".1")) {
                                urlPattern += "/flow";
                            }
                            if (("." + oidList[deviceStartOIDInt + 3]).equals(".2")) {
                                urlPattern += "/devices";
                            }
                            if (("." + oidList[deviceStartOIDInt + 3]).equals(".3")) {
                                urlPattern += "/refclk";
                            }
                            if (("." + oidList[deviceStartOIDInt + 3]).equals(".4")) {
                                urlPattern += "/2110-7_engine";
                            }
                            if (("." + oidList[deviceStartOIDInt + 3]).equals(".5")) {
                                urlPattern += "/packet_interval_time";
                            }
                            if (("." + oidList[deviceStartOIDInt + 3]).equals(".9")) {
                                urlPattern += "/nmos";
                            }
                            if (("." + oidList[deviceStartOIDInt + 3]).equals(".6")) {
                                urlPattern += "/common";
                            }
                            if (("." + oidList[deviceStartOIDInt + 3]).equals(".7")) {
                                urlPattern += "/ethernet";
                            }
                            if (("." + oidList[deviceStartOIDInt + 3]).equals(".8")) {
                                urlPattern += "/firmware";
                            }
                        }
                        // The checks for protocols, system, license and sff read arc 7 only, so
                        // anything after that arc is ignored for these paths.
                        if (("." + oidList[deviceStartOIDInt + 2]).equals(".4")) {
                            urlPattern += "/protocols";
                        }
                        if (("." + oidList[deviceStartOIDInt + 2]).equals(".5")) {
                            urlPattern += "/system";
                        }
                        if (("." + oidList[deviceStartOIDInt + 2]).equals(".7")) {
                            urlPattern += "/license";
                        }
                        if (("." + oidList[deviceStartOIDInt + 2]).equals(".8")) {
                            urlPattern += "/sff";
                        }
                    }
                    // The arc 6 checks below each give a complete device-level path and read no
                    // further arcs.
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".2")) {
                        urlPattern += "/lldp";
                    }
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".3")) {
                        urlPattern += "/sources";
                    }
                    // Example: FLOWS for device 2 gives arcs [..., "2", "4", "1", "7", "3", "0"].
                    // Only arc 6 is read here, giving /emsfp/node/v1/flows.
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".4")) {
                        urlPattern += "/flows";
                    }
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".5")) {
                        urlPattern += "/devices";
                    }
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".6")) {
                        urlPattern += "/receivers";
                    }
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".7")) {
                        urlPattern += "/sdi_audio";
                    }
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".8")) {
                        urlPattern += "/sdi_output";
                    }
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".9")) {
                        urlPattern += "/clean_switch";
                    }
                    // Example: SDP for device 2 splits into [..., "2", "10", "1", "0"]. Arc 6 is
                    // "10", so the path is /emsfp/node/v1/sdp.
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".10")) {
                        urlPattern += "/sdp";
                    }
                    if (("." + oidList[deviceStartOIDInt + 1]).equals(".11")) {
                        // Device-level ref gives "/refclk" directly under the node. Arc 8 value 3
                        // under self/diag gives "/self/diag/refclk". The last segment is the same
                        // but the paths differ.
                        urlPattern += "/refclk";
                    }
                }
            }
        }
        // If the first three arcs after the prefix are not 1.1.1, the result is an empty string
        // and no exception is thrown.
        return urlPattern;
    }
}
