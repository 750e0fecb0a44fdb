/*
 * Re-sends a device's stored flow configuration and an optional new hostname to the physical
 * device, holding a per-IP lock for the whole exchange. A device with a single flow sends just
 * that flow. Otherwise every flow is sent, and flows with an SDP URL first have their SDP read
 * from the device and written back. Virtual devices are not contacted, and the device is saved
 * only if every flow update succeeded.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.util.RestCaller;

import java.util.concurrent.locks.Lock;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
@Scope("prototype")
public class UpdateAccordingCSVThread extends DeviceThread {

    private Device device;

    private String newDeviceName;

    @Autowired
    private DeviceLocker deviceLocker;

    public void setInfo(Device device, String newDeviceName) {

        this.device = device;
        this.newDeviceName = newDeviceName;
    }

    @Override
    public ExecutorResult call() throws EmSETException {

        Boolean isSuccess = true;
        String ip = device.getIpAddress();
        // The lock is optional, and with no lock for the IP the update runs unguarded; the finally
        // block releases it even when a REST call throws.
        Lock lock = deviceLocker.getLock(ip);
        try {
            if (lock != null) {
                lock.lock();
            }
            if (!device.getIsVirtual()) {
                DeviceFlow singleFlow = device.getFlow();
                if (singleFlow != null) {
                    isSuccess = deviceRestService.putDeviceFlowByVersion(device, singleFlow, false, true, true);
                } else {
                    device.getSdiAudios();
                    DeviceFormat deviceFormat = device.getVersion().getFormat();
                    for (DeviceFlow flow : device.getFlows()) {
                        DeviceFlowFormat flowFormat = flow.getFormat();
                        // Only flows that already have an SDP URL take part in the SDP round trip,
                        // and a null APIResponse skips the PUT without marking failure.
                        if (flowFormat != null && !StringUtils.isEmpty(flowFormat.getSdp_file_url())) {
                            String sdpFileUrl = device.getIpAddress() + "/emsfp/node/v1/sdp/" + flow.getId();
                            APIResponse obj = RestCaller.getByURLPattern(device.getIpAddress(), sdpFileUrl);
                            if (obj != null && !deviceRestService.putSDP(device.getIpAddress(), sdpFileUrl, obj.getContent())) {
                                isSuccess = false;
                            }
                            // For non-HDR formats the stored URL is rewritten to the IP-based path
                            // just used, before the flow itself is sent below.
                            if (!DeviceFormat.HDR.equals(deviceFormat)) {
                                flowFormat.setSdp_file_url(device.getIpAddress() + "/emsfp/node/v1/sdp/" + flow.getId());
                            }
                        }
                        // A failed flow PUT marks the task failed, but the loop continues with the
                        // remaining flows.
                        if (!deviceRestService.putDeviceFlowByVersion(device, flow, false, true, true)) {
                            isSuccess = false;
                        }
                    }
                }
                String oldDeviceName = device.getIpconfig().getHostname();
                // The hostname PUT is sent only when a name is given and it changes, and the stored
                // name follows only an accepted PUT. Its result does not affect isSuccess.
                if(newDeviceName != null && !oldDeviceName.equals(newDeviceName)) {
                    if (deviceRestService.putDeviceByField(ip, "http://{IP}/emsfp/node/v1/self/ipconfig", "{\"hostname\": \"" + escapeJson(newDeviceName) + "\"}")) {
                        device.getIpconfig().setHostname(newDeviceName);
                    }
                }
            }

            // Virtual devices reach this point with isSuccess still true, so they are always
            // saved.
            if (isSuccess) {
                deviceRepository.save(device);
            }

        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }

        return new ExecutorResult(isSuccess, ip);
    }

    // escape backslashes and quotes so the value stays a single JSON string
    private String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, because the other order would double
        // the backslash added for each quote; for example a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private void setChanelvalue(DeviceSDIAudio sdiAudio, int index, String value) {
        String channel = "ch" + index; // ch1, ch2 ...
        sdiAudio.getSdi_aud_chans_cfg().put(channel, value);
    }
}
