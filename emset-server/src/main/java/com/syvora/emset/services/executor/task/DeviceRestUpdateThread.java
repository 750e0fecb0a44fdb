package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.AdvancedParameter;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceInterface;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DeviceProtocol;
import com.syvora.emset.model.device.diag.DeviceDiagCommonNetwork;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.dto.DeviceDTO;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.layout.LayoutService;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.NetworkUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class will connect to all the devices and update the REST details for each device
 */
@Component
@Scope("prototype")
public class DeviceRestUpdateThread extends DeviceThread {

	@Autowired
	private LogicalService logicalService;

	@Autowired
	private LayoutService layoutService;

	@Autowired
	private DeviceService deviceService;

    private Device currDevice;
    private DeviceDTO newDevice;
    private boolean isBulk;
    
    public void setInfo(Device currDevice, DeviceDTO newDevice, boolean isBulk) {
		super.setIp(currDevice.getIpAddress());
        this.currDevice =currDevice;
        this.newDevice = newDevice;
        this.isBulk = isBulk;
    }

    @Override
    public ExecutorResult call() {

		boolean isSuccess = true;
		// Any exception yields a failed result with the IP as data, and the device is not saved.
		try {
		DeviceIpconfig newIPConfig = newDevice.getIpconfig();
		DeviceIpconfig currIPConfig = currDevice.getIpconfig();
		DeviceInterface newInterfaces = newDevice.getInterfaces();
		DeviceInterface currInterfaces = currDevice.getInterfaces();

		// newIPConfig must be non-null, or this throws.
		boolean isChangedIpconfig = !newIPConfig.equals(currIPConfig);
		boolean haveInterfacesChanged = newInterfaces != null && !newInterfaces.equals(currInterfaces);
		boolean haveNetworkSettingsChanged = isChangedIpconfig || haveInterfacesChanged;
		
		// Only compared when the device has a management interface, and only on whether control
		// over media is allowed.
		boolean haveAdvancedParametersChanged = currInterfaces != null && currInterfaces.getMgmt() != null && 
				newDevice.getAdvancedParameter() != null && 
				newDevice.getAdvancedParameter().canControlDeviceOverMedia() != currDevice.getAdvancedParameter().canControlDeviceOverMedia();
		
		// Runs first because updateAdvancedParameters may switch the ip field to the management
		// address; every later PUT and the result message then use that address.
		if (haveAdvancedParametersChanged) {
			DeviceRestService.PutResult result = updateAdvancedParameters(newDevice.getAdvancedParameter(), currDevice.getAdvancedParameter());
			if (result != null && !result.isSuccess()) {
				isSuccess = false;//ignore failures to allow update of other endpoints
			}
		}
		
		// number of checks while waiting for the device to reboot
		int rebootTimes = 4;
		if (DeviceTypeEnum.MV_16X1_MULTIVIEWER_32.getDeviceType().equals(currDevice.getInfo().getType())) {
			rebootTimes = 48;
		}
		
		//update Protocols
		DeviceProtocol newProtocols = newDevice.getProtocols();
		DeviceProtocol currProtocol = currDevice.getProtocols();
		if (newProtocols != null && !newProtocols.equals(currProtocol)) {
			DeviceRestService.PutResult protocolsPut = deviceRestService.putDeviceProtocol(ip, newProtocols, isBulk);
			if (protocolsPut.isSuccess()) {
				currDevice.setProtocols(newProtocols);
				if (protocolsPut.isDeviceRebooting()) {
					// When network settings change as well, waits for the reboot before sending
					// them; otherwise it only marks the device as rebooting.
					if (haveNetworkSettingsChanged) {
						//network settings changed as well, so the device starts to reboot any moment now
						deviceService.waitForDeviceRebooting(currDevice, currDevice.getIpAddress(), rebootTimes);
					} else {
						currDevice.setStatus(DeviceStatus.REBOOTING);
					}
				}
			} else {
				isSuccess = false;//ignore failures to allow update of other endpoints
			}
		}

		// Update name in pages and widgets for all broadcasts that are referencing
		// the hostname changed
		if (!currDevice.getIpconfig().getHostname().equals(newDevice.getIpconfig().getHostname())) {
			String newHostName = newDevice.getIpconfig().getHostname();
			// If device under Update is Multiviewer, then update only layout hostnames
			if (DeviceTypeEnum.MV_16X1_MULTIVIEWER_32.getDeviceType().equals(newDevice.getInfo().getType())) {
				layoutService.updateHostname(currDevice.getId(), newHostName);
			} else {
				logicalService.updateDestinationName(currDevice.getId(), newHostName);
			}
		}

		if (haveNetworkSettingsChanged) {
			boolean isNetworkAccepted;

			// && binds tighter than ||, so this means: both interface sets exist and either E2 or
			// Mgmt exists and differs.
			boolean hasSecondOrMgmtInterfaceAndHasChanged = currInterfaces != null && newInterfaces != null &&
					(currInterfaces.getE2() != null && !currInterfaces.getE2().equals(newInterfaces.getE2()) ||
							currInterfaces.getMgmt() != null && !currInterfaces.getMgmt().equals(newInterfaces.getMgmt()));
					
			if(hasSecondOrMgmtInterfaceAndHasChanged) {

				// The ipconfig fields that do not move the address are sent first; the interfaces
				// PUT then carries the address changes.
				DeviceIpconfig.NonIpChangingSubset currNonIpChanging = currIPConfig.new NonIpChangingSubset();
				DeviceIpconfig.NonIpChangingSubset newNonIpChanging = newIPConfig.new NonIpChangingSubset();

				if (!newNonIpChanging.equals(currNonIpChanging)) {
					DeviceRestService.PutResult ipconfigPut = deviceRestService.putDeviceIpconfig(ip, newNonIpChanging, isBulk);
					if (ipconfigPut.isSuccess()) {
						FieldUtil.reflectEditableFieldsByBulkMode(currIPConfig, newIPConfig, isBulk);
						if (ipconfigPut.isDeviceRebooting()) {
							deviceService.waitForDeviceRebooting(currDevice, currDevice.getIpAddress(), rebootTimes);
						}
					} else {
						isSuccess = false;
					}
				}
				
				// The interfaces PUT is always sent in non-bulk mode.
				DeviceRestService.PutResult interfacesPut = deviceRestService.putInterfaces(ip, newInterfaces, false);
				isNetworkAccepted = interfacesPut.isSuccess();
				if (interfacesPut.isSuccess()) {
					currDevice.setInterfaces(newInterfaces);
					FieldUtil.reflectEditableFieldsByBulkMode(currIPConfig, newIPConfig, isBulk);
				} else {
					isSuccess = false;
				}

			} else {
				
				// With only E1 involved, the full ipconfig, address included, goes in a single
				// PUT.
				DeviceRestService.PutResult ipconfigPut = deviceRestService.putDeviceIpconfig(ip, newIPConfig, isBulk);
				isNetworkAccepted = ipconfigPut.isSuccess();
				if (ipconfigPut.isSuccess()) {
					FieldUtil.reflectEditableFieldsByBulkMode(currIPConfig, newIPConfig, isBulk);
				} else {
					isSuccess = false;
				}
			}
			
			//a reboot is imminent due to the IP address change; the device will not receive any new commands
			
			// Implements preemptive approach to store only data that are successfully sent to the device
			if (isNetworkAccepted) {
			preemptivelyPropagateChanges(newIPConfig, newDevice);

			//it's still not very clear whether the REST server shuts down before or after sending the response; 
			//to avoid risking the next request not being sent, the device is marked as REBOOTING immediately
			currDevice.setStatus(DeviceStatus.REBOOTING);
			}
		}

		// Saved even when some PUTs failed, with only the accepted parts copied in.
		deviceRepository.save(currDevice);
		} catch (Exception ex) {
			return new ExecutorResult(false, ip + ":" + ex.getMessage(), ip);
		}
		
		// On success the message and data are both the IP.
		return new ExecutorResult(isSuccess, ip, ip);
	}
    
	/**
	 * Configures the advanced parameters on the device.
	 * @param newSettings the new settings prepared by user
	 * @param currentSettings the settings currently set by user
	 * @return the response or null if nothing needs to be set
	 * @throws EmSETException if REST over media is prohibited when the DM interface is disabled
	 */
	private DeviceRestService.PutResult updateAdvancedParameters(AdvancedParameter newSettings, AdvancedParameter currentSettings) throws EmSETException {
		
		// Only a change in device management over media triggers a PUT; currentSettings must be
		// non-null.
		if (newSettings == null || newSettings.getAccessControl().getMedia().isDeviceManagement() == 
				currentSettings.getAccessControl().getMedia().isDeviceManagement())  {
			return null;
		}
		if (!newSettings.canControlDeviceOverMedia()) {
			//REST is to be disabled over media, so the request is sent to the management interface
			String managementInterfaceIp = currDevice.getManagementIp();
			boolean isOldMgmtInterfaceDisabled = Objects.equals(currentSettings.getFlexPortMode(), "RT");
			if (managementInterfaceIp == null || isOldMgmtInterfaceDisabled) {
				//disabling REST over media is prohibited when the management interface is unavailable
				throw new EmSETException("REST over media cannot be disabled when management interface is disabled");
			}
			// Overwrites the task's ip field, so the rest of call() uses the management address.
			ip = managementInterfaceIp;
		}
		AdvancedParameter.WritableSubset advancedParameterUpdate = newSettings.new WritableSubset();
		DeviceRestService.PutResult putResult = deviceRestService.putAdvancedParameter(ip, advancedParameterUpdate);
		if (putResult.isSuccess()) {
			currDevice.setAdvancedParameter(newDevice.getAdvancedParameter());
		}
		return putResult;
	}
	
	private void preemptivelyPropagateChanges(DeviceIpconfig newIPConfig, DeviceDTO newDevice) throws EmSETException {

		int cidrBitCount = 0;
		try {
			// A mask that cannot be resolved falls back to /24.
			cidrBitCount = NetworkUtil.convertNetmaskToCIDR(InetAddress.getByName(newIPConfig.getSubnet_mask()));
		} catch (UnknownHostException e) {
			// Assuming subnet mask to be /24
			cidrBitCount = 24;
		}

		String newReachableIpCidr = newIPConfig.getIp_addr() + "/" + cidrBitCount;
		boolean newDhcp = newIPConfig.getDhcp();

		// Remember the static values entered by user
		currDevice.getInterfaces().getE1().setStaticCidrIp(newReachableIpCidr);
		currDevice.getInterfaces().getE1().setStatic_gateway(newIPConfig.getGateway());

		// Update VLAN - coming from ipconfig pojo
		currDevice.getInterfaces().getE1().setVlan(Integer.parseInt(newIPConfig.getCtl_vlan_id()));

		currDevice.getInterfaces().getE1().setDhcp(newDhcp);

		DeviceDiagCommonNetwork network = currDevice.getDiagCommon().getNetwork();

		// When DHCP off, active ip and static ip must be same
		if (!newDhcp || Objects.equals(network.getActive_ip(), network.getStatic_ip())) {
			network.setActive_ip(newIPConfig.getIp_addr());
			network.setActive_subnet(newIPConfig.getSubnet_mask());
			network.setActive_gateway(newIPConfig.getGateway());

			network.setStatic_ip(newIPConfig.getIp_addr());
			network.setStatic_subnet(newIPConfig.getSubnet_mask());
			network.setStatic_gateway(newIPConfig.getGateway());

			// Updating current port values
			currDevice.getInterfaces().getE1().setCurrentCidrIp(newReachableIpCidr);
			currDevice.getInterfaces().getE1().setCurrent_gateway(newIPConfig.getGateway());

		}
	}
}
