package com.syvora.emset.services.udc;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.udc.AdvancedControl;
import com.syvora.emset.model.udc.EngineInfo;

public interface EngineService {

    /**
     * Sends the engine info to the device and stores it only after the device accepts it. An
     * unchanged engine info makes no device call.
     */
    Device updateEngineInfo(String deviceIp, EngineInfo engineInfo) throws Exception;

    /**
     * This method is only used for the UDC device. This method is used to update the UDC advanced control to the device.
     * If success, it will sync to the local storage.
     *
     * @param deviceIp        the device IP address.
     * @param advancedControl the advanced control data
     * @return device
     * @throws Exception exception
     */
    Device updateUDCAdvancedControl(String deviceIp, AdvancedControl advancedControl) throws Exception;

    /**
     * Applies the stored bypass flag to the device's primary flows. isBypassChange decides whether
     * the current output format is kept for a later restore.
     */
    void executeBypass(Device device, boolean isBypassChange) throws Exception;
}
