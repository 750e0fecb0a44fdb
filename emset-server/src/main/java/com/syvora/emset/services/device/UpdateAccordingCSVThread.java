package com.syvora.emset.services.device;

import com.syvora.emset.common.model.APIResponse;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.services.rest.RestCaller;

import org.springframework.util.StringUtils;

/**
 * UpdateAccordingCSVThread manages update request from CSV file
 */
public class UpdateAccordingCSVThread extends DeviceThread {

	private Device device;

	public UpdateAccordingCSVThread(Device device) {
		this.device = device;
	}

	/**
	 * Pushes the device configuration read from the CSV file to the device.
	 *
	 * @return null on success, otherwise the id of the device that failed
	 */
	@Override
	public String call() {
		Boolean result = true;
		String ip = device.getIpAddress();

		if(!device.isVirtual()){
			DeviceFlow flow = device.getFlow();

			String deviceName = device.getIpconfig().getHostname();
			//Escape the hostname so it stays a single JSON string value
			String escapedDeviceName = deviceName == null ? null : deviceName.replace("\\", "\\\\").replace("\"", "\\\"");
			if(deviceName != null){
				deviceRestService.putDeviceByField(ip, "http://{IP}/emsfp/node/v1/self/ipconfig", "{\"hostname\": \"" + escapedDeviceName + "\"}");
			}

			try {
				// Waits 10 seconds between the hostname change and the flow updates. An interrupt
				// stops the update and reports the device as failed.
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return device.getId();
			}

			if(flow != null){
				result = deviceRestService.putDeviceFlowByVersion(device, flow, false, true);
			}
			else{ //Device without a single flow: update each flow
				for(DeviceFlow flow1: device.getFlows()){
					DeviceFlowFormat flow1Format = flow1.getFormat();
					// The SDP is read from the flow's URL and put back to the device, and the
					// stored URL is then pointed at the device's SDP path for this flow ID. A
					// fetch that returns null does not count as a failure.
					if(flow1Format != null && !StringUtils.isEmpty(flow1Format.getSdp_file_url())){
						String sdpFileUrl = flow1Format.getSdp_file_url();
						APIResponse obj = RestCaller.getByURLPattern(device.getIpAddress(), sdpFileUrl);
						if(obj != null){
							if(!deviceRestService.putSDP(device.getIpAddress(), sdpFileUrl, obj.getContent())){
								result = false;
							}
						}
						flow1Format.setSdp_file_url(device.getIpAddress() + "/emsfp/node/v1/sdp/" + flow1.getId());
					}

					if(!deviceRestService.putDeviceFlowByVersion(device, flow1, false, true)){
						result = false;
					}
				}
			}
		}
		// Virtual devices send nothing and are saved directly. Otherwise the device is saved only
		// when every request succeeded.
		if(result){
			deviceDAO.update(device);
			return null;
		}

		return device.getId();
	}
}
