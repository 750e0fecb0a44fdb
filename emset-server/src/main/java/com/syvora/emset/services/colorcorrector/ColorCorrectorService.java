/*
 * Contract for sending a device's color-corrector user or global controls to the device at an IP
 * address and returning the stored device.
 */
package com.syvora.emset.services.colorcorrector;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.udc.colorcorrector.GlobalControls;
import com.syvora.emset.model.udc.colorcorrector.UserControls;

public interface ColorCorrectorService {
    Device updateUserControls(String ipAddress, UserControls userControls) throws Exception;
    Device updateGlobalControls(String ipAddress, GlobalControls globalControls) throws Exception;
}
