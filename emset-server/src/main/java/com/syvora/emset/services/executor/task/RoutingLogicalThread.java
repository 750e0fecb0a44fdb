/*
 * Routes one source logical onto a set of destination logicals that all belong to a single
 * destination device. Each instance runs as a prototype-scoped task. setInfo must run first to fix
 * the device, its IP, the targets and the source. call() then resolves the source's video, audio
 * and ancillary flow IDs to stored flows. For each destination logical it picks matching primary
 * destination flows by channel, plus any derived secondary flows, and passes each pair to route().
 * route() PUTs the flow to the device and mirrors the change into the stored device. Every failure
 * appends to one shared StringBuilder, whose emptiness decides the task result.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.TemplateInfo;
import com.syvora.emset.model.device.diag.VideoEncoding;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.RoutingStatus;
import com.syvora.emset.model.device.quad.UniqueFlowID;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.Updater;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Prototype scope gives each routing job its own instance, so the per-job fields that setInfo
 * writes are not shared between jobs.
 */
@Component
@Scope("prototype")
public class RoutingLogicalThread extends DeviceThread {

    private static final Logger log = LogManager.getLogger(RoutingLogicalThread.class);

    @Autowired
    private LogicalService logicalService;

    /**
     * Job state written by setInfo and read by call(); these stay null until setInfo runs, so
     * calling call() before setInfo throws on the first access to src.
     */
    private List<Logical> destLogicals;
    private Logical src;
    private Device destDevice;

    /**
     * Must run before call(). It sets the inherited ip from the destination device's address, and
     * that ip is the value call() reports in its ExecutorResult.
     */
    public void setInfo(Device destDevice, List<Logical> destLogicals, Logical src) {
        super.setIp(destDevice.getIpAddress());
        this.destLogicals = destLogicals;
        this.src = src;
        this.destDevice = destDevice;
    }

    @Override
    public ExecutorResult call() throws Exception {

        // Shared by every destination logical and every flow kind, so one appended fragment marks
        // the whole job failed even when the other logicals routed.
        StringBuilder failedNotification = new StringBuilder();

        assignFlowConfiguration(failedNotification);

        if (failedNotification.length() > 0) {
            log.error("Route logical failed: " + failedNotification.toString());
        }

        // Success means nothing was appended; for example, one failed secondary audio on one of
        // three logicals still makes the whole call return false.
        return new ExecutorResult(failedNotification.length() == 0, ip);
    }

    /**
     * Keeps positions aligned with the input: a null ID, an unknown device or a flow the device
     * lacks each yields null at the same index. That way index 0 stays the primary flow and audio
     * index i still pairs with destination audio i.
     */
    private List<@Nullable DeviceFlow> getUniqueFlows(List<@Nullable UniqueFlowID> flowList) {
        List<DeviceFlow> deviceFlows = new ArrayList<>();

        for (UniqueFlowID singleFlow : flowList) {
            if (singleFlow != null) {
                Device device = deviceRepository.findById(singleFlow.getDeviceID()).orElse(null);
                DeviceFlow flow = device != null ? device.getFlow(singleFlow.getFlowID()) : null;
                deviceFlows.add(flow);
            } else {
                deviceFlows.add(null);
            }
        }

        return deviceFlows;
    }

    /**
     * Splits on destination format. Formats outside the listed set take a video-only path, while
     * listed formats route video, ancillary and audio per channel. Only the second path collects
     * destination flow IDs, so the clean switch at the end receives an empty list after the first
     * path.
     */
    private void assignFlowConfiguration(StringBuilder failedNotification) throws Exception {
        List<UniqueFlowID> vidSrcFlowIDs = src.getVideos();
        List<@Nullable UniqueFlowID> audSrcFlowIDs = src.getAudios();
        List<UniqueFlowID> ancSrcFlowIDs = src.getAncillaries();

        List<@Nullable DeviceFlow> vidSrcFlows = getUniqueFlows(vidSrcFlowIDs);
        List<@Nullable DeviceFlow> audSrcFlows = getUniqueFlows(audSrcFlowIDs);
        List<@Nullable DeviceFlow> ancSrcFlows = getUniqueFlows(ancSrcFlowIDs);

        List<String> destFlowIDs = new ArrayList<>();
        
        DeviceFormat destFormat = destDevice.getVersion().getFormat();
        if (!DeviceFormat.ST2110.equals(destFormat) && !DeviceFormat.ST2110_UHD.equals(destFormat)
            && !DeviceFormat.EMBOX3.equals(destFormat) && !DeviceFormat.EMBOX6.equals(destFormat)
            && !DeviceFormat.HDR.equals(destFormat) && !DeviceFormat.ST2110_UDC.equals(destFormat)
            && !DeviceFormat.SOC.equals(destFormat) && !DeviceFormat.J2K.equals(destFormat)
            && !DeviceFormat.JPEG_XS.equals(destFormat)) {

            for (Logical logical : destLogicals) {

                // result tracks this logical only. The channel is parsed from the text after the
                // last underscore, so a name ending in _12 gives 12; a name with no underscore is
                // parsed whole.
                boolean result = true;
                // get destination channel
                int channel = Integer.parseInt(logical.getName().substring(logical.getName().lastIndexOf("_") + 1));
                // With no source video this logical is skipped entirely, and its status is neither
                // changed nor saved.
                if (!CollectionUtils.isEmpty(vidSrcFlows)) {
                    DeviceFlow primSrcFlow = vidSrcFlows.get(0);

                    if (primSrcFlow != null) {
                        // A flow from the no-argument getFlow takes precedence, and a primary flow
                        // is searched by channel only when that call returns null.
                        DeviceFlow primDstFlow = destDevice.getFlow();

                        if (primDstFlow == null) {
                            List<DeviceFlow> primDstFlows;

                            // The 32-output multiviewer type maps flows to channels with its own
                            // helper, other types use the generic helper, and the first match
                            // wins.
                            if (DeviceTypeEnum.MV_16X1_MULTIVIEWER_32.getDeviceType().equals(destDevice.getInfo().getType())) {
                                primDstFlows = destDevice.getFlows().stream()
                                        .filter(deviceFlow -> deviceFlow.getIsPrimary()
                                                              && DeviceUtil.getChannelForMultiviewer(destDevice, deviceFlow) == channel)
                                        .collect(Collectors.toList());
                            } else {
                                primDstFlows = destDevice.getFlows().stream()
                                        .filter(deviceFlow -> deviceFlow.getIsPrimary()
                                                              && DeviceUtil.getChannel(destDevice, deviceFlow) == channel)
                                        .collect(Collectors.toList());

                            }
                            if (!CollectionUtils.isEmpty(primDstFlows)) {
                                primDstFlow = primDstFlows.get(0);
                            }
                        }

                        // A missing destination flow is reported the same way as a failed primary
                        // route.
                        if (primDstFlow == null || primDstFlow != null && !route(primSrcFlow, primDstFlow.getId(), destDevice)) {
                            result = false;
                            failedNotification.append("Primary Video1");
                        }

                        // Secondary flows are derived from the primaries inside each device's own
                        // flow list. If either side has no secondary, that leg is skipped and does
                        // not count as a failure.
                        Device srcDevice = deviceRepository.findById(primSrcFlow.getDeviceID()).orElse(null);

                        if (srcDevice != null) {
                            DeviceFlow secSrcFlow = DeviceUtil.getSecondaryFlow(primSrcFlow, srcDevice.getFlows());
                            DeviceFlow secDstFlow = DeviceUtil.getSecondaryFlow(primDstFlow, destDevice.getFlows());

                            if (secSrcFlow != null && secDstFlow != null
                                    && !route(secSrcFlow, secDstFlow.getId(), destDevice)) {
                                result = false;
                                failedNotification.append(", Secondary Video1");
                            }
                        }
                    } else {
                        result = false;
                        failedNotification.append(", Secondary Video1");
                    }

                    // On success a MULTIVIEWER destination also gets a text update. The first
                    // entry of the source's text map goes into the first text box of the active
                    // template's monitor at index channel - 1, so channel 1 uses index 0. A failed
                    // text PUT is only logged and leaves the routing result unchanged.
                    if (result) {
                        if (destFormat.equals(DeviceFormat.MULTIVIEWER)) {
                            TemplateInfo templateInfo = destDevice.getTemplateInfo();
                            Template activeTemplate = templateInfo.getTemplates().stream().filter(Template::isActive).findFirst().orElse(null);
                            List<MON> mons = activeTemplate != null ? activeTemplate.getMons() : null;
                            MON mon = mons != null ? mons.get(channel - 1) : null;
                            if(mon != null && mon.getTextBoxes().size()>0 && src != null && !CollectionUtils.isEmpty(src.getTexts())) {
                                TextBox textBox = mon.getTextBoxes().get(0);
                                Map.Entry<Integer, String> entryText = src.getTexts().entrySet().iterator().next();
                                textBox.setText(entryText.getValue());
                                // The stored device is saved before the PUT, so the stored text is
                                // kept even if the device rejects the request.
                                deviceRepository.save(destDevice);
                                // A fresh TextBox carrying only the text is sent, so none of the
                                // stored box's other fields are part of the request.
                                TextBox reflectTextBox = new TextBox();
                                reflectTextBox.setText(entryText.getValue());
                                if (!deviceRestService.putTextbox(destDevice.getIpAddress(), reflectTextBox,
                                        textBox.getId())) {
                                    String failedMessage = String.format(EmsetMessage.M1025.getContent(), textBox.getId(), destDevice.getIpAddress());
                                    if (log.isErrorEnabled()) {
                                        log.error(failedMessage);
                                    }
                                }

                            }
                        }
                        // DONE also records the source name on the logical, while FAILED leaves
                        // the previously stored source name in place.
                        logical.setStatus(RoutingStatus.DONE);
                        logical.setSrcName(src.getName());
                    } else {
                        logical.setStatus(RoutingStatus.FAILED);
                    }
                    logicalService.save(logical);
                }
            }
        } else {
            for (Logical logical : destLogicals) {

                boolean result = true;
                // Only the final character is read, so a name ending in 3 gives channel 3. A
                // non-digit character makes Character.getNumericValue return -1.
                char endOfName = logical.getName().substring(logical.getName().length() - 1).charAt(0); // TODO try and catch no flow found
                int channel = Character.getNumericValue(endOfName);

                // Overwritten by each flow kind below with the device that owns that kind's source
                // flow.
                Device srcDevice = null;

                if (!CollectionUtils.isEmpty(vidSrcFlows)) {
                    DeviceFlow primVidSrcFlow = vidSrcFlows.get(0);

                    if (primVidSrcFlow != null) {
                        // Candidates are primary video flows on this channel that have a format.
                        // Null flows and flows without a format are filtered out before the format
                        // type is read.
                        List<DeviceFlow> primVidDstFlows = destDevice.getFlows().stream()
                                .filter(Objects::nonNull)
                                .filter(deviceFlow -> deviceFlow.getChannel() == channel)
                                .filter(DeviceFlow::getIsPrimary)
                                .filter(deviceFlow -> Objects.nonNull(deviceFlow.getFormat()))
                                .filter(deviceFlow -> deviceFlow.getFormat().getFormat_type().equals(FlowFormatType.video))
                                .collect(Collectors.toList());

                        if (!CollectionUtils.isEmpty(primVidDstFlows)) {
                            // The first candidate that is not an encap flow is used. Its ID joins
                            // the clean-switch list before routing, so it is included even if the
                            // route fails. If every candidate is an encap flow, primary video is
                            // neither routed nor counted as failed.
                            DeviceFlow primVidDstFlow = primVidDstFlows.stream().filter(flow -> !DeviceUtil.isEncapFlow(flow)).findFirst().orElse(null);
                            if (primVidDstFlow != null) {
                                destFlowIDs.add(primVidDstFlow.getId());
                                if (!route(primVidSrcFlow, primVidDstFlow.getId(), destDevice)) {
                                    result = false;
                                    failedNotification.append("Primary Video1");
                                }
                            }

                            srcDevice = deviceRepository.findById(primVidSrcFlow.getDeviceID()).orElse(null);

                            if (srcDevice != null) {
                                DeviceFlow secVidSrcFlow = DeviceUtil.getSecondaryFlow(primVidSrcFlow, srcDevice.getFlows());
                                DeviceFlow secVidDstFlow = DeviceUtil.getSecondaryFlow(primVidDstFlow, destDevice.getFlows());

                                if (secVidSrcFlow != null && secVidDstFlow != null
                                        && !route(secVidSrcFlow, secVidDstFlow.getId(), destDevice)) {
                                    result = false;
                                    failedNotification.append(", Secondary Video1");
                                }
                            }
                        }
                    }
                }

                // Ancillary and audio routing are skipped for HDR and ST2110_UDC destinations, so
                // on those formats only video is routed.
                if (!CollectionUtils.isEmpty(ancSrcFlows) && !DeviceFormat.HDR.equals(destFormat)
                        && !DeviceFormat.ST2110_UDC.equals(destFormat)) {
                    DeviceFlow primAncSrcFlow = ancSrcFlows.get(0);

                    if (primAncSrcFlow != null) {
                        List<DeviceFlow> primAncDstFlows = destDevice.getFlows().stream()
                                .filter(Objects::nonNull)
                                .filter(deviceFlow -> deviceFlow.getChannel() == channel)
                                .filter(DeviceFlow::getIsPrimary)
                                .filter(deviceFlow -> Objects.nonNull(deviceFlow.getFormat()))
                                .filter(deviceFlow -> deviceFlow.getFormat().getFormat_type().equals(FlowFormatType.ancillary))
                                .collect(Collectors.toList());

                        if (!CollectionUtils.isEmpty(primAncDstFlows)) {
                            // Only the first source ancillary flow is paired, and only with the
                            // first matching destination ancillary flow.
                            DeviceFlow primAncDstFlow = primAncDstFlows.get(0);
                            if (primAncDstFlow != null) {
                                destFlowIDs.add(primAncDstFlow.getId());
                                if (!route(primAncSrcFlow, primAncDstFlow.getId(), destDevice)) {
                                    result = false;
                                    failedNotification.append(", Primary Anc1");
                                }
                            }

                            srcDevice = deviceRepository.findById(primAncSrcFlow.getDeviceID()).orElse(null);

                            if (srcDevice != null) {
                                DeviceFlow secAncSrcFlow = DeviceUtil.getSecondaryFlow(primAncSrcFlow, srcDevice.getFlows());
                                DeviceFlow secAncDstFlow = DeviceUtil.getSecondaryFlow(primAncDstFlow, destDevice.getFlows());

                                if (secAncSrcFlow != null && secAncDstFlow != null
                                        && !route(secAncSrcFlow, secAncDstFlow.getId(), destDevice)) {
                                    result = false;
                                    failedNotification.append(", Secondary Anc1");
                                }
                            }
                        }
                    }
                }

                if (!CollectionUtils.isEmpty(audSrcFlows) && !DeviceFormat.HDR.equals(destFormat)
                        && !DeviceFormat.ST2110_UDC.equals(destFormat)) {

                    // Same candidate filter as for video and ancillary, but keeping audio flows,
                    // in the device's flow order.
                    List<DeviceFlow> primAudDstFlows = destDevice.getFlows().stream()
                            .filter(Objects::nonNull)
                            .filter(deviceFlow -> deviceFlow.getChannel() == channel)
                            .filter(DeviceFlow::getIsPrimary)
                            .filter(deviceFlow -> Objects.nonNull(deviceFlow.getFormat()))
                            .filter(deviceFlow -> deviceFlow.getFormat().getFormat_type().equals(FlowFormatType.audio))
                            .collect(Collectors.toList());


                    if (!CollectionUtils.isEmpty(primAudDstFlows)) { // TODO drop dst audios

                        // Audio pairs by index up to the shorter list, so 4 source and 2
                        // destination flows route sources 0 and 1 only. A null source entry skips
                        // its index without marking failure, and failure text uses the zero-based
                        // index, so the first pair reports Audio0.
                        int srcAndDstCommonSize = Math.min(audSrcFlows.size(), primAudDstFlows.size());

                        for (int i = 0; i < srcAndDstCommonSize; ++i) {
                            DeviceFlow primAudSrcFlow = audSrcFlows.get(i);
                            DeviceFlow primAudDstFlow = primAudDstFlows.get(i);

                            if (primAudSrcFlow != null && primAudDstFlow != null) {
                                destFlowIDs.add(primAudDstFlow.getId());
                                if (!route(primAudSrcFlow, primAudDstFlow.getId(), destDevice)) {
                                    result = false;
                                    failedNotification.append(", Primary Audio").append(i);
                                }

                                srcDevice = deviceRepository.findById(primAudSrcFlow.getDeviceID()).orElse(null);
                                if (srcDevice != null) {
                                    DeviceFlow secAudSrcFlow = DeviceUtil.getSecondaryFlow(primAudSrcFlow, srcDevice.getFlows());
                                    DeviceFlow secAudDstFlow = DeviceUtil.getSecondaryFlow(primAudDstFlow, destDevice.getFlows());

                                    if (secAudSrcFlow != null && secAudDstFlow != null
                                            && !route(secAudSrcFlow, secAudDstFlow.getId(), destDevice)) {
                                        result = false;
                                        failedNotification.append(", Secondary Audio").append(i);
                                    }
                                }
                            }
                        }
                    }
                }
                // Unlike the video-only path, every logical here is saved. When no source flows
                // exist, nothing is routed, result stays true and the status becomes DONE.
                if (result) {
                    logical.setStatus(RoutingStatus.DONE);
                    logical.setSrcName(src.getName());
                } else {
                    logical.setStatus(RoutingStatus.FAILED);
                }
                logicalService.save(logical);
            }
        }
        // For ST2110_UDC the engine bypass is called with false. The destDevice field is then
        // replaced by a refreshed copy built from all its flow IDs, so the clean switch below
        // works on that refreshed device.
        if (DeviceFormat.ST2110_UDC.equals(destDevice.getVersion().getFormat())) {
            engineService.executeBypass(destDevice, false);
            destDevice = Updater.updateFlows(destDevice.getIpAddress(), destDevice.getFlows().stream().map(DeviceFlow::getId).collect(Collectors.toList()), deviceService, deviceRestService);
        }
        // Runs after both paths with the collected flow IDs, which the video-only path leaves
        // empty.
        DeviceUtil.putCleanSwitch(destDevice, deviceRestService, destFlowIDs);
    }

    /**
     * Builds a partial flow from the source's routing fields, PUTs it to destFlowID and, on
     * success, copies the same fields into the stored destination flow and sets its source name.
     * Returns false for a missing destination flow, a rejected PUT or a reflection error. The
     * device is saved only once the PUT has been attempted, whatever its outcome.
     */
    private boolean route(DeviceFlow srcFlow, String destFlowID, Device destDevice) {
        DeviceFlow destFlow = destDevice.getFlow(destFlowID);
        DeviceFlow flowToPut = new DeviceFlow();

        DeviceFlowFormat srcFlowFormat = srcFlow.getFormat();
        List<DeviceFlowNetwork> newSrcFlowNetworks = new ArrayList<>();
        List<DeviceFlowNetwork> srcFlowNetworks = srcFlow.getNetwork();
        String srcName = srcFlow.getName();
        String ip = destDevice.getIpAddress();
        Boolean result = true;
        boolean is2110 = DeviceUtil.is2110(destDevice);
        try {

            // Each network entry is copied into a new object holding only routing fields. Null
            // entries are dropped, so the copied list can be shorter than the source list.
            if (srcFlowNetworks != null) {
                for (int i = 0; i < srcFlowNetworks.size(); ++i) {
                    DeviceFlowNetwork newSrcFlowNetwork = new DeviceFlowNetwork();
                    DeviceFlowNetwork reflectingSrcFlowNetwork = srcFlowNetworks.get(i);
                    if (newSrcFlowNetwork != null && reflectingSrcFlowNetwork != null) {
                        FieldUtil.reflectRoutingFields(newSrcFlowNetwork, reflectingSrcFlowNetwork);
                        newSrcFlowNetworks.add(newSrcFlowNetwork);
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        // JPEG_XS destinations also receive the source's video encoding type, but only for a video
        // flow that has an encoding.
        if (DeviceFormat.JPEG_XS.equals(destDevice.getVersion().getFormat())
                && Objects.nonNull(srcFlow.getFormat()) && FlowFormatType.video.equals(srcFlow.getFormat().getFormat_type())
                && Objects.nonNull(srcFlow.getVideoEncoding())) {

            VideoEncoding videoEncoding = new VideoEncoding();
            videoEncoding.setType(srcFlow.getVideoEncoding().getType());
            flowToPut.setVideoEncoding(videoEncoding);
        }

        // A source with no network list sends null here rather than an empty list.
        flowToPut.setNetwork(srcFlowNetworks != null ? newSrcFlowNetworks : null);
        flowToPut.setType(srcFlow.getType());

        // Format data is sent only to 2110 devices or to destination flows that already have a
        // format. A source without a format object has its routing fields copied onto the flow
        // itself; otherwise a copy of its format is attached. In both cases an invalid format code
        // rate is cleared to null.
        if (is2110 || Objects.nonNull(destFlow.getFormat())) {

            if (srcFlowFormat == null) {
                try {
                    FieldUtil.reflectRoutingFields(flowToPut, srcFlow);
                } catch (Exception e) {
                    return false;
                }

                if (!DeviceUtil.isFormatCodeRateValid(flowToPut.getFormat_code_rate())) {
                    flowToPut.setFormat_code_rate(null);
                }
            } else {

                // The source format is replaced by a copy here. The mirror step after the PUT
                // tests srcFlowFormat under the same condition, so it takes the same branch as
                // this block.
                srcFlowFormat = new DeviceFlowFormat();
                try {
                    FieldUtil.reflectRoutingFields(srcFlowFormat, srcFlow.getFormat());
                } catch (Exception e) {
                    return false;
                }

                if (!DeviceUtil.isFormatCodeRateValid(srcFlowFormat.getFormat_code_rate())) {
                    srcFlowFormat.setFormat_code_rate(null);
                }

                flowToPut.setFormat(srcFlowFormat);
            }
        }

        if (destFlow == null) {
            return false;
        }

        // The type sent is the destination's own, replacing the source type set earlier.
        flowToPut.setType(destFlow.getType());

        // The stored model is changed only after the device accepts the PUT.
        if (deviceRestService.putObjectToFlow(ip, destFlowID, flowToPut)) {
            try {
                // A 2110 flow not yet routed from this source is marked pending. This check runs
                // before the networks are copied below, so it compares against the previous
                // routing state.
                if (is2110 && !DeviceUtil.isRouted(destFlow, srcFlow)) {
                    destFlow.setSwitchState(DeviceFlowNetwork.SwitchState.pending);
                }

                List<DeviceFlowNetwork> destFlowNetworks = destFlow.getNetwork();
                if (srcFlowNetworks != null && destFlowNetworks != null) {
                    // Networks are copied pairwise by index up to the shorter list, and null
                    // entries on either side are skipped.
                    for (int i = 0; i < srcFlowNetworks.size() && i < destFlowNetworks.size(); ++i) {
                        DeviceFlowNetwork destFlowNetwork = destFlowNetworks.get(i);
                        DeviceFlowNetwork srcFlowNetwork = srcFlowNetworks.get(i);
                        if (destFlowNetwork != null && srcFlowNetwork != null) {
                            FieldUtil.reflectRoutingFields(destFlowNetwork, srcFlowNetwork);
                        }
                    }
                }

                if (is2110 || Objects.nonNull(destFlow.getFormat())) {
                    if (srcFlowFormat == null) {
                        FieldUtil.reflectRoutingFields(destFlow, flowToPut);
                    } else {
                        FieldUtil.reflectRoutingFields(destFlow.getFormat(), srcFlowFormat);
                    }
                }

                if (DeviceFormat.JPEG_XS.equals(destDevice.getVersion().getFormat())
                        && Objects.nonNull(srcFlow.getFormat()) && FlowFormatType.video.equals(srcFlow.getFormat().getFormat_type())
                        && Objects.nonNull(srcFlow.getVideoEncoding()) && Objects.nonNull(destFlow.getVideoEncoding())) {

                    destFlow.getVideoEncoding().setType(flowToPut.getVideoEncoding().getType());
                }

            } catch (Exception e) {
                return false;
            }

            // Set only on a successful PUT whose field mirroring threw nothing.
            destFlow.setSrcName(srcName);

            log.debug("Routed successfully to flowID: {}", destFlowID);
        } else {
            result = false;
            log.debug("Route failed to flowID: {}", destFlowID);
        }

        // Saved on both outcomes, but on a rejected PUT nothing above changed, so the stored
        // device is written back unchanged.
        deviceRepository.save(destDevice);

        return result;
    }
}
