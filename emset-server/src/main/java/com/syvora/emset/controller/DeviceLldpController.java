/*
 * Exposes one HTTP PUT endpoint at /device/lldp that binds the request body to an LLDP transfer
 * object, passes it to the device service and returns the service's device list as the response.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.dto.DeviceLldpTO;
import com.syvora.emset.services.DeviceService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device")
public class DeviceLldpController {
        private static final Logger log = LogManager.getLogger(DeviceLldpController.class);

        @Autowired
        private DeviceService deviceService;

        /**
         * Spring Security checks the DEVICE_SETUP_EDIT permission before the method body runs.
         */
        @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
        @PutMapping("/lldp")
        public List<Device> updateDeviceLldp(@RequestBody DeviceLldpTO deviceLldpTO) throws EmSETException {
                // No validation here; any EmSETException from the service propagates unchanged.
                return deviceService.updateDeviceLldp(deviceLldpTO);
        }

}
