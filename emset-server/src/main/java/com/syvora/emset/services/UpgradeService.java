/*
 * Runs a program action (an upgrade, or a run when the action is RUN) on the devices named in a
 * ProgramActionTO and returns the devices that failed. Each requested id is looked up, offline
 * devices are recorded as failed at once, and every other device gets a worker bean from the
 * Spring context, queued for a single ExecutorWrapper batch. The workers' non-null results are
 * merged into the failure set. After the batch, each device that was dispatched is refreshed and
 * saved, whatever its worker returned.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.enums.ProgramAction;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.User;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.dto.FailedDeviceTO;
import com.syvora.emset.model.dto.ProgramActionTO;
import com.syvora.emset.model.progressbar.ProgressBarChecking;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.DevicesUpgradeThread;
import com.syvora.emset.util.JobUtil;
import com.syvora.emset.util.TimeUtil;
import com.syvora.emset.util.Updater;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class UpgradeService {

    private static final Logger log = LogManager.getLogger(UpgradeService.class);

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private JobUtil jobUtil;

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private AppSettingService appSettingService;

    /**
     * The current authentication's principal must be a User, because its username selects the
     * program folder; any other principal type fails the cast before any device is touched.
     */
    public Set<FailedDeviceTO> upgradeDevices(ProgramActionTO programActionTO) throws Exception {
        ExecutorWrapper executor;
        executor = new ExecutorWrapper();
        List<DeviceThread> threads = new ArrayList<>();
        Set<FailedDeviceTO> failedDeviceTOs = new HashSet<>();
        List<Device> devices = new ArrayList<>();

        User loginUser = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Each user reads programs from their own subfolder of DEPACK_FOLDER, so concurrent users
        // do not share packages.
        String programPath = EmSETConstants.DEPACK_FOLDER + File.separator + loginUser.getUsername();
        final AppSetting appSetting = appSettingService.getOne();
        // Progress-bar checking is overwritten only when IP-scanning progress is not shown;
        // otherwise the stored setting is left unchanged.
        if (!appSetting.getProgressBarChecking().isShowIpScanningProgress()) {
            appSettingService.updateProgressBarChecking(new ProgressBarChecking(false, true));
        }
        final Map<String, String> idAndElementMap = programActionTO.getIdAndElementMap();
        for (Map.Entry<String, String> entry : idAndElementMap.entrySet()) {
            final Device device = deviceService.findById(entry.getKey());
            // Offline devices get no worker; their failure carries the action value, the current
            // time and a fixed message, and they are not saved or refreshed later.
            if (DeviceStatus.OFFLINE.equals(device.getStatus())) {
                failedDeviceTOs.add(new FailedDeviceTO(device.getId(), programActionTO.getAction().getValue(),
                        TimeUtil.getCurrentTime(), true, "Device not responding"));
                continue;
            }
            // A bean is requested for every device and configured through setInfo before it is
            // queued.
            DevicesUpgradeThread upgradeThread = (DevicesUpgradeThread) applicationContext
                    .getBean("devicesUpgradeThread");
            upgradeThread.setInfo(device, programActionTO, programPath);
            threads.add(upgradeThread);
            // The device is saved before its worker starts.
            deviceService.save(device);
            devices.add(device);
        }
        // A failing batch is only logged, so the refresh loop below still runs for every
        // dispatched device.
        try {
            executor.invokeAll(threads, EmsetMessage.M145);
        }
        catch (Exception e) {
            log.error("Upgrade workers failed", e);
        }

        // The success data is cast through a raw List; nulls are dropped so only actual
        // FailedDeviceTO entries are added to the set returned to the caller.
        final List<FailedDeviceTO> results = (List<FailedDeviceTO>) (List) executor.getSuccessData();
        failedDeviceTOs.addAll(results.stream().filter(Objects::nonNull).collect(Collectors.toList()));

        // Only devices that had a worker are refreshed: RUN updates firmware-related job state,
        // and any other action reloads the device's program list over REST.
        devices.forEach(d -> {
            log.info("Discovering on device {}", d.getIpAddress());
            try {
                if (ProgramAction.RUN.equals(programActionTO.getAction())) {
                    jobUtil.onFirmwareChange(d);
                    jobUtil.update(d);
                }
                else {
                    Updater.updatePrograms(d, deviceRestService);
                }
            }
            catch (Exception e) {
                log.error("Discovery on device {} failed", d.getIpAddress(), e);
            }
            finally {
                // Saving in finally persists whatever state the device reached, even when the
                // refresh threw.
                deviceService.save(d);
                if (log.isInfoEnabled()) {
                    log.info("Discovery on device {} success", d.getIpAddress());
                }
            }
        });
        return failedDeviceTOs;
    }
}
