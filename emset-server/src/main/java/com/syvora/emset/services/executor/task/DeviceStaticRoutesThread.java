/*
 * Sends a device's static routes over REST and stores them once the device accepts them. setInfo
 * must run before call, and a virtual device has its routes stored without any request.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.dto.DeviceStaticRoutesTO;
import com.syvora.emset.model.staticroutes.StaticRoutes;
import com.syvora.emset.services.executor.ExecutorResult;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class DeviceStaticRoutesThread extends DeviceThread {
	
	private DeviceStaticRoutesTO staticRoutesTO;
	private Device device;
	private boolean isBulk;

	public void setInfo(DeviceStaticRoutesTO staticRoutesTO, Device device, boolean isBulk) {
		super.setIp(device.getIpAddress());
		this.staticRoutesTO = staticRoutesTO;
		this.device = device;
		this.isBulk = isBulk;
	}
	
	@Override
	public ExecutorResult call() {

		if (device == null) return null;

		// The result starts as failure and turns true only once the routes are stored, so a null
		// route set returns failure without saving.
		boolean isSuccess = false;
		StaticRoutes newRoutes = staticRoutesTO.getStaticRoutes();
		
		if (newRoutes == null) return new ExecutorResult(isSuccess, ip, device);
		
		if (!device.getIsVirtual()) {
			if (putStaticRoutesToDevice(newRoutes)) {
				device.setStaticRoutes(newRoutes);
				isSuccess = true;
			}

		} else {
			device.setStaticRoutes(newRoutes);
			isSuccess = true;
		}

		// The device is saved even after a rejected write, in which case its old routes remain.
		deviceRepository.save(device);

		return new ExecutorResult(isSuccess, ip, device);
	}

	boolean putStaticRoutesToDevice(StaticRoutes staticRoutes) {
		return deviceRestService.putDeviceStaticRoutes(ip, staticRoutes, isBulk);
	}

}
