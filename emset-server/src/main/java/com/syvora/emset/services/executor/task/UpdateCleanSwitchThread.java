/*
 * Sends one clean-switch change to a device and mirrors it into the stored device. call() loads
 * the device by IP and lets CleanSwitchHandler perform the device update. It then copies editable
 * fields into each stored clean switch with the same ID and saves the device. setInfo must be
 * called first.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.handler.CleanSwitchHandler;
import com.syvora.emset.util.FieldUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class UpdateCleanSwitchThread extends DeviceThread {

    private final static Logger log = LogManager.getLogger(UpdateCleanSwitchThread.class);

    private CleanSwitch newCleanSwitch;

    private boolean isBulk;

    @Autowired
    private CleanSwitchHandler cleanSwitchHandler;

    public void setInfo(String ip, CleanSwitch newCleanSwitch, boolean isBulk) {

        super.setIp(ip);
        this.newCleanSwitch = newCleanSwitch;
        this.isBulk = isBulk;
    }

    @Override
    public ExecutorResult call() {

        Device device = deviceRepository.findByIpAddress(this.ip).stream().findFirst().orElse(null);
        // A missing device fails without any REST call.
        if (device == null) {
            log.error("Device is null");
            return new ExecutorResult(false, this.ip);
        }
        if (cleanSwitchHandler.putCleanSwitchDevice(device, this.ip, this.newCleanSwitch, this.isBulk)) {

            // Every stored entry with a matching ID is updated; if none matches, the device is
            // still saved and the result is success.
            for (CleanSwitch cs : device.getCleanSwitches()) {
                if (cs.getId().equals(this.newCleanSwitch.getId())) {
                    try {
                        FieldUtil.reflectEditableFieldsByBulkMode(cs, this.newCleanSwitch, this.isBulk);
                    } catch (Exception e) {
                        log.error("Put clean switch failed, cause by: " + e.getMessage(), e);
                        return new ExecutorResult(false, this.ip);
                    }
                }
            }
            deviceRepository.save(device);
            return new ExecutorResult(true, this.ip);
        }
        return new ExecutorResult(false, this.ip);
    }
}
