/*
 * Sends a clean switch setting to a device, choosing between two DeviceRestService calls by device
 * format. Formats in newSupportPut get a PUT addressed by the clean switch id, with the setting
 * wrapped in a CleanSwitchTo. All other formats get the older overload, which takes the bare
 * CleanSwitch.
 */
package com.syvora.emset.services.handler;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.dto.CleanSwitchTo;
import com.syvora.emset.services.device.DeviceRestService;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CleanSwitchHandler {
    private static final Logger log = LogManager.getLogger(CleanSwitchHandler.class);

    /**
     * Filled once in init after injection and only read afterwards. Formats not listed, such as
     * ST2110, fall to the older call.
     */
    private Set<DeviceFormat> newSupportPut= new HashSet<>();

    @Autowired
    private DeviceRestService deviceRestService;

    @PostConstruct
    private void init(){
        newSupportPut.add(DeviceFormat.ST2110_UHD);
        newSupportPut.add(DeviceFormat.EMBOX3);
        newSupportPut.add(DeviceFormat.EMBOX6);
        newSupportPut.add(DeviceFormat.JPEG_XS);
        newSupportPut.add(DeviceFormat.J2K);
        newSupportPut.add(DeviceFormat.HDR);
        newSupportPut.add(DeviceFormat.SOC);
    }

    /**
     * Returns whatever the chosen REST call reports. isBulk is passed through unchanged to either
     * call.
     */
    public boolean putCleanSwitchDevice(Device device, String deviceIp, CleanSwitch cleanSwitch, boolean isBulk) {
        if (newSupportPutToDevice(device)) {
            CleanSwitchTo cleanSwitchPut = new CleanSwitchTo();
            cleanSwitchPut.setCleanSwitch(cleanSwitch);
            return deviceRestService.putCleanSwitchDevice(deviceIp, cleanSwitch.getId(), cleanSwitchPut, isBulk);
        }else {
            return deviceRestService.putCleanSwitchDevice(deviceIp, cleanSwitch, isBulk);
        }
    }

    boolean newSupportPutToDevice(Device device) {
        return newSupportPut.contains(device.getVersion().getFormat());
    }


}
