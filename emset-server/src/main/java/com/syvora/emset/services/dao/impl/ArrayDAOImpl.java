/*
 * Persists array devices through the generic JSON file store and mirrors their array names in an
 * in-memory list. init runs after construction and fills the list from every stored device.
 * create, update, delete and createOrUpdate call the parent first and change the list only when
 * the parent reports success. create first deletes whatever findOne returns for the new array
 * name, then writes. findAllArrayName hands out the list field itself, so callers see later
 * changes to it.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.services.dao.ArrayDAO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class ArrayDAOImpl extends GenericDAOImpl<ArrayDevice> implements ArrayDAO{

	private static Logger log = LogManager.getLogger(ArrayDAOImpl.class);
	/**
	 * Cache of array names, filled at startup and kept in step by create, update, delete and
	 * createOrUpdate. Update adds a name only if it is absent; the others add with no duplicate check.
	 */
	private List<String> arrayDeviceNameList = new ArrayList<>();

	public ArrayDAOImpl() {
		super(ArrayDevice.class);
	}

	@PostConstruct
	public void init() {
		// If findAll throws, it does so before returning anything, so the list stays empty and
		// startup still continues.
		try {
			List<ArrayDevice> arrayDevices = findAll();
			for(ArrayDevice arrayDevice: arrayDevices) {
				arrayDeviceNameList.add(arrayDevice.getArrayName());
			}
		} catch (IOException e) {
			log.warn("Cannot load all array device to cache, please check.");
		}

	}

	@Override
	public Collection<String> findAllArrayName() {
		return arrayDeviceNameList;
	}

	@Override
	public ArrayDevice findOne(Object arrayDeviceName) {
		// Whether or not the name is cached, the lookup ends in the parent's findOne with the same
		// key, so the result comes from the file store, not from the list.
		for(String arrayDeviceObject: arrayDeviceNameList) {
			if(arrayDeviceObject != null && arrayDeviceObject.equals(arrayDeviceName)) {
				return super.findOne(arrayDeviceName);
			}
		}
		return super.findOne(arrayDeviceName);
	}

	@Override
	public boolean create(ArrayDevice arrayDevice) {

		// findOne resolves to the override above; any device it returns is deleted, which also
		// drops one copy of its name from the list, before the new device is written.
		Object existingArrayDevice =  findOne(arrayDevice.getArrayName());

		if(existingArrayDevice != null){
			delete((ArrayDevice)existingArrayDevice);
		}

		if(super.create(arrayDevice)) {
			arrayDeviceNameList.add(arrayDevice.getArrayName());
			return true;
		}
		log.warn("ArrayDevice  '{}' is created unsuccessfully", arrayDevice.getArrayName());
		return false;
	}

	@Override
	public boolean update(ArrayDevice arrayDevice) {
		if(super.update(arrayDevice)) {
			if(!arrayDeviceNameList.contains(arrayDevice.getArrayName())) {
				arrayDeviceNameList.add(arrayDevice.getArrayName());
			}
			return true;
		}
		log.warn("ArrayDevice  '{}' is updated unsuccessfully", arrayDevice.getArrayName());
		return false;
	}

	@Override
	public boolean delete(ArrayDevice arrayDevice) {
		if(super.delete(arrayDevice)){
			// List.remove(Object) drops only the first matching entry, so a name that was added
			// twice stays listed once after one delete.
			arrayDeviceNameList.remove(arrayDevice.getArrayName());
			return true;
		}
		log.warn("ArrayDevice  '{}' is deleted unsuccessfully", arrayDevice.getArrayName());
		return false;
	}

	@Override
	public boolean createOrUpdate(ArrayDevice arrayDevice) {
		// The parent returns false for a device whose stored copy has the same toString, so an
		// unchanged device leaves the list as it was.
		if(super.createOrUpdate(arrayDevice)) {
			arrayDeviceNameList.add(arrayDevice.getArrayName());
			return true;
		}
		log.warn("ArrayDevice  '{}' is created or updated unsuccessfully", arrayDevice.getArrayName());
		return false;
	}

	@Override
	public boolean deleteAll() {
		// Each stored device is deleted by its id and taken out of the name cache.
		try {
			// Failed single deletes are only logged inside delete, so this still returns true;
			// false comes only when findAll throws.
			List<ArrayDevice> arrayDevices = findAll();
			Iterator<ArrayDevice> itr = arrayDevices.iterator();
			while (itr.hasNext()) {
				ArrayDevice arrayDevice = (ArrayDevice) itr.next();
				delete(arrayDevice);
			}

		} catch (IOException e) {
			e.printStackTrace();
			log.error("Can't delete all Array Device. {}", e.getCause());
			return false;
		}
		return true;
	}
}
