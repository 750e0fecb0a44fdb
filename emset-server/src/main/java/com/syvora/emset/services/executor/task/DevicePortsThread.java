/*
 * Pushes edited port settings to a device over REST and keeps the stored device in step with what
 * the device accepted. setInfo must run before call, because it records the device, the requested
 * ports and the bulk flag that call reads. call compares each requested port with the stored one
 * by position and sends only the ones that differ through putPort, pausing when the device reports
 * a reboot. It then refreshes dependent flows and saves the device. Afterwards
 * updatePort6ManagementMode handles port 6's flex port mode, which may require reaching the device
 * over its media interface IPs.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.AdvancedParameter;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.SwitchPort;
import com.syvora.emset.model.dto.DeviceSdiTO;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.util.JobUtil;
import com.syvora.emset.util.Updater;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Scope("prototype")
public class DevicePortsThread extends DeviceThread {

	private static final Logger log = LogManager.getLogger(DevicePortsThread.class);

	private static final String SYSTEM_REBOOT = "system rebooting"; 
	private static final String INFO = "info"; 

	/**
	 * Pause in milliseconds (45 s) after a port write reports a reboot, before the next port is
	 * written.
	 */
	private static final int SLEEP_TIME = 45000;

	private DeviceSdiTO sdiTO;
	private Device device;
	private boolean isBulk;
	
	@Autowired
	private JobUtil jobUtil;

	/**
	 * Must be called before call(); the device's current IP becomes the target of every REST
	 * request the task sends.
	 */
	public void setInfo(Device device, DeviceSdiTO sdiTO, boolean isBulk) {
		super.setIp(device.getIpAddress());
		this.sdiTO = sdiTO;
		this.device = device;
		this.isBulk = isBulk;
	}
	
	/**
	 * This method will call the devices REST APIs and update all configurations for the Ports.
	 */
	@Override
	public ExecutorResult call() {
		
		// A task without a device yields a null result rather than an ExecutorResult.
		if (device == null) return null;
		
		DeviceFormat format = device.getVersion().getFormat();
		List<SwitchPort> localPorts = device.getPorts();
		List<SwitchPort> newPorts = sdiTO.getPorts();

		List<Integer> channels = new ArrayList<Integer>();
		String errMsg = "";
		boolean isSuccess = true;
		boolean isChanged = false;
		Object executorResultData = null;
		
		// For virtual devices, JPEG_XS devices whose program version is not above 3.0.0, J2K and
		// MULTIVIEWER, the requested ports are stored as they are and nothing is sent to the
		// device.
		if (device.getIsVirtual() ||
				(DeviceFormat.JPEG_XS.equals(format) && !jobUtil.isProgramVersionGreaterThan(device, "3.0.0")) ||
				DeviceFormat.J2K.equals(format) ||
				DeviceFormat.MULTIVIEWER.equals(format)) {
			device.setPorts(newPorts);
		} else {
			if (!CollectionUtils.isEmpty(localPorts) && !CollectionUtils.isEmpty(newPorts)) {
				
				String ip = device.getIpAddress();
				
				// Ports are matched by list position, and portIndex is the one-based number the
				// device API expects; for example, the element at index 2 is port 3.
				for (int i = 0; i < newPorts.size(); i++) {
	
					SwitchPort newPort = newPorts.get(i);
					int portIndex = i + 1;
					SwitchPort localPort = localPorts.get(i);
	
					/* The license for port 3 & 5 can't be changed on EmBox 6 */
					if (DeviceFormat.EMBOX6.equals(format) && (portIndex == 3 || portIndex == 5)) {
						continue;
					}
					
					/* The license for port 1 & 2 can't be changed on EmBox 3 */
					if (DeviceFormat.EMBOX3.equals(format) && (portIndex == 1 || portIndex == 2)) {
						continue;
					}
					
					// On a FusioN6 base type, ports 3 to 6 are never written.
					if ((DeviceFormat.JPEG_XS.equals(format) || DeviceFormat.J2K.equals(format)) &&
						device.getInfo().getBase_type().compareTo("FusioN6") == 0 && (portIndex == 3 || portIndex == 4 || portIndex == 5 || portIndex == 6)) {
						continue;
					}
					
					// On a FusioN3 base type, port 3 is the only one among the first six that is
					// written.
					if ((DeviceFormat.JPEG_XS.equals(format) || DeviceFormat.J2K.equals(format)) &&
						device.getInfo().getBase_type().compareTo("FusioN3") == 0 && (portIndex == 1 || portIndex == 2 || portIndex == 4 || portIndex == 5 || portIndex == 6)) {
						continue;
					}
					
					// Only ports whose settings differ are written, so an unchanged list sends no
					// requests and leaves isChanged false.
					if (!localPort.equals(newPort)) {
						isChanged = true;
						
						addChannelInfo(channels, portIndex);
						
						APIResponse response = deviceRestService.putPort(ip, newPort, portIndex, isBulk);
						if (response.getCode() == HttpStatus.OK.value()) {
							//Check if device is rebooting
							JsonElement jsonElement = new Gson().fromJson(response.getContent(), JsonElement.class);
							JsonObject jsonObject = jsonElement.getAsJsonObject();
							String info = jsonObject.has(INFO) ? jsonObject.get(INFO).getAsString() : "";
							if(SYSTEM_REBOOT.equals(info)) {
								try {
									Thread.sleep(SLEEP_TIME);
								} catch (InterruptedException e) {
									// Restores the interrupt flag and stops at once with a failed
									// result; port writes that already reached the device are not
									// saved.
									Thread.currentThread().interrupt();
									return new ExecutorResult(false, ip, device);
								}
							}

						} else {
							// A failed write does not stop the loop, so the remaining ports are
							// still attempted; errMsg holds only the IP.
							isSuccess = false;
							errMsg = ip;
						}
					}
				}

				// Stored ports are replaced only when at least one port changed and every write
				// succeeded; a failure in the dependent updates is logged and does not fail the
				// task.
				if (isSuccess && isChanged) {
					device.setPorts(newPorts);
					// update flows because of port license type change over device.
					try {
						Updater.updateFlowsAfterPortChange(device, deviceRestService);
						Updater.updateLogicalDestinationsAfterBBPortChange(device, logicalService);
						Updater.update2110CleanSwitches(device, deviceRestService);
						Updater.updateSdiPtpBoxes(device, deviceRestService);
					} catch(Exception e) {
						log.error("Update flows failed!", e);
					}

					deviceRepository.save(device);
				}
				
				try {
					
					// This step runs even when no port differs and regardless of earlier failures.
					// Only an unlicensed-feature failure flips the result and becomes its data. A
					// thrown exception, including the IllegalArgumentException from the media
					// check, fails the task with an ip:message text.
					DeviceRestService.PutResult result = updatePort6ManagementMode(newPorts, localPorts);
					if (result != null && !result.isSuccess() && result.isFeatureUnlicensed()) {
						isSuccess = false;
						executorResultData = result;
					}
					
				} catch (Exception ex) {
					isSuccess = false;
					errMsg = ip + ":" + ex.getMessage();
					executorResultData = ip;
				}
			}
		}

		if (isSuccess) {
			deviceRepository.save(device);
		}

		// The result data is the port 6 result or the IP when one was set, otherwise the device.
		return new ExecutorResult(isSuccess, errMsg, executorResultData != null ? executorResultData : device);
	}
	
	/**
	 * Updates the management mode of port 6 (if the device supports it).
	 * @param newPorts the new ports received from UI/REST API client
	 * @param localPorts the current in-memory ports
	 * @return the response from device, or null if the port 6 mode is unchanged or not supported
	 * @throws EmSETException if no media interface is available to reach the device
	 */
	private DeviceRestService.PutResult updatePort6ManagementMode(List<SwitchPort> newPorts, 
			List<SwitchPort> localPorts) throws EmSETException {
		
		if (newPorts.size() < 6 || localPorts.size() < 6) {
			//this device does not support port 6
			return null;
		}
		// Index 5 is port 6, and a null requested mode counts as no change.
		String newFlexPortMode = newPorts.get(5).getFlexPortMode();
		String currentFlexPortMode = localPorts.get(5).getFlexPortMode();
		if (newFlexPortMode != null && !newFlexPortMode.equals(currentFlexPortMode)) {
			//port 6 management mode has changed
			
			List<String> deviceIps = Collections.singletonList(ip);
			if (newFlexPortMode.equals("RT")) {
				//the management interface is being disabled, so the device has to be reached over its media interfaces
				if (!device.getAdvancedParameter().canControlDeviceOverMedia()) {
					throw new IllegalArgumentException("Cannot disable the management interface because REST is not allowed over media");
				}
				List<String> mediaInterfaceIps = device.getMediaInterfaceIps(ip);
				if (mediaInterfaceIps.isEmpty()) {
					throw new EmSETException("Management interface cannot be disabled because there is no media interface available");
				}
				deviceIps = mediaInterfaceIps;
			}
			
			AdvancedParameter advancedParameter = new AdvancedParameter();
			advancedParameter.setFlexPortMode(newFlexPortMode);
			
			DeviceRestService.PutResult putResult = null;
			//update management mode of port 6 on each device interface
			for (String deviceIp : deviceIps) {
				putResult = deviceRestService.putAdvancedParameter(deviceIp, advancedParameter.new WritableSubset());
				if (!putResult.isSuccess()) continue;
				
				//store the new value in by-reference AP object
				device.getAdvancedParameter().setFlexPortMode(newFlexPortMode);
				
				if (putResult.isDeviceRebooting()) {
					device.setStatus(DeviceStatus.REBOOTING);
				}
				break;
				
			}
			return putResult;
		}
		return null;
	}

	/**
	 * Maps a one-based port to two channel numbers; for example, port 4 adds 5 and 6, and ports
	 * other than 1, 2, 4 and 6 add nothing.
	 */
	private void addChannelInfo(List<Integer> channels, int port) {

		switch (port) {
		case 1:
			channels.addAll(Arrays.asList(1, 2)); break;
		case 2:
			channels.addAll(Arrays.asList(3, 4)); break;
		case 4:
			channels.addAll(Arrays.asList(5, 6)); break;
		case 6:
			channels.addAll(Arrays.asList(7, 8)); break;
		default:
			break;
		}
	}

}
