/*
 * Exposes every device of one array as SNMP scalars whose values are read from, and partly written
 * to, each device's node REST API at request time. generateOID registers the leaf OIDs and sizes
 * the diag flow, source, flow, device and sender lists from what each device returns at that
 * moment. getValue answers one OID by fetching the JSON resource that convertOIDToString derives
 * from it and returning one field as text, and setValue turns five ipconfig leaves into PUTs.
 * Before choosing device arcs, each of these methods asks the device's LLDP URL which of two
 * layouts applies. The four list arcs are mutable statics that generateOID, getValue and
 * convertOIDToString rewrite before reading, and device data is not cached between calls.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import com.syvora.emset.common.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.DeviceLldp;
import com.syvora.emset.model.DeviceSender;
import com.syvora.emset.model.EmsetDeviceInfo;
import com.syvora.emset.model.EmsetDeviceInformation;
import com.syvora.emset.model.EmsetFlow;
import com.syvora.emset.model.Protocols;
import com.syvora.emset.model.SelfSystem;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.DeviceSFF;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagEthernet;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.services.rest.RestCaller;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Exposes each device of one array as an SNMP subtree filled from the device's REST API. Under the
 * array node, arc .1 is the array name, .2 is the array type and .3.<n> is device n. Inside a
 * device, .1 is the self section; the remaining arcs depend on whether the device answers the LLDP
 * URL.
 */
public class Encap_2022_6_7 extends GenericSNMPDevice {

    /**
     * Arc of the LLDP subtree under a device. It is the same arc that sources use on a device
     * without LLDP, which is why the four arcs below move up by one when LLDP is present.
     */
    private static String LLDP = ".2";
    /**
     * These four arcs are mutable statics, so every instance and every device shares them.
     * generateOID, getValue and convertOIDToString each rewrite them from their latest LLDP probe,
     * and any code that reads them must run after that rewrite. The starting values are the layout
     * without LLDP: sources .2, flows .3, devices .4, senders .5. With LLDP they become .3, .4, .5
     * and .6.
     */
    private static String SOURCES = ".2";
    /**
     * FLOWS is also compared with index 8 inside the LLDP diag branch of convertOIDToString, so
     * its current value affects the diag URL as well as the flows URL.
     */
    private static String FLOWS   = ".3";
    private static String DEVICES = ".4";
    private static String SENDERS = ".5";

    private static final String DIAG = ".3";
    /**
     * Sub-arcs under the diag section (.1.3) of a device with LLDP: common .2, ethernet .3,
     * firmware .4.
     */
    private static final String COMMON = ".2";
    private static final String ETHERNET = ".3";
    private static final String FIRMWARE = ".4";

    private static final String NMOS = ".9";
    /**
     * Arcs under the self section (.1) that exist only for devices with LLDP. Without LLDP, .1.3
     * is sff and .1.4 is diag.
     */
    private static final String PROTOCOL = ".4";
    /**
     * These self arcs are read by getValue and convertOIDToString, but generateOID writes the same
     * arcs as literals, so a change to one of them here must be repeated there.
     */
    private static final String SYSTEM = ".5";
    private static final String LOGGER = ".7";
    private static final String LICENSE = ".8";
    private static final String SFF = ".9";
    private static final String FLOWS_CONFIG = ".10";
    /**
     * Returned as the value of the logger, license and flows_config leaves instead of data fetched
     * from the device.
     */
    private static final String DO_NOT_CONFIG = "Do not configure this";

    /**
     * A non-null response to this URL is the only test used for the LLDP layout. Each method
     * issues the request again instead of keeping an earlier answer.
     */
    private static String URI_LLDP = "http://{IP}/emsfp/node/v1/lldp";
    private static Logger log = LogManager.getLogger(Encap_2022_6_7.class);

    /**
     * The fields arrayDevice and arrayPosition used throughout are not declared in this class, so
     * they come from the parent, which receives both values here. arrayPosition is inserted as
     * text into every OID, right after the .1.1.1 arc.
     */
    public Encap_2022_6_7(ArrayDevice arrayDevice, String arrayPosition) {
        super(arrayDevice, arrayPosition);
    }

    /**
     * Builds every scalar for this array by querying each device over REST at call time. The
     * number of list entries (diag flows, sources, flows, devices, senders) is fixed by what the
     * device returns during this call. If a list request returns null, that list's leaves are left
     * out and an error is logged. The other subtrees of the same device are still built.
     */
    @Override
    public ScalarWrapper generateOID() {
        // Starts from whatever the parent builds and appends this array's scalars to that same
        // wrapper, which is what the method returns.
        ScalarWrapper scalarWrapper = super.generateOID();

        String arrayName = arrayDevice.getArrayName();

        // Array-level leaves: .1.0 is answered with the array name and .2.0 with the array type in
        // getValue. Both, like every leaf in this method, are created with arrayName as the value
        // passed in.
        scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1."+arrayPosition+".1.0", arrayName));
        scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1."+arrayPosition+".2.0", arrayName));

        // Device subtrees hang under arc .3. Example with arrayPosition "2": prefix is
        // ".1.3.6.1.2.1.37.12345.1.1.1.2.3", and the gateway of the first device is prefix +
        // ".1.1.2.5.0".
        String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition+ ".3";
        // Devices are numbered from 1 in linked-list order, so changing the order of the list
        // renumbers every device subtree.
        for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
            // Every element of the linked list is cast to Device, so any other element type throws
            // ClassCastException and ends the whole generation. Every REST call for this device is
            // handed this address along with a URL pattern.
            String ipAdress = ((Device) arrayDevice.getDeviceLinkedList().get(position)).getIpAddress();
            // This first probe decides the self-section layout and is passed to
            // convertOIDToString. A second probe further down decides the LLDP subtree and the
            // list arcs.
            APIResponse respLLDP = RestCaller.getByURLPatternNB(ipAdress, URI_LLDP);
            // Any null answer counts as no LLDP, whatever caused it. The device is then laid out
            // with sff at .1.3 and diag at .1.4.
            boolean isLLDP = respLLDP != null;

                    // Information leaves 1 to 9 exist in both layouts. With LLDP, leaf 4 is
                    // sw_sha1 and type, the four asic slots and hw_version move to 5 through 10,
                    // so leaf 10 is added only then.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".1" + ".1.0", arrayName));
                    // Example with arrayPosition "2" and the first device: prefix + ".1.1.1.2.0"
                    // is ".1.3.6.1.2.1.37.12345.1.1.1.2.3.1.1.1.2.0", which getValue answers with
                    // emsfp_version in both layouts.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".1" + ".2.0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".1" + ".3.0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".1" + ".4.0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".5.0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".6.0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".7.0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".8.0", arrayName));
                    // Leaf 9 is hw_version on a device without LLDP and asic_slot_03 on one with
                    // LLDP, as the two match blocks in getValue show.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".9.0", arrayName));

                    // Only this leaf depends on the probe. Leaves 1 to 9 are registered for every
                    // device, and getValue decides what they mean from its own later probe.
                    if(isLLDP) {
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".1" + ".10" + ".0", arrayName));
                    }

                    // Ipconfig leaves. The arcs of leaves 1 to 9 are the same in both layouts.
                    // With LLDP, ctl_vlan_pcp is inserted at 10 and the remaining fields move up
                    // by one, which gives the fifteenth leaf.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".2" + ".1.0", arrayName));
                    // Leaves 2 and 3 (local_mac and ip_addr) stay read-only. setValue has no
                    // branch for them and returns 1 if asked.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".2" + ".2.0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".2" + ".3.0", arrayName));
                    // The leaves created with createWritable here (4, 5, 6, 8 and 9) are exactly
                    // the ones setValue turns into PUTs: subnet_mask, gateway, hostname,
                    // dhcp_enable and ctl_vlan_id.
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1"+ ".2" + ".4.0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1"+ ".2"  + ".5.0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1"+ ".2"  + ".6.0", arrayName));
                    // Leaf 7 is port. It is read-only even though it sits between the writable
                    // leaves 4 to 6 and 8 to 9.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".2"  + ".7.0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1"+ ".2"  + ".8.0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1"+ ".2"  + ".9.0", arrayName));
                    // Leaf 10 is ctl_vlan_pcp on a device with LLDP and ctl_vlan_enable on one
                    // without. The OID is the same in both cases, and getValue picks the field
                    // from its own probe.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".2"  + ".10.0", arrayName));

                    // Leaves 11 to 14 also change meaning. Without LLDP they are data_vlan_id,
                    // data_vlan_enable, bootstatus1 and bootstatus2. With LLDP they are
                    // ctl_vlan_enable, data_vlan_id, data_vlan_enable and bootstatus1.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".2"  + ".11.0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".2"  + ".12.0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".2"  + ".13.0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".2"  + ".14.0", arrayName));

                    // This branch builds the LLDP layout of the self section: diag at .3,
                    // protocols at .4, system at .5, sff at .9 and flows_config at .10. The else
                    // branch builds the other layout's sff and diag instead.
                    if(isLLDP) {
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".2"  + ".15" + ".0", arrayName));

                        // Diag flows list for a device with LLDP. The content is parsed as a JSON
                        // array of names, and entry i+1 in the OID tree stands for the name at
                        // index i.
                        APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".3" + ".1", isLLDP));
                        if (responseDeviceDiagFlow != null) {
                            // The content is expected to be a JSON array of strings. Gson throws
                            // JsonSyntaxException on malformed JSON, nothing here catches it, and
                            // generation then stops for all remaining devices.
                            String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
                            // Each name adds ten leaves: one API version, seven sdi leaves and two
                            // config leaves. A device that reports three diag flows therefore gets
                            // thirty here.
                            for(int i = 0; i < diagFlowList.length; i++) {
                                // Leaf layout per diag flow: .1.1 is the API version, .2.1 to .2.7
                                // are the sdi fields and .3.1 to .3.2 are commit and reset. This
                                // is the same layout getValue reads for devices without LLDP.
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ "." + (i + 1)+ ".1"+ ".1" + ".0", arrayName));
                                // The seven sdi leaves .2.1 to .2.7 follow getValue's order:
                                // valid, bit_rate, sampling_format, frame_rate, video_format,
                                // progressive_scan and payload_video_id.
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ "." + (i + 1)+ ".2"+ ".1" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ "." + (i + 1)+ ".2"+ ".2" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ "." + (i + 1)+ ".2"+ ".3" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ "." + (i + 1)+ ".2"+ ".4" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ "." + (i + 1)+ ".2"+ ".5" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ "." + (i + 1)+ ".2"+ ".6" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ "." + (i + 1)+ ".2"+ ".7" + ".0", arrayName));

                                // Example: for device 2 and its first diag flow, the reset leaf is
                                // prefix + ".2.1.3.1.1.3.2.0".
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ "." + (i + 1)+ ".3"+ ".1" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ "." + (i + 1)+ ".3"+ ".2" + ".0", arrayName));
                            }
                        } else {
                            // Only the per-flow leaves are skipped when the list request fails.
                            // The fixed diag leaves below are still created.
                            log.error("Could not generate OID {} for array {}, device {}", "DeviceDiagFlow", arrayName,(position + 1));
                        }
                        // Fixed diag leaves for LLDP: common is at .3.2 (API info, asic, network,
                        // stats, config), ethernet at .3.3 and firmware at .3.4.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".1"+ ".1" + ".0", arrayName));

                        // Group .2 holds two leaves, function at .2.1 and reset at .2.2. In this
                        // layout getValue reads both from the asic object.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".2"+ ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".2"+ ".2" + ".0", arrayName));
                        // Network group .3 starts here. getValue maps its leaves in this order:
                        // mac, active ip, subnet and gateway, static ip, subnet and gateway,
                        // hostname, ttl, dhcp_enable, dhcp_state, vlan_id and vlan_enable, so .3.8
                        // is hostname.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".2" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".3" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".4" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".5" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".6" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".7" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".8" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".9" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".10" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".11" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".12" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".13" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".14" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".3"+ ".15" + ".0", arrayName));

                        // Stats group .4 has seven leaves, in getValue's order, from
                        // ipv4_packet_drop at .4.1 through uptime at .4.6 to clear_stats at .4.7.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".4"+ ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".4"+ ".2" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".4"+ ".3" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".4"+ ".4" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".4"+ ".5" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".4"+ ".6" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".4"+ ".7" + ".0", arrayName));

                        // Config group .5 holds commit at .5.1 and reset at .5.2. They are read
                        // from the same diag/common response as the groups above.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".5"+ ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".5"+ ".2" + ".0", arrayName));

                        // Ethernet diag starts with its API version at .3.3.1.1, and its nine
                        // stats leaves follow under .3.3.2.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".1"+ ".1" + ".0", arrayName));

                        // The ethernet stats follow getValue's order: clear_counter, tx_packets,
                        // tx_rate, rx_packets, rx_rate and rx_error, then the unicast, broadcast
                        // and multicast receive counters at .2.7 to .2.9.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".2"+ ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".2"+ ".2" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".2"+ ".3" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".2"+ ".4" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".2"+ ".5" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".2"+ ".6" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".2"+ ".7" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".2"+ ".8" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".2"+ ".9" + ".0", arrayName));

                        // Firmware diag has a single leaf, its API version at .3.4.1.1.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".4"+ ".1"+ ".1" + ".0", arrayName));
                        // Protocols leaf .4.1, then the two system leaves, reboot and
                        // config_reset, at .5.1 and .5.2.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".4"+ ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".5"+ ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".5"+ ".2" + ".0", arrayName));

                        //Not config
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".7"+ "1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".8"+ "1" + ".0", arrayName));

                        // Sff leaves under .9 (a0, shadow, a2, b2) and the three flows_config
                        // leaves under .10, which getValue answers with DO_NOT_CONFIG.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".9"+ ".1" + ".0", arrayName));
                        // Example for device 1: prefix + ".1.1.9.2.0" is the sff shadow leaf.
                        // getValue reads it from ".../self/sff".
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".9"+ ".2" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".9"+ ".3" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".9"+ ".4" + ".0", arrayName));

                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".10"+ ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".10"+ ".2" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".10"+ ".3" + ".0", arrayName));
                    } else {
                        // Without LLDP, the sff leaves sit at .1.3.1 to .1.3.4 and diag moves to
                        // .1.4.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1"+ ".0", arrayName));
                        // The sff leaves in this layout are a0 at .3.1, shadow at .3.2, a2 at .3.3
                        // and b2 at .3.4. These are the same four fields as arc .9 of the LLDP
                        // layout.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2"+ ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3"+ ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".3"+ ".4"+ ".0", arrayName));

                        // Diag flows list for a device without LLDP, under .1.4.1. Entry numbering
                        // follows the order of the returned JSON array.
                        APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".1", isLLDP));
                        if (responseDeviceDiagFlow != null) {
                            String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
                            // Ten leaves per name again, the same layout as in the LLDP branch,
                            // but under .1.4.1 instead of .1.3.1.
                            for (int i = 0; i < diagFlowList.length; i++) {
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".1" + ".1" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".1" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".2" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".3" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".4" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".5" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".6" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".7" + ".0", arrayName));

                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".1" + ".0", arrayName));
                                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".2" + ".0", arrayName));
                            }
                        } else {
                            log.error("Could not generate OID {} for array {}, device {}", "DeviceDiagFlow", arrayName,(position + 1));
                        }
                        // Fixed diag leaves without LLDP: common is at .4.2 (its .2 group is read
                        // from the fpga object instead of asic), ethernet at .4.3 and firmware at
                        // .4.4.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".1" + ".1" + ".0", arrayName));

                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".2" + ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".2" + ".2" + ".0", arrayName));
                        // The network group here has thirteen leaves, from mac at .3.1 to
                        // vlan_enable at .3.13, one for each network field that getValue reads.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".2" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".3" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".4" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".5" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".6" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".7" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".8" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".9" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".10" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".11" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".12" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".3" + ".13" + ".0", arrayName));

                        // Stats group .4 has the same seven fields as in the LLDP layout, read
                        // from the diag/common response.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".4"+ ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".4"+ ".2" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".4" + ".3" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".4" + ".4" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".4" + ".5" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".4" + ".6" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".4" + ".7" + ".0", arrayName));

                        // Config group: commit at .5.1 and reset at .5.2.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".5" + ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + ".5" + ".2" + ".0", arrayName));

                        // Ethernet diag in this layout has its API version at .4.3.1.1 and its
                        // nine stats leaves under .4.3.2.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".1" + ".1" + ".0", arrayName));

                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".2" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".3" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".4" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".5" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".6" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".7" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".8" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".9" + ".0", arrayName));

                        // The firmware API version is the only leaf under .4.4.
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1"+ ".4" + ".4"+ ".1" + ".1" + ".0", arrayName));
                    }

            // Second LLDP probe. It decides whether the LLDP leaves are created and which arcs the
            // four lists use, while isLLDP from the first probe still drives the URL mapping. If
            // the device changes state between the two requests, the two answers can differ.
            APIResponse respLLDPSource = RestCaller.getByURLPatternNB(ipAdress, URI_LLDP);
            // When the answer is null, the else branch restores .2 to .5. Without that, a device
            // handled after an LLDP device would keep that device's list arcs.
            if(respLLDPSource != null) {
                // These arcs must be set before the four list requests below, because each one
                // builds its OID, and from that its URL, from these statics. This assignment also
                // changes them for every other device and instance.
                SOURCES = ".3";
                FLOWS   = ".4";
                DEVICES = ".5";
                SENDERS = ".6";
                // LLDP leaves: .1.1 rate and .1.2 enable_rx are created with createWritable, and
                // .2.1 to .2.3 are the neighbor's chassis, port and ttl.
                scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + LLDP + ".1" + ".1"+ ".0", arrayName));
                scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + LLDP + ".1" + ".2"+ ".0", arrayName));
                // Example for device 1: prefix + ".1.2.2.1.0" is the neighbor chassis, answered
                // from the same /lldp resource that was probed.
                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + LLDP + ".2" + ".1" + ".0", arrayName));
                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + LLDP + ".2" + ".2" + ".0", arrayName));
                scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + LLDP + ".2" + ".3" + ".0", arrayName));
            } else {
                // This reset is needed because the statics may still hold .3 to .6, left by an
                // earlier LLDP device in this loop, by convertOIDToString or by getValue.
                SOURCES = ".2";
                FLOWS   = ".3";
                DEVICES = ".4";
                SENDERS = ".5";
            }

            // With LLDP, sources are at device arc .3; without it, at .2. convertOIDToString turns
            // either one into the /sources URL.
            APIResponse responseSources = RestCaller.getByURLPatternNB(ipAdress,
                    convertOIDToString(prefix + "." + (position + 1) + SOURCES, isLLDP));

            // A null response skips only this device's sources. Flows, devices and senders are
            // still requested.
            if (responseSources != null) {
                // The response is parsed into full source objects, although only their count is
                // used here.
                DeviceSDIAudio[] deviceSDIAudios = new Gson().fromJson(responseSources.getContent(), DeviceSDIAudio[].class);
                // Gson returns null for empty content, and in that case no source leaves are
                // registered.
                if(deviceSDIAudios != null) {
                    // Four leaves per source. Example without LLDP: two sources on device 1 give
                    // prefix + ".1.2.1.1.0" through prefix + ".1.2.2.4.0".
                    for(int i = 0; i < deviceSDIAudios.length; i++) {
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SOURCES + "." + (i+1) + ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SOURCES + "." + (i+1) + ".2" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SOURCES + "." + (i+1) + ".3" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SOURCES + "." + (i+1) + ".4" + ".0", arrayName));
                    }
                }
            } else {
                log.error("Could not generate OID {} for array {}, device {}", "SOURCES", arrayName,(position + 1));
            }

            APIResponse responseFlows = RestCaller.getByURLPatternNB(ipAdress,
                    convertOIDToString(prefix + "." + (position + 1) + FLOWS, isLLDP));

            if (responseFlows != null) {
                // The flows response is a JSON array of flow names, and flow i+1 stands for the
                // name at index i. Per flow, label (.2), name (.6) and the network fields .7.1 to
                // .7.5 and .7.7 are created with createWritable.
                String[] deviceFlows = new Gson().fromJson(responseFlows.getContent(), String[].class);
                // Each flow name adds twenty-three leaves: .1 to .6, the nine network leaves .7.1
                // to .7.9, and .8 to .15. A device with two flows therefore adds forty-six.
                for(int i = 0; i < deviceFlows.length; i++) {
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".5" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".6" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".7" + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".7" + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".7" + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".7" + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".7" + ".5" + ".0", arrayName));
                    // In the network group, .7.6 (vid_clk_rate), .7.8 (ssrc) and .7.9 (pkt_cnt)
                    // are read-only. The other network leaves are created writable.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".7" + ".6" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".7" + ".7" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".7" + ".8" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".7" + ".9" + ".0", arrayName));

                    // .8 is enable and .9 is format_code_valid. .10 to .15 are the remaining
                    // format_code fields: t_scan, p_scan, mode, format, rate and sampling.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".8" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".9" + ".0", arrayName));

                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".10" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".11" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".12" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".13" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".14" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i+1) + ".15" + ".0", arrayName));
                }
            } else {
                log.error("Could not generate OID {} for array {}, device {}", "FLOWS", arrayName,(position + 1));
            }

            // DEVICES is .5 with LLDP and .4 without, and convertOIDToString maps either one to
            // the /devices URL.
            APIResponse responseDevices = RestCaller.getByURLPatternNB(ipAdress,
                    convertOIDToString(prefix + "." + (position + 1) + DEVICES, isLLDP));

            if (responseDevices != null) {
                // Six leaves per device entry: version, label, id, node_id, senders and receivers.
                EmsetDeviceInfo[] deviceInfosArray = new Gson().fromJson(responseDevices.getContent(), EmsetDeviceInfo[].class);
                // Example with LLDP: the node_id of the second entry of device 1 is prefix +
                // ".1.5.2.4.0".
                for(int i = 0; i < deviceInfosArray.length; i++) {
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i+1) + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i+1) + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i+1) + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i+1) + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i+1) + ".5" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i+1) + ".6" + ".0", arrayName));
                }
            } else {
                log.error("Could not generate OID {} for array {}, device {}", "DEVICES", arrayName,(position + 1));
            }

            // SENDERS is .6 with LLDP and .5 without. The same arc .5 therefore holds devices in
            // one layout and senders in the other.
            APIResponse responseSenders = RestCaller.getByURLPatternNB(ipAdress,
                    convertOIDToString(prefix + "." + (position + 1) + SENDERS, isLLDP));

            if (responseSenders != null) {
                // Five leaves per sender: version, label, id, flow_id and device_id.
                DeviceSender[] deviceSendersArray = new Gson().fromJson(responseSenders.getContent(), DeviceSender[].class);
                // Example without LLDP: the flow_id of the first sender of device 1 is prefix +
                // ".1.5.1.4.0".
                for(int i = 0; i < deviceSendersArray.length; i++) {
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SENDERS + "." + (i+1) + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SENDERS + "." + (i+1) + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SENDERS + "." + (i+1) + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SENDERS + "." + (i+1) + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SENDERS + "." + (i+1) + ".5" + ".0", arrayName));
                }
            } else {
                log.error("Could not generate OID {} for array {}, device {}", "SENDERS", arrayName,(position + 1));
            }
        }

        // Returned once every device has been visited. A null list response is logged and skipped;
        // it does not end the loop.
        return scalarWrapper;
    }

    /**
     * Resolves one OID by fetching live JSON from the owning device. Every call probes LLDP and
     * fetches the matching resource again, with no caching. The first exact match returns. If
     * nothing matches, the fixed text at the end is returned rather than null.
     */
    public String getValue(String oid) {
        // Each request is logged at info level with its full OID.
        log.info("String OID: " + oid);
        // Array-level OIDs are checked before any device is contacted.
        if (oid.equals(".1.3.6.1.2.1.37.12345.1.1.1."+arrayPosition+".1.0")) {
            return arrayDevice.getArrayName();
        }
        if (oid.equals(".1.3.6.1.2.1.37.12345.1.1.1."+arrayPosition+".2.0")) {
            return arrayDevice.getArrayType();
        }

        // This must match the prefix built in generateOID and setValue, or the OIDs that were
        // registered and the ones matched here no longer agree.
        String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition+ ".3";
        // Devices are tried in order. The device test is a substring check, so the prefix of
        // device 1 (".3.1") also occurs in OIDs of devices 10 to 19. Only the exact equals checks
        // inside decide what is returned; when none of them hits, the loop goes on to the next
        // device.
        for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
            //Checking if device information is present
            if (oid.contains(prefix + "." + (position + 1))) {
                // Each device whose prefix occurs in the OID costs at least one LLDP request
                // before any field is checked. For an OID of device 12, device 1 is probed first
                // because ".3.1" occurs inside ".3.12".
                String ipAdress = ((Device) arrayDevice.getDeviceLinkedList().get(position)).getIpAddress();
                // A separate probe per request. Its result picks the self-section layout and the
                // URL mapping for this call only.
                APIResponse respLLDP = RestCaller.getByURLPatternNB(ipAdress, URI_LLDP);
                // As in generateOID, any null answer counts as no LLDP.
                boolean isLLDP = respLLDP != null;
                // The section tests are separate ifs, not an else chain. An OID can pass several
                // contains tests, and only the exact equals checks inside each block return a
                // value.
                if(oid.contains(prefix + "." + (position + 1) + ".1"+ ".1")) {
                    APIResponse responseDeviceInfo = RestCaller.getByURLPatternNB(ipAdress,
                            convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".1", isLLDP));
                    if (responseDeviceInfo != null) {
                        // The whole information object is fetched and parsed on every request,
                        // even though only one field is returned.
                        EmsetDeviceInformation deviceInfo = new Gson().fromJson(responseDeviceInfo.getContent(), EmsetDeviceInformation.class);
                        // Example for device 1: prefix + ".1.1.1.1.0" returns current_version.
                        if (oid.equals(prefix + "." + (position + 1) + ".1" + ".1" + ".1.0")) {
                            return deviceInfo.getCurrent_version();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".2.0")) {
                            return deviceInfo.getEmsfp_version();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".3.0")) {
                            return deviceInfo.getAsic_version();
                        }
                        // Order matters here. For LLDP devices, information leaves 4 to 10 must be
                        // matched in this block first. The unconditional checks below use the
                        // layout without LLDP, and for an LLDP device they would map .4.0 to type
                        // instead of sw_sha1.
                        if(isLLDP) {
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".4.0")) {
                                return deviceInfo.getSw_sha1();
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".5.0")) {
                                return deviceInfo.getType();
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".6.0")) {
                                return deviceInfo.getAsic_slot_00();
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".7.0")) {
                                return deviceInfo.getAsic_slot_01();
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".8.0")) {
                                return deviceInfo.getAsic_slot_02();
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".9.0")) {
                                return deviceInfo.getAsic_slot_03();
                            }
                            // Only LLDP devices have information leaf 10. Without LLDP this OID
                            // matches nothing in this block and moves on to the later checks.
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".10.0")) {
                                return deviceInfo.getHw_version();
                            }
                        }
                        // Reached for devices without LLDP, or for an LLDP OID that none of the
                        // checks above matched. Here type is leaf 4 and hw_version is leaf 9.
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".4.0")) {
                            return deviceInfo.getType();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".5.0")) {
                            return deviceInfo.getAsic_slot_00();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".6.0")) {
                            return deviceInfo.getAsic_slot_01();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".7.0")) {
                            return deviceInfo.getAsic_slot_02();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".8.0")) {
                            return deviceInfo.getAsic_slot_03();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".1" + ".9.0")) {
                            return deviceInfo.getHw_version();
                        }
                    }

                }
                // Entered for OIDs under the ipconfig arc. Both layouts map it to
                // ".../self/ipconfig" and differ only in which leaf holds which field.
                if(oid.contains(prefix + "." + (position + 1) + ".1"+ ".2")) {
                    log.info(oid + " contain: ."+(position + 1) + ".1"+ ".2");
                    APIResponse responseDeviceIpconfig = RestCaller.getByURLPatternNB(ipAdress,
                            convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".2", isLLDP));
                    if (responseDeviceIpconfig != null) {
                        // One GET per request, and that single parsed object serves whichever
                        // ipconfig leaf was asked for.
                        DeviceIpconfig deviceIpconfig = new Gson().fromJson(responseDeviceIpconfig.getContent(), DeviceIpconfig.class);
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".1.0")) {
                            // The version, port, dhcp_enable and ctl_vlan_id getters are
                            // dereferenced with toString. Leaves 10 and above go through
                            // String.valueOf instead.
                            return deviceIpconfig.getVersion().toString();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".2.0")) {
                            return deviceIpconfig.getLocal_mac();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".3.0")) {
                            return deviceIpconfig.getIp_addr();
                        }
                        // Leaves 4, 5 and 6 are subnet_mask, gateway and hostname, which setValue
                        // also writes back with a PUT.
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".4.0")) {
                            return deviceIpconfig.getSubnet_mask();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".5.0")) {
                            return deviceIpconfig.getGateway();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".6.0")) {
                            return deviceIpconfig.getHostname();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".7.0")) {
                            return deviceIpconfig.getPort().toString();
                        }
                        // Leaves 8 and 9 (dhcp_enable and ctl_vlan_id) can also be written through
                        // setValue.
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".8.0")) {
                            return deviceIpconfig.getDhcp_enable().toString();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".9.0")) {
                            return deviceIpconfig.getCtl_vlan_id().toString();
                        }
                        // With LLDP, leaf 10 is ctl_vlan_pcp and the rest move up by one, so this
                        // block has to run before the checks for the layout without LLDP.
                        if(isLLDP) {
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".10.0")) {
                                // If the getter returns a null object, String.valueOf yields the
                                // text "null" instead of throwing.
                                return String.valueOf(deviceIpconfig.getCtl_vlan_pcp());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".11.0")) {
                                return String.valueOf(deviceIpconfig.getCtl_vlan_enable());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".12.0")) {
                                return String.valueOf(deviceIpconfig.getData_vlan_id());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".13.0")) {
                                return String.valueOf(deviceIpconfig.getData_vlan_enable());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".14.0")) {
                                // The two boot status fields are returned exactly as the getters
                                // give them, with no conversion.
                                return deviceIpconfig.getBootstatus1();
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".15.0")) {
                                return deviceIpconfig.getBootstatus2();
                            }
                        }
                        // Layout without LLDP: ctl_vlan_pcp is not exposed, and leaf 10 is
                        // ctl_vlan_enable.
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".10.0")) {
                            // Example without LLDP: prefix + ".1.1.2.10.0" returns
                            // ctl_vlan_enable, while on an LLDP device the block above returns
                            // ctl_vlan_pcp for the same OID.
                            return String.valueOf(deviceIpconfig.getCtl_vlan_enable());
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".11.0")) {
                            return String.valueOf(deviceIpconfig.getData_vlan_id());
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".12.0")) {
                            return String.valueOf(deviceIpconfig.getData_vlan_enable());
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".13.0")) {
                            return deviceIpconfig.getBootstatus1();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".2" + ".14.0")) {
                            return deviceIpconfig.getBootstatus2();
                        }
                    }
                }

                // The self section splits here according to the probe. The LLDP and list checks
                // after this if/else run in both cases.
                if(isLLDP) {

                    if(oid.contains(prefix + "." + (position + 1) + ".1"+ ".3" + ".1")) {
                        // The response is requested but not evaluated
                        RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".3"+ ".1", isLLDP));
                    }

                    // LLDP common diag: group .2 is read from the asic object. The matching branch
                    // for devices without LLDP reads fpga instead.
                    if(oid.contains(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2")) {
                        // With LLDP, this OID maps to ".../self/diag/common": index 7 is 3 for
                        // diag, and index 8 is 2, which equals COMMON.
                        APIResponse responseDeviceDiagCommon = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".3"+ ".2", isLLDP));
                        if (responseDeviceDiagCommon != null) {
                            // The diag/common response is parsed once and serves all five groups
                            // below.
                            DeviceDiagCommon deviceDiagCommon = new Gson().fromJson(responseDeviceDiagCommon.getContent(), DeviceDiagCommon.class);
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".1"+ ".1" + ".0")) {
                                // Each field is read through a nested getter, so for the leaf
                                // requested the response must include the matching api_info, asic,
                                // network, stats or config object.
                                return String.valueOf(deviceDiagCommon.getApi_info().getApi_version_number());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".2"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getAsic().getFunction());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".2"+ ".2" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getAsic().getAsic_Reset());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getMac());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".2" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getActive_ip());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".3" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getActive_subnet());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".4" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getActive_gateway());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".5" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getStatic_ip());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".6" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getStatic_subnet());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".7" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getStatic_gateway());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".8" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getHostname());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".9" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getTtl());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".10" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_enable());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".11" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_state());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".12" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getVlan_id());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".3"+ ".13" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getVlan_enable());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".4"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getIpv4_packet_drop());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".4"+ ".2" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getIpv4_rx_packet_count());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".4"+ ".3" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getIpv4_tx_packet_count());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".4"+ ".4" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getRest_api_packet_count());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".4"+ ".5" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getWatchdog_status());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".4"+ ".6" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getUptime());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".4"+ ".7" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getClear_stats());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".5"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getConfig().getCommit());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".2" + ".5"+ ".2" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getConfig().getReset());
                            }
                        }
                    }
                    if(oid.contains(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3")) {
                        APIResponse responseDeviceDiagEthernet = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".3"+ ".3", isLLDP));
                        if (responseDeviceDiagEthernet != null) {
                            // The API version comes from api_info, and the other nine leaves come
                            // from the stats object of this same response.
                            DeviceDiagEthernet deviceDiagEthernet = new Gson().fromJson(responseDeviceDiagEthernet.getContent(), DeviceDiagEthernet.class);
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".3" + ".1"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getApi_info().getApi_version_number());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".3" + ".2"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getClear_counter());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".3" + ".2"+ ".2" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getTx_packets());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".3" + ".2"+ ".3" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getTx_rate());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".3" + ".2"+ ".4" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_packets());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".3" + ".2"+ ".5" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_rate());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".3" + ".2"+ ".6" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_error());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".3" + ".2"+ ".7" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_unicast());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".3" + ".2"+ ".8" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_broadcast());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".3" + ".2"+ ".9" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_multicast());
                            }
                        }
                    }
                    if(oid.contains(prefix + "." + (position + 1) + ".1"+ ".3" + ".4")) {
                        APIResponse responeDeviceDiagFirmware = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".3" + ".4", isLLDP));
                        if (responeDeviceDiagFirmware != null) {
                            // Only the API version is read from the firmware response.
                            DeviceDiagFirmware deviceDiagFirmware = new Gson().fromJson(responeDeviceDiagFirmware.getContent(), DeviceDiagFirmware.class);
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".3" + ".4" + ".1"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagFirmware.getApi_info().getApi_version_number());
                            }
                        }
                    }
                    // Under the self section, arc .4 means protocols only for LLDP devices. For
                    // devices without LLDP the same arc is diag, which the else branch below
                    // handles.
                    if(oid.contains(prefix + "." + (position + 1) + ".1"+ PROTOCOL)) {
                        APIResponse responseProtocols = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ PROTOCOL, isLLDP));
                        if (responseProtocols != null) {
                            // Only mdns_enable is exposed from the protocols response, at leaf
                            // .4.1.0.
                            Protocols nmosDevice = new Gson().fromJson(responseProtocols.getContent(), Protocols.class);
                            if (oid.equals(prefix + "." + (position + 1) + ".1" + PROTOCOL + ".1.0")) {
                                return nmosDevice.getMdns_enable();
                            }
                        }
                    }
                    // System leaves .1 (reboot) and .2 (config_reset) are read from the same GET.
                    if(oid.contains(prefix + "." + (position + 1) + ".1" + SYSTEM)) {
                        APIResponse responseSelfSystem = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ SYSTEM, isLLDP));
                        if (responseSelfSystem != null) {
                            SelfSystem selfSystem = new Gson().fromJson(responseSelfSystem.getContent(), SelfSystem.class);
                            if (oid.equals(prefix + "." + (position + 1) + ".1" + SYSTEM + ".1.0")) {
                                return selfSystem.getReboot();
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1" + SYSTEM + ".2.0")) {
                                return selfSystem.getConfig_reset();
                            }
                        }
                    }
                    // Compared with the bare arc, without a trailing ".0". A matching request gets
                    // the DO_NOT_CONFIG text and the device is not contacted.
                    if(oid.equals(prefix + "." + (position + 1) + ".1" + LOGGER) || oid.equals(prefix + "." + (position + 1) + ".1" + LICENSE)) {
                        return DO_NOT_CONFIG;
                    }
                    // Sff for LLDP devices is at self arc .9.
                    if(oid.contains(prefix + "." + (position + 1) + ".1" + SFF)) {
                        // With LLDP, self arc .9 maps to ".../self/sff".
                        APIResponse responseDeviceSff = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ SFF, isLLDP));
                        if (responseDeviceSff != null) {
                            DeviceSFF deviceSFF = new Gson().fromJson(responseDeviceSff.getContent(), DeviceSFF.class);
                            if (oid.equals(prefix + "." + (position + 1) + ".1" + SFF + ".1.0")) {
                                return deviceSFF.getA0();
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1" + SFF + ".2.0")) {
                                return deviceSFF.getShadow();
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1" + SFF + ".3.0")) {
                                return deviceSFF.getA2();
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1" + SFF + ".4.0")) {
                                // b2 goes through String.valueOf, while a0, shadow and a2 are
                                // returned exactly as the getters give them.
                                return String.valueOf(deviceSFF.getB2());
                            }
                        }
                    }
                    // The three flows_config leaves are answered locally and never fetched.
                    if(oid.equals(prefix + "." + (position + 1) + ".1" + FLOWS_CONFIG + ".1" + ".0")) {
                        return DO_NOT_CONFIG;
                    }
                    if(oid.equals(prefix + "." + (position + 1) + ".1" + FLOWS_CONFIG + ".2" + ".0")) {
                        return DO_NOT_CONFIG;
                    }
                    if(oid.equals(prefix + "." + (position + 1) + ".1" + FLOWS_CONFIG + ".3" + ".0")) {
                        return DO_NOT_CONFIG;
                    }
                } else {
                    //If device does not support LLDP
                    if(oid.contains(prefix + "." + (position + 1) + ".1"+ ".3")) {
                        // Without LLDP, self arc .3 is sff, served by the same "/sff" path as arc
                        // .9 in the LLDP layout.
                        APIResponse responseDeviceSff = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".3", isLLDP));
                        DeviceSFF deviceSFF = new Gson().fromJson(responseDeviceSff.getContent(), DeviceSFF.class);
                        // Example for device 1 without LLDP: prefix + ".1.1.3.1.0" returns a0 from
                        // ".../self/sff".
                        if (oid.equals(prefix + "." + (position + 1) + ".1" + ".3" + ".1.0")) {
                            return deviceSFF.getA0();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1" + ".3" + ".2.0")) {
                            return deviceSFF.getShadow();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1" + ".3" + ".3.0")) {
                            return deviceSFF.getA2();
                        }
                        if (oid.equals(prefix + "." + (position + 1) + ".1" + ".3" + ".4.0")) {
                            return String.valueOf(deviceSFF.getB2());
                        }
                    }

                    // First fetches the list of names, then each flow in turn at "<list
                    // URL>/<name>" until one index matches. Example: OID index 3 reads
                    // diagFlowList[2]. The worst case is one list GET plus one GET per flow.
                    if(oid.contains(prefix + "." + (position + 1) + ".1" + ".4" + ".1")) {
                        // The name list is fetched again on every request for a diag flow leaf.
                        // generateOID's earlier fetch only decided how many leaves exist.
                        APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".4"+ ".1", isLLDP));

                        if (responseDeviceDiagFlow != null) {
                            String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
                            // The GET for each flow runs before its index is compared, so a
                            // request for flow n performs n flow GETs plus the list GET.
                            for (int i = 0; i < diagFlowList.length; i++) {
                                // The flow URL is the list URL, a slash and the name at index i,
                                // joined as plain text.
                                APIResponse responseDiagFlow = RestCaller.getByURLPatternNB(ipAdress
                                        , convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".1", isLLDP) + "/" + diagFlowList[i]);
                                DeviceDiagFlow deviceDiagFlow = new Gson().fromJson(responseDiagFlow.getContent(), DeviceDiagFlow.class);
                                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".1" + ".1" + ".0")) {
                                    return String.valueOf(deviceDiagFlow.getApi_info().getApi_version_number());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".1" + ".0")) {
                                    return String.valueOf(deviceDiagFlow.getSdi().getValid());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".2" + ".0")) {
                                    return String.valueOf(deviceDiagFlow.getSdi().getBit_rate());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".3" + ".0")) {
                                    return String.valueOf(deviceDiagFlow.getSdi().getSampling_format());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".4" + ".0")) {
                                    return String.valueOf(deviceDiagFlow.getSdi().getFrame_rate());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".5" + ".0")) {
                                    return String.valueOf(deviceDiagFlow.getSdi().getVideo_format());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".6" + ".0")) {
                                    return String.valueOf(deviceDiagFlow.getSdi().getProgressive_scan());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".7" + ".0")) {
                                    return String.valueOf(deviceDiagFlow.getSdi().getPayload_video_id());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".1" + ".0")) {
                                    return String.valueOf(deviceDiagFlow.getConfig().getCommit());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".2" + ".0")) {
                                    return String.valueOf(deviceDiagFlow.getConfig().getReset());
                                }
                            }
                        }
                    }
                    // Common diag for devices without LLDP. Group .2 is read from the fpga object;
                    // groups .3 to .5 have the same layout as in the LLDP branch.
                    if(oid.contains(prefix + "." + (position + 1) + ".1"+ ".4"+ ".2")) {
                        // In this layout this maps to ".../self/diag/common": index 7 is 4 for
                        // diag and index 8 is 2.
                        APIResponse responseDeviceDiagCommon = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".4"+ ".2", isLLDP));
                        if (responseDeviceDiagCommon != null) {
                            DeviceDiagCommon deviceDiagCommon = new Gson().fromJson(responseDeviceDiagCommon.getContent(), DeviceDiagCommon.class);
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".1"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getApi_info().getApi_version_number());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".2"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getFpga().getFunction());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".2"+ ".2" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getFpga().getReset());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getMac());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".2" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getActive_ip());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".3" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getActive_subnet());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".4" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getActive_gateway());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".5" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getStatic_ip());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".6" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getStatic_subnet());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".7" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getStatic_gateway());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".8" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getHostname());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".9" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getTtl());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".10" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_enable());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".11" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_state());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".12" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getVlan_id());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".3"+ ".13" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getNetwork().getVlan_enable());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".4"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getIpv4_packet_drop());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".4"+ ".2" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getIpv4_rx_packet_count());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".4"+ ".3" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getIpv4_tx_packet_count());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".4"+ ".4" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getRest_api_packet_count());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".4"+ ".5" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getWatchdog_status());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".4"+ ".6" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getUptime());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".4"+ ".7" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getStats().getClear_stats());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".5"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getConfig().getCommit());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".2" + ".5"+ ".2" + ".0")) {
                                return String.valueOf(deviceDiagCommon.getConfig().getReset());
                            }
                        }
                    }
                    // Ethernet diag at .1.4.3 has the same nine stats leaves as the LLDP version
                    // at .1.3.3.
                    if(oid.contains(prefix + "." + (position + 1) + ".1"+ ".4"+ ".3")) {
                        // Maps to ".../self/diag/ethernet", because index 8 is 3.
                        APIResponse responseDeviceDiagEthernet = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".4"+ ".3", isLLDP));
                        if (responseDeviceDiagEthernet != null) {
                            DeviceDiagEthernet deviceDiagEthernet = new Gson().fromJson(responseDeviceDiagEthernet.getContent(), DeviceDiagEthernet.class);
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".3" + ".1"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getApi_info().getApi_version_number());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".3" + ".2"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getClear_counter());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".3" + ".2"+ ".2" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getTx_packets());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".3" + ".2"+ ".3" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getTx_rate());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".3" + ".2"+ ".4" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_packets());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".3" + ".2"+ ".5" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_rate());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".3" + ".2"+ ".6" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_error());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".3" + ".2"+ ".7" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_unicast());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".3" + ".2"+ ".8" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_broadcast());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".3" + ".2"+ ".9" + ".0")) {
                                return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_multicast());
                            }
                        }
                    }
                    if(oid.contains(prefix + "." + (position + 1) + ".1"+ ".4"+ ".4")) {
                        // Maps to ".../self/diag/firmware", because index 8 is 4.
                        APIResponse responeDeviceDiagFirmware = RestCaller.getByURLPatternNB(ipAdress,
                                convertOIDToString(prefix + "." + (position + 1) + ".1"+ ".4"+ ".4", isLLDP));
                        if (responeDeviceDiagFirmware != null) {
                            DeviceDiagFirmware deviceDiagFirmware = new Gson().fromJson(responeDeviceDiagFirmware.getContent(), DeviceDiagFirmware.class);
                            if (oid.equals(prefix + "." + (position + 1) + ".1"+ ".4" + ".4" + ".1"+ ".1" + ".0")) {
                                return String.valueOf(deviceDiagFirmware.getApi_info().getApi_version_number());
                            }
                        }
                    }
                }
                //Checking if LLDP belong to device
                                if(isLLDP) {
                                    // This block also resets the shared list arcs. It has to run
                                    // before the sources, flows, devices and senders checks below,
                                    // because they read those statics to build both the OID to
                                    // match and the URL.
                                    if(oid.contains(prefix + "." + (position + 1) + LLDP)) {
                                        // A third LLDP request within one getValue call. Its own
                                        // null check guards the parse below.
                                        respLLDP = RestCaller.getByURLPatternNB(ipAdress, URI_LLDP);
                                        if(respLLDP != null) {
                                            // For an LLDP device, getValue sets the list arcs
                                            // itself only here, and only for OIDs under .2. For
                                            // any other OID, the sources, flows, devices and
                                            // senders checks read whatever the statics hold at
                                            // that moment, for example .3 to .6 from an earlier
                                            // convertOIDToString call in this request made with
                                            // isLLDP true.
                                            SOURCES = ".3";
                                            FLOWS   = ".4";
                                            DEVICES = ".5";
                                            SENDERS = ".6";
                                            DeviceLldp deviceLldp = new Gson().fromJson(respLLDP.getContent(), DeviceLldp.class);
                                            // rate and enable_rx come from the configuration
                                            // object, and chassis, port and ttl come from the
                                            // neighbor object of the same response.
                                            if (oid.equals(prefix + "." + (position + 1) + LLDP + ".1" + ".1" + ".0")) {
                                                return deviceLldp.getLldpConfiguration().getRate();
                                            }
                                            if (oid.equals(prefix + "." + (position + 1) + LLDP + ".1" + ".2" + ".0")) {
                                                return deviceLldp.getLldpConfiguration().getEnable_rx();
                                            }
                                            if (oid.equals(prefix + "." + (position + 1) + LLDP + ".2" + ".1" + ".0")) {
                                                return deviceLldp.getNeighbor().getChassis();
                                            }
                                            if (oid.equals(prefix + "." + (position + 1) + LLDP + ".2" + ".2" + ".0")) {
                                                return deviceLldp.getNeighbor().getPort();
                                            }
                                            if (oid.equals(prefix + "." + (position + 1) + LLDP + ".2" + ".3" + ".0")) {
                                                return deviceLldp.getNeighbor().getTtl();
                                            }
                                        }
                                    }
                                } else {
                                    // Layout without LLDP: lists at .2 to .5. Arc .2 is then
                                    // sources, not LLDP.
                                    SOURCES = ".2";
                                    FLOWS   = ".3";
                                    DEVICES = ".4";
                                    SENDERS = ".5";
                                }

                //Checking if Sources belong to device
                if(oid.contains(prefix + "." + (position + 1) + SOURCES)) {

                    // Source i+1 is index i of the returned array, in the device's order.
                    APIResponse responseSources = RestCaller.getByURLPatternNB(ipAdress,
                            convertOIDToString(prefix + "." + (position + 1) + SOURCES, isLLDP));
                    DeviceSDIAudio[] deviceSources = new Gson().fromJson(responseSources.getContent(), DeviceSDIAudio[].class);
                    // Example with LLDP: prefix + ".1.3.2.2.0" returns the label of the second
                    // source of device 1.
                    if (deviceSources != null) {
                        for (int i = 0; i < deviceSources.length; i++ ) {
                            if (oid.equals(prefix + "." + (position + 1) + SOURCES +  "." + (i+1) + ".1" + ".0")) {
                                return String.valueOf(deviceSources[i].getVersion());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + SOURCES + "." + (i+1)+ ".2" + ".0")) {
                                return String.valueOf(deviceSources[i].getLabel());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + SOURCES + "." + (i+1) +  ".3" + ".0")) {
                                return String.valueOf(deviceSources[i].getId());
                            }
                            if (oid.equals(prefix + "." + (position + 1) + SOURCES + "." + (i+1) + ".4" + ".0")) {
                                return String.valueOf(deviceSources[i].getDevice_id());
                            }
                        }
                    }
                }
                //Checking if Flows belong to device
                        if(oid.contains(prefix + "." + (position + 1) + FLOWS)) {
                            // Same pattern as the diag flows: one GET for the names, then one GET
                            // per flow, stopping at the first index that matches the OID.
                            APIResponse responseFlowsName = RestCaller.getByURLPatternNB(ipAdress,
                                    convertOIDToString(prefix + "." + (position + 1) + FLOWS, isLLDP));
                            // A null name list skips the flows block. The devices and senders
                            // checks still run.
                            if (responseFlowsName != null) {
                                String[] deviceFlowName = new Gson().fromJson(responseFlowsName.getContent(), String[].class);
                                for (int fPos = 0; fPos < deviceFlowName.length; fPos++) {
                                    APIResponse responseFlows = RestCaller.getByURLPatternNB(ipAdress,
                                            convertOIDToString(prefix + "." + (position + 1) + FLOWS, isLLDP) + "/" + deviceFlowName[fPos]);
                                    // A null response for one flow skips only that flow. The loop
                                    // goes on, so later indices can still be answered.
                                    if (responseFlows != null) {
                                        EmsetFlow flow = new Gson().fromJson(responseFlows.getContent(), EmsetFlow.class);
                                        // Example with LLDP: prefix + ".1.4.2.7.3.0" returns
                                        // dst_ip_addr of the second flow of device 1.
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".1" + ".0")) {
                                            return String.valueOf(flow.getVersion());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".2" + ".0")) {
                                            return String.valueOf(flow.getLabel());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".3" + ".0")) {
                                            return String.valueOf(flow.getId());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".4" + ".0")) {
                                            return String.valueOf(flow.getSource_id());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".5" + ".0")) {
                                            return String.valueOf(flow.getType());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".6" + ".0")) {
                                            return String.valueOf(flow.getName());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7" + ".1" + ".0")) {
                                            // The nine network leaves come from the nested network
                                            // object, so the flow JSON must include it whenever
                                            // one of them is requested.
                                            return String.valueOf(flow.getNetwork().getSrc_ip_addr());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7" + ".2" + ".0")) {
                                            return String.valueOf(flow.getNetwork().getSrc_udp_port());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7" + ".3" + ".0")) {
                                            return String.valueOf(flow.getNetwork().getDst_ip_addr());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7" + ".4" + ".0")) {
                                            return String.valueOf(flow.getNetwork().getDst_udp_port());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7" + ".5" + ".0")) {
                                            return String.valueOf(flow.getNetwork().getDst_mac());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7" + ".6" + ".0")) {
                                            return String.valueOf(flow.getNetwork().getVid_clk_rate());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7" + ".7" + ".0")) {
                                            return String.valueOf(flow.getNetwork().getVlan_tag());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7" + ".8" + ".0")) {
                                            return String.valueOf(flow.getNetwork().getSsrc());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7" + ".9" + ".0")) {
                                            return String.valueOf(flow.getNetwork().getPkt_cnt());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".8" + ".0")) {
                                            return String.valueOf(flow.getEnable());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".9" + ".0")) {
                                            return String.valueOf(flow.getFormat_code_valid());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".10" + ".0")) {
                                            return String.valueOf(flow.getFormat_code_t_scan());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".11" + ".0")) {
                                            return String.valueOf(flow.getFormat_code_p_scan());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".12" + ".0")) {
                                            return String.valueOf(flow.getFormat_code_mode());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".13" + ".0")) {
                                            return String.valueOf(flow.getFormat_code_format());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".14" + ".0")) {
                                            return String.valueOf(flow.getFormat_code_rate());
                                        }
                                        if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".15" + ".0")) {
                                            return String.valueOf(flow.getFormat_code_sampling());
                                        }
                                    }
                                }
                            }
                        }
                //Checking if Devices belong to device
                        if(oid.contains(prefix + "." + (position + 1) + DEVICES)) {
                            // Without LLDP this maps to ".../devices" from arc .4. With LLDP it
                            // maps there from arc .5.
                            APIResponse responseDevices = RestCaller.getByURLPatternNB(ipAdress,
                                    convertOIDToString(prefix + "." + (position + 1) + DEVICES, isLLDP));
                            if (responseDevices != null) {
                                // Device entries are numbered from 1 in array order.
                                EmsetDeviceInfo[] deviceInfosArray = new Gson().fromJson(responseDevices.getContent(), EmsetDeviceInfo[].class);
                                // Arrays.asList only wraps the parsed array as a fixed-size list,
                                // so list index i is array index i.
                                List<EmsetDeviceInfo> deviceInfos = Arrays.asList(deviceInfosArray);
                                for (int i = 0; i < deviceInfos.size(); i++) {
                                    // Example with LLDP: prefix + ".1.5.1.3.0" returns the id of
                                    // the first entry of device 1.
                                    if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".1" + ".0")) {
                                        return String.valueOf(deviceInfos.get(i).getVersion());
                                    }
                                    if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".2" + ".0")) {
                                        return String.valueOf(deviceInfos.get(i).getLabel());
                                    }
                                    if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".3" + ".0")) {
                                        return String.valueOf(deviceInfos.get(i).getId());
                                    }
                                    if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".4" + ".0")) {
                                        return String.valueOf(deviceInfos.get(i).getNode_id());
                                    }
                                    if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".5" + ".0")) {
                                        return String.valueOf(deviceInfos.get(i).getSenders());
                                    }
                                    if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".6" + ".0")) {
                                        return String.valueOf(deviceInfos.get(i).getReceivers());
                                    }
                                }
                            }
                        }
                //Checking if Senders belong to device
                        if(oid.contains(prefix + "." + (position + 1) + SENDERS)) {
                            // Sender i+1 is index i of the returned array.
                            APIResponse responseSenders = RestCaller.getByURLPatternNB(ipAdress,
                                    convertOIDToString(prefix + "." + (position + 1) + SENDERS, isLLDP));
                            DeviceSender[] deviceSenders = new Gson().fromJson(responseSenders.getContent(), DeviceSender[].class);
                            // Example without LLDP: prefix + ".1.5.2.2.0" returns the label of the
                            // second sender of device 1. With LLDP, arc .5 would be devices
                            // instead.
                            for (int i = 0; i < deviceSenders.length; i++) {
                                if (oid.equals(prefix + "." + (position + 1) + SENDERS + "." + (i + 1) + ".1" + ".0")) {
                                    return String.valueOf(deviceSenders[i].getVersion());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + SENDERS + "." + (i + 1) + ".2" + ".0")) {
                                    return String.valueOf(deviceSenders[i].getLabel());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + SENDERS + "." + (i + 1) + ".3" + ".0")) {
                                    return String.valueOf(deviceSenders[i].getId());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + SENDERS + "." + (i + 1) + ".4" + ".0")) {
                                    return String.valueOf(deviceSenders[i].getFlow_id());
                                }
                                if (oid.equals(prefix + "." + (position + 1) + SENDERS + "." + (i + 1) + ".5" + ".0")) {
                                    return String.valueOf(deviceSenders[i].getDevice_id());
                                }
                            }
                        }
            }
        }
        // Handed back as the value for any OID that no branch matched, including a failed fetch
        // whose response was null.
        return "Could not get value";
    }


    /**
     * Returns 0 once a PUT has been issued and 1 when the OID is not one of the five handled
     * leaves. The PUT's own result is not inspected. Other leaves created with createWritable in
     * generateOID, such as the flow and LLDP ones, get 1 here.
     */
    public int setValue(String oid, String value) {
        // Logged at info level without the OID or the value.
        log.info("Inside set value");

        // The same prefix as in generateOID and getValue. A change must be made in all three
        // places.
        String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".3";
        // The same substring test as in getValue. A device whose prefix merely occurs inside the
        // OID is probed, but it matches none of the exact checks below.
        for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
            if (oid.contains(prefix + "." + (position + 1))) {
                String ipAdress = ((Device) arrayDevice.getDeviceLinkedList().get(position)).getIpAddress();
                // Probed only to pass to convertOIDToString. The ipconfig leaves 4 to 9 lie below
                // the point where the LLDP layout shifts, so their arcs are the same in both
                // layouts.
                APIResponse respLLDP = RestCaller.getByURLPatternNB(ipAdress, URI_LLDP);
                boolean isLLDP = respLLDP != null;
                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".4.0")) {
                    // The full leaf OID, including ".4.0", is converted. convertOIDToString stops
                    // reading at the self sub-arc, so this gives ".../self/ipconfig". The field
                    // name passed to valueToString selects what changes.
                    RestCaller.putByURLPatternNB(ipAdress,
                            convertOIDToString(prefix + "." + (position + 1)+ ".1"+ ".2" + ".4.0", isLLDP),
                            valueToString("subnet_mask", value));
                    return 0;
                }
                // Example: device 1's gateway is prefix + ".1.1.2.5.0". The PUT goes to
                // ".../self/ipconfig" with the body that valueToString builds from "gateway" and
                // the new value.
                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".5.0")) {
                    RestCaller.putByURLPatternNB(ipAdress,
                            convertOIDToString(prefix + "." + (position + 1)+ ".1"+ ".2" + ".5.0", isLLDP),
                            valueToString("gateway", value));
                    return 0;
                }
                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".6.0")) {
                    RestCaller.putByURLPatternNB(ipAdress,
                            convertOIDToString(prefix + "." + (position + 1)+ ".1"+ ".2"  + ".6.0", isLLDP),
                            valueToString("hostname", value));
                    return 0;
                }
                // Leaf 7 (port) and leaves 10 and above have no branch here, so they reach the
                // final return of 1.
                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".8.0")) {
                    RestCaller.putByURLPatternNB(ipAdress,
                            convertOIDToString(prefix + "." + (position + 1)+ ".1"+ ".2"  + ".8.0", isLLDP),
                            valueToString("dhcp_enable", value));
                    return 0;
                }
                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".9.0")) {
                    RestCaller.putByURLPatternNB(ipAdress,
                            convertOIDToString(prefix + "." + (position + 1)+ ".1"+ ".2" + ".9.0", isLLDP),
                            valueToString("ctl_vlan_id", value));
                    return 0;
                }
            }
        }
        // Also returned when the OID names a device position beyond the list, or matches no device
        // prefix at all.
        return 1;
    }

    /**
     * Maps an OID to a URL pattern on the device's node API, with "{IP}" left as it is. Callers
     * pass the device address to RestCaller alongside it. If the OID is not under 1.1.1 after the
     * root is stripped, the result stays empty.
     */
    public String convertOIDToString(String oid, boolean isLLDP) {
        // The pattern is built by appending. When more than one check below matches, each matching
        // segment is appended in the order the checks run.
        String result = "";
        // Example: ".1.3.6.1.2.1.37.12345.1.1.1.2.3.1.1.2.5.0" becomes "1.1.1.2.3.1.1.2.5.0".
        String uri = oid.replace(".1.3.6.1.2.1.37.12345.", "");
        // split takes a regex, so the dot is escaped; an unescaped "." would match every
        // character. The example above splits into [1,1,1,2,3,1,1,2,5,0].
        String[] uriList = uri.split("\\.");

        //Checking NMOS node
        if (("." + uriList[0]).equals(".1") &&
                ("." + uriList[1]).equals(".1")) {

            //Node name
            if (("." + uriList[2]).equals(".1")) {
                result = result + "http://{IP}/emsfp/node/v1";

                //Checking for self
                int deviceStartOIDInt = 5;

                // Index 6 selects the device section: 1 is self. Later checks in this method map
                // the LLDP arc and the four list arcs.
                if (("." + uriList[deviceStartOIDInt + 1]).equals(".1")) {
                    // Index 5, the device number, is never read. Every device therefore maps to
                    // the same pattern, and only the address handed to RestCaller tells the
                    // devices apart.
                    result = result + "/self";
                    // Whenever index 6 is "1", index 7 is read, so a self OID needs at least eight
                    // arcs. Index 8 is read only for the diag arcs.
                    if (("." + uriList[deviceStartOIDInt + 2]).equals(".1")) {
                        result = result + "/information";
                    }
                    if (("." + uriList[deviceStartOIDInt + 2]).equals(".2")) {
                        // setValue relies on this: any OID whose index 7 is 2 maps to
                        // ".../self/ipconfig", whatever leaf follows.
                        result = result + "/ipconfig";
                    }
                    // Self sub-arcs with LLDP: 3 diag, 4 protocols, 5 system, 7 logger, 8 license,
                    // 9 sff, 10 flows_config.
                    if(isLLDP) {
                        if (("." + uriList[deviceStartOIDInt + 2]).equals(".3")) {
                            result = result + "/diag";
                            // FLOWS is read here before this method reassigns it further down, so
                            // at this point it holds the value left by the last call that changed
                            // it.
                            if (("." + uriList[deviceStartOIDInt + 3]).equals(FLOWS)) {
                                result = result + "/flows";
                            }
                            if (("." + uriList[deviceStartOIDInt + 3]).equals(COMMON)) {
                                // COMMON, ETHERNET and FIRMWARE are compared with index 8.
                                // Example: with LLDP, an OID ending ".1.3.2.4.1.0" gives
                                // ".../self/diag/common".
                                result = result + "/common";
                            }
                            if (("." + uriList[deviceStartOIDInt + 3]).equals(ETHERNET)) {
                                result = result + "/ethernet";
                            }
                            if (("." + uriList[deviceStartOIDInt + 3]).equals(FIRMWARE)) {
                                result = result + "/firmware";
                            }
                        }
                        // PROTOCOL is compared with index 7 and FIRMWARE with index 8, so both
                        // being ".4" does not make them clash.
                        if (("." + uriList[deviceStartOIDInt + 2]).equals(PROTOCOL)) {
                            result = result + "/protocols";
                        }
                        if (("." + uriList[deviceStartOIDInt + 2]).equals(SYSTEM)) {
                            result = result + "/system";
                        }
                        if (("." + uriList[deviceStartOIDInt + 2]).equals(LOGGER)) {
                            result = result + "/logger";
                        }
                        if (("." + uriList[deviceStartOIDInt + 2]).equals(LICENSE)) {
                            result = result + "/license";
                        }
                        if (("." + uriList[deviceStartOIDInt + 2]).equals(SFF)) {
                            // sff is self arc .9 in this layout and .3 in the other, and both give
                            // ".../self/sff".
                            result = result + "/sff";
                        }
                        if (("." + uriList[deviceStartOIDInt + 2]).equals(FLOWS_CONFIG)) {
                            // Each comparison uses the whole element, so an index 7 of "10"
                            // matches only FLOWS_CONFIG and never ".1".
                            result = result + "/flows_config";
                        }
                    } else {
                        // Self sub-arcs without LLDP: 3 sff and 4 diag, with diag children 1 to 4
                        // appended as the path segments written below.
                        if (("." + uriList[deviceStartOIDInt + 2]).equals(".3")) {
                            result = result + "/sff";
                        }
                        if (("." + uriList[deviceStartOIDInt + 2]).equals(".4")) {
                            result = result + "/diag";
                            if (("." + uriList[deviceStartOIDInt + 3]).equals(".1")) {
                                // In this layout the diag flow list segment is "/flow".
                                result = result + "/flow";
                            }
                            if (("." + uriList[deviceStartOIDInt + 3]).equals(".2")) {
                                result = result + "/common";
                            }
                            if (("." + uriList[deviceStartOIDInt + 3]).equals(".3")) {
                                result = result + "/ethernet";
                            }
                            if (("." + uriList[deviceStartOIDInt + 3]).equals(".4")) {
                                result = result + "/firmware";
                            }
                        }
                    }
                }
                //Check for LLDP
                if(isLLDP) {
                    // With LLDP, device arc .2 is the LLDP resource. Without LLDP, that arc maps
                    // to sources through SOURCES below.
                    if (("." + uriList[deviceStartOIDInt + 1]).equals(LLDP)) {
                        result = result + "/lldp";
                    }
                    // Rewrites the shared list arcs for every caller. The sources, flows, devices
                    // and senders checks below depend on these values being set first.
                    SOURCES = ".3";
                    FLOWS   = ".4";
                    DEVICES = ".5";
                    SENDERS = ".6";
                } else {
                    // Reset even when the OID is not a list OID. Any call with isLLDP false, such
                    // as the ipconfig lookup in setValue, puts the statics back to .2 to .5.
                    SOURCES = ".2";
                    FLOWS   = ".3";
                    DEVICES = ".4";
                    SENDERS = ".5";
                }
                //Checking for sources
                if (("." + uriList[deviceStartOIDInt + 1]).equals(SOURCES)) {
                    result = result + "/sources";
                }

                //Checking for flows
                if (("." + uriList[deviceStartOIDInt + 1]).equals(FLOWS)) {
                    // getValue appends "/" and a flow name to this pattern to fetch a single flow.
                    result = result + "/flows";
                }

                //Checking for devices
                if (("." + uriList[deviceStartOIDInt + 1]).equals(DEVICES)) {
                    result = result + "/devices";
                }

                //Checking for senders
                if (("." + uriList[deviceStartOIDInt + 1]).equals(SENDERS)) {
                    result = result + "/senders";
                }
            }
        }
        // The resulting pattern is logged at debug level, including an empty one for an OID that
        // was not mapped.
        log.debug(" URL: " + result);
        // An OID outside 1.1.1 produces an empty result, which is returned as is; callers hand it
        // to RestCaller unchanged.
        return result;
    }
}
