/*
 * Persists devices through the generic JSON file store and keeps a map from normalized device id
 * to IP address so a device can be found by either. init fills the map from each device's local
 * MAC, marks non-virtual devices UNKNOWN and rewrites every device through update, which also maps
 * it by its stored id. update, create, createOrUpdate and delete replace colons in the id with
 * dashes before calling the parent and change the map only when the parent succeeds. getID, getIP
 * and findAllIps answer from this map alone.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceStatus;
import com.syvora.emset.services.dao.DeviceDAO;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class DeviceDAOImpl extends GenericDAOImpl<Device> implements DeviceDAO{

	private static Logger log = LogManager.getLogger(DeviceDAOImpl.class);
	/**
	 * Keys are ids with dashes where a MAC has colons, e.g. 00:11:22:33:44:55 becomes
	 * 00-11-22-33-44-55; values are IP addresses and may be null.
	 */
	private Map<String, String> ID_TO_IP_CACHE = new HashMap<>();
	
	public DeviceDAOImpl() {
		super(Device.class);
	}

	@PostConstruct
    public void init() {
		try {
			log.info("Migration device model & Mapping IP to MAC...");
			List<Device> devices = findAll();
			for(Device device: devices) {
				if(device.getIpAddress() != null) {
					if(device.getIpconfig() != null && device.getIpconfig().getLocal_mac() != null){
						// Only devices with both an IP and a local MAC are mapped here; the update
						// call below maps each device under its id when the write succeeds.
						ID_TO_IP_CACHE.put(device.getIpconfig().getLocal_mac().replaceAll(":", "-") , device.getIpAddress());
					}
				}
				// Non-virtual devices start with an unknown status
				if(!device.isVirtual()){
					device.setStatus(DeviceStatus.UNKNOWN);
				}
				// Writes the status change back to the file; failures are only logged inside
				// update and the loop goes on.
				update(device);
			}
		} catch (IOException e) {
			log.warn("Cannot load all devices to cache, please check.");
		}
	}
	
	@Override
	public Device findOne(Object idOrIP){
		if(ID_TO_IP_CACHE.get(idOrIP) == null){
			//Try with IP address
			for(Map.Entry<String, String> entry: ID_TO_IP_CACHE.entrySet()){
				if(entry.getValue() != null && entry.getValue().equals(idOrIP)){
					return super.findOne(entry.getKey());
				}
			}
		}
		
		return super.findOne(idOrIP);
	}
	
	@Override
	public boolean update(Device device) {
		// Needs a non-null id; unlike create there is no null check, so a null id throws
		// NullPointerException.
		device.setId(device.getId().replaceAll(":", "-"));
		if(super.update(device)){
			ID_TO_IP_CACHE.put(device.getId() , device.getIpAddress());
			return true;
		}
		log.info("Device '{}' - {} is updated unsuccessfully", device.getId(), device.getIpAddress());
		return false;
	}
	
	@Override
	public boolean create(Device device){
		// Looks up an existing device by IP through the override above and deletes it, so the new
		// device replaces the one that held the same IP.
		Object existingDevice =  findOne(device.getIpAddress());
		
		if(existingDevice != null){
			delete((Device)existingDevice);
		}
		
		if(device.getId() != null){
			device.setId(device.getId().replaceAll(":", "-"));
		}
		if(super.create(device)){
			ID_TO_IP_CACHE.put(device.getId() , device.getIpAddress());
			return true;
		}
		log.info("Device '{}' - {} is created unsuccessfully", device.getId(), device.getIpAddress());
		return false;
	}
	
	@Override
	public boolean createOrUpdate(Device device){
		device.setId(device.getId().replaceAll(":", "-"));
		if(super.createOrUpdate(device)){
			ID_TO_IP_CACHE.put(device.getId() , device.getIpAddress());
			return true;
		}
		log.info("Device '{}' - {} is created or updated unsuccessfully", device.getId(), device.getIpAddress());
		return false;
	} 
	
	@Override
	public Collection<String> findAllIps() {
		// Values come from a copy of the map, so the returned collection does not follow later
		// cache changes; it can hold null and repeated IPs.
		return new HashMap<String, String>(ID_TO_IP_CACHE).values();
	}

	@Override
	public boolean delete(Device device) {
		device.setId(device.getId().replaceAll(":", "-"));
		if(super.delete(device)){
			// The two-argument remove drops the entry only while it still maps to this device's
			// IP, so a device passed with a different IP leaves the entry in place.
			ID_TO_IP_CACHE.remove(device.getId(), device.getIpAddress());
			return true;
		}
		log.info("Device '{}' - {} is deleted unsuccessfully", device.getId(), device.getIpAddress());
		return false;
	}
	
	@Override
	public boolean deleteAll() {
		try {
			List<Device> devices = findAll();
			Iterator<Device> itr = devices.iterator();
			while (itr.hasNext()) { 
				Device device = (Device) itr.next();
				// Calls the parent's deleteIfExisted with the id as stored, so neither the
				// colon-to-dash rewrite nor the map removal done by delete is applied; true is
				// returned even when a file was not deleted.
				deleteIfExisted(device.getId());
			}
			return true;
			
		} catch (IOException e) {
			e.printStackTrace();
			log.error("Can't delete all device. {}", e.getCause());
			return false;
		}
		
	}

	@Override
	public String getID(String ip) {
		// Linear scan; when several ids share the IP, the first met in HashMap order is returned,
		// and null when none matches.
		for(Map.Entry<String, String> entry: ID_TO_IP_CACHE.entrySet()){
			if(entry.getValue() != null && entry.getValue().equals(ip)){
				return entry.getKey();
			}
		}
		return null;
	}

	@Override
	public String getIP(String id) {
		return ID_TO_IP_CACHE.get(id);
	}
	
}
