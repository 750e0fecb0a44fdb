/*
 * Serves three device-setup endpoints under /device, and each one requires the DEVICE_SETUP_EDIT
 * permission. The two PUT endpoints take a DeviceSdiTO body, hand it unchanged to DeviceService
 * and return the device list the service produces. The GET refresh endpoint works in order: it
 * loads the device by ID, updates its phy through JobUtil when one is set, refreshes its ports,
 * then loads the device again.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.dto.DeviceSdiTO;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.util.JobUtil;

import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device")
public class DeviceSdiController {
    private static final Logger log = LogManager.getLogger(DeviceSdiController.class);

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private JobUtil jobUtil;

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @PutMapping("/sdi")
    public List<Device> updateDeviceSdi(@RequestBody DeviceSdiTO deviceSdiTO) throws EmSETException {
        return this.deviceService.updateDeviceSdi(deviceSdiTO);
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @PutMapping("/ports")
    public List<Device> updateDevicePorts(@RequestBody DeviceSdiTO deviceSdiTO) throws EmSETException {
        // Takes the same DeviceSdiTO body type as /sdi, but sends it to the service's port update
        // instead of its SDI update.
        return this.deviceService.updateDevicePorts(deviceSdiTO);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path="/refreshPorts/{deviceID}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public Device refreshDevicePorts(@PathVariable("deviceID") String deviceID) throws EmSETException, IOException {
        Device device = this.deviceService.findById(deviceID);
        // The phy update is skipped for devices with no phy. When it runs, it uses the device's
        // own stored IP address.
        if (device.getPhy() != null){
            this.jobUtil.updateDevicePhy(device,device.getIpAddress());
        }
        // The port refresh runs after any phy update, so it sees the device as that update left
        // it.
        this.jobUtil.refreshPortsDevice(device);
        // Loads the device again by ID instead of returning the object already in hand. The
        // response then shows the state after the JobUtil calls.
        return this.deviceService.findById(deviceID);
    }
}
