/*
 * Applies an LLDP change from a DeviceLldpTO to one device and returns the saved Device, or null
 * when the module rejects the new configuration. The interface, location entry and static location
 * are always stored. The module is contacted only for a non-virtual device whose new and stored
 * LLDP are both present and whose configurations differ; after an accepted put the LLDP is
 * re-read.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.dto.DeviceLldpTO;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.lldp.LLDPConfiguration;
import com.syvora.emset.model.device.lldp.LLDPNeighbor;
import com.syvora.emset.services.device.util.DeviceUtil;

import java.util.List;

import org.springframework.util.CollectionUtils;

public class DeviceLldpThread extends DeviceThread {

	private DeviceLldpTO lldpTO;
	private Device device;
	private boolean isBulk;
	public DeviceLldpThread(Device device, DeviceLldpTO lldpTO, boolean isBulk) {
		super(device.getIpAddress());
		this.lldpTO = lldpTO;
		this.device = device;
		this.isBulk = isBulk;
	}
	
	@Override
	public Device call() {
		if (device == null) return null;
        boolean result = true;
        DeviceLLDP localLLDP = device.getLldp();
		DeviceLLDP newLLDP = lldpTO.getLldp();

		// Set first so the neighbour choice below uses the requested interface.
		device.setLldpInterface(lldpTO.getLldpInterface());

        DeviceLLDP lldpFromModule;
        if (!device.isVirtual() && newLLDP != null && localLLDP != null) {
        	String ip = device.getIpAddress();
            
        	lldpFromModule = null;
            LLDPConfiguration newConfig = newLLDP.getConfiguration();
            LLDPConfiguration localConfig = localLLDP.getConfiguration();
            if (!localConfig.equals(newConfig)) {
                if (deviceRestService.putDeviceLLDP(ip, newConfig, isBulk)) {
                   lldpFromModule = deviceRestService.getDeviceLLDP(ip);
                } else {
                	result = false;
                }
            }
            // When nothing was pushed or the re-read gave nothing, the stored LLDP stays in place.
            if (lldpFromModule != null) {
            	device.setLldp(lldpFromModule);
            }
            DeviceLLDP lldp = device.getLldp();
        	LLDPNeighbor lldpNeighbor = lldp.getNeighbor();
            if (lldpNeighbor == null) {
            	List<LLDPNeighbor> neighbors = lldp.getNeighbors();
            	if (!CollectionUtils.isEmpty(neighbors)) {
            		// lldpInterface indexes the neighbour list when it falls within the list; otherwise
            		// the first neighbour is used.
            		lldpNeighbor = neighbors.get(device.getLldpInterface() < neighbors.size() ? device.getLldpInterface() : 0);
            	}
            }
            // This derived location is recomputed only inside this branch; otherwise the stored
            // value stays.
            device.setLldpLocation(DeviceUtil.transformLLDPLocation(lldpNeighbor));
        }
       device.setLocationEntry(lldpTO.getLocationEntry())
             .setStaticLocation(lldpTO.getStaticLocation()); 
       //real update
       deviceDAO.update(device);
       // The record is saved even after a rejected put; the null return is what signals the
       // failure.
       return (result ? device : null);
	}
}
