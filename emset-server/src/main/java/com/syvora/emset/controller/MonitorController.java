/*
 * Serves device monitoring actions under /device: resetting a flow counter, refreshing a device
 * and rebooting it, all guarded by DEVICE_MONITOR_EDIT. Refresh and reboot follow the same shape.
 * Each loads the Device, saves an in-progress status and ProgressStatus, possibly adjusts the
 * app-wide ProgressBarChecking, and runs the device work. A finally block then saves a finished
 * status, so the stored device moves out of REFRESHING or REBOOTING even when the work throws.
 * Errors from the work still reach the caller after that save.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.ProgressStatus;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.progressbar.ProgressBarChecking;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.util.JobUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(path = "/device")
public class MonitorController {

    private static final Logger log = LogManager.getLogger(MonitorController.class);

    @Autowired
    JobUtil jobUtil;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private AppSettingService appSettingService;

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_MONITOR_EDIT')")
    @RequestMapping(path = "/resetCounter/{deviceId}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public Device resetCounter(@PathVariable(value = "deviceId") String deviceId, @RequestBody String flowId) throws EmSETException {
        return deviceService.resetCounter(deviceId, flowId);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_MONITOR_EDIT')")
    @RequestMapping(path = "/refresh/{deviceID}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public Device refresh(@PathVariable(value = "deviceID") String deviceID) throws Exception {
        Device device = deviceService.findById(deviceID);
        device.setProgressStatus(new ProgressStatus(true, false));
        device.setStatus(DeviceStatus.REFRESHING);
        deviceService.save(device);
        AppSetting appSetting = appSettingService.getOne();
        // When the app setting's IP-scanning progress flag is off, it is replaced by a
        // ProgressBarChecking built with false and true. When the flag is already on, the setting
        // is left alone.
        if (!appSetting.getProgressBarChecking().isShowIpScanningProgress()) {
            ProgressBarChecking progressBarChecking = new ProgressBarChecking(false, true);
            appSettingService.updateProgressBarChecking(progressBarChecking);
        }

        try {
            // onFirmwareChange runs before update on the same Device object. If either one throws,
            // the finally block still records REFRESHED and a completed ProgressStatus.
            jobUtil.onFirmwareChange(device);
            jobUtil.update(device);
        } finally {
            device.setStatus(DeviceStatus.REFRESHED);
            device.setProgressStatus(new ProgressStatus(true, true));
            deviceService.save(device);
        }
        // The device is read again rather than returning the local object, so the response
        // reflects what the jobs and the final save stored.
        return deviceService.findById(deviceID);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_MONITOR_EDIT')")
    @RequestMapping(path = "/reboot", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    public Boolean reboot(@RequestBody String deviceID) throws Exception {
        Device device = deviceService.findById(deviceID);
        // Only an ONLINE device may be rebooted; any other status throws before anything is saved.
        if (!(DeviceStatus.ONLINE.equals(device.getStatus()))) {
            throw new EmSETException("Failed to reboot device since device is not online");
        }
        device.setStatus(DeviceStatus.REBOOTING);
        device.setProgressStatus(new ProgressStatus(true, false));
        deviceService.save(device);
        AppSetting appSetting = appSettingService.getOne();
        if (!appSetting.getProgressBarChecking().isShowIpScanningProgress()) {
            ProgressBarChecking progressBarChecking = new ProgressBarChecking(false, true);
            appSettingService.updateProgressBarChecking(progressBarChecking);
        }
        // The value passed to runDeviceProgram is 6 by default and 48 for a device whose info type
        // matches MV_16X1_MULTIVIEWER_32. A null info keeps the default of 6.
        int times = 6;
        if (device.getInfo() != null && DeviceTypeEnum.MV_16X1_MULTIVIEWER_32.getDeviceType().equals(device.getInfo().getType())) {
            times = 48;
        }
        try {
            // A false result becomes an M706 EmSETException, but the finally block still stores
            // REBOOTED. The saved status therefore does not show whether the program run
            // succeeded.
            if (!deviceRestService.runDeviceProgram(device.getIpAddress(), device.getLoadingProgramElement(), times)) {
                throw new EmSETException(EmsetMessage.M706.getNumber(), EmsetMessage.M706.getContent());
            }
        } finally {
            device.setProgressStatus(new ProgressStatus(true, true));
            device.setStatus(DeviceStatus.REBOOTED);
            deviceService.save(device);
        }
        return true;
    }
}
