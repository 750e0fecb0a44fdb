/*
 * Applies a single program-slot action (clear, download, run or set default) to one device.
 * setInfo must be called before call(): it records the device, the action and the folder, then
 * resolves the slot index "element" and loads the stored program at that index. call() checks a
 * precondition for the action against that program and dispatches to one private handler. Each
 * handler sends a REST request and, only on success, refreshes the device's program list through
 * Updater, then returns a FailedDeviceTO that carries the outcome.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.ProgramAction;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.device.enums.ResultStatus;
import com.syvora.emset.dto.FailedDeviceTO;
import com.syvora.emset.model.dto.ProgramActionTO;
import com.syvora.emset.services.BackupService;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.util.TimeUtil;
import com.syvora.emset.util.Updater;

import java.util.List;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class DevicesUpgradeThread extends DeviceThread {

    private static final Logger log = LogManager.getLogger(DevicesUpgradeThread.class);

    private String deviceID;
    private String element;
    private String programFolder;
    private ProgramAction action;
    private DeviceProgram program;
    private Device device;
    /**
     * Milliseconds to sleep after each download check that returns UNKNOWN; three such checks wait
     * 45 seconds in total.
     */
    private static final int RETRY_TIME = 15000;
    @Autowired private BackupService backupService;

    public void setInfo(Device device, ProgramActionTO programActionTO, String programFolder) {
        super.setIp(device.getIpAddress());

        action = programActionTO.getAction();
        deviceID = device.getId();
        this.programFolder = programFolder;
        List<DeviceProgram> programs = device.getPrograms();
        this.device = device;

        // For CLEAR and DOWNLOAD the slot comes from the map entry keyed by this device's id; if
        // no key matches, element stays null and parseInt below throws NumberFormatException.
        if (action == ProgramAction.CLEAR || action == ProgramAction.DOWNLOAD) {
            programActionTO.getIdAndElementMap().forEach((key, value) -> {
                if (key.equals(deviceID)) {
                    element = value;
                }
            });
        } else {
            String CRC = programActionTO.getCRC();
            int length = programs.size();

            // The loop does not break, so when several slots share the CRC the last one wins; for
            // example, matches at indexes 1 and 3 give element "3". Null slots are skipped.
            for (int i = 0; i < length; i++) {
                DeviceProgram localProgram = programs.get(i);
                if (localProgram != null && localProgram.getCRC().equals(CRC)) {
                    element = String.valueOf(i);
                }
            }
        }

        // The program list can hold null entries, so program may be null, and that is exactly the
        // case DOWNLOAD requires.
        program = programs.get(Integer.parseInt(element));
    }

    @Override
    public ExecutorResult call() throws Exception {
        // Returned unchanged when the action's precondition is not met or the action matches no
        // case, so no REST call is made.
        FailedDeviceTO result = new FailedDeviceTO(deviceID, "Unknown", TimeUtil.getCurrentTime(), true, "Success");
        switch (action) {
            case CLEAR:
                // A program is cleared only when it is neither loaded nor the default.
                if (program != null && !program.getIsLoad() && !program.getIsDefault()) {
                    result = clear();
                }
                break;
            case DOWNLOAD:
                // A download is attempted only into an empty slot.
                if (program == null) {
                    result = download();
                }
                break;
            case RUN:
                // A run requires a program whose CRC is valid.
                if (program != null && program.getIsCRCValid()) {
                    result = run();
                }
                break;
            case SET_AS_DEFAULT:
                // Only a loaded program can be made the default.
                if (program != null && program.getIsLoad()) {
                    result = setDefault();
                }
                break;
            default:
                break;
        }

        // The ExecutorResult always reports true; the per-device outcome lives in the wrapped
        // FailedDeviceTO.
        return new ExecutorResult(true, "", result);
    }

    private FailedDeviceTO clear() {
        log.info("Clearing firmware {} on device {}", element, deviceID);
        boolean result = deviceRestService.clearDeviceProgram(ip, element);

        if (result) {
            Updater.updatePrograms(device, deviceRestService);
            return new FailedDeviceTO(deviceID, ProgramAction.CLEAR.getValue(), TimeUtil.getCurrentTime(), false, "Clean Success");
        }

        return new FailedDeviceTO(deviceID, ProgramAction.CLEAR.getValue(), TimeUtil.getCurrentTime(), true,
                "Put to clean firmware to Device failed");
    }

    private FailedDeviceTO download() throws InterruptedException {
        log.info("Downloading firmware {} on device {}", element, deviceID);
        deviceRestService.downloadDeviceProgram(device, element, programFolder);

        // Polls the device up to three times. Each UNKNOWN uses one attempt and sleeps, including
        // after the last attempt, while SUCCESS or FAILED ends the loop at once. Three UNKNOWNs in
        // a row yield the message "Unknown" after 45 seconds.
        int count = 3;
        ResultStatus status;
        do {
            status = isExistElement(device.getIpAddress(), Integer.parseInt(element));
            if (ResultStatus.UNKNOWN.equals(status)) {
                count--;
                Thread.sleep(RETRY_TIME);
            }
        } while (count > 0 && ResultStatus.UNKNOWN.equals(status));

        if (ResultStatus.SUCCESS.equals(status)) {
            Updater.updatePrograms(device, deviceRestService);
            return new FailedDeviceTO(deviceID, ProgramAction.DOWNLOAD.getValue(), TimeUtil.getCurrentTime(), false, "Success");
        }

        String message;
        if (ResultStatus.FAILED.equals(status)) {
            message = "Put to load firmware to Device failed";
        } else {
            message = "Unknown";
        }

        return new FailedDeviceTO(deviceID, ProgramAction.DOWNLOAD.getValue(), TimeUtil.getCurrentTime(), true, message);
    }

    /**
     * Returns UNKNOWN when the device sends back a null or empty list, SUCCESS when the index is
     * inside the list and its slot is non-null, and FAILED otherwise; for example, index 5 in a
     * four-entry list gives FAILED.
     */
    private ResultStatus isExistElement(String ip, int elementIndex) {
        List<DeviceProgram> programs = deviceRestService.getDevicePrograms(ip);
        if (Objects.isNull(programs) || programs.size() == 0) {
            return ResultStatus.UNKNOWN;
        }

        return elementIndex < programs.size() && Objects.nonNull(programs.get(elementIndex)) ? ResultStatus.SUCCESS : ResultStatus.FAILED;
    }

    private FailedDeviceTO run() {
        // The description is used only for logging, so any exception here is swallowed, the name
        // stays "", and the run still proceeds.
        String elementName = "";
        try {
            elementName = device.getPrograms().get(Integer.parseInt(element)).getDescription();
        } catch (Exception e) {
        }

        log.info("Running firmware {} on device {}", elementName, device.getIpAddress());

        // The count passed to runDeviceProgram is 6, or 48 when the program's product number
        // equals the MV_16X1_MULTIVIEWER_32 device number.
        int times = 6;
        if (program.getProduct().equals(DeviceTypeEnum.MV_16X1_MULTIVIEWER_32.getDeviceNumber())) {
            times = 48;
        }

        boolean result = deviceRestService.runDeviceProgram(ip, element, times);

        if (result) {
            Updater.updatePrograms(device, deviceRestService);
            log.info("Run firmware on device {} success", device.getIpAddress());
            return new FailedDeviceTO(deviceID, ProgramAction.RUN.getValue(), TimeUtil.getCurrentTime(), false, "Success");
        }

        log.info("Run firmware {} on device {} failed", elementName, device.getIpAddress());
        return new FailedDeviceTO(deviceID, ProgramAction.RUN.getValue(), TimeUtil.getCurrentTime(), true,
                "Put to Run firmware to Device failed");
    }

    private FailedDeviceTO setDefault() {
        log.info("Setting default firmware {} on device {}", element, deviceID);
        boolean result = deviceRestService.setDefaultDeviceProgram(ip, element);

        if (result) {
            Updater.updatePrograms(device, deviceRestService);
            return new FailedDeviceTO(deviceID, ProgramAction.SET_AS_DEFAULT.getValue(), TimeUtil.getCurrentTime(), false, "Success");
        }

        return new FailedDeviceTO(deviceID, ProgramAction.SET_AS_DEFAULT.getValue(), TimeUtil.getCurrentTime(), true,
                "Put to Set default firmware to Device failed");
    }
}
