/*
 * Pushes one clean-switch setting to the device at ip. Once the device accepts it, the editable
 * fields, chosen by bulk mode, are copied into the stored clean switch with the same id and the
 * device is saved. Returns false when the device is unknown, the push fails or the copy throws.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.common.util.FieldUtil;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UpdateCleanSwitchThread extends DeviceThread {
	private static Logger log = LogManager.getLogger(UpdateCleanSwitchThread.class);
	private CleanSwitch newCleanSwitch;
	private boolean isBulk;

	public UpdateCleanSwitchThread(String ip, CleanSwitch newCleanSwitch, boolean isBulk) {
		super(ip);
		this.newCleanSwitch = newCleanSwitch;
		this.isBulk = isBulk;
	}

	@Override
	public Boolean call() {
		Device device = deviceDAO.findOne(ip);
		if(device == null) return false;

		if(deviceRestService.putCleanSwitchDevice(ip, newCleanSwitch, isBulk)){
			for(CleanSwitch cs: device.getCleanSwitches()){
				if(cs.getId().equals(newCleanSwitch.getId())){
					try {
						FieldUtil.reflectEditableFieldsByBulkMode(cs, newCleanSwitch, isBulk);
					}
					catch (Exception e) {
						// A failed copy returns false without saving, although the device has
						// already taken the new setting.
						return false;
					}
				}
			}

			deviceDAO.update(device);
			return true;
		}
		return false;
	}
}
