/*
 * Refreshes one device's stored record from the device itself, found by IP address. setInfo must
 * be called before call(), because call reads the inherited ip; prototype scope gives each lookup
 * its own instance, so ip is not shared between tasks. call rejects missing, virtual, offline or
 * upgrading devices, runs Updater steps chosen by format and type, then merges the result with a
 * freshly read stored copy and saves it.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.util.Updater;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class UpdateThread extends DeviceThread {
    private static final Logger log = LogManager.getLogger(UpdateThread.class);


    public void setInfo(String ip) {
        super.setIp(ip);
    }

    @Override
    public ExecutorResult call() {
		Device device = deviceRepository.findByIpAddress(ip).stream().findFirst().orElse(null);

		// Any of these cases returns a failed result without contacting the device or saving
		// anything.
		if (device == null || device.getIsVirtual()
				|| DeviceStatus.OFFLINE.equals(device.getStatus()) || DeviceStatus.UPGRADING.equals(device.getStatus())) {
			log.error("Device is neither null or not ready");
			return new ExecutorResult(false, ip);
		}
        DeviceFormat deviceFormat = device.getVersion().getFormat();
        if(deviceFormat.equals(DeviceFormat.ST2110)) {
            Updater.updateSDP(ip, device, deviceRestService);
            Updater.updateRefClockConfigs(device, deviceRestService);
        }
     
        // Only DECAP devices refresh engines. JPEG_XS reuses the ST2110 engine updater, and other
        // formats such as ST2110_UHD skip this step.
        if (DeviceType.DECAP.equals(device.getType())) {
            switch (deviceFormat) {
                case ST2022_7:
                    Updater.update2022_7Engines(ip, device, deviceRestService);
                    break;
                case ST2110:
                    Updater.update2110_7Engines(ip, device, deviceRestService);
                    break;
                case JPEG_XS:
                    Updater.update2110_7Engines(ip, device, deviceRestService);
                    break;
                default:
                    break;
            }
        }
        // The record is read again after the updates. DeviceUtil.keepLocalVariables receives that
        // copy together with the updated object, and its result is what gets saved.
        Device deviceLocal = deviceRepository.findByIpAddress(ip).stream().findFirst().orElse(null);
        device = DeviceUtil.keepLocalVariables(deviceLocal, device);
        deviceRepository.save(device);
        return new ExecutorResult(true, ip);
    }

}
