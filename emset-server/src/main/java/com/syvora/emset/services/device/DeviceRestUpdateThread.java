/*
 * Pushes edits from an edited Device copy to the physical device and mirrors only the accepted
 * ones onto the stored record. IP config and mDNS are each sent only when the new value is
 * non-null and differs from the stored one. Any exception makes call() return false, and the save
 * is skipped.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.common.util.FieldUtil;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceIpconfig;

public class DeviceRestUpdateThread extends DeviceThread {

	private Device currDevice;
	private Device newDevice;
	private boolean isBulk;
	
	public DeviceRestUpdateThread(Device currDevice, Device newDevice, boolean isBulk) {
		super(currDevice.getIpAddress());
		this.currDevice = currDevice;
		this.newDevice = newDevice;
		this.isBulk = isBulk;
	}
	
	@Override
	public Boolean call() {
        boolean result = true;
        try {
        	/*IP Config update*/
        	DeviceIpconfig newIPConfig = newDevice.getIpconfig();
        	DeviceIpconfig currIPConfig = currDevice.getIpconfig();
        	if (newIPConfig != null 
        			&& !newIPConfig.equals(currIPConfig)) {
        		if (deviceRestService.putDeviceIpconfig(ip, newIPConfig, isBulk)) {
        			FieldUtil.reflectEditableFieldsByBulkMode(currIPConfig, newIPConfig, isBulk);
        			// With DHCP off (0), the active address, subnet and gateway in the diagnostics
        			// take the static values, so the stored view matches before the next poll.
        			if (newIPConfig.getDhcp_enable().intValue() == 0) {
        				currDevice.getDiagCommon().getNetwork().setActive_ip(newIPConfig.getIp_addr())
        				  .setActive_subnet(newIPConfig.getSubnet_mask())
        				  .setActive_gateway(newIPConfig.getGateway());
        			}
        		}
        	}
        	
        	/*MDNS update*/
        	Integer newMDNS = newDevice.getMdns_enable();
        	Integer currMDNS = currDevice.getMdns_enable();
        	if (newMDNS != null && !newMDNS.equals(currMDNS)) {
        		if (deviceRestService.putMDNS(ip, newMDNS)) {
        			currDevice.setMdns_enable(newMDNS);
        		}
			}

	        // Saved even when a put was rejected, since only accepted values were copied onto
	        // currDevice.
	        deviceDAO.update(currDevice);
        }catch (Exception ex) {
        	result = false;
        }
        return result;
	}
}
