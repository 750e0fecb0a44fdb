/*
 * Serves one endpoint, PUT /device/staticRoutes, which needs the DEVICE_SETUP_EDIT permission. It
 * hands the DeviceStaticRoutesTO request body unchanged to DeviceService.updateStaticRoutes and
 * returns the device list that call produces. It shares the /device base path with the SDI
 * controller, so the route names must stay distinct.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.dto.DeviceStaticRoutesTO;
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
public class DeviceStaticRoutesController {
    private static final Logger log = LogManager.getLogger(DeviceStaticRoutesController.class);

    @Autowired
    private DeviceService deviceService;


    /**
     * The first hasPermission argument is an empty string, so the check rests only on the named
     * permission.
     */
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @PutMapping("/staticRoutes")
    public List<Device> updateDeviceStaticRoutes(@RequestBody DeviceStaticRoutesTO deviceStaticRoutesTO) throws EmSETException {
        return this.deviceService.updateStaticRoutes(deviceStaticRoutesTO);
    }

}
