/*
 * Links destination flows to the source flows routed to them across all online devices, then saves
 * every device. It collects each device's main flow and its extra flows, drops disabled ones, and
 * splits off flows whose first network entry detects as ENCAP as sources. Each remaining
 * destination either gets an empty source name filled from a routed source of the same primary or
 * secondary kind, or has a stored name cleared when no such routed source carries it. All flows
 * are then written back into the device whose id they carry, and any exception is logged without
 * being rethrown.
 */
package com.syvora.emset.services.device.impl;

import com.syvora.emset.common.exception.util.ExceptionUtil;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.device.CheckingRouteStatusService;
import com.syvora.emset.services.device.util.DeviceUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class CheckingRouteStatusServiceImpl implements CheckingRouteStatusService {

    private static final Logger log = LogManager.getLogger(CheckingRouteStatusServiceImpl.class);

    @Autowired
    private DeviceRepository deviceRepository;

    @Override
    public void check() {
        try {
            List<Device> devices = deviceRepository.findAllOnline();
            // Each device's main flow comes first, followed by every entry of each non-null
            // extra-flow list.
            List<DeviceFlow> flows = devices.stream().map(Device::getFlow).collect(Collectors.toList());
            flows.addAll(devices.stream()
                .filter(device -> !(device.getFlows() == null))
                .flatMap(device -> device.getFlows().stream())
                .collect(Collectors.toList()));
            flows.removeIf(flow -> !DeviceUtil.isEnabled(flow));

            // Source detection looks only at the first network entry; a flow with no network
            // entries passes null to detectType.
            List<DeviceFlow> srcFlows = flows.stream().filter(flow -> (flow != null
                && DeviceType.ENCAP.equals(DeviceUtil.detectType(flow.getNetwork().stream()
                .findFirst().orElse(null)))))
                .collect(Collectors.toList());

            // What stays in flows is treated as destinations.
            flows.removeAll(srcFlows);

            for (DeviceFlow dstFlow : flows) {
                if (dstFlow != null) {
                    String dstFlowSrcName = dstFlow.getSrcName();
                    // Primary destinations are matched only with primary sources, secondary ones
                    // only with secondary sources.
                    if (dstFlow.getIsPrimary()) {
                        if (StringUtils.isEmpty(dstFlowSrcName)) {
                            // When several sources are routed here, each match overwrites the
                            // name, so the last match in srcFlows order wins.
                            srcFlows.forEach(srcFlow -> {
                                if (srcFlow.getIsPrimary() && DeviceUtil.isRouted(srcFlow, dstFlow)) {
                                    dstFlow.setSrcName(srcFlow.getName());
                                }
                            });
                        } else {
                            // A stored name survives only if a routed source of the same kind
                            // still has exactly that name; a cleared name is refilled only on a
                            // later call of check.
                            if (srcFlows.stream().noneMatch(srcFlow -> srcFlow.getIsPrimary()
                                && DeviceUtil.isRouted(srcFlow, dstFlow) && dstFlowSrcName.equals(srcFlow.getName()))) {
                                dstFlow.setSrcName(null);
                            }
                        }
                    } else {
                        if (StringUtils.isEmpty(dstFlowSrcName)) {
                            srcFlows.forEach(srcFlow -> {
                                if (!srcFlow.getIsPrimary() && DeviceUtil.isRouted(srcFlow, dstFlow)) {
                                    dstFlow.setSrcName(srcFlow.getName());
                                }
                            });
                        } else {
                            if (srcFlows.stream().noneMatch(srcFlow -> !srcFlow.getIsPrimary()
                                && DeviceUtil.isRouted(srcFlow, dstFlow) && dstFlowSrcName.equals(srcFlow.getName()))) {
                                dstFlow.setSrcName(null);
                            }
                        }
                    }
                }
            }

            // Sources are put back so they are also written into their devices below.
            flows.addAll(srcFlows);

            devices.forEach(device -> {
                String deviceID = device.getId();
                // Flows are matched to a device by device id, skipping null entries; each one is
                // passed to setExactFlow before the device is saved.
                List<DeviceFlow> flowsSameDevice = flows.stream()
                    .filter(flow -> flow != null && deviceID.equals((flow).getDeviceID()))
                    .collect(Collectors.toList());
                flowsSameDevice.forEach(device::setExactFlow);
                deviceRepository.save(device);
            });
        } catch (Exception e) {
            // Errors end this pass quietly, so a caller looping on check keeps running.
            ExceptionUtil.error(e, log);
        }
    }
}
