/*
 * Builds an in-memory virtual Device from a VirtualDeviceTO, filling identity fields, a
 * placeholder network and a set of flows whose shape depends on the device format and the
 * requested signal count. fromVirtualDeviceTO is the only public entry: it picks one of several
 * private builders, then sets status, version, processing mode and info. Finally it reorders the
 * flows so that each primary flow is followed by its secondary. Flow IDs join the prefix, counters
 * and the device ID, so the device ID must be set before any builder runs.
 */
package com.syvora.emset.mapper;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceRevision;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceInfo;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.diag.VideoEncoding;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagCommonNetwork;
import com.syvora.emset.model.dto.VirtualDeviceTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class DeviceMapper {

    /**
     * Every generated flow ID starts with this prefix.
     */
    private static final String FLOW_PREFIXED = "a";

    /**
     * Builds one flow whose type code is 3 for ST2110 and 24 otherwise; its one caller runs only
     * for ST2110. Only video flows get the fixed default format codes, 10-bit depth, SDR and
     * BT709; other types carry just the format type.
     */
    private DeviceFlow getFlowST2110VirtualDevice(String flowId, String uniqueId, DeviceFlowNetwork network, FlowFormatType type, DeviceFormat deviceFormat, boolean isPrimary) {

        DeviceFlow virtualFlow = new DeviceFlow(flowId, uniqueId, uniqueId, network, DeviceFormat.ST2110.equals(deviceFormat) ? 3 : 24);
        DeviceFlowFormat deviceFlowFormat = new DeviceFlowFormat();

        if (FlowFormatType.video.equals(type)) {
            deviceFlowFormat.setFormat_code_t_scan("0");
            deviceFlowFormat.setFormat_code_p_scan("0");
            deviceFlowFormat.setFormat_code_mode("0");
            deviceFlowFormat.setFormat_code_format("0");
            deviceFlowFormat.setFormat_code_rate("6144");
            deviceFlowFormat.setFormat_code_sampling("0");
            deviceFlowFormat.setSampling_format("0");
            deviceFlowFormat.setFormat_bit_depth(10);
            deviceFlowFormat.setFormat_tcs("SDR");
            deviceFlowFormat.setFormat_colorimetry("BT709");
        }
        deviceFlowFormat.setFormat_type(type);
        virtualFlow.setFormat(deviceFlowFormat);
        virtualFlow.setChannel(1);
        virtualFlow.setIsPrimary(isPrimary);
        virtualFlow.setIsReplaceNameToLabel(false);
        virtualFlow.setDeviceID(uniqueId);
        return virtualFlow;
    }

    /**
     * Works like the ST2110 builder, except for the fixed type code 39 and a default video
     * encoding attached to every flow, whatever its format type.
     */
    private DeviceFlow getFlowJPEGXSVirtualDevice(String flowId, String uniqueId, DeviceFlowNetwork network, FlowFormatType type, boolean isPrimary) {

        DeviceFlow virtualFlow = new DeviceFlow(flowId, uniqueId, uniqueId, network, 39);
        DeviceFlowFormat deviceFlowFormat = new DeviceFlowFormat();

        if (FlowFormatType.video.equals(type)) {
            deviceFlowFormat.setFormat_code_t_scan("0");
            deviceFlowFormat.setFormat_code_p_scan("0");
            deviceFlowFormat.setFormat_code_mode("0");
            deviceFlowFormat.setFormat_code_format("0");
            deviceFlowFormat.setFormat_code_rate("6144");
            deviceFlowFormat.setFormat_code_sampling("0");
            deviceFlowFormat.setSampling_format("0");
            deviceFlowFormat.setFormat_bit_depth(10);
            deviceFlowFormat.setFormat_tcs("SDR");
            deviceFlowFormat.setFormat_colorimetry("BT709");
        }
        deviceFlowFormat.setFormat_type(type);
        VideoEncoding videoEncoding = new VideoEncoding();
        videoEncoding= videoEncoding.generateDefaultVideoEncoding();
        virtualFlow.setVideoEncoding(videoEncoding);
        virtualFlow.setFormat(deviceFlowFormat);
        virtualFlow.setChannel(1);
        virtualFlow.setIsPrimary(isPrimary);
        virtualFlow.setIsReplaceNameToLabel(false);
        virtualFlow.setDeviceID(uniqueId);
        return virtualFlow;
    }

    /**
     * Produces exactly one primary and one secondary flow of the TO's format type. With counter 0,
     * the digits 4 and 5 give IDs a04X and a05X for device ID X. Each flow gets an SDP built from
     * that flow and the device.
     */
    private void generateFlowsST2110VirtuaDevice(Device device, VirtualDeviceTO virtualDeviceTO, DeviceFlowNetwork network, DeviceFormat deviceFormat) {
        int primary = 4;
        int second = 5;
        int counter = 0;
        String primaryFlowID = FLOW_PREFIXED + String.valueOf(counter) + primary + device.getId();
        String secondFlowID = FLOW_PREFIXED + String.valueOf(counter) + second + device.getId();

        DeviceFlow primaryFlow = getFlowST2110VirtualDevice(primaryFlowID, virtualDeviceTO.getUniqueId(), network, virtualDeviceTO.getFlowFormatType(), deviceFormat, true);
        DeviceFlow secondaryFlow = getFlowST2110VirtualDevice(secondFlowID, virtualDeviceTO.getUniqueId(), network, virtualDeviceTO.getFlowFormatType(), deviceFormat, false);

        primaryFlow.setSdp(SDPMapper.generateSDP(primaryFlow, device));
        secondaryFlow.setSdp(SDPMapper.generateSDP(secondaryFlow, device));
        device.setFlows(Arrays.asList(primaryFlow, secondaryFlow));
    }

    /**
     * Produces videoCount pairs of video flows, with counter as the pair index, so device ID X
     * gives a04X/a05X, a14X/a15X and so on. All primaries are listed before all secondaries and
     * are interleaved later. A videoCount of zero or less leaves an empty list.
     */
    private void generateFlowsJPEGXSVirtuaDevice(Device device, VirtualDeviceTO virtualDeviceTO, DeviceFlowNetwork network, DeviceFormat deviceFormat) {
        List<DeviceFlow> flowList = new ArrayList<>();
        int primary = 4;
        int second = 5;
        int counter = 0;
        List<DeviceFlow> primaryFlowList = new ArrayList<>();
        List<DeviceFlow> secondsFlowList = new ArrayList<>();
        for (int i = 0; i < virtualDeviceTO.getVideoCount(); i++) {
            String primaryFlowID = FLOW_PREFIXED + String.valueOf(counter) + primary + device.getId();
            String secondFlowID = FLOW_PREFIXED + String.valueOf(counter) + second + device.getId();

            DeviceFlow primaryFlow = getFlowJPEGXSVirtualDevice(primaryFlowID, virtualDeviceTO.getUniqueId(), network, FlowFormatType.video, true);
            DeviceFlow secondaryFlow = getFlowJPEGXSVirtualDevice(secondFlowID, virtualDeviceTO.getUniqueId(), network, FlowFormatType.video, false);

            primaryFlow.setSdp(SDPMapper.generateSDP(primaryFlow, device));
            secondaryFlow.setSdp(SDPMapper.generateSDP(secondaryFlow, device));
            primaryFlowList.add(primaryFlow);
            secondsFlowList.add(secondaryFlow);
            counter++;
        }
        flowList.addAll(primaryFlowList);
        flowList.addAll(secondsFlowList);
        device.setFlows(flowList);
    }

    /**
     * Produces a single primary video flow with type code 24 that carries the same network four
     * times plus the CDIs from the TO. Its ID, a04 plus the device ID, equals the first primary ID
     * of the other builders. Unlike those builders, it sets no bit depth, TCS, colorimetry or SDP.
     */
    private void generateBigFlow(Device device, VirtualDeviceTO virtualDeviceTO, DeviceFlowNetwork network) {
        List<DeviceFlow> primaryFlowList = new ArrayList<>();
        List<DeviceFlowNetwork> networks = new ArrayList<>();
        String flowId ="a04"+ device.getId();
        DeviceFlowFormat deviceFlowFormat = new DeviceFlowFormat();
        int type = 24;

        networks.add(network);
        networks.add(network);
        networks.add(network);
        networks.add(network);

        deviceFlowFormat.setFormat_code_t_scan("0");
        deviceFlowFormat.setFormat_code_p_scan("0");
        deviceFlowFormat.setFormat_code_mode("0");
        deviceFlowFormat.setFormat_code_format("0");
        deviceFlowFormat.setFormat_code_rate("6144");
        deviceFlowFormat.setFormat_code_sampling("0");

        deviceFlowFormat.setFormat_type(FlowFormatType.video);
        DeviceFlow primaryFlow = new DeviceFlow( flowId, virtualDeviceTO.getUniqueId(), virtualDeviceTO.getUniqueId(), networks, type);
        primaryFlow.setChannel(1);
        primaryFlow.setIsPrimary(true);
        primaryFlow.setDeviceID(virtualDeviceTO.getUniqueId());
        primaryFlow.setFormat(deviceFlowFormat);
        primaryFlow.setIsReplaceNameToLabel(false);
        primaryFlow.setCdis(virtualDeviceTO.getCdis());
        primaryFlowList.add(primaryFlow);
        device.setFlows(primaryFlowList);
    }

    /**
     * ST2022_6 with one signal gives a single flow through setFlow and revision A207. A null count
     * with ST2110, JPEG_XS or EMBOX3 calls the matching builder. A count above one, or any count
     * for ST2022_12, builds that many flows, with revision A209 for ST2022_6. Other combinations,
     * such as ST2110 with a count, add no flows. The format must be non-null, since its name is
     * read unconditionally.
     */
    public Device fromVirtualDeviceTO(VirtualDeviceTO virtualDeviceTO) {
        Device device = new Device();

        String uniqueId = virtualDeviceTO.getUniqueId();
        DeviceFormat deviceFormat = virtualDeviceTO.getDeviceFormat();
        Integer numOfFlows = virtualDeviceTO.getNumOfSignal();

        DeviceIpconfig ipconfig = new DeviceIpconfig();
        // The unique ID serves as device ID, IP address, MAC, hostname and active IP. The ID is
        // set here, before any builder reads device.getId().
        device.setId(uniqueId);
        ipconfig.setIp_addr(uniqueId);
        ipconfig.setLocal_mac(uniqueId);
        ipconfig.setHostname(uniqueId);
        device.setIpconfig(ipconfig);
        device.setIsVirtual(true);

        device.setType(DeviceType.ENCAP);

        DeviceDiagCommon diagCommon = new DeviceDiagCommon();
        diagCommon.setNetwork(new DeviceDiagCommonNetwork());
        diagCommon.getNetwork().setActive_ip(uniqueId);
        device.setDiagCommon(diagCommon);

        // One network object is passed to every flow. Its RTP payload type is 96 for video, 97 for
        // audio, and 100 for any other or null format type.
        DeviceFlowNetwork network = new DeviceFlowNetwork();
        network.setEnable(1);
        network.setDst_mac("00:00:00:00:00:01");
        network.setDst_ip_addr("0.0.0.1");
        network.setSrc_ip_addr("0.0.0.1");
        network.setVlan_tag("0");
        network.setDst_udp_port(1);
        network.setSrc_udp_port(1);
        FlowFormatType formatType = virtualDeviceTO.getFlowFormatType();
        network.setRtp_pt(FlowFormatType.video.equals(formatType) ? "96" : FlowFormatType.audio.equals(formatType) ? "97" : "100");

        // The null check must come first, because comparing a null Integer with 1 would unbox it
        // and throw.
        if (numOfFlows != null && numOfFlows == 1 && DeviceFormat.ST2022_6.equals(deviceFormat)) {
            String flowID = FLOW_PREFIXED + "0" + uniqueId;
            DeviceFlow flow = new DeviceFlow( flowID);
            flow.setLabel(flowID);
            flow.setName(flowID);
            // None of the later branches can run for ST2022_6 with one signal, so only this flow
            // is built with the disabled network.
            network.setEnable(0);
            flow.setNetwork(network);
            flow.setType(1);
            flow.setChannel(1);
            flow.setIsPrimary(true);
            flow.setIsReplaceNameToLabel(false);
            flow.setDeviceID(uniqueId);
            device.setFlow(flow);
            device.getVersion().setRevision(DeviceRevision.A207);
        }

        if (numOfFlows == null && DeviceFormat.ST2110.equals(deviceFormat)) {
            generateFlowsST2110VirtuaDevice(device, virtualDeviceTO, network, deviceFormat);
        }

        if (numOfFlows == null && DeviceFormat.JPEG_XS.equals(deviceFormat)) {
            generateFlowsJPEGXSVirtuaDevice(device, virtualDeviceTO, network, deviceFormat);
        }

        if (numOfFlows == null && DeviceFormat.EMBOX3.equals(deviceFormat)) {
            generateBigFlow(device, virtualDeviceTO, network);
        }

        // For example, three signals for ST2022_12 with unique ID X give primary flows a0X, a1X
        // and a2X with type code 13. For formats other than ST2022_6 and ST2022_12, flow stays
        // null and the list stays empty.
        if (numOfFlows != null && (numOfFlows > 1 || DeviceFormat.ST2022_12.equals(deviceFormat))) {

            if (DeviceFormat.ST2022_6.equals(deviceFormat))
                device.getVersion().setRevision(DeviceRevision.A209);

            List<DeviceFlow> flowList = new ArrayList<>();
            DeviceFlow flow = null;

            for (int i = 0; i < numOfFlows; i++) {

                String uniqueIdFlow = FLOW_PREFIXED + i + uniqueId;

                if (DeviceFormat.ST2022_6.equals(deviceFormat))
                    flow = new DeviceFlow(uniqueIdFlow, uniqueIdFlow, uniqueIdFlow, network, 1);

                else if (DeviceFormat.ST2022_12.equals(deviceFormat))
                    flow = new DeviceFlow(uniqueIdFlow, uniqueIdFlow, uniqueIdFlow, network, 13);


                if (flow != null) {
                    flow.setChannel(1);
                    flow.setIsPrimary(true);
                    flow.setDeviceID(uniqueId);
                    flowList.add(flow);
                }
            }

            device.setFlows(flowList);
        }

        device.setStatus(DeviceStatus.VIRTUAL);
        device.getVersion().setFormat(deviceFormat);
        device.setProcessingMode(deviceFormat.name());
        DeviceInfo info = new DeviceInfo();
        info.setType(deviceFormat.getValue() + " " + device.getType());
        device.setInfo(info);

        // Null entries are dropped, and the rest are split by primary flag before interleaving.
        if (device.getFlows() != null) {

            List<DeviceFlow> primaryFlows = device.getFlows().stream().filter(deviceFlow -> deviceFlow != null && deviceFlow.getIsPrimary()).collect(Collectors.toList());
            List<DeviceFlow> secondaryFlows = device.getFlows().stream().filter(deviceFlow -> deviceFlow != null && !deviceFlow.getIsPrimary()).collect(Collectors.toList());
            interleaveVirtualFlows(device, primaryFlows, secondaryFlows);
        }

        return device;
    }

    /**
     * Alternates primaries and secondaries by index and appends the leftovers of the longer list
     * in order. For example, JPEG_XS with two videos turns [P0, P1, S0, S1] into [P0, S0, P1, S1].
     * Three primaries and one secondary give [P0, S0, P1, P2].
     */
    private void interleaveVirtualFlows(Device device, List<DeviceFlow> primaryFlows, List<DeviceFlow> secondaryFlows) {
        List<DeviceFlow> result = new ArrayList<>(primaryFlows.size() + secondaryFlows.size());
        for (int i = 0, j = 0; i < primaryFlows.size() || j < secondaryFlows.size(); i++, j++) {
            if (i < primaryFlows.size()) {
                result.add(primaryFlows.get(i));
            }
            if (j < secondaryFlows.size()) {
                result.add(secondaryFlows.get(j));
            }
        }
        device.setFlows(result);
    }

}
