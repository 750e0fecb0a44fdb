/*
 * Builds a WarningErrors report from a list of device flows by comparing flows of different
 * devices pairwise. Only enabled flows are checked, for three conflicts: identical route but
 * different grandmaster on the selected reference clock, identical route but different video
 * format, and a shared multicast destination. The first two checks keep only flows of devices
 * whose stored version format is ST2110, taken from the device repository. In each check, a device
 * that has been reported once is skipped for the rest of that check, so it appears in at most one
 * pair per warning type. Each warning is a two-element list of device ids.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.model.WarningErrors;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.repository.DeviceRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WarningService {

    @Autowired
    private DeviceRepository deviceRepository;

    public WarningErrors getWarnings(List<DeviceFlow> flows) {
        WarningErrors warningErrors = new WarningErrors();

        // All devices are loaded on every call; they supply the ST2110 filter and the
        // reference-clock data.
        List<Device> devices = deviceRepository.findAll();
        // A flow counts as enabled through its own flag or through its first network entry; see
        // isFlowEnabled.
        List<DeviceFlow> enableFlows = flows.stream().filter(f -> isFlowEnabled(f)).collect(Collectors.toList());

        warningErrors.setWrongGMs(checkGrandMaster(enableFlows, devices));
        warningErrors.setWrongFormats(checkVideoFormat(enableFlows, devices));
        warningErrors.setDuplicateDests(checkDuplicateDestination(enableFlows));
        return warningErrors;
    }

    private List<List<String>> checkGrandMaster(List<DeviceFlow> flows, List<Device> devices) {
        Set<String> grandMasterDeviceSet = new HashSet<>();
        List<List<String>> grandMasterDeviceResult = new ArrayList<>();

        // Collectors.toMap throws IllegalStateException if two devices share an id.
        Map<String, Device> deviceMaps = devices.stream().collect(Collectors.toMap(Device::getId, Function.identity()));
        List<String> device2110List = devices.stream().filter(d -> Objects.nonNull(d.getVersion()))
                .filter(d -> Objects.nonNull(d.getVersion().getFormat()))
                .filter(d -> DeviceFormat.ST2110.equals(d.getVersion().getFormat()))
                .map(Device::getId)
                .collect(Collectors.toList());

        // With zero or one flow left, the outer loop bound is size - 1 (at most 0), so nothing
        // runs and the result is empty.
        flows = flows.stream().filter(f -> device2110List.contains(f.getDeviceID())).collect(Collectors.toList());

        for (int i = 0; i < flows.size() - 1; i++) {
            DeviceFlow flow = flows.get(i);
            for (int j = i + 1; j < flows.size(); j++) {
                DeviceFlow otherFlow = flows.get(j);
                // Example: flows A1, B1, A2 from devices A and B. If (A1, B1) conflict, A and B
                // are both marked. (A1, A2) is skipped as the same device, and (B1, A2) is skipped
                // because B is already marked, so only [A, B] is reported.
                if (!grandMasterDeviceSet.contains(flow.getDeviceID()) && !grandMasterDeviceSet.contains(otherFlow.getDeviceID())
                        && !flow.getDeviceID().equals(otherFlow.getDeviceID())
                        && isSameRoute(flow, otherFlow)) {
                    Device firstDevice = deviceMaps.get(flow.getDeviceID());
                    Device secondDevice = deviceMaps.get(otherFlow.getDeviceID());

                    // If either device is missing from the map or has no selected reference clock,
                    // the Optional is empty and the pair raises no warning.
                    Optional<DeviceRefCLKConfig> firstRefCLK = getSelectedRefClk(firstDevice);
                    Optional<DeviceRefCLKConfig> secondRefCLK = getSelectedRefClk(secondDevice);

                    if (firstRefCLK.isPresent() && secondRefCLK.isPresent() && !firstRefCLK.get().getGrandmaster_id().equals(secondRefCLK.get().getGrandmaster_id())) {
                        grandMasterDeviceSet.add(flow.getDeviceID());
                        grandMasterDeviceSet.add(otherFlow.getDeviceID());
                        grandMasterDeviceResult.add(Arrays.asList(flow.getDeviceID(), otherFlow.getDeviceID()));
                    }
                }
            }
        }
        return grandMasterDeviceResult;
    }

    /**
     * Same pairwise scan and one-report-per-device rule as the grandmaster check, but a pair is
     * reported when the routes match and the format codes differ.
     */
    private List<List<String>> checkVideoFormat(List<DeviceFlow> flows, List<Device> devices) {
        Set<String> videoFormatDeviceSet = new HashSet<>();
        List<List<String>> videoFormatDeviceResult = new ArrayList<>();

        List<String> device2110List = devices.stream().filter(d -> Objects.nonNull(d.getVersion()))
                .filter(d -> Objects.nonNull(d.getVersion().getFormat()))
                .filter(d -> DeviceFormat.ST2110.equals(d.getVersion().getFormat()))
                .map(Device::getId)
                .collect(Collectors.toList());
        // Flows without a format or format type are dropped here as non-video, so isSameFormat
        // below only ever sees flows that have a format.
        flows = flows.stream().filter(f -> device2110List.contains(f.getDeviceID()))
                .filter(f -> isFlowFormatVideo(f))
                .collect(Collectors.toList());

        for (int i = 0; i < flows.size() - 1; i++) {
            DeviceFlow flow = flows.get(i);
            for (int j = i + 1; j < flows.size(); j++) {
                DeviceFlow otherFlow = flows.get(j);
                if (!videoFormatDeviceSet.contains(flow.getDeviceID()) && !videoFormatDeviceSet.contains(otherFlow.getDeviceID())
                        && !flow.getDeviceID().equals(otherFlow.getDeviceID())
                        && isSameRoute(flow, otherFlow)
                        && !isSameFormat(flow, otherFlow)) {

                    videoFormatDeviceSet.add(flow.getDeviceID());
                    videoFormatDeviceSet.add(otherFlow.getDeviceID());
                    videoFormatDeviceResult.add(Arrays.asList(flow.getDeviceID(), otherFlow.getDeviceID()));
                }
            }
        }
        return videoFormatDeviceResult;
    }

    /**
     * Unlike the other checks there is no ST2110 filter. Only flows whose first network entry has
     * no packet-filter source IP and whose destination is IPv4 multicast are compared.
     */
    private List<List<String>> checkDuplicateDestination(List<DeviceFlow> flows) {
        Set<String> duplicateDestinationDeviceSet = new HashSet<>();
        List<List<String>> duplicateDeviceResult = new ArrayList<>();

        flows = flows.stream().filter(f -> isEncapFlow(f))
                .filter(f -> isMulticastFlow(f))
                .collect(Collectors.toList());

        for (int i = 0; i < flows.size() - 1; i++) {
            DeviceFlow flow = flows.get(i);
            for (int j = i + 1; j < flows.size(); j++) {
                DeviceFlow otherFlow = flows.get(j);
                if (!duplicateDestinationDeviceSet.contains(flow.getDeviceID()) && !duplicateDestinationDeviceSet.contains(otherFlow.getDeviceID())
                        && !flow.getDeviceID().equals(otherFlow.getDeviceID())
                        && isSameDestination(flow, otherFlow)) {

                    duplicateDestinationDeviceSet.add(flow.getDeviceID());
                    duplicateDestinationDeviceSet.add(otherFlow.getDeviceID());
                    duplicateDeviceResult.add(Arrays.asList(flow.getDeviceID(), otherFlow.getDeviceID()));
                }
            }
        }
        return duplicateDeviceResult;
    }

    /**
     * Returns the configuration whose id equals the reference clock's selected_uuid; a null
     * device, reference clock or configuration list gives an empty result.
     */
    private Optional<DeviceRefCLKConfig> getSelectedRefClk(Device device) {
        if (Objects.nonNull(device) && Objects.nonNull(device.getRefClk()) && Objects.nonNull(device.getRefClk().getRefCLKConfigs())) {
            return device.getRefClk().getRefCLKConfigs().stream()
                    .filter(rf -> rf.getId().equals(device.getRefClk().getSelected_uuid()))
                    .findAny();
        }
        return Optional.empty();
    }

    /**
     * Compares only the first network entry of each flow, on six fields: source IP and UDP port,
     * destination IP and UDP port, destination MAC and VLAN tag. Each flow must have at least one
     * network entry and non-null fields on the calling side.
     */
    private boolean isSameRoute(DeviceFlow flow, DeviceFlow otherFlow) {
        return flow.getNetwork().get(0).getSrc_ip_addr().equals(otherFlow.getNetwork().get(0).getSrc_ip_addr())
                && flow.getNetwork().get(0).getSrc_udp_port().equals(otherFlow.getNetwork().get(0).getSrc_udp_port())
                && flow.getNetwork().get(0).getDst_ip_addr().equals(otherFlow.getNetwork().get(0).getDst_ip_addr())
                && flow.getNetwork().get(0).getDst_udp_port().equals(otherFlow.getNetwork().get(0).getDst_udp_port())
                && flow.getNetwork().get(0).getDst_mac().equals(otherFlow.getNetwork().get(0).getDst_mac())
                && flow.getNetwork().get(0).getVlan_tag().equals(otherFlow.getNetwork().get(0).getVlan_tag());
    }

    /**
     * Formats match only if all six format-code fields are equal.
     */
    private boolean isSameFormat(DeviceFlow flow, DeviceFlow otherFlow) {
        return flow.getFormat().getFormat_code_format().equals(otherFlow.getFormat().getFormat_code_format())
                && flow.getFormat().getFormat_code_mode().equals(otherFlow.getFormat().getFormat_code_mode())
                && flow.getFormat().getFormat_code_p_scan().equals(otherFlow.getFormat().getFormat_code_p_scan())
                && flow.getFormat().getFormat_code_rate().equals(otherFlow.getFormat().getFormat_code_rate())
                && flow.getFormat().getFormat_code_sampling().equals(otherFlow.getFormat().getFormat_code_sampling())
                && flow.getFormat().getFormat_code_t_scan().equals(otherFlow.getFormat().getFormat_code_t_scan());
    }

    /**
     * Destination identity here is destination IP plus VLAN tag only; ports and MAC are ignored,
     * so two streams on different ports to the same group still collide.
     */
    private boolean isSameDestination(DeviceFlow flow, DeviceFlow otherFlow) {
        return flow.getNetwork().get(0).getDst_ip_addr().equals(otherFlow.getNetwork().get(0).getDst_ip_addr())
                && flow.getNetwork().get(0).getVlan_tag().equals(otherFlow.getNetwork().get(0).getVlan_tag());
    }

    private boolean isMulticastFlow(DeviceFlow flow) {
        String[] ipParts = flow.getNetwork().get(0).getDst_ip_addr().split("\\.");
        Integer destinationIP = Integer.parseInt(ipParts[0]);
        return destinationIP > 223 && 240 > destinationIP;
    }

    private boolean isFlowFormatVideo(DeviceFlow flow) {
        if (Objects.nonNull(flow) && Objects.nonNull(flow.getFormat()) && Objects.nonNull(flow.getFormat().getFormat_type())) {
            return FlowFormatType.video.equals(flow.getFormat().getFormat_type());
        }
        return false;
    }

    /**
     * The flow-level flag is tested first; the first network entry is consulted only when that
     * flag is null or not 1.
     */
    private boolean isFlowEnabled(DeviceFlow flow) {
        return (Objects.nonNull(flow.getEnable()) && flow.getEnable() == 1)
                || (Objects.nonNull(flow.getNetwork()) && Objects.nonNull(flow.getNetwork().get(0)) &&
                Objects.nonNull(flow.getNetwork().get(0).getEnable()) && flow.getNetwork().get(0).getEnable() == 1);
    }

    /**
     * The first network entry's packet-filter source IP must be null for the flow to count.
     */
    private boolean isEncapFlow(DeviceFlow flow) {
        return Objects.nonNull(flow) && Objects.nonNull(flow.getNetwork()) && Objects.nonNull(flow.getNetwork().get(0))
                && Objects.isNull(flow.getNetwork().get(0).getPkt_filter_src_ip());
    }
}
