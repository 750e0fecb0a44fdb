/*
 * Routes one source device's primary flow, and its secondary flow when one is set, onto flows of a
 * destination device, then refreshes and saves the destination. call() looks up both devices and
 * chooses how to route. It copies SDP text when both ends use a 2110-family format and the source
 * flow is not a J2K encapsulation flow. Otherwise it PUTs a flow object built from the source
 * flow's network settings. setInfo must run first, because call() reads the destination IP and
 * both route descriptions from it. After routing, SDP-routed flows are re-read from the device,
 * ST2110_UDC destinations get a bypass call and a full flow refresh, and the device is saved
 * before its clean switch is updated.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceFlowVideo;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.diag.VideoEncoding;
import com.syvora.emset.model.dto.RouteInfoTO;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.Updater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class RoutingThread extends DeviceThread {

    private final static Logger log = LogManager.getLogger(RoutingThread.class);

    /**
     * Source side of the route: its device IP plus the primary and optional secondary flow IDs to
     * copy from.
     */
    private RouteInfoTO srcRoute;

    /**
     * Routes on the destination device; only their primary and secondary flow IDs are read, and
     * null IDs are dropped.
     */
    private List<RouteInfoTO> destRoutes;

    /**
     * ip is the destination device address, used for the lookup and for every REST PUT in this
     * task.
     */
    public void setInfo(String ip, RouteInfoTO srcRoute, List<RouteInfoTO> destRoutes) {

        super.setIp(ip);
        this.destRoutes = destRoutes;
        this.srcRoute = srcRoute;
    }

    @Override
    public ExecutorResult call() throws Exception {

        // Each lookup takes the first device stored under the IP; if either is absent the task
        // reports failure without contacting any device.
        Device destDevice = deviceRepository.findByIpAddress(this.ip).stream().findFirst().orElse(null);
        Device srcDevice = deviceRepository.findByIpAddress(srcRoute.getDeviceIP()).stream().findFirst().orElse(null);

        if (destDevice != null && srcDevice != null) {
            // Get src primary flow
            DeviceFlow srcPrimaryFlow = srcDevice.getFlow(srcRoute.getPrimaryFlowId());
            // Each destination route contributes its primary flow ID, so several destination flows
            // can receive the same source flow.
            List<String> destPrimaryFlowIDs = destRoutes.stream().map(RouteInfoTO::getPrimaryFlowId).filter(Objects::nonNull).collect(Collectors.toList());

            // SDP routing needs both ends in a 2110-family format; a source flow that isMPEG flags
            // goes through routeFlow instead.
            boolean isRoutingBySDP = isHas2110Flow(destDevice) && isHas2110Flow(srcDevice) && !isMPEG(srcDevice, srcPrimaryFlow);
            boolean isSuccess = isRoutingBySDP ? routeSDP(srcDevice, srcPrimaryFlow, destDevice, destPrimaryFlowIDs) : routeFlow(destDevice, srcPrimaryFlow, destPrimaryFlowIDs);
            // A failed primary route ends the task at once, so no secondary routing, refresh or
            // save happens.
            if (!isSuccess) {
                return new ExecutorResult(false, ip, ip);
            }


            // Get src secondary flow
            DeviceFlow srcSecondaryFlow = new DeviceFlow();
            // These stay an empty flow and an empty list when no secondary ID is set, so isSuccess
            // keeps the primary result.
            List<String> destSecondaryIDs = new ArrayList<>();
            if (srcRoute.getSecondaryFlowId() != null) {
                srcSecondaryFlow = srcDevice.getFlow(srcRoute.getSecondaryFlowId());
                destSecondaryIDs = destRoutes.stream().map(RouteInfoTO::getSecondaryFlowId).filter(Objects::nonNull).collect(Collectors.toList());
                // From here isSuccess holds the secondary result: with primary OK and secondary
                // failed, the device is still saved below but the task returns false.
                isSuccess = isRoutingBySDP ? routeSDP(srcDevice, srcSecondaryFlow, destDevice, destSecondaryIDs) : routeFlow(destDevice, srcSecondaryFlow, destSecondaryIDs);
            }

            if (isRoutingBySDP) {
                List<String> destFlowsIds = new ArrayList<>();
                destFlowsIds.addAll(destPrimaryFlowIDs);
                // Primary destination flows are always refreshed, since reaching this point means
                // the primary route succeeded; secondary ones are refreshed only when their SDP
                // PUT succeeded.
                if (isSuccess) {
                    destFlowsIds.addAll(destSecondaryIDs);
                }
                updateFlowsAfterRouting(srcPrimaryFlow, srcSecondaryFlow, destDevice, destFlowsIds);
            }

            // ST2110_UDC destinations get an executeBypass call with false and all their flows
            // re-read; the returned device replaces the local one, so the save below stores the
            // refreshed state.
            if (DeviceFormat.ST2110_UDC.equals(destDevice.getVersion().getFormat())) {
                engineService.executeBypass(destDevice, false);
                destDevice = Updater.updateFlows(destDevice.getIpAddress(),
                            destDevice.getFlows().stream().map(DeviceFlow::getId).collect(Collectors.toList()),
                        deviceService,
                        deviceRestService
                );
            }

            deviceRepository.save(destDevice);

            // Runs after the save and receives only the primary destination flow IDs.
            DeviceUtil.putCleanSwitch(destDevice, deviceRestService, destPrimaryFlowIDs);

            return new ExecutorResult(isSuccess, ip, ip);
        }
        return new ExecutorResult(false, ip, ip);
    }

    /**
     * Copies the source flow's SDP text to each destination flow. A virtual source supplies its
     * stored SDP and a real one is queried over REST; missing or empty SDP fails before any PUT.
     */
    private boolean routeSDP(Device device, DeviceFlow srcFlow, Device destDevice, List<String> destFlowIDs) {

        // get the srcSDP
        boolean isSuccess = true;
        String sdpContent = (Boolean.TRUE.equals(device.getIsVirtual()) ? srcFlow.getSdp() : deviceRestService.getSDPByFlowID(device.getIpAddress(), srcFlow.getId()));
        if (sdpContent == null || "".equals(sdpContent)) {
            return false;
        }

        for (String destFlowID : destFlowIDs) {
            DeviceFlow destFlow = destDevice.getFlow(destFlowID);
            // IDs not found in the destination device model are skipped and do not count as
            // failures.
            if (destFlow == null) {
                continue;
            }
            // The PUT is evaluated before the &&, so every remaining flow is still tried after a
            // failure, and one failure makes the whole result false.
            isSuccess = deviceRestService.putSDPByFlowID(ip, destFlowID, sdpContent) && isSuccess;
        }
        return isSuccess;
    }

    /**
     * Builds one flow object from the source flow and PUTs it to every destination flow found on
     * device, then mirrors each accepted PUT into the local destination flow. It returns false if
     * any PUT is rejected but still goes through the rest.
     */
    private boolean routeFlow(Device device, DeviceFlow srcFlow, List<String> destFlowIDs) throws Exception {

        // generate the flow to routing
        boolean isSuccess = true;
        DeviceFlow flowToPut = new DeviceFlow();
        List<DeviceFlowNetwork> newSrcFlowNetworks = new ArrayList<>();
        List<DeviceFlowNetwork> srcFlowNetworks = srcFlow.getNetwork();
        if (srcFlowNetworks != null) {
            // Each source network entry is copied into a fresh object through
            // FieldUtil.reflectRoutingFields, so flowToPut carries only the fields that method
            // copies and shares no network object with the source.
            for (int i = 0; i < srcFlowNetworks.size(); i++) {
                DeviceFlowNetwork newSrcFlowNetwork = new DeviceFlowNetwork();
                DeviceFlowNetwork reflectingSrcFlowNetwork = srcFlowNetworks.get(i);
                if (newSrcFlowNetwork == null || reflectingSrcFlowNetwork == null) {
                    continue;
                }
                FieldUtil.reflectRoutingFields(newSrcFlowNetwork, reflectingSrcFlowNetwork);
                newSrcFlowNetworks.add(newSrcFlowNetwork);
            }
        }
        flowToPut.setNetwork(newSrcFlowNetworks);
        String srcName = srcFlow.getName();
        String srcCdis = srcFlow.getCdis();

        // For a JPEG_XS destination and a video source flow that has an encoding, only the
        // encoding type is forwarded; srcFlow.getFormat() must not be null when the destination is
        // JPEG_XS.
        if (DeviceFormat.JPEG_XS.equals(device.getVersion().getFormat()) &&
                FlowFormatType.video.equals(srcFlow.getFormat().getFormat_type()) &&
                Objects.nonNull(srcFlow.getVideoEncoding())) {
            VideoEncoding videoEncoding = new VideoEncoding();
            videoEncoding.setType(srcFlow.getVideoEncoding().getType());
            flowToPut.setVideoEncoding(videoEncoding);
        }

        for (String destFlowID : destFlowIDs) {
            DeviceFlow destFlow = device.getFlow(destFlowID);
            if (destFlow == null) {
                continue;
            }
            // flowToPut is reused for all destinations; only its type is overwritten from each
            // destination flow before its PUT.
            flowToPut.setType(destFlow.getType());
            if (deviceRestService.putObjectToFlow(ip, destFlowID, flowToPut)) {

                List<DeviceFlowNetwork> destFlowNetworks = destFlow.getNetwork();
                // update the dstNetwork from srcNetwork
                if (srcFlowNetworks != null && destFlowNetworks != null) {
                    // Networks are paired by index; with three source and two destination entries,
                    // only the first two destination entries are updated.
                    for (int i = 0; i < srcFlowNetworks.size() && i < destFlowNetworks.size(); i++) {
                        DeviceFlowNetwork destFlowNetwork = destFlowNetworks.get(i);
                        DeviceFlowNetwork srcFlowNetwork = srcFlowNetworks.get(i);
                        if (destFlowNetwork == null || srcFlowNetwork == null) {
                            continue;
                        }
                        FieldUtil.reflectRoutingFields(destFlowNetwork, srcFlowNetwork);
                    }
                }
                destFlow.setSrcName(srcName);
                // CDIS is set only on destination flows that already had one, and a null source
                // value is written as "single".
                if (destFlow.getCdis() != null) {
                    if (srcCdis == null) {
                        srcCdis = "single";
                    }
                    destFlow.setCdis(srcCdis);
                }

                // This repeats the condition under which flowToPut got its encoding, plus a
                // destination encoding, so flowToPut.getVideoEncoding() is set whenever this
                // branch runs.
                if ( DeviceFormat.JPEG_XS.equals(device.getVersion().getFormat()) &&
                     FlowFormatType.video.equals(srcFlow.getFormat().getFormat_type()) && Objects.nonNull(srcFlow.getVideoEncoding()) &&
                     Objects.nonNull(destFlow.getVideoEncoding()) ) {
                    destFlow.getVideoEncoding().setType(flowToPut.getVideoEncoding().getType());
                }
                if (log.isDebugEnabled()) {
                    log.debug("Routed successfully to flowID: {}", destFlowID);
                }
            } else {
                isSuccess = false;
                if (log.isDebugEnabled()) {
                    log.debug("Route failed to flowID: {}", destFlowID);
                }
            }
        }
        return isSuccess;
    }

    /**
     * True for the formats this class routes by SDP: anything DeviceUtil.is2110 accepts, plus J2K,
     * JPEG_XS and MULTIVIEWER.
     */
    private boolean isHas2110Flow(Device device) {
        return (
                DeviceUtil.is2110(device)
                        || DeviceFormat.J2K.equals(device.getVersion().getFormat())
                        || DeviceFormat.JPEG_XS.equals(device.getVersion().getFormat())
                        || DeviceFormat.MULTIVIEWER.equals(device.getVersion().getFormat())
        );
    }

    /**
     * Flags a J2K encapsulator whose selected flow is an encapsulation flow; such a source is
     * routed by flow object rather than by SDP.
     */
    private boolean isMPEG(Device device, DeviceFlow deviceFlow){
        return DeviceFormat.J2K.equals(device.getVersion().getFormat()) && DeviceType.ENCAP.equals(device.getType()) && DeviceUtil.isEncapFlow(deviceFlow);
    }

    /**
     * Re-reads the routed flows from the destination device and writes them into the device model
     * while keeping some local settings. It runs only on the SDP path, before the device is saved.
     */
    private void updateFlowsAfterRouting(DeviceFlow srcPrimaryFlow, DeviceFlow srcSecondaryFlow, Device device,
                                         List<String> flowIds) {
        List<String> routedFlowIds = new ArrayList<>();
        // Only IDs present in the local model are passed to the REST call.
        for (String flowId : flowIds) {
            DeviceFlow flow = device.getFlow(flowId);
            if (flow == null) {
                continue;
            }
            routedFlowIds.add(flowId);
        }
        List<DeviceFlow> newDeviceFlows = deviceRestService.getDeviceFlows(ip, routedFlowIds);
        for (DeviceFlow newFlow : newDeviceFlows) {
            // Primary status is recomputed against all flow IDs in the local model, and below it
            // decides which source name the flow gets.
            newFlow.setIsPrimary(DeviceUtil.isPrimary(newFlow, device.getFlows().stream().map(DeviceFlow::getId).collect(Collectors.toList())));
            // The channel rule depends on the format detected from the flow type; ST2110_UDC flows
            // always get channel 1.
            switch (DeviceUtil.detectFormat(newFlow.getType())) {
                case ST2110_UDC:
                    newFlow.setChannel(1);
                    break;
                case J2K:
                    // The stream ID list is fetched again for each J2K flow in the loop.
                    List<String> stream_ids = deviceRestService.getDeviceStreamIdList(device.getIpAddress());
                    newFlow.setChannel(DeviceUtil.getChannelForJ2K(device, newFlow, stream_ids));
                    break;
                case JPEG_XS:
                    newFlow.setChannel(DeviceUtil.getChannelForJPEGXS(device, newFlow));
                    break;
                case MULTIVIEWER:
                    newFlow.setChannel(DeviceUtil.getChannelForMultiviewer(device, newFlow));
                    break;
                default:
                    newFlow.setChannel(DeviceUtil.getChannel(device, newFlow));
            }
            newFlow.setDeviceID(device.getId());
            if (Boolean.TRUE.equals(newFlow.getIsPrimary())) {
                newFlow.setSrcName(srcPrimaryFlow.getName());
            } else {
                // Without a secondary route this is the empty DeviceFlow created in call(), so the
                // name comes from that empty object.
                newFlow.setSrcName(srcSecondaryFlow.getName());
            }

            DeviceFlow oldFlow = device.getFlow(newFlow.getId());
            // Tags that differ are replaced by the local ones, so tags set in the server model
            // survive the refresh.
            if (oldFlow != null && !oldFlow.getTags().equals(newFlow.getTags())) {
                newFlow.setTags(oldFlow.getTags());
            }

            // HDR devices keep the locally stored flow type instead of the one read back.
            if (oldFlow != null && DeviceFormat.HDR.equals(device.getVersion().getFormat())) {
                newFlow.setType(oldFlow.getType());
            }

            if (Objects.nonNull(oldFlow) && Objects.nonNull(oldFlow.getIsReplaceNameToLabel())) {
                newFlow.setIsReplaceNameToLabel(oldFlow.getIsReplaceNameToLabel());
            }

            // The refreshed flow takes the place of its counterpart in the device model; nothing
            // is saved here.
            device.setExactFlow(newFlow);
        }
    }

    private DeviceFlowFormat convVidToFlowFormat(DeviceFlow srcDeviceFlow) {
        DeviceFlowFormat flowFormat = new DeviceFlowFormat();
        DeviceFlowVideo srcFlowVideo = srcDeviceFlow.getVideo();
        String defValue = "0";
        String defTScan = "4";
        Map<String,String> vidFormat = new HashMap<String, String>(){{
            put("hd",defValue);put("sd","8");
            put("3g","16");put("6g","32");
            put("12g","40");put("23.98","2048");
            put("24","3072");put("47.95","4096");
            put("25","5120");put("29.97","6144");
            put("30","7168");put("48","8192");
            put("50","9216");put("59.94","10240");
            put("60","11264");
            put("interlaced",defValue);put("progressive",defTScan);
            put("0",defValue);
        }};
        // Json string: picture_scan, sdi_mode, picture_rate, picture_height, picture_width
        flowFormat.setFormat_code_p_scan(vidFormat.getOrDefault(srcFlowVideo.getPicture_scan(),defValue));
        flowFormat.setFormat_code_format(vidCodeFormat(srcFlowVideo));
        flowFormat.setFormat_code_mode(vidFormat.getOrDefault(srcFlowVideo.getSdi_mode(),defValue));
        flowFormat.setFormat_code_rate(vidFormat.getOrDefault(srcFlowVideo.getPicture_rate(),defValue));
        if(flowFormat.getFormat_code_format().equals("0") && flowFormat.getFormat_code_mode().equals("0")){
            flowFormat.setFormat_code_t_scan(vidFormat.getOrDefault(flowFormat.getFormat_code_p_scan(),defTScan));
        }else{
            flowFormat.setFormat_code_t_scan(defTScan);
        }
        return flowFormat;
    }

    private String vidCodeFormat(DeviceFlowVideo devFlowVideo) {
        String flowFormatValue = "0";

        if(devFlowVideo.getPicture_height().equals("1080")){
            if(devFlowVideo.getPicture_width().equals("1920")) flowFormatValue = "0";
            if(devFlowVideo.getPicture_width().equals("2048")) flowFormatValue = "2";
        }
        if(devFlowVideo.getSdi_mode().equals("6g") || devFlowVideo.getSdi_mode().equals("12g")
                && devFlowVideo.getPicture_height().equals("2160")){
            if(devFlowVideo.getPicture_width().equals("4096")) flowFormatValue = "2";
            if(devFlowVideo.getPicture_width().equals("3840")) flowFormatValue = "0";
        }
        if(devFlowVideo.getPicture_height().equals("1280") && devFlowVideo.getPicture_width().equals("720")){
            flowFormatValue = "64";
        }
        return flowFormatValue;
    }
}
