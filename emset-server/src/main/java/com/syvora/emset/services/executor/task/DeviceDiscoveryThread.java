package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceInterface;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.ProgressStatus;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.progressbar.IpScanning;
import com.syvora.emset.model.progressbar.ProgressBarChecking;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.layout.LayoutService;
import com.syvora.emset.util.JobUtil;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Used to discovery devices in a pool of concurrent threads
 */
@Component
@Scope("prototype")
public class DeviceDiscoveryThread extends DeviceThread {
    private static final Logger log = LogManager.getLogger(DeviceDiscoveryThread.class);

    private static final String ERROR_UNKNOWN = "Failed to discovery device";

    @Autowired
    private LayoutService layoutService;
    @Autowired
    private JobUtil jobUtil;

    private DeviceIpconfig ipconfig;

    @Override
    public void setIp(String ip) {
        super.setIp(ip);
    }

    @Override
    public ExecutorResult call() {
        try {
            // The first ping makes no retries. A null result sends the device through the slower
            // retry path below.
            ipconfig = pingDevice(ip);
            if (ipconfig == null) {
                ExecutorResult executorResult = handlePingFail();
                // A null result means the retried ping reached the device, so ipconfig is now set
                // and the code continues as on success.
                if (executorResult != null) return executorResult;
            }

            return handlePingSuccess();
        } catch (Exception ex) {
            log.error(ERROR_UNKNOWN + " " + ip, ex);
            // Only an exception yields a failed result; every handled path reports success.
            return new ExecutorResult(false, ip);
        } finally {
            // This runs on every path, including exceptions, so the scan entry for this IP is
            // always marked done.
            completeIpScanning();
        }
    }

    private DeviceIpconfig pingDevice(String ip) {
        return pingDevice(ip, 0);
    }

    /**
     * Try to ping device multiple times by given number of tries.
     *
     * @param ip         Device IP Address
     * @param retryCount number of retries
     * @return {@link DeviceIpconfig}
     */
    private DeviceIpconfig pingDevice(String ip, int retryCount) {
        return deviceRestService.getDeviceIpconfig(ip, retryCount);
    }

    /**
     * Handle when cannot ping device
     *
     * @return {@link ExecutorResult}
     */
    private ExecutorResult handlePingFail() {
        Device device = deviceRepository.findByIpAddress(ip).stream().findFirst().orElse(null);
        // Unknown devices and devices that are NEW, UPGRADING, REFRESHING or REBOOTING are left
        // unchanged, without a second ping.
        if (device == null || DeviceStatus.NEW.equals(device.getStatus()) || DeviceStatus.UPGRADING.equals(device.getStatus()) || DeviceStatus.REFRESHING.equals(device.getStatus()) || DeviceStatus.REBOOTING.equals(device.getStatus())) {
            return new ExecutorResult(true, ip);
        }
        // The second ping allows 2 retries.
        ipconfig = pingDevice(ip, 2);
        if (ipconfig == null) {
            Update mongoUpdater = new Update();
            // A device not completely offline keeps its status; only its stored diagCommon is
            // written back.
            if (jobUtil.isDeviceCompletelyOffline(device)) {
                mongoUpdater.set("status", DeviceStatus.OFFLINE);
                mongoUpdater.set("progressStatus", new ProgressStatus(false, false));
            } else {
                mongoUpdater.set("diagCommon", device.getDiagCommon());
            }

            deviceRepository.upsertById(device.getId(), mongoUpdater);
            return new ExecutorResult(true, ip);
        }

        // Null tells call that the retried ping succeeded.
        return null;
    }

    /**
     * Handle when device has been successfully pinged
     *
     * @return {@link ExecutorResult}
     * @throws Exception
     */
    private ExecutorResult handlePingSuccess() throws Exception {
        // Update data
        Update mongoUpdater = new Update();
        // Devices are keyed by the MAC reported by the device, so a device answering on a new IP
        // updates its existing record.
        Device device = deviceRepository.findById(ipconfig.getLocal_mac()).orElse(null);
        DeviceDiagCommon deviceDiagCommon = new DeviceDiagCommon(ip);
        if (device == null) {
            updateNewDevice(mongoUpdater);
        } else {
            if (checkDuplicateIP(device)) {
                // The device still answers on its recorded active IP, so this IP is skipped and
                // nothing is written.
                return new ExecutorResult(true, ip);
            }

            updateLayoutHostname(ipconfig, device);

            updateDeviceStatus(mongoUpdater, device);

            // set active ip
            deviceDiagCommon = device.getDiagCommon();
            // The stored diagCommon is kept, with only the active IP changed to the one just
            // reached.
            deviceDiagCommon.getNetwork().setActive_ip(ip);

            // update interfaces
            if (device.getInterfaces() != null && device.getInterfaces().getE1() != null && device.getInterfaces().getE1().getCurrentCidrIp() != null) {
                // Interfaces are fetched only when E1 already has a current CIDR IP. A null fetch
                // leaves the stored interfaces as they are.
                DeviceInterface interfaces = getDeviceInterfaces();

                if (interfaces != null) {
                    mongoUpdater.set("interfaces", interfaces);
                }
            }
        }

        mongoUpdater.set("diagCommon", deviceDiagCommon);
        mongoUpdater.set("ipconfig", ipconfig);

        deviceRepository.upsertById(ipconfig.getLocal_mac(), mongoUpdater);

        return new ExecutorResult(true, ip);
    }

    /**
     * Check a device if there is a duplicate IP
     *
     * @param device device that will be checked
     * @return
     * true if there is a duplicate,
     * else return false
     */
    private boolean checkDuplicateIP(Device device) {
        String activeIp = device.getDiagCommon().getNetwork().getActive_ip();
        // if the discovering ip do not equal the current ip, make another ping
        if (!ip.equals(activeIp)) {
            // The duplicate check applies only when this IP differs from the recorded active IP.
            DeviceIpconfig activeIpConfig = pingDevice(activeIp);
            // if the ping is successful and their mac are the same
            return (activeIpConfig != null)
                    && ipconfig.getLocal_mac().equals(activeIpConfig.getLocal_mac())
                    // and their status is different than out of ip range
                    && !DeviceStatus.OUT_OF_IP_RANGE.equals(device.getStatus());
        }
        return false;
    }

    /**
     * Update the layout hostname of a multiviewer device
     * with the hostname from its {@link com.syvora.emset.model.device.DeviceIpconfig}
     *
     * @param ipconfig ipconfig of the device
     * @param device   device
     */
    private void updateLayoutHostname(DeviceIpconfig ipconfig, Device device) {
        // Only the MV_16X1_MULTIVIEWER_32 type has its layout hostname synced.
        if (device.getInfo() != null && (DeviceTypeEnum.MV_16X1_MULTIVIEWER_32.getDeviceType().equals(device.getInfo().getType())))
            layoutService.updateHostname(device.getId(), ipconfig.getHostname());
    }

    /**
     * Update status of device when discovering
     *
     * @param mongoUpdater MongoUpdater
     * @param device       device
     * @throws Exception
     */
    private void updateDeviceStatus(Update mongoUpdater, Device device) throws Exception {
        if (DeviceStatus.UPGRADED.equals(device.getStatus()) ||
                DeviceStatus.REFRESHED.equals(device.getStatus()) ||
                DeviceStatus.REBOOTED.equals(device.getStatus()) ||
                DeviceStatus.OFFLINE.equals(device.getStatus()) ||
                DeviceStatus.REBOOTING.equals(device.getStatus())) {
            mongoUpdater.set("status", DeviceStatus.ONLINE);
        } else if (DeviceStatus.OUT_OF_IP_RANGE.equals(device.getStatus()) && !CollectionUtils.isEmpty(device.getPrograms())) {
            mongoUpdater.set("status", DeviceStatus.ONLINE);
        } else if (!DeviceStatus.ONLINE.equals(device.getStatus()) && !DeviceStatus.UPGRADING.equals(device.getStatus()) && !DeviceStatus.REFRESHING.equals(device.getStatus())) {
            updateNewDevice(mongoUpdater);
        }
    }

    /**
     * Add data when discovery new device
     *
     * @param mongoUpdater MongoUpdater
     * @throws Exception
     */
    private void updateNewDevice(Update mongoUpdater) throws Exception {
        // update status progress
        mongoUpdater.set("progressStatus", new ProgressStatus(true, false));

        // update status
        mongoUpdater.set("status", DeviceStatus.NEW);

        AppSetting appSetting = appSettingService.getOne();
        // If both progress indicators are off, both are switched on.
        if (!appSetting.getProgressBarChecking().isShowIpScanningProgress() && !appSetting.getProgressBarChecking().isShowFetchingDataProgress())
            appSettingService.updateProgressBarChecking(new ProgressBarChecking(true, true));
    }

    /**
     * Complete ip scanning
     */
    private void completeIpScanning() {
        if (!ipScanningRepository.findAll().isEmpty()) {
            Optional<IpScanning> ipScanningOptional = ipScanningRepository.findById(ip);
            IpScanning ipScanning = ipScanningOptional.orElse(null);
            // Only the entry whose createdAt matches this task's is closed, so a newer scan of the
            // same IP is not marked done by this thread.
            if (ipScanning != null && ipScanning.getCreatedAt() == createdAt) {
                ipScanning.setDone(true);
                ipScanningRepository.save(ipScanning);
            }
        }
    }


    /**
     * this method is used to get the device interfaces.
     * Retry to get the device interface up to 2 times
     * when the Interface is null
     *
     * @return The DeviceInterface
     */
    private DeviceInterface getDeviceInterfaces() {
        DeviceInterface deviceInterface;
        int retry = 0;
        do {
            deviceInterface = deviceRestService.getDeviceInterface(ip);
            if (retry > 0 && log.isWarnEnabled())
                log.warn("Retry getting Interfaces in the device: " + ip + " " + retry + " time");
        } while (++retry <= 2 && deviceInterface == null);
        return deviceInterface;
    }


}
