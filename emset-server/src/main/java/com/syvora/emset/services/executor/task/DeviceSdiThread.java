/*
 * Sends edited SDI settings to a device and stores them on the device record. setInfo must run
 * before call. A REST write happens only for a non-virtual device whose stored SDI configuration
 * differs from the requested one; in other cases a non-null new SDI is simply stored.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceSDI;
import com.syvora.emset.model.device.DeviceSDIConfig;
import com.syvora.emset.model.dto.DeviceSdiTO;
import com.syvora.emset.services.executor.ExecutorResult;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class DeviceSdiThread extends DeviceThread {

	private static final String ERROR_MESSAGE = "Can't put sdi to device";

	private DeviceSdiTO sdiTO;
	private Device device;
	private boolean isBulk;
	
	public void setInfo(Device device, DeviceSdiTO sdiTO, boolean isBulk) {
		super.setIp(device.getIpAddress());
		this.sdiTO = sdiTO;
		this.device = device;
		this.isBulk = isBulk;
	}

	/**
	 * This method will call the devices REST APIs and update all configurations for the SDI.
	 */
	@Override
	public ExecutorResult call() {

		if (device == null) return null;
		
		boolean isSuccess = true;
		DeviceSDI localSDI = device.getSdi();
		DeviceSDI newSDI = sdiTO.getSdi();
		
		// A virtual device, or one with no stored SDI, takes the new SDI without a REST call, and
		// a null new SDI leaves the stored one in place.
		if (!device.getIsVirtual() && newSDI != null && localSDI != null) {

			DeviceSDIConfig newConfig = newSDI.getConfiguration();
			DeviceSDIConfig localConfig = localSDI.getConfiguration();

			if (localConfig != null && !localConfig.equals(newConfig)) {

				if (putSDIToDevice(newSDI)) {
					device.setSdi(newSDI);
				} else {
					isSuccess = false;
				}
			}
		} else if (newSDI != null) {

			device.setSdi(newSDI);
		}

		// The device is saved even when the write failed; the stored SDI then keeps its old value.
		deviceRepository.save(device);

		return new ExecutorResult(isSuccess, ip, device);
	}

	boolean putSDIToDevice(DeviceSDI deviceSDI) {
		return deviceRestService.putDeviceSDI(ip, deviceSDI, isBulk);
	}
}
