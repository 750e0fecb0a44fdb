/*
 * Pushes a merged syslog configuration to one device and, when the device accepts it, copies the
 * result into the stored device and saves it. setInfo must be called first. call() builds a fresh
 * syslog from the device's current values overlaid with the new ones, so neither input object is
 * the one sent.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.syslog.DeviceSyslog;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.util.FieldUtil;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class SyslogUpdateThread extends DeviceThread {

    private Device device;

    private DeviceSyslog newDeviceSyslog;

    private boolean isBulk;

    public void setInfo(Device device, DeviceSyslog newDeviceSyslog, boolean isBulk) {
        this.device = device;
        this.newDeviceSyslog = newDeviceSyslog;
        this.isBulk = isBulk;
    }

    @Override
    public ExecutorResult call() throws Exception {

        Boolean isSuccess = false;
        // build a new syslog from the local values and the new ones
        DeviceSyslog localDeviceSyslog = device.getSyslog();
        DeviceSyslog reflectedDeviceSyslog = new DeviceSyslog();
        FieldUtil.reflectNewValueMultiLevel(reflectedDeviceSyslog, localDeviceSyslog, newDeviceSyslog);
        if (deviceRestService.putDeviceSyslog(device.getIpAddress(), reflectedDeviceSyslog)) {

            // Fields are copied into the device's own syslog only after a successful PUT, and
            // isBulk is passed to FieldUtil to choose which fields count as editable.
            FieldUtil.reflectEditableFieldsByBulkModeMultiLevel(device.getSyslog(), reflectedDeviceSyslog, isBulk);
            deviceRepository.save(device);
            isSuccess = true;
        }
        return new ExecutorResult(isSuccess, device.getIpAddress());
    }
}
