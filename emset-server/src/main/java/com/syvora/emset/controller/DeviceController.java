package com.syvora.emset.controller;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.exception.NotFoundException;
import com.syvora.emset.mapper.DeviceMapper;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceDiagNmos;
import com.syvora.emset.model.device.DeviceNoSignalOutput;
import com.syvora.emset.model.device.DevicePhy;
import com.syvora.emset.model.device.PacketIntervalTime;
import com.syvora.emset.model.device.diag.DeviceDiagDevice;
import com.syvora.emset.model.device.quad.Multiview;
import com.syvora.emset.model.dto.CleanSwitchNowDTO;
import com.syvora.emset.model.dto.CleanSwitchTO;
import com.syvora.emset.model.dto.DevicePtpTO;
import com.syvora.emset.model.dto.DevicesTO;
import com.syvora.emset.model.dto.DnsTO;
import com.syvora.emset.model.dto.FlowsTO;
import com.syvora.emset.model.dto.MultiviewTO;
import com.syvora.emset.model.dto.VirtualDeviceTO;
import com.syvora.emset.model.progressbar.ProgressBarData;
import com.syvora.emset.model.syslog.SyslogDTO;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.DeviceRestService;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping(path = "/device")
public class DeviceController {

	private static final Logger log = LogManager.getLogger(DeviceController.class);

	/**
	 * Converts the VirtualDeviceTO into the Device saved by the virtual create endpoint.
	 */
	@Autowired
	DeviceMapper deviceMapper;

	@Autowired
	private ApplicationContext applicationContext;

	@Autowired
	private DeviceService deviceService;

	@Autowired
	private DeviceRestService deviceRestService;

	@ResponseBody
	@RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> getAll() throws Exception {
		// This list is not filtered by permission; any authenticated caller gets every usable
		// device.
		return this.deviceService.findAllUsable();
	}
	
	@ResponseBody
	@RequestMapping(method = RequestMethod.GET, path = "/forProgressBar", produces = MediaType.APPLICATION_JSON_VALUE)
	public ProgressBarData getAllDeviceForProgressBar() throws Exception {
		// Progress data comes from the service as one object, and there is no permission check
		// beyond authentication.
		return this.deviceService.findAllDeviceForProgressBar();
	}

	/**
	 * hasPermission('', name) passes an empty target, so only the permission name decides the
	 * check.
	 */
	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_LIST_VIEW')")
	@RequestMapping(path="/unallowed", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> getUnallowed() throws Exception {
		// Works from the same usable list as getAll. It keeps devices not yet allowed, leaving out
		// those still in NEW status and virtual ones.
		return this.deviceService.findAllUsable().stream()
				.filter(x -> !x.getIsAllowed() && !DeviceStatus.NEW.equals(x.getStatus()) && !x.getIsVirtual())
				.collect(Collectors.toList());
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_LIST_EDIT')")
	@RequestMapping(path="/allow", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<String> allowDevices(@RequestBody List<String> deviceIDs) throws Exception {
		// The device IDs are passed to the service as they come in the body, and the list the
		// service returns becomes the response.
		return deviceService.allowDevices(deviceIDs);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_LIST_VIEW')")
	@RequestMapping(path = "/{deviceId}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public Device getOne(@PathVariable(name = "deviceId") String deviceId) throws Exception {
		// findById reports an unknown ID with NotFoundException rather than returning null, which
		// the virtual create below relies on.
		return this.deviceService.findById(deviceId);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_LIST_EDIT')")
	@RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	@ResponseStatus(HttpStatus.CREATED)
	public boolean create(@RequestBody Device device) throws Exception {
		// Answers true whenever save returns normally; a save failure comes out as an exception
		// rather than false.
		this.deviceService.save(device);
		return true;
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_LIST_EDIT')")
	@RequestMapping(path="virtual",method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	@ResponseStatus(HttpStatus.CREATED)
	public boolean create(@RequestBody VirtualDeviceTO virtualDeviceTO) throws Exception {
		// findById serves as an existence test. A found device means the unique ID is taken, so
		// M13 is thrown. NotFoundException means the ID is free, and the converted virtual device
		// is saved.
		try {
			this.deviceService.findById(virtualDeviceTO.getUniqueId());
			throw new EmSETException(EmsetMessage.M13.getNumber(), EmsetMessage.M13.getContent());
		} catch (NotFoundException e) {
			this.deviceService.save(deviceMapper.fromVirtualDeviceTO(virtualDeviceTO));
			return true;
		}

	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_LIST_EDIT')")
	@RequestMapping(path="/device", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> updateDevice(@RequestBody DevicesTO devicesTO) throws EmSETException {
		// All devices in the DTO are updated in one service call, and the updated devices are
		// returned.
		return this.deviceService.updateDevice(devicesTO);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_LIST_EDIT')")
	@RequestMapping(path="/validate", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public EmSETException validateDevice(@RequestBody DevicesTO devicesTO) {
		// The result is returned as the body instead of being thrown, so a validation problem
		// still comes back as 200. GsonConfig writes it as code and message.
		return this.deviceService.validateDevice(devicesTO);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_LIST_EDIT')")
	@RequestMapping(path="/{deviceId}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
	public void delete(@PathVariable(name = "deviceId") String deviceId) throws Exception {
		// DELETE /device/{id} uses deleteDevice; /deleteDevice/{id} below uses deleteById and then
		// removes logical destinations.
		this.deviceService.deleteDevice(deviceId);
	}

	@ResponseBody
	@RequestMapping(path = "/getDestMac/{ipAddr:.+}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public String getDefaultDescMacAddr(@PathVariable(name = "ipAddr") String ipAddr) {
		return this.deviceService.getMacAddress(ipAddr);
	}


	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/packetIntervalTime/{ip}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<PacketIntervalTime> updatePacketIntervalTime(@PathVariable(name = "ip") String ip, @RequestBody List<String> flowIDs) throws EmSETException {
		// The catch also takes the EmSETException thrown for a false result. Every failure,
		// whether a false result or any exception, is logged once and ends as the same generic
		// EmSETException.
		try {
			if (!this.deviceRestService.putPacketIntervalTime(ip, flowIDs)) {
				throw new EmSETException("Failed to put packet interval time");
			}
		}catch (Exception ex) {
			log.error("Failed to put packet interval time" + ex);
			throw new EmSETException("Failed to put packet interval time");
		}
		// After a successful write the interval times are read back from the device, so the
		// response shows what it now holds.
		return this.deviceRestService.getPacketIntervalTime(ip);
	}


	@ResponseBody
	@RequestMapping(path="/packetIntervalTime/{ip}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public List<PacketIntervalTime> getPacketIntervalTime(@PathVariable(name = "ip") String ip) throws EmSETException {
		// Read straight from the device at that IP, with no check that the IP belongs to a known
		// device.
		return this.deviceRestService.getPacketIntervalTime(ip);
	}
	
	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_LIST_EDIT')")
	@RequestMapping(path = "/deleteDevice/{deviceID}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
	public boolean deleteDeviceFromFile(@PathVariable("deviceID") String deviceID) throws Exception {
		// The device is removed with deleteById, then the singleton list lets deleteLogicalDests
		// drop its logical destinations.
		this.deviceService.deleteById(deviceID);
		this.deviceService.deleteLogicalDests(Collections.singletonList(deviceID));
		return true;
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_LIST_EDIT')")
	@RequestMapping(path = "/deleteMultiDevices", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public Set<String> deleteMultiDevicesFromFiles(@RequestBody List<String> deviceIDs) {
		// Each ID is handled on its own: a failed delete is recorded and the loop goes on. The set
		// therefore holds only failed IDs, once each even if an ID repeats, and is empty when all
		// succeed.
		Set<String> failedToUpdateDevices = new HashSet<>();
		for(String deviceID : deviceIDs) {
			try {
				// Uses deleteDevice, like DELETE /device/{id}, not the deleteById used by the
				// single /deleteDevice endpoint.
				this.deviceService.deleteDevice(deviceID);
				this.deviceService.deleteLogicalDests(Collections.singletonList(deviceID));
			}catch (Exception e) {
				failedToUpdateDevices.add(deviceID);
			}
		}
		return failedToUpdateDevices;
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/multiview", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public Multiview setupMultiview(@RequestBody MultiviewTO multiviewTO) throws EmSETException {
		// The service applies the multiview setup from the TO and returns the resulting Multiview.
		return this.deviceService.setupMultiview(multiviewTO);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/sdiOutput/{deviceId}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public DeviceNoSignalOutput updateSdiOutput(@PathVariable(name = "deviceId") String deviceId, @RequestBody DeviceNoSignalOutput noSignalOutput) throws EmSETException {
		// Updates one device's no-signal output, found by path ID; /sdiOutputs and
		// /sdiOutputsByDevice apply changes to several devices.
		return this.deviceService.updateSdiOutput(deviceId, noSignalOutput);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/sdiOutputs", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> updateSdiOutputs(@RequestBody FlowsTO flowsTO) throws EmSETException {
		return this.deviceService.updateSdiOutputs(flowsTO);
	}
	
	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/sdiOutputsByDevice", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> updateSdiOutputsByDevice(@RequestBody DevicesTO devicesTO) throws EmSETException {
		return this.deviceService.updateSdiOutputsByDevice(devicesTO);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/sdiOutput/{deviceId}/{sdiOutputId}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public Device refreshSdiOutput(@PathVariable(name = "deviceId") String deviceId, @PathVariable(name = "sdiOutputId") String sdiOutputId) throws EmSETException {
		// A GET, but it needs the setup edit permission like the PUT handlers around it.
		return this.deviceService.refreshSdiOutput(deviceId, sdiOutputId);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/ptp", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> updatePTP(@RequestBody DevicePtpTO ptpTO) throws Exception {
		// /ptp and /reference both take a DevicePtpTO but call different service methods.
		return this.deviceService.updatePTP(ptpTO);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/reference", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> updateReference(@RequestBody DevicePtpTO ptpTO) throws Exception {
		return this.deviceService.updateReference(ptpTO);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/cleanSwitch", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> updateCleanSwitch(@RequestBody CleanSwitchTO cleanSwitchTO) throws Exception {
		return this.deviceService.updateCleanSwitch(cleanSwitchTO);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/switchTimeNow/{deviceId}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public Device switchTimeNow(@PathVariable String deviceId, @RequestBody CleanSwitchNowDTO cleanSwitchNowDto) throws Exception {
		// Unlike /cleanSwitch, this acts on a single device given in the path and returns that
		// device.
		return this.deviceService.switchTimeNow(deviceId,cleanSwitchNowDto);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_UPGRADE_EDIT')")
	@RequestMapping(path = "/license", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	@ResponseStatus(HttpStatus.OK)
	public boolean applyLicense(@RequestBody String data) throws NotFoundException {
		// The body is read as a raw string and passed to the service unparsed.
		return this.deviceService.applyLicense(data);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/diagNmos/{deviceID}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public Device updateDiagNmos(@PathVariable(name = "deviceID") String deviceID,
								 @RequestBody DeviceDiagNmos deviceDiagNmos) throws Exception {
		// The NMOS diagnostics in the body are applied to the device with that ID.
		return this.deviceService.updateDeviceDiagNmos(deviceID, deviceDiagNmos);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path = "/diagNmos/{deviceID}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public Device getDiagNmos(@PathVariable(name = "deviceID") String deviceID) throws Exception {
		return this.deviceService.getDeviceDiagNmos(deviceID);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/dns", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> updateDiagDns(@RequestBody DnsTO dnsTO) throws Exception {
		return this.deviceService.updateDeviceDiagDns(dnsTO);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/phy/{deviceId}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public Device updatePhy(@RequestBody DevicePhy phy, @PathVariable(name = "deviceId") String deviceId) throws Exception {
		return this.deviceService.updateDevicePhy(phy, deviceId);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'SETUP_SYSLOG_PORT_EDIT')")
	@RequestMapping(path="/syslog", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> updateSyslog(@RequestBody SyslogDTO syslogDTO) throws Exception {
		return this.deviceService.updateSyslog(syslogDTO);
	}

	@ResponseBody
	@RequestMapping(path="/resetProgressInfo", method = RequestMethod.PUT)
	public void resetProgressInfo() throws Exception {
		// No permission check here: any authenticated user may reset progress info.
		this.deviceService.resetProgressInfoAfterMonitoring();
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/phy/{deviceID}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public DevicePhy getPhy(@PathVariable(name = "deviceID") String deviceID) throws NotFoundException {
		// The device is resolved by ID first, so an unknown ID fails with NotFoundException before
		// anything is sent to a device; the PHY data is then read live from its IP address.
		Device device = this.deviceService.findById(deviceID);
		return this.deviceRestService.getDevicePhy(device.getIpAddress());
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="/diagDevice/{ipAddress:.+}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public Device updateDiagDevice(@PathVariable(name = "ipAddress") String ipAddress,
								   @RequestBody DeviceDiagDevice deviceDiagDevice) throws EmSETException {
		// The device is addressed by IP, with ":.+" keeping the dotted address whole, not by ID.
		return this.deviceService.updateDeviceDiagDevice(ipAddress, deviceDiagDevice);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'COLOR_CORRECTION_VIEW')")
	@RequestMapping(path = "/devices/udc", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public List<Device> getUsableUDCDevices() {
		// Needs COLOR_CORRECTION_VIEW rather than a device permission.
		return this.deviceService.getUsableUDCDevices();
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path="smpteNetworkClass/{deviceId}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public void setDash7Class(@PathVariable(name = "deviceId") String deviceId, @RequestBody String dash7Class) throws EmSETException {
		// The body is taken as a raw string and passed on as the class value.
		this.deviceService.setDash7Class(deviceId, dash7Class);
	}

}
