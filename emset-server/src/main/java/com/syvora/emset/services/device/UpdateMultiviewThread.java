/*
 * Runs as a task that sends one multiview layout to the device at the given address and, only when
 * that succeeds, saves the layout on the stored device record; the Boolean result reports success.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceStatus;
import com.syvora.emset.model.device.quad.Multiview;

public class UpdateMultiviewThread extends DeviceThread {
	
	private Multiview multiview;

	public UpdateMultiviewThread(String ip, Multiview multiview) {
		super(ip);
		this.multiview = multiview;
	}

	@Override
	public Boolean call() throws Exception {
		final Device device = deviceDAO.findOne(ip);

		// A missing record or a NOT_RESPONDING status returns false without any network call.
		if (device == null || device.getStatus().equals(DeviceStatus.NOT_RESPONDING)) {
			return false;
		} else {
			// Push the multiview to the device and store it locally only if the device accepted it.
			if (deviceRestService.putMultiview(device.getIpAddress(), multiview)) {
				device.setMultiview(multiview);
				deviceDAO.update(device);
				return true;
			} else {
				return false;
			}
		}
	}
}
