/*
 * Applies engine settings and UDC advanced control to a device found by IP. Each change is pushed
 * to the device through DeviceRestService first, and the local Device record is saved only after
 * the device accepts it. Both update methods hold the per-device flow lock from DeviceLocker for
 * their whole run whenever one is returned. When an engine update changes bypass, executeBypass
 * rewrites the format of the primary encapsulated output flow, and the device's flows are then
 * refreshed through Updater.updateFlows. Enabling bypass keeps the output format in
 * temporaryFormat, and disabling restores from it.
 */
package com.syvora.emset.services.udc.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.udc.AdvancedControl;
import com.syvora.emset.model.udc.EngineInfo;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.udc.EngineService;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.Updater;

import java.util.concurrent.locks.Lock;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EngineServiceImpl implements EngineService {

    private static final Logger log = LogManager.getLogger(EngineServiceImpl.class);

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    DeviceLocker deviceLocker;

    /**
     * Returns the stored device unchanged, with no device call, when the incoming EngineInfo
     * equals the stored one. Otherwise the device receives reflectedEngineInfo, which FieldUtil
     * builds from the stored and incoming values, while the local record keeps the full incoming
     * object. Any failure, including an EmSETException raised inside, is logged and rethrown as a
     * new EmSETException carrying only the message.
     */
    @Override
    public Device updateEngineInfo(String ipAddress, EngineInfo engineInfo) throws Exception {

        Lock lock = deviceLocker.getFlowLock(ipAddress);
        // The lock is taken inside the try, so the finally block releases it on every exit. A null
        // lock means the call runs unlocked.
        try {
            if (lock != null) {
                lock.lock();
            }
            Device localDevice = deviceService.findByIpAddress(ipAddress)
                    .stream().findFirst()
                    .orElseThrow(
                            () -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
            EngineInfo localEngineInfo = localDevice.getEngineInfo();

            if (localEngineInfo.equals(engineInfo)) {
                return localDevice;
            }
            EngineInfo reflectedEngineInfo = new EngineInfo();
            FieldUtil.reflectNewValueMultiLevel(reflectedEngineInfo, localEngineInfo, engineInfo);

            // The id sent is the incoming one. A false result aborts with M1081 before anything is
            // saved locally.
            if (!deviceRestService.putEngineInfo(ipAddress, reflectedEngineInfo, engineInfo.getId())) {
                throw new EmSETException(EmsetMessage.M1081.getNumber(), EmsetMessage.M1081.getContent());
            }
            // This is set before executeBypass runs, so executeBypass reads the new bypass value
            // from the device's EngineInfo.
            localDevice.setEngineInfo(engineInfo);
            // A null bypass in the reflected object takes the plain path: the device is saved and
            // returned without touching flows.
            if (reflectedEngineInfo.getBypass() == null) {
                deviceService.save(localDevice);
                return localDevice;
            }
            // Bypass changed: apply it, then refresh all flows of the device
            executeBypass(localDevice, true);
            // The returned Device comes from Updater.updateFlows, which is given the id of every
            // flow on the device.
            return Updater.updateFlows(ipAddress,
                    localDevice.getFlows().stream().map(DeviceFlow::getId).collect(Collectors.toList()), deviceService,
                    deviceRestService);

        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(e.getMessage());
            }
            throw new EmSETException(e.getMessage());
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }

    }

    /**
     * Sends the whole stored EngineInfo with the new advanced control set on it, and lets
     * exceptions pass through with their own codes. If the put is rejected, it raises M1083
     * without saving, even though the in-memory device already holds the new control.
     */
    @Override
    public Device updateUDCAdvancedControl(String ipAddress, AdvancedControl advancedControl) throws EmSETException {
        if (log.isInfoEnabled()) {
            log.info("Start update UDC Advanced Control of device: " + ipAddress);
        }
        Lock lock = deviceLocker.getFlowLock(ipAddress);
        if (lock != null) {
            lock.lock();
        }
        try {
            Device device = deviceService.findByIpAddress(ipAddress).stream()
                    .findFirst()
                    .orElseThrow(
                            () -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

            device.getEngineInfo().setAdvancedControl(advancedControl);

            if (deviceRestService.putEngineInfo(ipAddress, device.getEngineInfo(),
                    device.getEngineInfo().getId())) {
                deviceService.save(device);
                if (log.isInfoEnabled()) {
                    log.info("Successfully updated UDC Advanced Control of device: " + ipAddress);
                }
            } else {
                if (log.isErrorEnabled()) {
                    log.error(EmsetMessage.M1083.getContent());
                }
                throw new EmSETException(EmsetMessage.M1083.getNumber(), EmsetMessage.M1083.getContent());
            }
            return device;
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    /**
     * A null bypass counts as off, because Boolean.TRUE.equals(null) is false.
     */
    @Override
    public void executeBypass(Device device, boolean isBypassChange) throws Exception {
        if (Boolean.TRUE.equals(device.getEngineInfo().getBypass())) {
            executeEnableBypass(device, isBypassChange);
        } else {
            executeDisableBypass(device);
        }
    }

    /**
     * Needs the first primary non-encapsulated flow (the input) and the first primary encapsulated
     * flow (the output), and fails with M1081 if either is missing. The output flow is sent with a
     * format that FieldUtil builds from its own format and the input's.
     */
    private void executeEnableBypass(Device device, boolean isBypassChange) throws Exception {
        DeviceFlow inputFlow = device.getFlows()
                .stream()
                .filter(f -> !DeviceUtil.isEncapFlow(f) && f.getIsPrimary())
                .findFirst()
                .orElse(null);
        DeviceFlow outputFlow = device.getFlows()
                .stream()
                .filter(f -> DeviceUtil.isEncapFlow(f) && f.getIsPrimary())
                .findFirst()
                .orElse(null);
        if (inputFlow == null || outputFlow == null) {
            throw new EmSETException(EmsetMessage.M1081.getNumber(), EmsetMessage.M1081.getContent());
        }

        DeviceFlowFormat reflectedFormat = new DeviceFlowFormat();
        FieldUtil.reflectNewVideoFormatMultiLevel(reflectedFormat, outputFlow.getFormat(), inputFlow.getFormat());

        // Only the clone gets the new format; the local outputFlow keeps its current one, which is
        // what gets stashed below.
        DeviceFlow newFlow = outputFlow.cloneObject();
        newFlow.setFormat(reflectedFormat);
        if (!deviceRestService.putDeviceFlowByVersion(device, newFlow, false, false, false)) {
            throw new EmSETException(EmsetMessage.M1081.getNumber(), EmsetMessage.M1081.getContent());
        }
        if (isBypassChange) {
            // Keep the current output format so it can be restored when bypass is disabled
            outputFlow.setTemporaryFormat(outputFlow.getFormat());
            device.setExactFlow(outputFlow);
        }
        deviceService.save(device);
    }

    /**
     * Restores the primary encapsulated flow from temporaryFormat. With no stored format, only a
     * save happens. Because the format is cleared after a successful restore, a second disable in
     * a row sends nothing.
     */
    private void executeDisableBypass(Device device) throws Exception {
        DeviceFlow outputFlow = device.getFlows()
                .stream()
                .filter(f -> DeviceUtil.isEncapFlow(f) && f.getIsPrimary())
                .findFirst()
                .orElse(null);
        if (outputFlow == null) {
            throw new EmSETException(EmsetMessage.M1081.getNumber(), EmsetMessage.M1081.getContent());
        }

        if (outputFlow.getTemporaryFormat() == null) {
            deviceService.save(device);
            return;
        }

        DeviceFlowFormat reflectedFormat = new DeviceFlowFormat();
        FieldUtil
                .reflectNewVideoFormatMultiLevel(reflectedFormat, outputFlow.getFormat(),
                        outputFlow.getTemporaryFormat());

        DeviceFlow newFlow = outputFlow.cloneObject();
        newFlow.setFormat(reflectedFormat);
        if (!deviceRestService.putDeviceFlowByVersion(device, newFlow, false, false, false)) {
            throw new EmSETException(EmsetMessage.M1081.getNumber(), EmsetMessage.M1081.getContent());
        }

        // Cleared only after the device accepts the restore, so a failed put leaves the format for
        // another attempt.
        outputFlow.setTemporaryFormat(null);
        device.setExactFlow(outputFlow);
        deviceService.save(device);
    }
}
