/*
 * Pushes a list of flow network edits to one device and keeps the stored flows in step, under the
 * per-IP flow lock. Each submitted flow first gets a destination MAC derived from its destination
 * IP. It is then either PUT to a real device, with the refreshed device copy merged back, or
 * applied locally for an emulated device. Routing changes reset MON routing info and clear logical
 * source names. The device is saved once, and the returned success reflects only the last flow
 * processed.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.mapper.SDPMapper;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.util.FieldUtil;

import java.util.List;
import java.util.concurrent.locks.Lock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 *  Updates the flows of a device and syncs the local copy.
 */
@Component
@Scope("prototype")
public class FlowsRestUpdateThread extends DeviceThread {
    private static final Logger log = LogManager.getLogger(FlowsRestUpdateThread.class);

    private Device device;

    private List<DeviceFlow> flows;

    @Autowired
    private LogicalService logicalService;

    @Autowired
    private DeviceLocker deviceLocker;

    @Autowired
    private DeviceService deviceService;

    /**
     * Must be called before call(). Each submitted flow needs a stored counterpart with the same
     * ID.
     */
    public void setInfo(Device device, List<DeviceFlow> flows) {
        this.device = device;
        this.flows = flows;
    }

    @Override
    public ExecutorResult call() throws Exception {
        // An IP already set on the task wins; otherwise the device's own IP becomes the lock key.
        if (ip == null)
            super.setIp(device.getIpAddress());
        Lock flowLock = deviceLocker.getFlowLock(ip);

        try {
            if (flowLock != null)
                flowLock.lock();
            // Overwritten for every flow, so an empty list returns false after the device is
            // saved.
            boolean isPutFlowSuccess = false;
            List<Logical> logicals = logicalService.findByDeviceId(device.getId());

            // A device whose isVirtual is null takes the emulated branch, since only Boolean.FALSE
            // selects the REST path.
            for (DeviceFlow flow: flows) {
                /* Get old flow */
                DeviceFlow localFlow = device.getFlow(flow.getId());

                /* Set updated network dst_mac attribute */
                flow.getNetwork().get(0).setDst_mac(deviceService.getMacAddress(flow.getNetwork().get(0).getDst_ip_addr()));

                /* Real device case */
                if (Boolean.FALSE.equals(device.getIsVirtual())) {
                    /* Put flow request to device */
                    isPutFlowSuccess = deviceRestService.putDeviceFlowByVersion(device, flow, false, false, false);

                    if (isPutFlowSuccess) {
                        /* Fetch the latest flow. If flow is not routed, copy its switch state */
                        DeviceFlow latestFlow = (DeviceFlow) deviceRestService.getDeviceFlow(device.getIpAddress(), "http://{IP}/emsfp/node/v1/flows/" + flow.getId());
                        // When the edit is not a routing change, the stored switch state is
                        // replaced by the device's current one.
                        if (!DeviceUtil.isRouted(localFlow, flow)) localFlow.getNetwork().get(0).setSwitch_state(latestFlow.getNetwork().get(0).getSwitch_state());

                        /* On routing changes, reset MON routing info and clear Src Name of Logicals */
                        int channel = flow.getChannel();
                        // Saved because the merge below overwrites the stored flow, tags included.
                        List<String> tags = localFlow.getTags();

                        // Compares against the stored flow before the merge, so the check still
                        // sees the old destination.
                        if (flow.getNetwork() != null && (!FieldUtil.isTheSameRouting(localFlow.getNetwork().get(0), flow.getNetwork().get(0)))) {
                            DeviceUtil.resetRoutingInfoOfMonFromPrimaryFlowId(device, flow.getId());
                            // Audio flows clear source names only when they belong to a logical.
                            if (localFlow.getFormat() != null
                                    && (!FlowFormatType.audio.equals(localFlow.getFormat().getFormat_type())
                                     || logicalService.isAudioOfLogical(device, flow.getId(), channel)))
                                logicalService.clearSrcName(logicals, channel);
                        }

                        FieldUtil.reflectFieldsFromFlowUrl(localFlow, latestFlow, false);
                        localFlow.setTags(tags);
                    }
                }
                /* Emulated Device case */
                else {
                    /* Update local flow network and SDP */
                    localFlow.getNetwork().get(0).setDst_ip_addr(flow.getNetwork().get(0).getDst_ip_addr());
                    localFlow.getNetwork().get(0).setDst_mac(flow.getNetwork().get(0).getDst_mac());
                    // SDP is built from the submitted flow, not from the partly updated stored
                    // copy.
                    localFlow.setSdp(SDPMapper.generateSDP(flow, device));

                    /* Set flag to true because we change network with emulated device and cant check */
                    isPutFlowSuccess = true;
                }

                // Logged per flow, but only the last flow's outcome reaches the result.
                if (isPutFlowSuccess)
                    log.info("FLOW UPDATE OK: {} PUT update flow {} success", ip, flow.getId());
                else
                    log.error("Failed to PUT some fields of flow {} to device. Probably the device is not responding.", flow.getId());
            }

            deviceRepository.save(device);

            return new ExecutorResult(isPutFlowSuccess, ip);
        } catch (EmSETException ex) {
            // Only EmSETException is turned into a failed result; the lock is released in either
            // case.
            return new ExecutorResult(false, ip + " - " + ex.getMessage());
        } finally {
            if (flowLock != null) flowLock.unlock();
        }
    }
}
