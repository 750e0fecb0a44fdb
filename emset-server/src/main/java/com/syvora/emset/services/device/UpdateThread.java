/*
 * Refreshes a stored device record from the live unit. Devices that are absent, virtual, not
 * responding or upgrading are skipped. ST2110 units get SDP and reference clock updates, and
 * decapsulators get engine updates by format. The record is then merged and saved.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFormat;
import com.syvora.emset.model.device.DeviceStatus;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.rest.Updater;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UpdateThread extends DeviceThread {

	private static final Logger log = LogManager.getLogger(UpdateThread.class);

	public UpdateThread(String ip) {
		super(ip);
	}

	@Override
	public Boolean call() throws Exception {
		Device device = deviceDAO.findOne(ip);

		// Writing the checks as constant.equals(status) keeps a null status from throwing; every
		// skip returns false.
		if (device == null || device.isVirtual() || DeviceStatus.NOT_RESPONDING.equals(device.getStatus())
				|| DeviceStatus.UPGRADING.equals(device.getStatus())) {
			return false;

		} else {
			final DeviceFormat deviceFormat = device.getVersion().getFormat();
			
			if (deviceFormat.equals(DeviceFormat.ST2110)) {
				Updater.updateSDP(ip, device, deviceRestService);
				Updater.updateRefClockConfigs(device, deviceRestService);
			}
			
			// An ST2110 DECAP unit runs both the SDP/clock updates above and the 2110 engine
			// update; formats other than the two listed get no engine update.
			if (DeviceType.DECAP.equals(device.getType())) {
				switch(deviceFormat) {
				case ST2022_7:
					Updater.update2022_7Engines(ip, device, deviceRestService);
					break;
				case ST2110:
					Updater.update2110_7Engines(ip, device, deviceRestService);
				    break;
				default:
					break;
				}
			}

			// Merge with the locally stored device so local-only values are kept.
			final Device deviceLocal = deviceDAO.findOne(ip);
			device = DeviceUtil.keepLocalVariables(deviceLocal, device);
			deviceDAO.update(device);

			return true;
		}
	}
}
