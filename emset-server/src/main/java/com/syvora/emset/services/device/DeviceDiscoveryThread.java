/*
 * Polls one IP address and creates or refreshes the stored Device record from the device's REST
 * endpoints. call() first checks the stored record, then keys the record by the MAC from ipconfig
 * and loads licences, diagnostics and programs. It then branches on the detected format:
 * non-switch devices get flows, engines, clean switches, logical destinations and SDP, while
 * switches get mDNS, ports and clock boundaries. A shared tail refreshes LLDP and reference
 * clocks, refreshes SFF and firmware on an interval, merges in stored local values and saves.
 * Every private helper mutates the passed Device in place; some log and swallow REST errors,
 * others let them reach call().
 */
package com.syvora.emset.services.device;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFormat;
import com.syvora.emset.model.device.DeviceInfo;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.model.device.DeviceRevision;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.DeviceSFF;
import com.syvora.emset.model.device.DeviceStatus;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.RefCLKBoundary;
import com.syvora.emset.model.device.SwitchPort;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagCommonFPGA;
import com.syvora.emset.model.device.diag.DeviceDiagEthernet;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.lldp.LLDPNeighbor;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.UMDs;
import com.syvora.emset.model.device.quad.View;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.rest.Updater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.CollectionUtils;

public class DeviceDiscoveryThread extends DeviceThread {
	
	private static final Logger log = LogManager.getLogger(DeviceDiscoveryThread.class);

	public DeviceDiscoveryThread(String ip) {
		super(ip);
	}
	
	@Override
	public Boolean call() {
		Device device = null;
		boolean isNewDevice = false;
		try {
			device = deviceDAO.findOne(ip);
			// Virtual records are returned from before any REST call is made.
			if (device != null && device.isVirtual()) return false; 
			if (device != null && DeviceStatus.UPGRADING.equals(device.getStatus())) {
				log.info("Ignore Upgrading device IP: {}", ip);
				return false;
			}
			log.debug("Scanning IP {}", ip);
			DeviceInfo deviceInfo = deviceRestService.getDeviceInfo(ip);
			// An IP with no stored record and no info response is simply skipped; nothing is
			// created.
			if (device == null && deviceInfo == null) return false;
			if (device != null && deviceInfo == null) {
				// Status is written only when it changes, so an unreachable device costs one DAO
				// write, not one per poll.
				if (device.getStatus() != DeviceStatus.NOT_RESPONDING) {
					log.info("Update device status to NOT_RESPONDING {}", ip);
					device.setStatus(DeviceStatus.NOT_RESPONDING);
					deviceDAO.update(device);
				}
				return false;
			}
			// A device that answers again is set ONLINE and saved at once; proccessInfo may set a
			// different status later in this poll.
			if (device != null && device.getStatus() == DeviceStatus.NOT_RESPONDING) {
				device.setStatus(DeviceStatus.ONLINE);
				deviceDAO.update(device);
			}

			//update IPConfig
			DeviceIpconfig ipconfig = deviceRestService.getDeviceIpconfig(ip);
			// Without ipconfig a new device has no MAC-based id, so it is dropped; a stored device
			// continues with its existing ipconfig.
			if(device == null && ipconfig == null) return false;
			if (ipconfig != null) {
				// The id is the MAC with colons turned into dashes, e.g. "00:11:22:33:44:55"
				// becomes "00-11-22-33-44-55", and the record is re-read by that id, replacing the
				// one found by IP.
				final String newDeviceID = ipconfig.getLocal_mac().replaceAll(":", "-");
				Device device1 = null;
				try {
					device1 = deviceDAO.findOne(newDeviceID);
				} catch (Exception ex) {
					// If reading the record by MAC throws, the stored entry is removed and a fresh
					// Device is built below.
					deviceDAO.deleteIfExisted(newDeviceID);
				}
				device = (device1 == null ? new Device(newDeviceID) : device1);
				// Marks a record built in this poll so the catch block can delete it if a later
				// step fails.
				isNewDevice = (device1 == null);
				device.setIpconfig(ipconfig);
			}

			//Get Licence info
			device.setFeatureLicences(deviceRestService.getDeviceLicenseInfo(ip));
			//Update DiagInfo
			queryDiagInfo(device);

			//process info
			proccessInfo(device);

			device.setInfo(deviceInfo);

			//program information
			List<DeviceProgram> newPrograms = deviceRestService.getDevicePrograms(ip);
			// The old program list is captured before it is overwritten so the firmware comparison
			// sees old against new; an empty response keeps the stored programs.
			List<DeviceProgram> localPrograms = device.getPrograms();
			if (!CollectionUtils.isEmpty(newPrograms)) {
				device.setPrograms(newPrograms);
			}

			/*
				The device firmware is updated, we need to delete logical, other type of device, recreate them
				when we update the flow
			 */
			boolean isFirmwareChanged = isDeviceFirmwareChanged(localPrograms, newPrograms);
			if (isFirmwareChanged) {
				// All logicals are loaded and those owned by this device id are deleted; for DECAP
				// devices createLogicalDest recreates them further down.
				List<Logical> logicals = logicalDAO.findAll();
				if (!CollectionUtils.isEmpty(logicals)) {
					Device finalDevice = device;
					logicals.forEach(logical -> {
						if (finalDevice.getId().equals(logical.getDeviceID())) {
							logicalDAO.delete(logical);
						}
					});
				}
				//reset all
				device.setFlow(null);
				device.setFlows(null);
				device.setSdiAudios(null);
				device.setEngines(null);
				device.setCleanSwitches(null);
				device.setMultiview(null);
				device.setViews(null);
				device.setLldp(null);

				// Location and LLDP settings return to fixed defaults: entry 1, interface 2 and
				// empty location strings.
				device.setLocationEntry(1);
				device.setLldpLocation("");
				device.setStaticLocation("");

				device.setRefClk(null);
				device.setSdiOutputs(null);
				device.setLldpInterface(2);
				device.setRefCLKBoundaries(null);
				device.setPorts(null);
				device.setMdns_enable(null);
			}

			// The format here was set by proccessInfo from the diagnostic function code.
			DeviceFormat format = device.getVersion().getFormat();

			if (!DeviceFormat.SWITCH.equals(format)) {
				//flow information
				Object deviceFlow = null;
				try {
					// The response may be a single flow, an array of flows, or another value that
					// is passed to getDeviceFlows as a List; the three branches below handle these
					// shapes.
					deviceFlow = deviceRestService.getDeviceFlow(ip, "http://{IP}/emsfp/node/v1/flows");
				} catch (EmSETException ex) {
					log.error("Failed to get flows of {}", ip);
				}
				if (deviceFlow != null) {
					//SINGLE PATH
					if (deviceFlow instanceof DeviceFlow) {
						// A single flow is always channel 1 and primary, and marks the revision
						// A207.
						DeviceFlow flow = (DeviceFlow) deviceFlow;
						flow.setPrimary(true);
						flow.setChannel(1);
						flow.setDeviceID(device.getId());
						updateType(device, Collections.singletonList(flow));
						device.setFlow(flow);
						device.getVersion().setRevision(DeviceRevision.A207);
					} else if (deviceFlow instanceof DeviceFlow[]) {
						// An array sets revision A209 even when it is empty.
						List<DeviceFlow> deviceFlows = Arrays.asList((DeviceFlow[]) deviceFlow);
						if (!CollectionUtils.isEmpty(deviceFlows)) {
							updateType(device, deviceFlows);
							updateSomeOwnFields(deviceFlows, device.getId());
							device.setFlows(deviceFlows);
						}
						device.getVersion().setRevision(DeviceRevision.A209);
					} else {
						// Here the revision is left as it was, and the result is merged into the
						// stored flows rather than replacing them outright.
						List<DeviceFlow> deviceFlows = deviceRestService.getDeviceFlows(ip, (List) deviceFlow);
						if (!CollectionUtils.isEmpty(deviceFlows)) {
							updateType(device, deviceFlows);
							updateSomeOwnFields(deviceFlows, device.getId());
							updateOnlyRespondedFlow(device, deviceFlows);
						}
					}
				}
				if (DeviceFormat.UNKNOWN.equals(format)) {
					// Runs after the flows are set, since it inspects device.getFlows().
					processExceptionForError2022(device);
				}

				Updater.updateFlowDiag(device,deviceRestService);

				// Queried only while zero, so a known channel count is not requested again.
				if (device.getChannelSize() == 0) {
					//get number channel of device
					device.setChannelSize(deviceRestService.getChannelSize(ip));
				}

				// Engine and clean-switch sources differ per format, but every DECAP device then
				// gets logical destinations from its channel or view count.
				if (DeviceType.DECAP.equals(device.getType())) {
					if (DeviceFormat.ST2022_7.equals(format)) {
						//update engine information of device
						Updater.update2022_7Engines(ip, device, deviceRestService);
						update2022_7CleanSwitches(device);
					} else if (DeviceFormat.ST2110.equals(format)) {
						Updater.update2110_7Engines(ip, device, deviceRestService);
						update2110CleanSwitches(device);
						updateDeviceSdiAudio(device);
					} else if (DeviceFormat.ST2110_QUAD.equals(format)) {
						Updater.updateMultiview(ip, device, deviceRestService);
						Updater.updateViews(ip, device, deviceRestService);
					}
                    //create logical destinations
					createLogicalDest(device);
				}

				//SDP for ENCAP and Decap
				Updater.updateSDP(ip, device, deviceRestService);

				//SDI-PTP
				if (DeviceFormat.ST2110.equals(format)) {
					Updater.updateSdiPtp(device, deviceRestService);
				}
			} else {

				//MDNS
				updateMDNS(device);
				updatePorts(device);
				updateCLKBoundaries(device);
			}
			//LLDP
			updateDeviceLLDP(device);
			Updater.updateRefClockConfigs(device, deviceRestService);

			//SFF and firmware diagnostics are refreshed only after the refresh interval or when missing
			boolean isUpdatable = (System.currentTimeMillis() -device.getLastUpdate() >= appSettingService.getRefreshInterval());
			// lastUpdate is stamped only when the scheduled refresh runs, so the interval is measured
			// from the previous SFF refresh, not from the previous poll.
			if (isFirmwareChanged || isUpdatable || device.getSff() == null) {
				updateDeviceSFF(device);
			}
			if (isFirmwareChanged || isUpdatable || device.getDiagFirmware() == null) {
				updateDeviceDiagFirmware(device);
			}
			if (isFirmwareChanged || isUpdatable) {
				device.setLastUpdate(System.currentTimeMillis());
			}
			// After a firmware change the merge is skipped so the reset fields are not restored
			// from the stored record; switches are never merged.
			if (!isFirmwareChanged && !DeviceFormat.SWITCH.equals(format)) {
				// keep some local info -- relatively completed
				Device oldDevice = deviceDAO.findOne(device.getId());
				if (oldDevice != null) {
					device = DeviceUtil.keepLocalVariables(oldDevice, device);
				}
			}
			//real update
			deviceDAO.createOrUpdate(device);
			log.debug("Successfully poll and update data for {}", ip);
			return true;
		} catch (Exception ex) {
			log.error("Failed to discovery device {}", ip, ex);
			// A failure removes the record only for a device first built in this poll; an already
			// stored record is kept.
			if (device != null && isNewDevice) {
				deviceDAO.delete(device);
			}
			return false;
		}
	}

	private void updateCLKBoundaries(Device device) {
		// The stored boundaries are replaced only by a non-empty response; REST errors propagate
		// to call().
		List<RefCLKBoundary> refCLKBoundaries = deviceRestService.getRefCLKBoundaries(this.ip);
		if (!CollectionUtils.isEmpty(refCLKBoundaries)) {
			device.setRefCLKBoundaries(refCLKBoundaries);
		}
	}

	private void updatePorts(Device device) {
		// The stored ports are replaced only by a non-empty response; REST errors propagate to
		// call().
		List<SwitchPort> ports = deviceRestService.getSwitchPorts(this.ip);
		if (!CollectionUtils.isEmpty(ports)) {
			device.setPorts(ports);
		}
	}

	private void updateMDNS(Device device) {
		Device tmpDevice = deviceRestService.getMDNS(this.ip);
		// A missing response or a null flag leaves the stored mDNS value as it was.
		if (tmpDevice != null && tmpDevice.getMdns_enable() != null) {
			device.setMdns_enable(tmpDevice.getMdns_enable());
		}

	}


	/**
	 *
	 * @param device : update the destinations for device, we should know the number of channels
	 */
	private void createLogicalDest(Device device) {

		// Names are hostname_i counted down to 1, e.g. hostname "dec" with 3 channels checks
		// dec_3, dec_2 and dec_1; existing logicals are left untouched and only missing ones are
		// created. For ST2110_QUAD the count is the number of views, and view i-1 supplies the
		// first UMD text and background colours.
		final String deviceName = device.getIpconfig().getHostname();
		if (device.getVersion().getFormat().equals(DeviceFormat.ST2110_QUAD)) {
			List<View> views = device.getViews();
			int channelSize = (CollectionUtils.isEmpty(views) ? 0 : views.size());
			for (int i = channelSize; i > 0; i--) {
				String logicalName = deviceName + "_" + i;
				Logical logical = logicalDAO.findOne(logicalName);
				UMDs umds = views.get(i - 1).getUmds();
				if (logical == null) { //create new
					logical = new Logical().setSource(false);
					logical.setDestDefault();
					logical.setName(logicalName);
					logical.setDeviceID(device.getId());
					logical.getTextColors().add(0, umds.getUmd_0_text_color());
					logical.getTextBackgrounds().add(0, umds.getUmd_0_back_color());
					logicalDAO.create(logical);
				}
			}
		} else {
			int channelSize = device.getChannelSize();
			for (int i = channelSize; i > 0; i--) {
				String logicalName = deviceName + "_" + i;
				Logical logical = logicalDAO.findOne(logicalName);
				if (logical == null) { //create new
					logical = new Logical().setSource(false);
					logical.setDestDefault();
					logical.setName(logicalName);
					logical.setDeviceID(device.getId());
					logicalDAO.create(logical);
				}
			}
		}
	}

	/**
	 * Get the response does not have device-id, so we need to assign
	 */
	private void updateSomeOwnFields(List<DeviceFlow> deviceFlows, String deviceID) {
		for (DeviceFlow flow : deviceFlows) {
			try {
				List<String> flowIDs = deviceFlows.stream().map(DeviceFlow::getId).collect(Collectors.toList());
				// Primary and channel come from DeviceUtil using the ids of all flows in the
				// response; if that fails for one flow it is logged and the flow still gets its
				// device id.
				flow.setPrimary(DeviceUtil.isPrimary(flow, flowIDs));
				flow.setChannel(DeviceUtil.getChannel(flow, flowIDs));
			}catch (Exception e) {
				log.error("updateSomeOwnFields error: " + e.getMessage(), e);
			}
			flow.setDeviceID(deviceID);
		}
	}

	/**
	 * Detect mode 2022-6, as a000 and b000
	 */
	private void processExceptionForError2022(Device device) {

		List<DeviceFlow> flows = device.getFlows();
		 if (!CollectionUtils.isEmpty(flows)) {
			 // Only exactly two flows with ids starting 'a' then 'b' qualify; both get type 1 on
			 // ENCAP devices and 2 otherwise, and the format becomes ST2022_6.
			 if (flows.size() == 2 && flows.get(0).getId().charAt(0) == 'a' && flows.get(1).getId().charAt(0) == 'b') {
				 DeviceType type = device.getType();
				 flows.get(0).setType(type == DeviceType.ENCAP ? 1 : 2);
				 flows.get(1).setType(type == DeviceType.ENCAP ? 1 : 2);
				 device.getVersion().setFormat(DeviceFormat.ST2022_6);
				 device.setProcessingMode(DeviceFormat.ST2022_6.getValue());
			 }
		 }
	}

	private void proccessInfo(Device device) {
		DeviceDiagCommonFPGA asic, fpga;
		try {
			// A missing diagCommon throws here and is treated as an undetected device.
			asic = device.getDiagCommon().getAsic();
			fpga = device.getDiagCommon().getFpga();
		}catch (NullPointerException e) {
			device.setStatus(DeviceStatus.DETECTED);
			device.setProcessingMode(DeviceType.UNKNOWN.name());
			return;
		}
		// The ASIC function code is preferred; the FPGA one is used only when the ASIC entry is
		// absent.
		Integer function = (asic != null ? asic.getFunction() : fpga.getFunction());
		device.getVersion().setFormat(DeviceUtil.detectFormat(function));
		if (DeviceFormat.UNKNOWN.equals(device.getVersion().getFormat())) {//mode Quad IP will be sent UNKNOWN
			device.setStatus(DeviceStatus.DETECTED);
			device.setProcessingMode(DeviceType.UNKNOWN.name());
		} else {
			device.setStatus(DeviceStatus.ONLINE);
			device.setProcessingMode(device.getVersion().getFormat().getValue());
		}
	}

	private void updateDeviceSdiAudio(Device device) {
		try {
			// Each audio id is fetched separately; a failing or null entry is skipped. The list is
			// replaced only when the id list is non-empty.
			List<String> sdiAudioIDs = deviceRestService.getDeviceDiagSDIAudio(ip);
			if (!CollectionUtils.isEmpty(sdiAudioIDs)) {
				List<DeviceSDIAudio> sdiAudios = new ArrayList<>();
				for (String sdiAudioId : sdiAudioIDs) {
					try {
						DeviceSDIAudio sdiAudio = deviceRestService.getDeviceDiagSDIAudioById(ip, sdiAudioId);
						if (sdiAudio != null) {
							sdiAudios.add(sdiAudio);
						}
					} catch(EmSETException e) {
						log.error("updateDeviceSdiAudio error: " + e.getMessage(), e);
					}
				}
				device.setSdiAudios(sdiAudios);
			}
		} catch(EmSETException e) {
			log.error("updateDeviceSdiAudio error: " + e.getMessage(), e);
		}
	}

	private void updateDeviceSFF(Device device) {
		try {
			// A null or failed response keeps the previously stored SFF data.
			DeviceSFF sff = deviceRestService.getDeviceSFF(ip);
			if (sff != null) {
				device.setSff(sff);
			}
		} catch(EmSETException e) {
			log.error("updateDeviceSFF error: " + e.getMessage(), e);
		}
	}

	private void update2022_7CleanSwitches(Device device) {
		List<String> IDs = deviceRestService.get2022_7CleanSwitchIDs(this.ip);
		// Each clean switch gets the id it was requested by; null responses are skipped, and an
		// empty id list keeps the stored switches.
		if (!CollectionUtils.isEmpty(IDs)) {
			List<CleanSwitch> cleanSwitches = new ArrayList<>();
			for(String id : IDs) {
				CleanSwitch aSwitch = deviceRestService.get2022_7CleanSwitch(ip, id);
				if (aSwitch != null) {
					aSwitch.setId(id);
					cleanSwitches.add(aSwitch);
				}
			}
			device.setCleanSwitches(cleanSwitches);
		}
	}

	private void update2110CleanSwitches(Device device) {
		List<String> IDs = deviceRestService.get2110CleanSwitchIDs(this.ip);
		// Each clean switch gets the id it was requested by; null responses are skipped, and an
		// empty id list keeps the stored switches.
		if (!CollectionUtils.isEmpty(IDs)) {
			List<CleanSwitch> cleanSwitches = new ArrayList<>();
			for(String id : IDs) {
				CleanSwitch aSwitch = deviceRestService.get2110CleanSwitch(ip, id);
				if (aSwitch != null) {
					aSwitch.setId(id);
					cleanSwitches.add(aSwitch);
				}
			}
			device.setCleanSwitches(cleanSwitches);
		}
	}

	private void queryDiagInfo(Device device) {
		try {
			// If this request throws, the Ethernet diagnostics below are not requested in this
			// poll.
			DeviceDiagCommon diagCommon = deviceRestService.getDeviceDiagCommon(ip);
			if (diagCommon != null) device.setDiagCommon(diagCommon);

			DeviceDiagEthernet diagEthernet = deviceRestService.getDeviceDiagEthernet(ip);
			if (diagEthernet != null) device.setDiagEthernet(diagEthernet);

		}catch(EmSETException e) {
			log.error("queryDiagInfo error: " + e.getMessage(), e);
		}

	}
	private void updateDeviceDiagFirmware(Device device) {
		try {
			// A null or failed response keeps the previously stored firmware diagnostics.
			DeviceDiagFirmware diagFirmware = deviceRestService.getDeviceDiagFirmware(ip);
			if (diagFirmware != null) device.setDiagFirmware(diagFirmware);
		} catch(EmSETException e) {
			log.error("updateDeviceDiagFirmware error: " + e.getMessage(), e);
		}
	}
	
	private void updateDeviceLLDP(Device device) {
		try {
			DeviceLLDP lldp = deviceRestService.getDeviceLLDP(ip);
			if (lldp != null) {
				LLDPNeighbor lldpNeighbor = lldp.getNeighbor();
				if (lldpNeighbor == null) {
					// With more than two neighbours the device's lldpInterface picks the entry (2
					// after a reset, the third); otherwise the first is used. An out-of-range
					// index throws and is logged, leaving LLDP unchanged.
					if (lldp.getNeighbors().size() > 2) {
						lldpNeighbor = lldp.getNeighbors().get(device.getLldpInterface());
					} else {
						lldpNeighbor = lldp.getNeighbors().get(0);
				    }
				}
				device.setLldpLocation(DeviceUtil.transformLLDPLocation(lldpNeighbor)).setLldp(lldp);
			}
		}catch (Exception e) {
			log.error("updateDeviceLLDP error: " + e.getMessage(), e);
		}
		
	}
	
	private boolean isDeviceFirmwareChanged(List<DeviceProgram> localPrograms, List<DeviceProgram> newPrograms) {
		// The running program is the last one flagged as loaded in each list; the firmware counts
		// as changed only when both exist and their CRCs differ, and an empty list on either side
		// means no change.
		if (CollectionUtils.isEmpty(localPrograms) || CollectionUtils.isEmpty(newPrograms)) return false;
		DeviceProgram localRunning = null, newRunning = null;
		for (DeviceProgram localProgram : localPrograms) {
			if (localProgram != null && localProgram.isLoad()) localRunning = localProgram;
		}
		for (DeviceProgram newProgram : newPrograms) {
			if (newProgram != null && newProgram.isLoad()) newRunning = newProgram;
		}
		return (localRunning != null && newRunning != null && !localRunning.getCRC().equals(newRunning.getCRC()));
	}

	/**
	 * Update the info the local ones for the recognized info
	 */
	private void updateOnlyRespondedFlow(Device device, List<DeviceFlow> newFlows) {
		List<DeviceFlow> localFlows = device.getFlows();
		// When the response has fewer flows than stored, only stored flows with matching ids are
		// replaced in place, so unanswered flows keep their old data; otherwise the whole list is
		// replaced.
		if (!CollectionUtils.isEmpty(localFlows) && (localFlows.size() > newFlows.size())) {	
			for (int i = 0; i < localFlows.size(); i++) {
				for (DeviceFlow newFlow : newFlows) {
					if (localFlows.get(i).getId().equals(newFlow.getId())) {
						localFlows.set(i, newFlow);
					}
				}
			}
		} else {
			device.setFlows(newFlows);
		}
	}
	
	/**
	 * Detect device type
	 */
	private void updateType(Device device, List<DeviceFlow> flows) {
		// The type comes from the network of the first non-null flow; an empty or all-null list
		// leaves the type unchanged.
		Optional<DeviceFlow> opt = flows.stream().filter(Objects::nonNull).findFirst();
		opt.ifPresent(deviceFlow -> device.setType(DeviceUtil.detectType(deviceFlow.getNetwork())));

	}
	
}
