/*
 * Applies an edit to one or more flows of a single device and then saves the device. The edit runs
 * under a per-IP flow lock. For each flow ID it builds a changed flow: in bulk mode a clone merged
 * with the editable fields, otherwise the submitted flow itself. For a real device it PUTs that
 * flow, and where both sides have diag data it PUTs diag too. It then refreshes multiviewer text
 * boxes, renames matching logicals, clears logical source names on routing changes and merges the
 * latest device state back into the stored flow. For a virtual device only the local model and SDP
 * are updated. Per-flow outcomes are folded into one ExecutorResult, and UDC devices are bypassed
 * and reloaded last.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.helper.TextBoxHelper;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.mapper.SDPMapper;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.asi.DeviceFEC;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.enums.TextSourceType;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.model.template.TextBoxInfo;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.services.udc.EngineService;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.JobUtil;
import com.syvora.emset.util.Updater;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Prototype scope gives each task its own instance, so the per-run state filled in by setInfo is
 * not shared between tasks.
 */
@Component
@Scope("prototype")
public class FlowRestUpdateThread extends DeviceThread {
    private static final Logger log = LogManager.getLogger(FlowRestUpdateThread.class);

    /**
     * When true, only the editable fields of newFlow are merged into a clone of each stored flow.
     * When false, newFlow itself is sent as the whole flow for every ID.
     */
    private boolean isBulk;

    private Device device;

    private List<String> flowIDs;

    private DeviceFlow newFlow;

    /**
     * With useIndex true, every iteration looks the stored flow up by index instead of by the ID
     * from flowIDs. index is still range-checked at the start of call() when useIndex is false,
     * with its default of 0.
     */
    private boolean useIndex = false;
    private int index;

    @Autowired
    private LogicalService logicalService;

    @Autowired
    private DeviceLocker deviceLocker;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private EngineService engineService;

    @Autowired
    private JobUtil jobUtil;

    /**
     * Leaves useIndex and index untouched, so a fresh instance looks flows up by ID. Must be
     * called before call(), which dereferences device and flowIDs.
     */
    public void setInfo(Device device, List<String> flowIDs, DeviceFlow newFlow, boolean isBulk) {
        this.device = device;
        this.flowIDs = flowIDs;
        this.newFlow = newFlow;
        this.isBulk = isBulk;
    }

    public void setInfo(Device device, List<String> flowIDs, DeviceFlow newFlow, boolean isBulk, boolean useIndex, int index) {
        this.device = device;
        this.flowIDs = flowIDs;
        this.newFlow = newFlow;
        this.isBulk = isBulk;
        this.useIndex = useIndex;
        this.index = index;
    }

    @Override
    public ExecutorResult call() throws Exception {
        // An IP already set on the task takes precedence. The resolved IP is the lock key and
        // appears in every result.
        if (ip == null)
            super.setIp(device.getIpAddress());
        // A null lock from the locker means neither lock nor unlock is done. Locking inside the
        // try pairs it with the unlock in finally.
        Lock flowLock = deviceLocker.getFlowLock(ip);

        try {
            if (flowLock != null)
                flowLock.lock();
            // Cleared by any failed flow, but the loop carries on with the remaining IDs, so one
            // result covers all of them.
            Boolean isSuccess = true;

            // Returns success without doing anything when index is past the end of the stored
            // list. For example, an empty flow list with index 0 gives 0 > -1.
            if (Objects.nonNull(device.getFlows()) && index > device.getFlows().size() - 1) {
                return new ExecutorResult(true, ip);
            }

            /* Get SDI Info if any */
            List<Logical> logicals = logicalService.findByDeviceId(device.getId());

            // Each ID is handled in full before the next one, and the stored flow is mutated in
            // place. The device itself is saved only once, after the loop.
            for (String flowID: flowIDs) {
                /* Get old flow for comparison */
                DeviceFlow flow = useIndex ? device.getFlow(index) : device.getFlow(flowID);

                /* If bulk mode copy new editable flow to old flow */
                /* Else just use the PUT flow */
                DeviceFlow changedFlow;
                if (isBulk) {
                    // The stored flow keeps its old values for the later comparisons of name,
                    // label and routing. Only the clone receives newFlow's fields.
                    changedFlow = flow.cloneObject();
                    FieldUtil.reflectFieldsFromFlowUrl(changedFlow, newFlow, isBulk);
                    if (Boolean.TRUE.equals(changedFlow.getIsReplaceNameToLabel())) { // Only replace name to label if checkbox is checked
                        changedFlow.setLabel(DeviceUtil.getFlowNameMaxToMaxLengthLabel(changedFlow.getName()));
                    }
                } else {
                    // Here changedFlow is the same object as newFlow. The setId and setFec(null)
                    // below therefore also change newFlow, which is later read for format, network
                    // and tags.
                    changedFlow = newFlow;
                }

                // null means diag was never attempted, which the final check treats as success.
                Boolean isPutDiagSuccess = null;

                /* Preserve new FEC before it is cleared for the flow PUT */
                DeviceFEC newFEC = changedFlow.getFec();

                Boolean isPutFlowSuccess;
                if (!device.getIsVirtual()) {
                    /* Put flow request to device */
                    changedFlow.setId(flow.getId());
                    // The device PUT carries the stored flow's ID and no FEC. The FEC value was
                    // kept in newFEC and is sent separately further down.
                    changedFlow.setFec(null);
                    isPutFlowSuccess = deviceRestService.putDeviceFlowByVersion(device, changedFlow, isBulk, false, false);

                    // Update textboxes (flow name, label or format) of MONs showing this flow
                    if (isPutFlowSuccess && !CollectionUtils.isEmpty(flow.getTextBoxInfos())) {
                        // Text boxes are touched only after the flow PUT succeeded, and only those
                        // recorded on the stored flow.
                        TextBoxHelper textBoxHelper = new TextBoxHelper();
                        for (TextBoxInfo textBoxInfo : flow.getTextBoxInfos()) {
                            // Each text box takes the lock of its own multiviewer IP, held just
                            // around that box's update.
                            Lock lock = deviceLocker.getMultiviewerLock(textBoxInfo.getIpAddress());
                            try {
                                if (lock != null)
                                    lock.lock();
                                // get() throws NoSuchElementException when the device has no
                                // active template.
                                Template activeTemplate = device.getTemplateInfo().getTemplates().stream()
                                        .filter(Template::isActive)
                                        .findFirst().get();
                                // A MON is matched by name in the active template only. A name not
                                // found there skips the box.
                                MON mon = activeTemplate.getMons().stream()
                                        .filter(m -> m.getMonName().equals(textBoxInfo.getMonName()))
                                        .findFirst().orElse(null);
                                if (mon != null) {
                                    TextBox textBox = textBoxHelper.getTextBox(mon, textBoxInfo.getTextBoxType());
                                    TextBox textBoxToPut = new TextBox();
                                    // For a format box the device receives the literal placeholder
                                    // text "%format%", while the local text gets the resolved
                                    // format name. Nothing is sent when the name is unknown or
                                    // already shown.
                                    if (TextSourceType.VIDEO_FORMAT.equals(textBoxInfo.getTextSourceType())) {
                                        String videoFormatName = textBoxHelper.getVideoFormatName(changedFlow.getFormat());
                                        if (videoFormatName != null && !textBox.getText().equals(videoFormatName)) {
                                            textBoxToPut.setText("%format%");
                                            // The local text changes only when the device accepted
                                            // the PUT, so it never shows a value the device
                                            // rejected.
                                            if (deviceRestService.putTextbox(device.getIpAddress(), textBoxToPut, textBox.getId())) {
                                                /* Change old Textbox.text to create Textbox JSON for UI */
                                                textBox.setText(videoFormatName);
                                            }
                                        }
                                    } else if (TextSourceType.INPUT_MONITOR_FLOW_NAME.equals(textBoxInfo.getTextSourceType())
                                            && !changedFlow.getName().equals(flow.getName())) {
                                        // Name boxes are updated only when the name really
                                        // changed; the label branch below follows the same rule.
                                        textBoxToPut.setText(changedFlow.getName());
                                        if (deviceRestService.putTextbox(device.getIpAddress(), textBoxToPut, textBox.getId())) {
                                            /* Change old Textbox.text to create Textbox JSON for UI */
                                            textBox.setText(changedFlow.getName());
                                        }
                                    } else if (TextSourceType.INPUT_MONITOR_FLOW_LABEL.equals(textBoxInfo.getTextSourceType())
                                            && !changedFlow.getLabel().equals(flow.getLabel())) {
                                        textBoxToPut.setText(changedFlow.getLabel());
                                        if (deviceRestService.putTextbox(device.getIpAddress(), textBoxToPut, textBox.getId())) {
                                            /* Change old Textbox.text to create Textbox JSON for UI */
                                            textBox.setText(changedFlow.getLabel());
                                        }
                                    }
                                }
                            } finally {
                                if (lock != null)
                                    lock.unlock();
                            }
                        }
                    }

                    /* Check diag settings before getting and put */
                    DeviceDiagFlow localDiag = flow.getDiag();
                    // Diag is PUT only when both the stored and changed flow have diag data and
                    // share at least one section: IGMP, 2022-7, ASI or FEC.
                    DeviceDiagFlow newDiag = changedFlow.getDiag();
                    // If local diag OR new diag is null that means diag feature is missing apparently don't even bother trying to set it.
                    if (localDiag != null && newDiag != null
                            && (localDiag.getIgmp() != null && newDiag.getIgmp() != null 
                            || localDiag.getDiag_2022_7() != null && newDiag.getDiag_2022_7() != null
                            || localDiag.getAsi() != null && newDiag.getAsi() != null
                            || localDiag.getFec() != null && newDiag.getFec() != null)
                            ) {
                        /* Put diag flow on dev. We update diag settings in combination with flow */
                        isPutDiagSuccess = deviceRestService.putDiagFlow(ip, changedFlow, isBulk);
                    }

                    // The block below runs only after a successful flow PUT, so a failed device
                    // PUT leaves the stored flow unchanged.
                    if (isPutFlowSuccess) {
                        /* Fetch the latest flow. If flow is not routed, copy its switch state */
                        DeviceFlow latestFlow = (DeviceFlow) deviceRestService.getDeviceFlow(device.getIpAddress(), "http://{IP}/emsfp/node/v1/flows/" + flow.getId());
                        // When the edit is not a routing change, the switch state is taken from
                        // the device rather than kept from the stored flow.
                        if (!DeviceUtil.isRouted(flow, changedFlow)) {
                            flow.getNetwork().get(0).setSwitch_state(latestFlow.getNetwork().get(0).getSwitch_state());
                        }

                        // Captured from the submitted data before changedFlow is replaced by the
                        // fetched flow on the next lines.
                        int channel = changedFlow.getChannel();
                        List<String> tags = flow.getTags();// Save this because flow will be updated by latestFlow
                        latestFlow.setIsReplaceNameToLabel(changedFlow.getIsReplaceNameToLabel()); // sync flag with latest flow, to support bulk mode
                        changedFlow = latestFlow; // to use latest name update in logical

                        /* if change flow name of video, change SDI Flow Name if exist */
                        if (!changedFlow.getName().equals(flow.getName()) && DeviceUtil.isVideo(changedFlow)) {
                            // Matching uses contains, not equality, and the part after the last
                            // underscore is kept. For example, old name "CamA", logical "X_CamA_2"
                            // and new name "CamB" give "CamB_2". A logical with no underscore
                            // takes the new name outright.
                            for (Logical logical: logicals) {
                                if (logical.getChannel() == channel && logical.getName().contains(flow.getName())) {
                                    if (logical.getName().contains("_")) {
                                        int lastIndex = logical.getName().lastIndexOf("_");
                                        String suffix = logical.getName().substring(lastIndex + 1);
                                        logical.setName(changedFlow.getName() + "_" + suffix);
                                    } else
                                        logical.setName(changedFlow.getName());

                                    /* Change videoLabel too */
                                    if (logical.getTexts().size() > 0) {
                                        /* Get the first videoLabel string */
                                        Map.Entry<Integer, String> text = logical.getTexts().entrySet().iterator().next();
                                        // Only the first entry in the map's iteration order is
                                        // overwritten, with the logical's new name.
                                        logical.getTexts().replace(text.getKey(), logical.getName());
                                    }
                                    // Each renamed logical is stored immediately, independent of
                                    // the device save at the end.
                                    logicalService.update(logical);
                                }
                            }
                        }

                        /* Update diag compression */
                        jobUtil.updateDiagCompressions(device);

                        /* Clear Src Name of Logicals of any changes related to this flow */
                        if (flow.getFormat() != null
                                && (!FlowFormatType.audio.equals(flow.getFormat().getFormat_type()) 
                                || logicalService.isAudioOfLogical(device, flowID, channel))) {
                            // An audio flow clears source names only when it belongs to a logical.
                            // Non-audio flows always qualify once they have a format.
                            if (isBulk) {
                                if (newFlow != null) {
                                    // In bulk mode a routing change is detected from newFlow's own
                                    // format, and failing that its first network entry, using the
                                    // bulk-edit comparison helper.
                                    boolean isChangeRouting = newFlow.getFormat() != null && !FieldUtil.isTheSameRoutingForBulkEdit(newFlow.getFormat());
                                    if (!isChangeRouting) {
                                        if (newFlow.getNetwork() != null && !FieldUtil.isTheSameRoutingForBulkEdit(newFlow.getNetwork().get(0)))
                                            isChangeRouting = true;
                                    }

                                    if (isChangeRouting)
                                        logicalService.clearSrcName(logicals, channel);
                                }
                            } else {
                                // Outside bulk mode the stored flow's first network entry and
                                // format are compared against newFlow.
                                if (flow != null && newFlow != null
                                    && (!FieldUtil.isTheSameRouting(flow.getNetwork().get(0), newFlow.getNetwork().get(0)) 
                                     || !FieldUtil.isTheSameRouting(flow.getFormat(), newFlow.getFormat())))
                                    logicalService.clearSrcName(logicals, channel);
                            }
                        }

                        // These comparisons rely on flow still holding its old values, because it
                        // is not merged with the fetched data until further down.
                        if (newFlow != null && newFlow.getNetwork() != null && (!FieldUtil.isTheSameRouting(flow.getNetwork().get(0), newFlow.getNetwork().get(0))
                                || !FieldUtil.isTheSameRouting(flow.getFormat(), newFlow.getFormat())))
                            DeviceUtil.resetRoutingInfoOfMonFromPrimaryFlowId(device, flowID);

                        // A format change can alter other flows on the same channel, so their
                        // formats are reloaded from the device.
                        if (newFlow != null && newFlow.getFormat() != null) {
                            // Fetch flow info again to refresh formats of local flows on the same channel
                            if (DeviceUtil.isHDR(device)) {
                                // Receivers are indexed by channel minus one; for example, channel
                                // 2 reads receivers.get(1).
                                boolean isReceiverFlow = device.getReceivers().get(channel - 1).getFlow_id().stream().anyMatch(flowId -> flowId.equals(flow.getId()));
                                if (isReceiverFlow) {
                                    // A list of flow IDs rather than a single DeviceFlow is
                                    // expected here, and all of those flows are then fetched.
                                    Object deviceFlow = deviceRestService.getDeviceFlow(device.getIpAddress(), "http://{IP}/emsfp/node/v1/flows");
                                    if (deviceFlow != null && !(deviceFlow instanceof DeviceFlow)) {
                                        List<DeviceFlow> deviceFlows = deviceRestService.getDeviceFlows(device.getIpAddress(), (List<String>) deviceFlow);
                                        if (!CollectionUtils.isEmpty(deviceFlows)) {
                                            // Local and fetched flows are paired by position, so
                                            // both lists must be in the same order.
                                            for (int i = 0; i < Math.min(device.getFlows().size(), deviceFlows.size()); i++) {
                                                DeviceFlow localFlow = device.getFlows().get(i);
                                                if (localFlow.getChannel().equals(channel)) {
                                                    localFlow.setFormat(deviceFlows.get(i).getFormat());
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Outside HDR only this flow and its redundant partners are
                                // fetched. They are matched to local flows by ID, and format plus
                                // video encoding are copied for the same channel.
                                Object deviceFlow = deviceRestService.getDeviceFlow(device.getIpAddress(), "http://{IP}/emsfp/node/v1/flows");
                                if (deviceFlow != null && !(deviceFlow instanceof DeviceFlow)) {
                                    List<String> redundantFlowIds = DeviceUtil.getSelfAndRedundantFlowIds(flow.getId(), device);
                                    List<DeviceFlow> deviceFlows = deviceRestService.getDeviceFlows(device.getIpAddress(), redundantFlowIds);
                                    if (!CollectionUtils.isEmpty(deviceFlows)) {
                                        for (DeviceFlow newVideoFlow: deviceFlows) {
                                            DeviceFlow localVideoFlow = device.getFlows().stream().filter(f -> f.getId().equals(newVideoFlow.getId())).findFirst().orElse(null);
                                            if (localVideoFlow != null && localVideoFlow.getChannel().equals(channel)) {
                                                localVideoFlow.setFormat(newVideoFlow.getFormat());
                                                localVideoFlow.setVideoEncoding(newVideoFlow.getVideoEncoding());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Merges the fetched flow into the stored one only now, after every
                        // old-versus-new comparison above has run.
                        FieldUtil.reflectFieldsFromFlowUrl(flow, changedFlow, isBulk);
                        flow.setTags(tags);// Restore tags because flow will be updated by latestFlow
                        flow.setLabel(changedFlow.getLabel());
                        flow.setJitterBuffer(changedFlow.getJitterBuffer());
                    }

                    // A null result means diag was not attempted, and local diag is left as it
                    // was.
                    if (isPutDiagSuccess != null && isPutDiagSuccess) {
                        /* Update local diag */
                        FieldUtil.reflectFieldsFromDiagFlowUrl(flow.getDiag(), changedFlow.getDiag(), isBulk);
                    }
                } else {
                    /* Virtual device: update local flow data only */
                    flow.setNetwork(changedFlow.getNetwork());
                    // A virtual device gets no REST call, so the stored flow is overwritten field
                    // by field from the changed flow.
                    flow.setFormat(changedFlow.getFormat());
                    flow.setJitterBuffer(changedFlow.getJitterBuffer());
                    flow.setVideoEncoding(changedFlow.getVideoEncoding());
                    flow.setName(changedFlow.getName());
                    flow.setLabel(changedFlow.getLabel());
                    flow.setIsReplaceNameToLabel(changedFlow.getIsReplaceNameToLabel());
                    flow.setSource_id(changedFlow.getSource_id());
                    // SDP is regenerated after all fields are copied because it is built from the
                    // flow's current values.
                    flow.setSdp(SDPMapper.generateSDP(flow, device));

                    /* Update local diag */
                    FieldUtil.reflectFieldsFromDiagFlowUrl(flow.getDiag(), changedFlow.getDiag(), isBulk);

                    /* For ST2110 and JPEG_XS, copy the format to the other flow of the device */
                    DeviceFormat format = device.getVersion().getFormat();
                    // For these formats the first other flow found by ID takes the same format and
                    // a regenerated SDP.
                    if (DeviceFormat.ST2110.equals(format) || DeviceFormat.JPEG_XS.equals(format)) {
                        DeviceFlow remainingFlow = device.getFlows().stream().filter(f -> !(Objects.equals(f.getId(), flow.getId()))).findFirst().orElse(null);
                        if (remainingFlow != null) {
                            remainingFlow.setFormat(flow.getFormat());
                            remainingFlow.setSdp(SDPMapper.generateSDP(remainingFlow, device));
                        }
                    }

                    // Virtual updates cannot fail against a device, so both flags report success.
                    isPutFlowSuccess = true;
                    isPutDiagSuccess = true;
                }

                /* Update fec if need */
                if (!isBulk && DeviceFormat.ST2022_12.equals(device.getVersion().getFormat()) && DeviceType.ENCAP.equals(device.getType())) {
                    /* Put fec object to flow's fec property */
                    deviceRestService.putObjectToFlow(ip, flowID, newFEC);
                    // newFEC was read before the changed flow's FEC was set to null, and in
                    // non-bulk mode that flow is newFlow itself. The same value then updates the
                    // local FEC. This step also runs for virtual devices.
                    FieldUtil.reflectEditableFieldsByBulkMode(flow.getFec(), newFEC, isBulk);
                }

                /* Update tags */
                if (Objects.nonNull(newFlow.getTags()) && Objects.nonNull(flow.getTags())) {
                    // Tags are replaced only when both lists are non-null; an empty list still
                    // counts as a value.
                    flow.setTags(newFlow.getTags());
                }

                // A flow counts as updated when its PUT succeeded and diag either succeeded or was
                // not attempted.
                if (isPutFlowSuccess && (isPutDiagSuccess == null || isPutDiagSuccess)) {
                    log.info("FLOW UPDATE OK: {} PUT update flow {} success", ip, flowID);
                } else {
                    log.error("Failed to PUT some fields of flow {} to device. Probably the device is not responding.", flowID);
                    isSuccess = false;
                }
            }

            // Saves the device, with all in-place flow changes from the loop, once for every ID.
            deviceRepository.save(device);

            // For UDC devices, execute bypass and reload the flows
            if (DeviceUtil.isUDC(device) && !DeviceUtil.isEncapFlow(newFlow)) {
                // Runs only when newFlow is not an encap flow. Afterwards the device field is
                // replaced by a reload of all its flows by ID.
                engineService.executeBypass(device, false);
                device = Updater.updateFlows(device.getIpAddress(),
                        device.getFlows().stream().map(DeviceFlow::getId).collect(Collectors.toList()),
                        deviceService,
                        deviceRestService);
            }

            return new ExecutorResult(isSuccess, ip);
        } catch (EmSETException ex) {
            // Only EmSETException becomes a failed result carrying its message. Other exceptions
            // leave call() after the lock is released.
            return new ExecutorResult(false, ip + " - " + ex.getMessage());
        } finally {
            if (flowLock != null)
                flowLock.unlock();
        }
    }

    /**
     * Sets each network's enable value by position. enableNetworks needs at least as many entries
     * as the flow has networks, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private DeviceFlow changeEnableNetworkArray(DeviceFlow deviceFlow, int[] enableNetworks) {
        for (int i = 0; i < deviceFlow.getNetwork().size(); i++) {
            deviceFlow.getNetwork().get(i).setEnable(enableNetworks[i]);
        }
        return deviceFlow;
    }
}
