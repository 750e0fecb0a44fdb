/*
 * Sends one SDI output from a PTP update request to a device through PTPHandler and then saves the
 * device record. After setInfo, and optionally setForceUpdateSdiOutputs, call picks the handler
 * method according to whether the request marks the loss-SDI output as edited. It then reports the
 * handler's result together with the device's IP.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.model.dto.DevicePtpTO;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.handler.PTPHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class ReferenceUpdateThread extends DeviceThread {

    private Device device;
    private DevicePtpTO ptpTO;
    /**
     * Passed to both handler methods; stays false unless set before call.
     */
    private boolean forceUpdateSdiOutputs = false;

    @Autowired
    private PTPHandler ptpHandler;

    public void setInfo(Device device, DevicePtpTO ptpTO) {
        this.device = device;
        this.ptpTO = ptpTO;
    }

    @Override
    public ExecutorResult call() throws Exception {
        DeviceSDIOutput sdiOutput = ptpTO.getSdiOutput();
        boolean isSuccess;
        if (ptpTO.isEditedLossSDIOutput()) {
            isSuccess = ptpHandler.putSdiOutputToDevice(device, sdiOutput, forceUpdateSdiOutputs);
        } else {
            isSuccess = ptpHandler.putSdiToDevice(device, sdiOutput, forceUpdateSdiOutputs);
        }

        // The device is saved whatever the handler returned.
        deviceRepository.save(device);
        return new ExecutorResult(isSuccess, device.getIpAddress());
    }

    public void setForceUpdateSdiOutputs(boolean forceUpdateSdiOutputs) {
        this.forceUpdateSdiOutputs = forceUpdateSdiOutputs;
    }
}
