/*
 * Device storage contract adding IP listing, bulk deletion and id-to-IP lookups both ways.
 */
package com.syvora.emset.services.dao;

import com.syvora.emset.model.device.Device;

import java.util.Collection;

public interface DeviceDAO extends GenericDAO<Device>{

	Collection<String> findAllIps();
	
	public boolean deleteAll();
	
	String getID(String ip);
	
	String getIP(String id);
}
