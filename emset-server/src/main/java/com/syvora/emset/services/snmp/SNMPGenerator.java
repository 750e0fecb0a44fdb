/*
 * Builds an SNMP MIB text for an array of devices, and alongside it a registry of leaf OIDs with
 * their URL ids and access codes. generate writes the module header and the array entries. For
 * each device IP that DeviceRepository resolves, it calls addDeviceInfo to graft that device's
 * flows, diagnostic devices, sources and LUT converters into the static node tree, then walks
 * every root in setRoot through the recursive generateContent, then calls removeDevice to undo the
 * grafting. generateContent appends declarations to the shared StringBuilder while filling mapUrl
 * and setOID. The static maps are shared by every instance, so these three steps must run in that
 * order for each device, and mapUrl, setOID and arrayDevices are not reset between generate calls.
 */
package com.syvora.emset.services.snmp;

import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.diag.DeviceDiagDevice;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.lut.LutConverter;
import com.syvora.emset.model.snmp.MyOID;
import com.syvora.emset.repository.DeviceRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring manages this bean and injects deviceRepository, which generate needs to look devices up
 * by IP.
 */
@Component
public class SNMPGenerator {

    private static final Logger log = LogManager.getLogger(SNMPGenerator.class);

    /**
     * These prefixes form the MIB identifiers of the array node and its devices node; for example,
     * array name "Lab A" becomes array_LabA and devices_LabA.
     */
    private static final String PREFIX_DEVICES = "devices_";
    private static final String PREFIX_ARRAY = "array_";

    /**
     * These are the names of the two read-only leaves declared under every array node, at arcs 1
     * and 2.
     */
    private static final String ARRAY_NAME = "name";
    private static final String ARRAY_TYPE = "type";

    /**
     * This is the OID of the v1 node declared in the header: mib-2 (1.3.6.1.2.1), then 37, 12345,
     * 1, 1, 1; generate appends the array id and .3 (the devices node) before the per-device path.
     */
    private static final String PREFIX_OID = ".1.3.6.1.2.1.37.12345.1.1.1.";

    /**
     * This is the MIB tree: each key is a node and its list holds its children in order, with a
     * child's 1-based position becoming its OID arc; a child that is not itself a key is a leaf
     * element. Being static, it is shared by every instance and edited per device by addDeviceInfo
     * and removeDevice.
     */
    private static LinkedHashMap<String, LinkedList<String>> mapNode = new LinkedHashMap<>();
    /**
     * Maps a node's full id (deviceId_nodeName) to a prefix inserted into its children's ids, so
     * that repeated child names such as api_info get distinct ids; addDeviceInfo fills it and
     * removeDevice clears it.
     */
    private static Map<String, String> mapPrefix = new HashMap<>();
    /**
     * Keys are regular-expression fragments, matched as deviceId + "_" + key against a leaf's
     * parent id; the set names the leaves that become read-write there, and every other leaf is
     * read-only.
     */
    private static Map<String, HashSet<String>> mapWritePermission = new HashMap<>();
    private static Map<String, String> mapAlternativeName = new HashMap<>();

    static {
        mapNode.put("self", new LinkedList<>(Arrays.asList("information", "ipconfig", "diag", "protocols", "system", "sff")));
        mapNode.put("information", new LinkedList<>(Arrays.asList("current_version", "emsfp_version", "asic_version", "sw_sha1", "type", "asic_slot_00", "asic_slot_01", "asic_slot_02", "asic_slot_03", "hw_version")));
        mapNode.put("ipconfig", new LinkedList<>(Arrays.asList("version", "local_mac", "ip_addr", "subnet_mask", "gateway", "hostname", "port", "dhcp_enable", "ctl_vlan_id", "ctl_vlan_pcp", "ctl_vlan_enable", "data_vlan_id", "data_vlan_enable", "bootstatus1", "bootstatus2")));
        mapNode.put("diag", new LinkedList<>(Arrays.asList("flow", "diag_devices", "diag_refclk", "common", "ethernet", "firmware")));
        mapNode.put("protocols", new LinkedList<>(Arrays.asList("sap_announcement_enable", "mdns_enable")));
        mapNode.put("system", new LinkedList<>(Arrays.asList("reboot", "config_reset")));
        mapNode.put("sff", new LinkedList<>(Arrays.asList("a0", "shadow", "a2", "b2")));
        // Empty lists here are placeholders that addDeviceInfo fills with per-device child node
        // names and that removeDevice empties again.
        mapNode.put("flow", new LinkedList<>());

        mapNode.put("api_info", new LinkedList<>(Collections.singletonList("api_version_number")));
        mapNode.put("format", new LinkedList<>(Arrays.asList("type", "valid", "bit_rate", "sampling_format", "frame_rate", "video_format", "picture_scan", "transport_scan", "video_payload_id")));
        mapNode.put("config", new LinkedList<>(Arrays.asList("commit", "reset", "reset_counter")));
        mapNode.put("diag_devices", new LinkedList<>());
        mapNode.put("sdi", new LinkedList<>(Arrays.asList("valid", "bit_rate", "sampling_format", "frame_rate", "video_format", "picture_scan", "transport_scan", "video_payload_id", "aud_group_presence")));
        mapNode.put("diag_refclk", new LinkedList<>(Arrays.asList("api_info", "selected_uuid", "status", "n_48khz_ctl", "n_48khz_status", "n_90khz_ctl", "n_90khz_status")));
        mapNode.put("common", new LinkedList<>(Arrays.asList("api_info", "asic", "network", "stats", "config")));
        mapNode.put("asic", new LinkedList<>(Arrays.asList("function", "asic_reset")));
        mapNode.put("network", new LinkedList<>(Arrays.asList("mac", "active_ip", "active_subnet", "active_gateway", "static_ip", "static_subnet", "static_gateway", "hostname", "ttl", "dhcp_enable", "dhcp_state", "vlan_id", "vlan_enable")));
        mapNode.put("stats", new LinkedList<>(Arrays.asList("ipv4_packet_drop", "ipv4_rx_packet_count", "ipv4_rx_packet_count", "ipv4_tx_packet_count", "rest_api_packet_count", "watchdog_status", "uptime", "clear_stats")));
        mapNode.put("ethernet", new LinkedList<>(Arrays.asList("api_info", "ethernet_stats")));
        mapNode.put("ethernet_stats", new LinkedList<>(Arrays.asList("clear_counter", "tx_packets", "tx_rate", "rx_packets", "rx_rate", "rx_error", "rx_packets_unicast", "rx_packets_broadcast", "rx_packets_multicast")));
        mapNode.put("firmware", new LinkedList<>(Collections.singletonList("api_info")));

        mapNode.put("lldp", new LinkedList<>(Arrays.asList("configuration", "neighbor")));
        mapNode.put("configuration", new LinkedList<>(Arrays.asList("rate", "enable_rx")));
        mapNode.put("neighbor", new LinkedList<>(Arrays.asList("chassis", "port", "ttl")));
        mapNode.put("sources", new LinkedList<>());
        mapNode.put("flows", new LinkedList<>());

        mapNode.put("flows_network", new LinkedList<>(Arrays.asList("src_ip_addr", "src_udp_port", "dst_ip_addr", "dst_udp_port", "dst_mac", "vlan_tag", "ssrc", "pkt_cnt", "rtp_pt", "ttl", "dscp", "enable")));
        mapNode.put("flows_format", new LinkedList<>(Arrays.asList("format_type", "sdp_file_url", "format_code_valid", "format_code_t_scan", "format_code_p_scan", "format_code_mode", "format_code_format", "format_code_rate", "format_code_sampling")));

        mapNode.put("devices", new LinkedList<>(Arrays.asList("version", "label", "id", "node_id")));
        mapNode.put("sdp", new LinkedList<>());
        mapNode.put("sdi_input", new LinkedList<>());
        mapNode.put("line_offset", new LinkedList<>(Arrays.asList("frame_sync", "offset_mode", "usec_offset", "v_offset", "h_offset")));
        mapNode.put("refclk", new LinkedList<>(Arrays.asList("api_info", "mode", "server_mode", "status", "manual_ctrl", "selected_uuid", "uuid")));
        mapNode.put("3d_lut", new LinkedList<>(Arrays.asList("converters")));
        mapNode.put("converters", new LinkedList<>());

        mapWritePermission.put("ipconfig", new HashSet<>(Arrays.asList("subnet_mask", "gateway", "hostname", "dhcp_enable", "ctl_vlan_id", "ctl_vlan_pcp")));
        mapWritePermission.put("diag_refclk", new HashSet<>(Arrays.asList("selected_uuid", "n_48khz_ctl", "n_48khz_status", "n_90khz_ctl", "n_90khz_status")));
        // flows(.*) matches every parent id starting with device_N_flows: the flows_x node itself
        // and its nested ids such as device_1_flows_1_flows_network, so dst_ip_addr is writable
        // there.
        mapWritePermission.put("flows(.*)", new HashSet<>(Arrays.asList("label", "name", "src_ip_addr", "src_udp_port", "dst_ip_addr", "dst_udp_port", "dst_mac", "vlan_tag", "rtp_pt", "enable", "format_type", "format_code_valid", "format_code_t_scan", "format_code_p_scan", "format_code_mode", "format_code_format", "format_code_rate", "format_code_sampling")));
        mapWritePermission.put("refclk", new HashSet<>(Arrays.asList("mode", "manual_ctrl", "selected_uuid", "uuid")));
    }

    /**
     * Used only by generate, to resolve each device IP to a stored Device.
     */
    @Autowired
    DeviceRepository deviceRepository;

    /**
     * Every ArrayDevice passed to generate is appended here once its MIB is finished.
     */
    private LinkedList<ArrayDevice> arrayDevices;                   // Danh sách các array với name và listIPs
    /**
     * Ids are assigned 1, 2, 3 in first-seen order and each URL is stored once, so leaves sharing
     * a URL share its id across devices and arrays.
     */
    private Map<Integer, String> mapUrl;                            // ánh xạ id -> url
    private Set<MyOID> setOID;                                      // tập hợp các MyOID, lưu tương ứng với mỗi OID là id URL của OID và quyền truy cập
    /**
     * Iteration order sets each root's arc under the device: self 1, lldp 2, sources 3, flows 4,
     * devices 5, sdi_input 6, sdp 7, refclk 8; 3d_lut, when added for an HDR device, goes last as
     * 9 and is removed afterwards.
     */
    private Set<String> setRoot = new LinkedHashSet<>(Arrays.asList("self", "lldp", "sources", "flows", "devices", "sdi_input", "sdp", "refclk"));
    private Set<String> setFilterUrl;
    /**
     * Holds the id of the device being generated, e.g. device_2; it prefixes node ids, mapPrefix
     * keys and the write-permission patterns.
     */
    private String deviceId;

    public SNMPGenerator() {
        arrayDevices = new LinkedList<>();
        mapUrl = new HashMap<>();
        setOID = new LinkedHashSet<>();
        // Nodes whose name, or the part of it after the last underscore, appears here are grouping
        // nodes that add no URL segment, so their leaves share the parent's URL.
        setFilterUrl = new HashSet<>(Arrays.asList("api_info", "format", "config", "sdi", "asic", "network", "stats", "ethernet_stats", "configuration", "neighbor", "line_offset", "lut_config", "defaults"));
        deviceId = "";
    }

    /**
     * Ghép content
     */
    private void generateContent(String nodeName, String parent, int index, String currUrl, String currOID, StringBuilder mibResult, String prefixOid) {
        // Nếu là node
        if (mapNode.containsKey(nodeName)) {
            // A name that is a key of mapNode becomes an OBJECT IDENTIFIER, and its children
            // recurse with arcs 1, 2 and so on; any other name becomes a leaf OBJECT-TYPE. The id
            // is deviceId_ plus the parent's mapPrefix entry, if any, plus the name; for example,
            // api_info under device_1_flow_5 becomes device_1_flow_1_api_info.
            String id = deviceId + "_" + (mapPrefix.containsKey(parent) ? mapPrefix.get(parent) : "") + nodeName;           // id của node
            // Lấy tên thật
            String realNodeName = !"3d_lut".equals(nodeName) && !"sdi_input".equals(nodeName) && nodeName.contains("_") ? nodeName.substring(nodeName.lastIndexOf('_') + 1) : nodeName;
            // realNodeName keeps the text after the last underscore except for 3d_lut and
            // sdi_input; for example, flows_5 gives 5 and diag_refclk gives refclk, so URLs carry
            // the item id or the short name.
            String newUrl = currUrl;
            int counter = 1;
            // Nếu là filter - bỏ qua
            if (!setFilterUrl.contains(nodeName) && !setFilterUrl.contains(realNodeName)) {
                // Trace: flows gives v1/flows, then flows_5 gives v1/flows/5, then flows_network's
                // short name network is filtered, so its leaves keep v1/flows/5.
                newUrl = newUrl + "/" + realNodeName;               // Lấy url mới cho node con
            }
            // The node is declared under its parent id at this position; this node's own index is
            // then appended to currOID, so that children build the full dotted path.
            mibResult.append(String.format("%s   OBJECT IDENTIFIER   ::={   %s   %d   }\n", id, parent, index));
            for (String s : mapNode.get(nodeName)) {
                generateContent(s, id, counter++, newUrl, currOID + "." + index, mibResult, prefixOid);
            }
        } else {    // Nếu là element
            // Permissions are looked up by the parent id, not by the leaf name, so the same leaf
            // name can be writable under one node and read-only under another.
            Set<String> permissions = mapWritePermission.entrySet().stream().filter(entry -> parent.matches(deviceId + "_" + entry.getKey())).map(Map.Entry::getValue).findFirst().orElse(null);
            // MyOID stores access 1 for read-only and 3 for read-write. Example: array 2, device
            // 1, self at arc 1, information at 1 and current_version at 1 give
            // .1.3.6.1.2.1.37.12345.1.1.1.2.3. + 1.1.1 + .1.0.
            boolean isReadOnly = permissions == null || !permissions.contains(nodeName);             // Xác định là READ-ONLY hay READ-WRITE
            // Nếu chưa có URL trong map -> thêm vào
            if (!mapUrl.containsValue(currUrl)) {
                // A new URL gets the next sequential id; the lookup below then finds the id
                // whether it was just added or already present, so it never yields -1 here.
                mapUrl.put(mapUrl.size() + 1, currUrl);
            }
            // Lấy ID của URL
            Integer urlID = mapUrl.entrySet().stream().filter(entry -> entry.getValue().equals(currUrl)).map(Map.Entry::getKey).findFirst().orElse(-1);
            // Thêm OID vào tập hợp (1: read-only, 3: read-write)
            setOID.add(new MyOID(nodeName, prefixOid + currOID + "." + index + ".0", urlID, isReadOnly ? 1 : 3));
            // Append mibResult
            mibResult.append(getMIBObjectType(nodeName, "STRING", isReadOnly ? "read-only" : "read-write", "XXX", parent, index));
        }
    }

    /**
     * Thêm và khởi tạo các nhánh thông tin của device
     */
    private void addDeviceInfo(Device device) {
        // Collects distinct source ids across all flows, so flows that share a source yield a
        // single child under sources.
        Set<String> setSourceId = new HashSet<>();

        // Thêm FLOW vào map node và map prefix
        for (int i = 0; i < device.getFlows().size(); i++) {
            DeviceFlow flow = device.getFlows().get(i);
            String flowID = "flow_" + flow.getId();
            String flowsID = "flows_" + flow.getId();
            String sdpID = "sdp_" + flow.getId();
            // flow_<id> goes under diag/flow with api_info, format and config children; its prefix
            // uses the 1-based position, so the second flow gives flow_2_.
            mapNode.get("flow").add(flowID);
            mapNode.put(flowID, new LinkedList<>(Arrays.asList("api_info", "format", "config")));
            mapPrefix.put(deviceId + "_" + flowID, String.format("flow_%d_", i + 1));

            // flows_<id> goes under the root flows node; flows_network and flows_format are re-put
            // on each iteration, which restores their child lists.
            mapNode.get("flows").add(flowsID);
            mapNode.put(flowsID, new LinkedList<>(Arrays.asList("version", "label", "id", "source_id", "type", "name", "flows_network", "flows_format", "jumbo_frame")));
            mapNode.put("flows_network", new LinkedList<>(Arrays.asList("src_ip_addr", "src_udp_port", "dst_ip_addr", "dst_udp_port", "dst_mac", "vlan_tag", "ssrc", "pkt_cnt", "rtp_pt", "ttl", "dscp", "enable")));
            mapNode.put("flows_format", new LinkedList<>(Arrays.asList("format_type", "sdp_file_url", "format_code_valid", "format_code_t_scan", "format_code_p_scan", "format_code_mode", "format_code_format", "format_code_rate", "format_code_sampling")));
            mapPrefix.put(deviceId + "_" + flowsID, String.format("flows_%d_", i + 1));

            // sdp_<id> is not a mapNode key, so it is emitted as a leaf under sdp.
            mapNode.get("sdp").add(sdpID);
            setSourceId.add(flow.getSource_id());
        }

        // Thêm DIAG DEVICE vào map node và map prefix
        for (int i = 0; i < device.getDiagDevices().size(); i++) {
            DeviceDiagDevice diagDevice = device.getDiagDevices().get(i);
            String diagDeviceId = "diag_devices_" + diagDevice.getId();
            // Children of each diag_devices_<id> node get the prefix diag_device_N_, with N being
            // the 1-based position.
            mapNode.get("diag_devices").add(diagDeviceId);
            mapNode.put(diagDeviceId, new LinkedList<>(Arrays.asList("api_info", "id", "node_id", "sdi")));
            mapPrefix.put(deviceId + "_" + diagDeviceId, String.format("diag_device_%d_", i + 1));
        }

        // Thêm SOURCE vào map node
        for (String sourceId : setSourceId) {
            // Each source id becomes a node key with four leaves; cleanElementMapNode("sources")
            // in removeDevice removes these keys.
            mapNode.get("sources").add(sourceId);
            mapNode.put(sourceId, new LinkedList<>(Arrays.asList("version", "label", "id", "device_id")));

        }

        // Thêm LUT INFO nếu là HDR
        if (device.getLutInfo() != null && device.getInfo().getType().equals(DeviceTypeEnum.HDR.getDeviceType())) {
            // Thêm node 3d lut vào
            setRoot.add("3d_lut");
            // Reached only when lutInfo is present and the info type equals the HDR type. Each
            // converter becomes converters_<id> with id and lut_config children, and its prefix
            // uses the 0-based position, so the first converter gives converters_0_.
            for (int i = 0; i < device.getLutInfo().getConverters().size(); i++) {
                LutConverter converter = device.getLutInfo().getConverters().get(i);
                String converterID = "converters_" + converter.getId();
                mapNode.get("converters").add(converterID);
                mapNode.put(converterID, new LinkedList<>(Arrays.asList("id", "lut_config")));
                mapNode.put("lut_config", new LinkedList<>(Arrays.asList("selected")));
                mapPrefix.put(deviceId + "_" + converterID, String.format("converters_%d_", i));
            }
        }

        // These are fixed prefixes for nodes whose children repeat names like api_info; for
        // example, api_info under common gets the id device_1_common_api_info.
        mapPrefix.put(deviceId + "_" + "diag_refclk", String.format("diag_refclk_"));
        mapPrefix.put(deviceId + "_" + "common", String.format("common_"));
        mapPrefix.put(deviceId + "_" + "ethernet", String.format("ethernet_"));
        mapPrefix.put(deviceId + "_" + "firmware", String.format("firmware_"));

        mapPrefix.put(deviceId + "_" + "refclk", String.format("refclk_"));
    }

    /**
     * Xóa các thông tin của node trong list bên trong nó nếu là node
     *
     * @param key khóa của node cha
     */
    private void cleanElementMapNode(String key) {
        // Removes from the tree every child of key that is itself a node (e.g. flow_5), then
        // empties key's own list; key itself stays, ready for the next device.
        mapNode.get(key).forEach(child -> {
            if (mapNode.containsKey(child)) {
                mapNode.remove(child);
            }
        });
        mapNode.get(key).clear();
    }

    /**
     * Xóa các dữ liệu liên quan đến device sau khi sinh xong
     */
    private void removeDevice() {
        // Undoes addDeviceInfo: the dynamic child nodes are removed, 3d_lut leaves setRoot and
        // mapPrefix is emptied, so the next device's ids are built only from its own entries.
        cleanElementMapNode("flow");
        cleanElementMapNode("flows");
        cleanElementMapNode("sdp");
        cleanElementMapNode("diag_devices");
        cleanElementMapNode("sources");
        cleanElementMapNode("sdi_input");
        cleanElementMapNode("converters");
        setRoot.remove("3d_lut");
        mapPrefix.clear();
    }

    /**
     * Sinh ra nội dung
     */
    public void generate(ArrayDevice arrayDevice, int arrayId, StringBuilder mibResult) {
        // Xóa khoảng trắng của tên mảng
        String arrayName = arrayDevice.getArrayName().replaceAll("\\s", "");
        // The array name has all whitespace removed first, so that it can form identifiers. This
        // fixed header declares emsetSNMP under mib-2 37 and the chain nbapiemsetwsweb 12345,
        // emsfp 1, node 1, v1 1, which PREFIX_OID mirrors.
        mibResult.append("CUSTOM-MIB DEFINITIONS ::= BEGIN\n" +
                "IMPORTS\n" +
                "   MODULE-IDENTITY, OBJECT-TYPE,\n" +
                "   Counter32, Integer32, IpAddress, mib-2\n" +
                "   FROM SNMPv2-SMI\n" +
                "   DisplayString, RowStatus, TruthValue\n" +
                "    FROM SNMPv2-TC\n" +
                "   MODULE-COMPLIANCE, OBJECT-GROUP\n" +
                "    FROM SNMPv2-CONF\n" +
                "   InterfaceIndex, ifIndex\n" +
                "    FROM IF-MIB\n" +
                ";\n" + "\n" +
                "emsetSNMP MODULE-IDENTITY\n" +
                "   LAST-UPDATED   \"201910070000Z\"\n" +
                "   ORGANIZATION   \"www.vendor.example\"\n" +
                "   CONTACT-INFO\n" +
                "         \"Tel   +1.555.010.0100\n" +
                "         E-mail   support@vendor.example\"\n" +
                "   DESCRIPTION\n" +
                "         \"This is the MIB Module for SNMP\"\n" +
                "   REVISION       \"201910070000Z\"\n" +
                "   DESCRIPTION\n" +
                "         \"The RFC1695 version of this MIB module\"\n" +
                "   ::={   mib-2   37   }\n" + "\n" +
                "nbapiemsetwsweb   OBJECT IDENTIFIER   ::={   emsetSNMP   12345   }\n" +
                "emsfp   OBJECT IDENTIFIER   ::={   nbapiemsetwsweb   1   }\n" +
                "node   OBJECT IDENTIFIER   ::={   emsfp   1   }\n" +
                "v1   OBJECT IDENTIFIER   ::={   node   1   }\n");

        // Thêm array vào mib
        mibResult.append(String.format("%s   OBJECT IDENTIFIER   ::={   %s   %d   }\n", PREFIX_ARRAY + arrayName, "v1", arrayId));

        // Thêm thuộc tính 'name' vào array
        mibResult.append(getMIBObjectType(ARRAY_NAME, "STRING", "read-only", "The name of array.", PREFIX_ARRAY + arrayName, 1));

        // Thêm thuộc tính 'type' vào array
        mibResult.append(getMIBObjectType(ARRAY_TYPE, "STRING", "read-only", "The name of array.", PREFIX_ARRAY + arrayName, 2));

        // Thêm thuộc tính 'devices' vào array
        mibResult.append(String.format("%s   OBJECT IDENTIFIER   ::={   %s   %d   }\n", PREFIX_DEVICES + arrayName, PREFIX_ARRAY + arrayName, 3));

        // Array contains MANY devices -> generate all!!!
        // Get list IP of this array
        List<String> deviceIPs = arrayDevice.getDeviceIPs();
        // Device arcs follow the position in the IP list, so the third IP is device_3 at arc 3
        // even if earlier IPs were not found; an IP with no stored device produces no declaration.
        for (int i = 0; i < deviceIPs.size(); i++) {
            // Tìm thiết bị theo IP trong CSDL
            Device device = deviceRepository.findByIpAddress(deviceIPs.get(i)).stream().findFirst().orElse(null);
            // The counter restarts for each device, so the roots under every device start at arc
            // 1.
            int counter = 1;
            // Nếu tìm thấy thì sinh ra cây thiết bị
            if (device != null) {
                String device_id = "device_" + (i + 1);
                // This must be set before addDeviceInfo, because the mapPrefix keys and the
                // permission patterns embed it.
                deviceId = device_id;
                mibResult.append(String.format("%s   OBJECT IDENTIFIER   ::={   %s   %d   }\n", device_id, PREFIX_DEVICES + arrayName, i + 1));

                // Add thêm các mảng liên quan device
                addDeviceInfo(device);
                // Sinh ra các nội dung của device
                for (String node : setRoot) {
                    // currOID starts with the device arc and URLs start at v1; the OID prefix ends
                    // with arrayId.3. because devices_<array> is arc 3 under the array node.
                    generateContent(node, device_id, counter++, "v1", String.valueOf(i + 1), mibResult, PREFIX_OID + arrayId + ".3.");
                }
                // Xóa các thông tin device
                removeDevice();
            }
        }

        // Closes the module after all devices have been written.
        mibResult.append("END");

        // Lưu lại array sau khi sinh xong
        arrayDevices.add(arrayDevice);
    }

    /**
     * Sinh ra khai báo OBJECT-TYPE của một phần tử
     *
     * @param name        tên node
     * @param type        loại node
     * @param access      quyền truy cập
     * @param description comment
     * @param parent      parent ID
     * @param id          giá trị id của node
     * @return chuỗi khai báo OBJECT-TYPE
     */
    String getMIBObjectType(String name, String type, String access, String description, String parent, int id) {
        // type is appended to OCTET, so STRING gives OCTET STRING, and every leaf is indexed by
        // ifIndex.
        return String.format("%s OBJECT-TYPE\n" +
                "   SYNTAX       OCTET %s\n" +
                "   MAX-ACCESS   %s\n" +
                "   STATUS       current\n" +
                "   DESCRIPTION\n" +
                "       \"%s\"\n" +
                "   INDEX   {   ifIndex   }\n" +
                "   ::=   {   %s   %d   }\n\n", name, type, access, description, parent, id);
    }

    /**
     * Returns the list itself, holding every array this instance has generated.
     */
    public LinkedList<ArrayDevice> getArrayDevices() {
        return arrayDevices;
    }

    /**
     * Keys are the URL ids stored in the setOID entries.
     */
    public Map<Integer, String> getMapUrl() {
        return mapUrl;
    }

    /**
     * Holds the leaf OIDs accumulated over all generate calls, in insertion order.
     */
    public Set<MyOID> getSetOID() {
        return setOID;
    }
}
