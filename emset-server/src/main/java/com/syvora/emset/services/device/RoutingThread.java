/*
 * Routes one source flow to several destination flows on the device at ip and reports whether
 * every put succeeded. call() loads the device and builds one payload from the source's routing
 * network fields and, when the device supports video format, its format fields. It then sends that
 * payload to each destination flow with that flow's own type. Accepted flows get the same fields
 * copied into the stored device, which is saved once after the loop, before the clean-switch list
 * is pushed for all requested IDs.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.common.util.FieldUtil;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.services.device.util.DeviceUtil;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * RoutingThread manages routing request for Devices
 */
public class RoutingThread extends DeviceThread {

	private static Logger log = LogManager.getLogger(RoutingThread.class);
	private List<String> destFlowIDs;
	private String ip;
	private DeviceFlow srcFlow;

	public RoutingThread(List<String> destFlowIDs, String ip, DeviceFlow srcFlow) {
		super(ip);
		this.destFlowIDs = destFlowIDs;
		this.ip = ip;
		this.srcFlow = srcFlow;
	}

	/**
	 * Routes the source flow to the destination flows of the device.
	 *
	 * @return true if every request to the device succeeded
	 * @throws Exception if unable to compute a result
	 */
	@Override
	public Boolean call() throws Exception {
		Device destDevice = deviceDAO.findOne(ip);
		boolean isSupportVideoFormat = DeviceUtil.isSupportVideoFormat(destDevice);
		boolean isSupportSwitchState = DeviceUtil.isSupportSwitchState(destDevice);

		Boolean result = true;

		DeviceFlowNetwork srcFlowNetwork = new DeviceFlowNetwork();
		// Reflection failures here or after a put are not caught; they end call() with the
		// exception before the device is saved.
		FieldUtil.reflectRoutingFields(srcFlowNetwork, srcFlow.getNetwork());

		DeviceFlow flowToPut = new DeviceFlow().setNetwork(srcFlowNetwork);
		DeviceFlowFormat srcFlowFormat = srcFlow.getFormat();
		if(isSupportVideoFormat){
			if(srcFlowFormat == null){
				FieldUtil.reflectRoutingFields(flowToPut, srcFlow);
				if(!DeviceUtil.isFormatCodeRateValid(flowToPut.getFormat_code_rate())){
					flowToPut.setFormat_code_rate(null);
				}
			}
			else{
				srcFlowFormat = new DeviceFlowFormat();
				FieldUtil.reflectRoutingFields(srcFlowFormat, srcFlow.getFormat());
				if(!DeviceUtil.isFormatCodeRateValid(srcFlowFormat.getFormat_code_rate())){
					srcFlowFormat.setFormat_code_rate(null);
				}
				flowToPut.setFormat(srcFlowFormat);
			}

		}

		String srcName = srcFlow.getName();
		// A destination ID the device does not have is skipped without marking failure.
		for(String destFlowID: destFlowIDs){
			DeviceFlow destFlow = destDevice.getFlow(destFlowID);
			if(destFlow == null) continue;
			if(deviceRestService.putObjectToFlow(ip, destFlowID, flowToPut.setType(destFlow.getType()))){
				if(isSupportSwitchState && !DeviceUtil.isRouted(destFlow, srcFlow)){
					destFlow.setSwitchState(DeviceFlowNetwork.SwitchState.pending);
				}
				FieldUtil.reflectRoutingFields(destFlow.getNetwork(), srcFlowNetwork);
				if(isSupportVideoFormat){
					if(srcFlowFormat == null){
						FieldUtil.reflectRoutingFields(destFlow, flowToPut);
					}
					else{
						FieldUtil.reflectRoutingFields(destFlow.getFormat(), srcFlowFormat);
					}
				}
				destFlow.setSrcName(srcName);
				log.debug("Route successfully to flowID: {}", destFlowID);
			}
			else{
				result = false;
				log.debug("Route unsuccessfully to flowID: {}", destFlowID);
			}
		}
		deviceDAO.update(destDevice);
		DeviceUtil.putCleanSwitch(destDevice, deviceRestService, destFlowIDs);
		return result;
	}
}
