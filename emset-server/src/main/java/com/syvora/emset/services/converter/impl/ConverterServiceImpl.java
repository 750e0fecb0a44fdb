/*
 * Finds the stored device by IP, talks to the device through its REST service and writes the
 * answers back into the stored device record. getAll fetches the device's converters, caches them
 * on its LUT info when the list is non-empty, and saves the device. update pushes one converter to
 * the device; if the device accepts it, updateRelatedInfo refreshes flow formats under the
 * device's flow lock, re-reads the converter, moves LUT usage counts when the selected LUT
 * changed, and saves the device. Converter ids are used as list indexes into the cached converter
 * list, so that list must already reach the id or get/set throw.
 */
package com.syvora.emset.services.converter.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.lut.Lut;
import com.syvora.emset.model.lut.LutConverter;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.converter.ConverterService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.lut.LutService;

import java.util.List;
import java.util.concurrent.locks.Lock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ConverterServiceImpl implements ConverterService {

    private static final Logger log = LogManager.getLogger(ConverterServiceImpl.class);

    @Autowired
    private DeviceRestService deviceRestService;
    @Autowired
    private LutService lutService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private DeviceLocker deviceLocker;

    @Override
    public List<LutConverter> getAll(String ipAddress) throws EmSETException {
        // Only the first device stored for this IP is used; when none exists the M15 exception is
        // raised before the device is contacted.
        Device device = deviceService.findByIpAddress(ipAddress)
            .stream().findFirst()
            .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),
                EmsetMessage.M15.getContent()));

        List<LutConverter> converters = deviceRestService.getLutConverters(device.getIpAddress());
        // An empty answer leaves the previously cached converters in place, yet the device is
        // still saved and the empty list is returned.
        if (!converters.isEmpty()) {
            device.getLutInfo().setConverters(converters);
        }
        deviceService.save(device);
        return converters;
    }

    @Override
    public LutConverter update(String ipAddress, LutConverter converter) throws EmSETException {
        if (log.isInfoEnabled()) {
            log.info("Start update converter with ID: " + converter.getId() + " of device: " + ipAddress);
        }

        Device device = deviceService.findByIpAddress(ipAddress)
            .stream().findFirst()
            .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),
                EmsetMessage.M15.getContent()));

        // When the device PUT returns false, no local state changes and the method ends in the
        // M1061 exception below.
        if (deviceRestService.putLutConverter(ipAddress, converter, converter.getId())) {
            updateRelatedInfo(converter.getId(), device);
            if (log.isInfoEnabled()) {
                log.info("Successfully updated converter with ID: " + converter.getId() + " of device: " + ipAddress);
            }
            // Returns the copy re-read from the device, because updateRelatedInfo replaced the
            // list entry at this index.
            return device.getLutInfo().getConverters().get(converter.getId());
        }

        if (log.isErrorEnabled()) {
            log.error(EmsetMessage.M1061.getContent());
        }
        throw new EmSETException(EmsetMessage.M1061.getNumber(), EmsetMessage.M1061.getContent());
    }

    private void updateRelatedInfo(int converterId, Device device) throws EmSETException {
        List<LutConverter> lutConverters = device.getLutInfo().getConverters();
        // Captured before the refresh so it can be compared with the selection the device reports
        // after the update.
        String oldSelectedLutName = lutConverters.get(converterId).getLutConfig().getSelected();

        // getFlowLock may return null, in which case the flow refresh runs unlocked; the finally
        // block unlocks only a lock that exists.
        Lock flowLock = deviceLocker.getFlowLock(device.getIpAddress());
        try {
            if (flowLock != null) {
                flowLock.lock();
            }
            Object deviceFlow = deviceRestService.getDeviceFlow(device.getIpAddress(),
                "http://{IP}/emsfp/node/v1/flows");
            // A single DeviceFlow or null leaves local flows untouched; any other result is passed
            // on as a raw list of flows to be converted.
            if (deviceFlow != null && !(deviceFlow instanceof DeviceFlow)) {
                List<DeviceFlow> deviceFlows = deviceRestService.getDeviceFlows(device.getIpAddress(),
                    (List) deviceFlow);
                if (!CollectionUtils.isEmpty(deviceFlows)) {
                    // Flows are paired by position and only the format is copied; with 3 local and
                    // 2 fetched flows, only the first 2 local flows change.
                    for (int i = 0; i < Math.min(device.getFlows().size(), deviceFlows.size()); i++) {
                        DeviceFlow localFlow = device.getFlows().get(i);
                        DeviceFlow newFlow = deviceFlows.get(i);
                        localFlow.setFormat(newFlow.getFormat());
                    }
                }
            }
        } finally {
            if (flowLock != null) {
                flowLock.unlock();
            }
        }

        LutConverter updatedLutConverter = deviceRestService.getConverter(device.getIpAddress(), converterId);
        String newSelectedLutName = updatedLutConverter.getLutConfig().getSelected();
        // Replaces the cached converter at its id, which is the entry update returns.
        lutConverters.set(converterId, updatedLutConverter);

        // Example: old selection "A", new "B": LUT A's usage count drops by 1 and LUT B's rises by
        // 1, other LUTs are unchanged; equal names change no counts.
        if (!oldSelectedLutName.equals(newSelectedLutName)) {
            List<Lut> luts = device.getLutInfo().getLutGlobal().getLuts();
            luts.forEach(lut -> {
                if (oldSelectedLutName.equals(lut.getName())) {
                    lut.setUsageCount(lut.getUsageCount() - 1);
                } else if (newSelectedLutName.equals(lut.getName())) {
                    lut.setUsageCount(lut.getUsageCount() + 1);
                }
            });
        }

        // The LUT info is handed to the LUT service before the whole device, including the new
        // counts and flow formats, is saved.
        lutService.updateConverterUseLut(device.getLutInfo());
        deviceService.save(device);
    }
}
