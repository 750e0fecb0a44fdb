/*
 * Spring MVC controller under /device for listing, creating, updating and deleting devices stored
 * through DeviceDAO, and for pushing multiview, PTP and clean-switch settings to physical devices.
 * The bulk handlers build one DeviceThread per target device and run them with invokeAll on a
 * fixed pool sized by AppSettingService. They collect failed IPs from the futures through
 * ControllerUtil.getFailedIPs, shut the pool down, and throw an EmSETException naming the failures
 * once every thread has returned. Single-device operations such as packet interval time,
 * switch-time-now and licensing call DeviceRestService directly. Deleting devices also removes the
 * non-source logical entries that point at them, through LogicalDAO.
 */
package com.syvora.emset.services.rest.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.exception.NotFoundException;
import com.syvora.emset.common.exception.util.ExceptionUtil;
import com.syvora.emset.common.util.EmsetMessage;
import com.syvora.emset.common.util.NetworkUtil;
import com.syvora.emset.dto.CleanSwitchTO;
import com.syvora.emset.dto.DevicePtpTO;
import com.syvora.emset.dto.DevicesTO;
import com.syvora.emset.dto.MultiviewTO;
import com.syvora.emset.dto.VirtualDeviceTO;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceFormat;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.PacketIntervalTime;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.Multiview;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.dao.DeviceDAO;
import com.syvora.emset.services.dao.LogicalDAO;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.DeviceRestUpdateThread;
import com.syvora.emset.services.device.DeviceThread;
import com.syvora.emset.services.device.PTPUpdateThread;
import com.syvora.emset.services.device.UpdateCleanSwitchThread;
import com.syvora.emset.services.device.UpdateMultiviewThread;
import com.syvora.emset.services.rest.controller.util.ControllerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * List of devices in the user directory
 */
@Controller
@RequestMapping(path = "/device")
public class DeviceController {
    private static Logger log = LogManager.getLogger(DeviceController.class);

    private final DeviceDAO deviceDAO;
    private final DeviceRestService deviceRestService;
    private final AppSettingService appSettingService;
    private final LogicalDAO logicalDAO;

    @Autowired
    public DeviceController(DeviceDAO deviceDAO, DeviceRestService deviceRestService,
                            AppSettingService appSettingService, LogicalDAO logicalDAO){
        this.deviceDAO = deviceDAO;
        this.deviceRestService = deviceRestService;
        this.appSettingService = appSettingService;
        this.logicalDAO = logicalDAO;
    }

    /**
     * List all the devices.
     *
     * @return a list which contains all the devices in the user directory
     */
    @PreAuthorize("hasPermission('', 'DEVICE_LIST_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = "application/json"
    )
    @ResponseBody
    public List<Device> getAll() throws Exception {
        return this.deviceDAO.findAll();
    }

    /**
     * Get one device by id.
     *
     * @param deviceId id of device
     */
    @PreAuthorize("hasPermission('', 'DEVICE_LIST_VIEW')")
    @RequestMapping(path = "/{deviceId}", method = RequestMethod.GET, produces = "application/json"
    )
    @ResponseBody
    public Device getOne(@PathVariable(name = "deviceId") String deviceId) throws Exception {
        // An unknown id raises NotFoundException with code 15 rather than returning null.
        Device device = this.deviceDAO.findOne(deviceId);
        if (device == null) {
            log.error("Not found device {}", deviceId);
            throw new NotFoundException(15,
                    "Not found device: " + deviceId);
        }
        return device;
    }

    /**
     * Create a new device
     *
     * @param device new device
     */
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(method = RequestMethod.POST, produces = "application/json",
            consumes = "application/json"
    )
    @ResponseStatus(HttpStatus.CREATED)
    @ResponseBody
    public boolean create(@RequestBody Device device) throws Exception {
        return this.deviceDAO.create(device);
    }

    /**
     * Create a virtual device
     *
     * @param virtualDeviceTO new device
     */
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "virtual", method = RequestMethod.POST, produces = "application/json",
            consumes = "application/json"
    )
    @ResponseStatus(HttpStatus.CREATED)
    @ResponseBody
    public boolean create(@RequestBody VirtualDeviceTO virtualDeviceTO) throws Exception {
        // The virtual device's unique id is looked up first; an existing device with that id
        // throws M13, and nothing is created.
        Device device = this.deviceDAO.findOne(virtualDeviceTO.getUniqueId());
        if (device != null) {
            EmSETException exception = new EmSETException(EmsetMessage.M13.getNumber(),
                    EmsetMessage.M13.getContent());
            log.error(exception.getMessage());
            throw exception;
        }
        device = new Device(virtualDeviceTO);
        return this.deviceDAO.create(device);
    }

    /**
     * Update multiple devices
     *
     * @param devicesTO the resource device and device tags changes
     * @return device resource in the directory
     */
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/device", method = RequestMethod.PUT, produces = "application/json",
            consumes = "application/json"
    )
    @ResponseBody
    public List<Device> updateDevice(@RequestBody DevicesTO devicesTO) throws EmSETException {

        List<Device> updatedDevices = new ArrayList<>();

        Device newDevice = devicesTO.getDevice();
        // Duplicate IPs collapse, and bulk mode means more than one distinct IP, e.g. [x, x]
        // becomes a single update with isBulk false.
        List<String> deviceIps = devicesTO.getDeviceIps().stream().distinct().collect(Collectors.toList());
        boolean isBulk = !CollectionUtils.isEmpty(deviceIps) && deviceIps.size() > 1;
        Set<String> failedIPs = new HashSet<>();
        ExecutorService executor = Executors.newFixedThreadPool(appSettingService.getThreadPoolSize());
        List<DeviceThread> threads = new ArrayList<>();

        // check ipconfig
        DeviceIpconfig newIpconfig = newDevice.getIpconfig();
        // The posted ipconfig is checked before any stored device is touched, so an invalid
        // address on a non-virtual template aborts the whole request with M507.
        if (!newDevice.isVirtual() && !NetworkUtil.isIP(newIpconfig.getIp_addr())) {
            EmSETException emSETException = new EmSETException(EmsetMessage.M507.getNumber(),
                    EmsetMessage.M507.getContent());
            log.error(emSETException.getMessage(), emSETException);
            throw emSETException;
        }

        // IPs with no stored device are skipped without being reported as failures.
        for (String ip : deviceIps) {
            Device device = this.deviceDAO.findOne(ip);
            if (device != null) {
                try {
                    // Tags are always copied, while the hostname is copied only onto virtual
                    // devices, which get no remote update thread. The local record is saved before
                    // any remote thread runs, so a failed push still leaves the new tags stored.
                    device.setTags(newDevice.getTags());

                    if (device.isVirtual()) {
                        device.getIpconfig().setHostname(newIpconfig.getHostname());
                    }

                    this.deviceDAO.update(device);

                    if (!device.isVirtual()) {
                        DeviceThread updateThread = new DeviceRestUpdateThread(device, newDevice, isBulk);
                        threads.add(updateThread);
                    }
                } catch (Exception e) {
                    failedIPs.add(ip);
                }
                // The device is listed in the result even when its local update threw.
                updatedDevices.add(device);
            }
        }

        try {
            // invokeAll waits for every thread, and failures reported through the futures join the
            // local ones. Any failure at all turns the response into error 506 listing the IPs.
            List<Future<Object>> results = executor.invokeAll(threads);
            failedIPs.addAll(ControllerUtil.getFailedIPs(results, threads));
        } catch (InterruptedException e) {
            // The interrupt flag is restored before error 502 is raised.
            Thread.currentThread().interrupt();
            log.error("Multi-device update is interrupted.", e);
            throw new EmSETException(502, "Multi-device update is interrupted.");
        } finally {
            executor.shutdownNow();
        }

        if (!CollectionUtils.isEmpty(failedIPs)) {
            log.error("Failed to update device(s): " + failedIPs);
            throw new EmSETException(506, "Failed to update device(s): " + failedIPs);
        }

        return updatedDevices;
    }

    /**
     * Delete exited device
     *
     * @param deviceId id of device.
     */
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/{deviceId}", method = RequestMethod.DELETE, produces = "application/json",
            consumes = "application/json"
    )
    @ResponseBody
    public void delete(@PathVariable(name= "deviceId") String deviceId) throws Exception {
        deviceDAO.deleteIfExisted(deviceId);
    }

    @ResponseBody
    @RequestMapping(path = "/getDestMac/{ipAddr}",
            method = RequestMethod.GET, produces = "application/json")
    public String getDefaultDescMacAddr(@PathVariable(name = "ipAddr") String ipAddr) {
        return NetworkUtil.getMacAddress(ipAddr);
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/packetIntervalTime/{ip}",
            method = RequestMethod.PUT, produces = "application/json",
            consumes = "application/json")
    public List<PacketIntervalTime> updatePacketIntervalTime(
            @PathVariable("ip") String ip, @RequestBody List<String> flowIDs)
            throws EmSETException {
        try {
            // A false result is thrown inside the try and caught by the same catch, so both a
            // false result and any exception surface as one generic EmSETException. On success the
            // response is a fresh read of the device's packet interval times.
            if (!deviceRestService.putPacketIntervalTime(ip, flowIDs)) {
                throw new EmSETException("Failed to put packet interval time");
            }
        } catch (Exception ex) {
            log.error("Failed to put packet interval time" + ex);
            throw new EmSETException("Failed to put packet interval time");
        }
        return deviceRestService.getPacketIntervalTime(ip);
    }

    @ResponseBody
    @RequestMapping(path = "/packetIntervalTime/{ip}",
            method = RequestMethod.GET, produces = "application/json",
            consumes = "application/json")
    public List<PacketIntervalTime> getPacketIntervalTime(
            @PathVariable("ip") String ip) throws EmSETException {
        try {
            // Any failure during the read is logged and reported as a generic EmSETException.
            return deviceRestService.getPacketIntervalTime(ip);
        } catch (Exception ex) {
            log.error("Failed to get packet interval time " + ex);
            throw new EmSETException("Failed to get packet interval time");
        }
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/deleteDevice/{deviceID}", method = RequestMethod.DELETE,
            produces = "application/json", consumes = "application/json"
    )
    public boolean deleteDeviceFromFile(@PathVariable(name = "deviceID") String deviceID) throws EmSETException {

        // Logical destinations are cleaned up only after the device delete succeeds; a failed
        // delete raises 203 and leaves them.
        if (!deviceDAO.deleteIfExisted(deviceID)) {
            log.error("Delete device with id '{}' failed!", deviceID);
            throw new EmSETException(203,
                    "Delete device failed!");
        }

        deleteLogicalDests(Collections.singletonList(deviceID));

        return true;
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/deleteMultiDevices", method = RequestMethod.PUT,
            produces = "application/json", consumes = "application/json"
    )
    public Set<String> deleteMultiDevicesFromFiles(@RequestBody List<String> deviceIDs) {
        Set<String> failedToUpdateDevices = new HashSet<>();

        // Deletion is tried for each ID independently. The IDs whose delete failed are returned,
        // and the rest have their logical destinations removed; removeAll drops every occurrence
        // of a failed ID, so duplicates are handled too.
        for (String deviceID : deviceIDs) {
            if (!deviceDAO.deleteIfExisted(deviceID)) {
                failedToUpdateDevices.add(deviceID);
            }
        }

        List<String> deletedDeviceIDs = new ArrayList<>(deviceIDs);
        deletedDeviceIDs.removeAll(failedToUpdateDevices);
        deleteLogicalDests(deletedDeviceIDs);

        return failedToUpdateDevices;
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/multiview", method = RequestMethod.PUT,
            produces = "application/json", consumes = "application/json")
    public Multiview setupMultiview(@RequestBody MultiviewTO multiviewTO) throws EmSETException {
        ExecutorService executor = Executors.newFixedThreadPool(appSettingService.getThreadPoolSize());

        List<DeviceThread> threads = new ArrayList<>();
        Multiview multiview = multiviewTO.getMultiview();

        // Device ids are turned into IPs through DeviceDAO.getIP, and every thread receives the
        // same Multiview object.
        for (String id : multiviewTO.getDeviceIDs()) {
            DeviceThread thread = new UpdateMultiviewThread(deviceDAO.getIP(id), multiview);
            threads.add(thread);
        }

        List<Future<Object>> results = null;
        try {
            results = executor.invokeAll(threads);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            executor.shutdownNow();
        }

        // Any failed IP throws after all threads have run; on success the returned multiview is
        // the posted one, not read back from the devices.
        Set<String> failedIPs = ControllerUtil.getFailedIPs(results, threads);

        if (failedIPs.size() > 0) {
            throw new EmSETException("Failed to update multiview device(s): "
                    + failedIPs.toString());
        }
        return multiview;
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/ptp", method = RequestMethod.PUT,
            produces = "application/json", consumes = "application/json")
    public List<Device> updatePTP(@RequestBody DevicePtpTO ptpTO) throws EmSETException {
        // Unlike updateDevice, an empty IP list is rejected here, and an unknown IP counts as a
        // failure.
        List<String> IPs = ptpTO.getDeviceIps();
        if (CollectionUtils.isEmpty(IPs)) {
            log.error("Device IPs is empty");
            throw new EmSETException("Device IPs is empty");
        }
        List<String> deviceIps = IPs.stream().distinct().collect(Collectors.toList());
        boolean isBulk = !CollectionUtils.isEmpty(deviceIps) && deviceIps.size() > 1;
        Set<String> failedIPs = new HashSet<>();
        ExecutorService executor = Executors.newFixedThreadPool(appSettingService.getThreadPoolSize());
        List<DeviceThread> threads = new ArrayList<>();

        for (String deviceIp : deviceIps) {
            Device device = this.deviceDAO.findOne(deviceIp);
            if (device == null) {
                failedIPs.add(deviceIp);
                continue;
            }

            try {
                PTPUpdateThread ptpThread = new PTPUpdateThread(deviceIp, ptpTO, isBulk);
                threads.add(ptpThread);
            } catch (Exception ex) {
                failedIPs.add(deviceIp);
            }
        }

        try {
            List<Future<Object>> results = executor.invokeAll(threads);
            failedIPs.addAll(ControllerUtil.getFailedIPs(results, threads));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.error("Multi-device PTP update is interrupted.", e);
            throw new EmSETException(606, "Multi-device PTP update is interrupted.");
        } finally {
            executor.shutdownNow();
        }

        // The error code depends on the mode: bulk failures give 506 with the IP list, and a
        // single-device failure gives 507 with a generic message.
        if (!CollectionUtils.isEmpty(failedIPs)) {
            if (isBulk) {
                log.error("Failed to update device(s): " + failedIPs);
                throw new EmSETException(506,
                    "Failed to update device(s): " + failedIPs);
            }

            log.error("Failed to update some fields.");
            throw new EmSETException(507,
                    "Failed to update some fields.");
        }

        // Devices are looked up again after the threads finish rather than reusing the earlier
        // lookups.
        return deviceIps.stream().map(deviceDAO::findOne).collect(Collectors.toList());
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/cleanSwitch", method = RequestMethod.PUT,
            produces = "application/json", consumes = "application/json")
    public List<Device> updateCleanSwitch(@RequestBody CleanSwitchTO cleanSwitchTO) throws Exception {
        List<String> deviceIps = cleanSwitchTO.getDeviceIps().stream().distinct().collect(Collectors.toList());
        Set<String> failedIPs = new HashSet<>();
        List<DeviceThread> threads = new ArrayList<>();
        boolean isBulk = !CollectionUtils.isEmpty(deviceIps) && deviceIps.size() > 1;

        for (String ip : deviceIps) {
            Device device = this.deviceDAO.findOne(ip);
            // Only stored, non-virtual devices whose version format is ST2110 are eligible; the
            // others are counted as failed without getting a thread.
            if (device == null || device.isVirtual()
                    || DeviceFormat.ST2110 != device.getVersion().getFormat()) {
                failedIPs.add(ip);
                continue;
            }

            try {
                threads.add(new UpdateCleanSwitchThread(ip, cleanSwitchTO.getCleanSwitch(), isBulk));
            } catch (Exception ex) {
                failedIPs.add(ip);
            }
        }

        // Here the pool is created after the threads are built. The failure check sits inside the
        // try, so the 606 error still passes through finally, which shuts the pool down.
        ExecutorService executor = Executors.newFixedThreadPool(appSettingService.getThreadPoolSize());
        try {
            List<Future<Object>> results = executor.invokeAll(threads);
            failedIPs.addAll(ControllerUtil.getFailedIPs(results, threads));

            if (!CollectionUtils.isEmpty(failedIPs)) {
                log.error("Failed to update device(s): " + failedIPs);
                throw new EmSETException(606, "Failed to update device(s): " + failedIPs);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.error("Multi-device Clean switch update is interrupted.", e);
            throw new EmSETException(607, "Multi-device Clean switch update is interrupted.");
        } finally {
            executor.shutdownNow();
        }

        return deviceIps.stream().map(deviceDAO::findOne).collect(Collectors.toList());
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/switchTimeNow/{deviceID}",
            method = RequestMethod.PUT, produces = "application/json",
            consumes = "application/json")
    public Device switchTimeNow(@PathVariable String deviceID, @RequestBody int channel)
            throws Exception {
        Device device = this.deviceDAO.findOne(deviceID);
        String cleanSwitchID = null;
        char channelPrefix = 0;

	    // Channel 1 selects clean-switch ids starting with 'a' and channel 2 those starting with
	    // 'b'; any other value leaves the prefix as char 0.
	    if(channel == 1) 
            channelPrefix = 'a';
	    if(channel == 2)
	        channelPrefix = 'b';

        //Choose a valid clean switch depending on the selected channel
        final char finalChannelPrefix = channelPrefix;
        // The first non-null clean switch with a non-empty id starting with the prefix is used,
        // e.g. ids [b1, a0, a1] with channel 1 pick a0. With no match, the id passed on stays
        // null.
        Optional opt = device.getCleanSwitches().stream().filter(cleanSwitch -> cleanSwitch != null &&
                (!StringUtils.isEmpty(cleanSwitch.getId())) &&
                (cleanSwitch.getId().charAt(0) == finalChannelPrefix)).findFirst();

        if( opt.isPresent()) {
            CleanSwitch cs = (CleanSwitch)opt.get();
            cleanSwitchID = cs.getId();
        }

        String pathParams = cleanSwitchID;
        // A false result builds error 608 and hands it, with the logger, to ExceptionUtil.error.
        boolean isSuccess = deviceRestService.switchTimeNow(device.getIpAddress(), pathParams);
        if (!isSuccess) {
            EmSETException emSETException = new EmSETException(
                    608,
                    "Failed to switch time now.");
            ExceptionUtil.error(emSETException, log);
        }

        // Set the switch state of all flows to idle and save the device
        List<DeviceFlow> flows = device.getFlows();
        if (!CollectionUtils.isEmpty(flows)) {
            flows.forEach(deviceFlow -> deviceFlow.setSwitchState(DeviceFlowNetwork.SwitchState.idle));
        }

        // The device is saved after all of its flows have been set to idle.
        deviceDAO.update(device);

        return device;
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/license", method = RequestMethod.POST,
            produces = "application/json", consumes = "application/json")
    @ResponseStatus(HttpStatus.OK)
    public boolean applyLicense(@RequestBody String data) {
        // The body holds three space-separated parts: device address, license key name and value.
        // The value is sent as a one-entry JSON object, e.g. "host feat abc" sends {"feat":"abc"}
        // to host. Success means the returned map holds that key with the value "licensed";
        // anything else returns false.
        String[] split = data.split(" ");
        Map<String, String> retMap = deviceRestService.putDeviceAddonLicense(split[0],
                "{\"" + split[1] + "\":\"" + split[2] + "\"}");
        if (retMap.containsKey(split[1]) && "licensed".equals(retMap.get(split[1]))) {
            return true;
        }
        return false;
    }

    /**
     * Removes every logical whose deviceID is in the list, except sources. An empty logical list
     * returns at once, and any failure is logged and rethrown as IllegalStateException.
     */
    private void deleteLogicalDests(List deviceIDs) {
        try {
            List<Logical> logicals = logicalDAO.findAll();
            if (CollectionUtils.isEmpty(logicals)) {
                return;
            }
            logicals.stream()
                    .filter(logical -> !logical.isSource())
                    .forEach(logical -> {
                        if (deviceIDs.contains(logical.getDeviceID())) {
                            logicalDAO.delete(logical);
                        }
                    });
        } catch (Exception e) {
            log.error("Failed to delete logical destinations", e);
            throw new IllegalStateException("Failed to delete logical destinations", e);
        }
    }
}
