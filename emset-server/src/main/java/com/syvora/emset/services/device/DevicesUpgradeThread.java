/*
 * Runs one firmware program action (clear, download, run or set-as-default) against one device and
 * reports the outcome as a FailedDeviceTO whose last flag is true when the action failed or was
 * skipped. The constructor works out which program slot the action targets. call() then checks
 * that slot's state to decide whether the action applies. Each action method sends the REST
 * request and, only on success, refreshes the device's program list, or rediscovers the device
 * after run.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.common.util.TimeUtil;
import com.syvora.emset.dto.FailedDeviceTO;
import com.syvora.emset.dto.ProgramActionTO;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.model.device.ProgramAction;
import com.syvora.emset.services.rest.Updater;

import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DevicesUpgradeThread extends DeviceThread {

    private final static Logger log = LogManager.getLogger(DevicesUpgradeThread.class);
    private ProgramAction action;
    private DeviceProgram program;
    private String deviceID;
    /**
     * Program slot index held as a string; it is sent to the device and parsed to pick the
     * program.
     */
    private String element;
    private String programFolder;
    private Device device;

    public DevicesUpgradeThread(Device device, ProgramActionTO programActionTO, String programFolder) {
        super(device.getIpAddress());
        action = programActionTO.getAction();
        deviceID = device.getId();
        this.programFolder = programFolder;
        List<DeviceProgram> programs = device.getPrograms();
        this.device = device;
        // Clear and download take the slot from the request's device-ID-to-slot map, while the
        // other actions look for the slot whose stored program CRC equals the requested CRC.
        if (action == ProgramAction.CLEAR || action == ProgramAction.DOWNLOAD) {
            // If deviceID is absent from the map, element stays null.
            programActionTO.getIdAndElementMap().forEach((key, value) -> {
                if (key.equals(deviceID))
                    element = value;
            });
        } else {
            String CRC = programActionTO.getCRC();
            // There is no break, so the last matching slot wins and null slots are skipped: for
            // programs [p0, null, p2] where only p2 matches, element becomes "2".
            for (int i = 0, length = programs.size(); i < length; i++) {
                DeviceProgram localProgram = programs.get(i);
                if (localProgram != null && localProgram.getCRC().equals(CRC)) {
                    element = String.valueOf(i);
                }
            }
        }
        // Requires element to hold a valid index, since a null or non-numeric value makes parseInt
        // throw. For download the slot is expected to be empty, so program may be null here.
        program = programs.get(Integer.parseInt(element));
    }

    @Override
    public FailedDeviceTO call() {
        // Each action runs only if the slot state fits it: clear needs a program that is neither
        // loaded nor default, download needs an empty slot, run needs a valid CRC and
        // set-as-default needs a loaded program. Otherwise control falls through to a failure
        // result carrying the action's value.
        switch (action) {
            case CLEAR:
                if (program != null && !program.isLoad() && !program.isDefault()) {
                    return clear();
                }
                break;
            case DOWNLOAD:
                if (program == null) return download();
                break;
            case RUN:
                if (program != null && program.isCRCValid()) return run();
                break;
            case SET_AS_DEFAULT:
                if (program != null && program.isLoad()) return setDefault();
                break;
            default:
                return new FailedDeviceTO(deviceID, "Unknown", TimeUtil.getCurrentTime(), true);
        }
        return new FailedDeviceTO(deviceID, action.getValue(), TimeUtil.getCurrentTime(), true);
    }

    private FailedDeviceTO clear() {
        log.info("Clearing firmware {} on device {}", element, deviceID);
        boolean result = deviceRestService.clearDeviceProgram(ip, element);
        if (result) {
            // The stored program list is re-read from the device only on success, so a failed
            // request leaves it untouched.
            Updater.updatePrograms(device, deviceRestService);
            return new FailedDeviceTO(deviceID, ProgramAction.CLEAR.getValue(), TimeUtil.getCurrentTime(), false);
        }
        return new FailedDeviceTO(deviceID, ProgramAction.CLEAR.getValue(), TimeUtil.getCurrentTime(), true);
    }

    private FailedDeviceTO download() {
        log.info("Downloading firmware {} on device {}", element, deviceID);
        boolean result = deviceRestService.downloadDeviceProgram(device, element, programFolder);
        if (result) {
            Updater.updatePrograms(device, deviceRestService);
            return new FailedDeviceTO(deviceID, ProgramAction.DOWNLOAD.getValue(), TimeUtil.getCurrentTime(), false);
        }
        return new FailedDeviceTO(deviceID, ProgramAction.DOWNLOAD.getValue(), TimeUtil.getCurrentTime(), true);
    }

    private FailedDeviceTO run() {
        log.info("Running firmware {} on device {}", element, deviceID);
        boolean result = deviceRestService.runDeviceProgram(ip, element);
        if (result) {
            // After run the device is rediscovered by its IP using the configured thread-pool
            // size, instead of the program refresh that the other actions use.
            Updater.discovery(Collections.singletonList(ip), appSettingService.getThreadPoolSize());
            return new FailedDeviceTO(deviceID, ProgramAction.RUN.getValue(), TimeUtil.getCurrentTime(), false);
        }
        return new FailedDeviceTO(deviceID, ProgramAction.RUN.getValue(), TimeUtil.getCurrentTime(), true);
    }

    private FailedDeviceTO setDefault() {
        log.info("Setting default firmware {} on device {}", element, deviceID);
        boolean result = deviceRestService.setDefaultDeviceProgram(ip, element);
        if (result) {
            Updater.updatePrograms(device, deviceRestService);
            return new FailedDeviceTO(deviceID, ProgramAction.SET_AS_DEFAULT.getValue(), TimeUtil.getCurrentTime(), false);
        }
        return new FailedDeviceTO(deviceID, ProgramAction.SET_AS_DEFAULT.getValue(), TimeUtil.getCurrentTime(), true);
    }

}
