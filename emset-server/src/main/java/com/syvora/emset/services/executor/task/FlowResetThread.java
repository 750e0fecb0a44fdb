/*
 * Resets a list of flows on the device found by IP, after setInfo has supplied the IP and the flow
 * ids. Virtual devices are reset only in the stored model: network fields and naming, plus format,
 * encoding and SDP for ST2110 and JPEG-XS devices, followed by one save. Real devices get a reset
 * PUT for each flow, then the destination logical routing and monitor routing are cleared, JPEG-XS
 * encoding is configured again, and the label-replace flag is cleared. Both paths return success
 * only if every flow succeeded, along with a comma-separated list of the flow ids that failed.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.mapper.SDPMapper;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.diag.VideoEncoding;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.RoutingStatus;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.logical.LogicalService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class FlowResetThread extends DeviceThread {

    private static final Logger log = LogManager.getLogger(FlowResetThread.class);
    private List<String> flowIDs;

    /**
     * This field shadows the base class's logicalService, so within this class the name refers to
     * this field-injected instance.
     */
    @Autowired
    private LogicalService logicalService;

    public void setInfo(String ip, List<String> flowIDs) {
        super.setIp(ip);
        this.flowIDs = flowIDs;
    }

    @Override
    public ExecutorResult call() {
        // Only the first device stored with this IP is used; when none exists the result is a
        // plain failure.
        Device device = deviceRepository.findByIpAddress(ip).stream().findFirst().orElse(null);
        if (device != null) {
            // A null isVirtual is treated as a real device.
            if (Boolean.TRUE.equals(device.getIsVirtual())) {
                return resetFlowForVirtualDevice(device);
            } else {
                return resetFlowForRealDevice(device);
            }
        }
        return new ExecutorResult(false);
    }

    private ExecutorResult resetFlowForVirtualDevice(Device device) {
        boolean isSuccess = true;
        String errorMsg = "";
        for (String flowID : flowIDs) {
            try {
                // If the flow is absent, getFlow gives null and the next line throws; any
                // exception in this block marks only that flow as failed, and the loop continues
                // with the next id.
                DeviceFlow flow = device.getFlow(flowID);

                // Only the first network entry of the flow is reset.
                DeviceFlowNetwork network = flow.getNetwork().get(0);
                network.setEnable(1);
                network.setDst_mac("00:00:00:00:00:01");
                network.setDst_ip_addr("0.0.0.1");
                network.setSrc_ip_addr("0.0.0.1");
                network.setVlan_tag("0");
                network.setDst_udp_port(1);
                network.setSrc_udp_port(1);
                FlowFormatType formatType = Objects.nonNull(flow.getFormat()) ? flow.getFormat().getFormat_type() : FlowFormatType.INVALID_FORMAT;
                // The RTP payload type becomes "96" for video, "97" for audio, and "100" for any
                // other type, including a flow with no format.
                network.setRtp_pt(FlowFormatType.video.equals(formatType) ? "96" : FlowFormatType.audio.equals(formatType) ? "97" : "100");

                flow.setName(flowID);
                flow.setLabel(flowID);
                flow.setTags(null);
                flow.setIsReplaceNameToLabel(false);

                // For other device formats, processing of the flow stops here, after its network
                // and naming have been reset.
                if (!DeviceFormat.ST2110.equals(device.getVersion().getFormat()) && !DeviceFormat.JPEG_XS.equals(device
                        .getVersion().getFormat())) {
                    continue;
                }
                DeviceFlowFormat format = flow.getFormat();
                if (FlowFormatType.video.equals(format.getFormat_type())) {
                    format.setFormat_code_t_scan("0");
                    format.setFormat_code_p_scan("0");
                    format.setFormat_code_mode("0");
                    format.setFormat_code_format("0");
                    format.setFormat_code_rate("6144");
                    format.setFormat_code_sampling("0");
                    format.setSampling_format("0");
                    format.setFormat_bit_depth(10);
                    format.setFormat_tcs("SDR");
                    format.setFormat_colorimetry("BT709");
                }
                if (DeviceFormat.JPEG_XS.equals(device.getVersion().getFormat())) {
                    VideoEncoding videoEncoding = new VideoEncoding();
                    videoEncoding = videoEncoding.generateDefaultVideoEncoding();
                    flow.setVideoEncoding(videoEncoding);
                }
                flow.setSdp(SDPMapper.generateSDP(flow, device));

                // The reset format is copied onto the first other flow of the device, and that
                // flow's SDP is rebuilt to match.
                DeviceFlow remainingFlow = device.getFlows().stream().filter(f -> !Objects.equals(f.getId(), flow.getId())).findFirst().orElse(null);
                if (remainingFlow != null) {
                    remainingFlow.setFormat(flow.getFormat());
                    remainingFlow.setSdp(SDPMapper.generateSDP(remainingFlow, device));
                }
            } catch (Exception ex) {
                isSuccess = false;
                // A separator is added before every id except the first, so two failures read "f1,
                // f2".
                errorMsg += errorMsg.isEmpty() ? "" : ", ";
                errorMsg += flowID;
            }
        }
        // Saved once after the loop, even when some flows failed.
        deviceRepository.save(device);
        return new ExecutorResult(isSuccess, errorMsg);
    }

    private ExecutorResult resetFlowForRealDevice(Device device) {
        boolean isSuccess = true;
        String errorMsg = "";
        for (String flowID : flowIDs) {
            // Ids that match no flow on the device are skipped without being counted as failures.
            if (device.getFlow(flowID) != null) {
                if (!deviceRestService.putDeviceByField(ip, "http://{IP}/emsfp/node/v1/self/diag/flow/" + flowID,
                        "{\"config\": { \"reset\": \"1\" }}")) {
                    isSuccess = false;
                    errorMsg += errorMsg.isEmpty() ? "" : ", ";
                    errorMsg += flowID;
                }
            }

            DeviceFlow flow = device.getFlow(flowID);
            if (flow == null) {
                continue;
            }

            // isSuccess accumulates over the whole loop, so once any reset PUT has failed, routing
            // cleanup is skipped for that flow and every later one; encapsulated flows never get
            // this cleanup.
            if (isSuccess && !DeviceUtil.isEncapFlow(flow)) {
                boolean ignore = false;
                // Among primary audio flows on the same channel, the fifth and later (index 4 and
                // up) keep their logical routing. A non-primary flow gets index -1 and is not
                // ignored.
                if (FlowFormatType.audio.equals(flow.getFormat().getFormat_type())) {
                    List<DeviceFlow> audioFlows = device.getFlows().stream().filter(f -> FlowFormatType.audio.equals(f.getFormat()
                            .getFormat_type()) && f.getIsPrimary() && f.getChannel().equals(flow.getChannel())).collect(Collectors.toList());
                    int index = audioFlows.indexOf(flow);
                    if (index >= 4) {
                        ignore = true;
                    }
                }

                if (!ignore) {
                    // Takes the first destination logical of this device on the flow's channel,
                    // clears its source name and sets it back to NOT_START.
                    List<Logical> logicalDestinations = logicalService.findByIsSourceAndDeviceId(false, device.getId());
                    Logical logical = logicalDestinations.stream().filter(l -> l.getChannel().equals(flow.getChannel())).findFirst()
                            .orElse(null);
                    if (logical != null) {
                        logical.setSrcName(null);
                        logical.setStatus(RoutingStatus.NOT_START);
                        logicalService.save(logical);
                    }
                }

                // The device is saved only when the utility reports that it changed the monitor
                // routing.
                if (DeviceUtil.resetRoutingInfoOfMonFromPrimaryFlowId(device, flowID)) {
                    deviceRepository.save(device);
                }
            }

            //Config video encoding if is JPEG-XS
            if (DeviceUtil.isJPEG_XS(device) && flow.getVideoEncoding() != null) {
                reConfigVideoEncoding(device.getIpAddress(), flowID);
            }

            // This step runs even when the flow's reset PUT failed.
            if (Boolean.TRUE.equals(flow.getIsReplaceNameToLabel())) {
                flow.setIsReplaceNameToLabel(false);
                deviceRepository.save(device);
            }
        }
        return new ExecutorResult(isSuccess, errorMsg);
    }

    /**
     * Sets the flow's video encoding on the device to compression ratio mode with value 2.
     */
    private void reConfigVideoEncoding(String deviceIp, String flowID) {
        String json = "{\n" +
                "  \"video_encoding\": {\n" +
                "    \"mode\": \"compression_ratio\",\n" +
                "    \"value\": 2\n" +
                "  }\n" +
                "}";
        // The boolean from putDeviceByField is ignored, so this step never changes the task's
        // result.
        deviceRestService.putDeviceByField(deviceIp,"http://{IP}/emsfp/node/v1/flows/" + flowID, json);
    }

}
