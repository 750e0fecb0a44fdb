/*
 * Stores array devices as JSON files through the generic file DAO and keeps an in-memory list of
 * their names in step with the store. init fills the list once after injection, and create,
 * update, createOrUpdate and delete change it only when the store call returns true. findAll
 * returns arrays sorted by name ignoring case, and findArrayFromDevice scans them for a device's
 * IP. getSNMPJson reads SNMP agent settings from a text file in the array folder.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.snmp.SNMPJson;
import com.syvora.emset.services.dao.ArrayDAO;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class ArrayDAOImpl extends GenericDAOImpl<ArrayDevice> implements ArrayDAO {

    private static Logger log = LogManager.getLogger(ArrayDAOImpl.class);

    /**
     * Cache of array names, filled at startup and changed only after a successful store call.
     * createOrUpdate adds a name only when it is not already cached.
     */
    private List<String> arrayDeviceNameList = new ArrayList<>();

    /**
     * The parent constructor takes the store folder from the Entity annotation on ArrayDevice.
     */
    public ArrayDAOImpl() {
        super(ArrayDevice.class);
    }

    /**
     * Loads existing names once after injection; if reading fails the cache starts empty and only
     * later writes fill it.
     */
    @PostConstruct
    public void init() {
        try {
            List<ArrayDevice> arrayDevices = findAll();
            Iterator<ArrayDevice> iterator = arrayDevices.iterator();
            while (iterator.hasNext()) {
                ArrayDevice arrayDevice = iterator.next();
                // Names arrive in case-insensitive order because findAll sorts them before
                // returning.
                arrayDeviceNameList.add(arrayDevice.getArrayName());
            }
        } catch (IOException e) {
            log.warn("Cannot load all array device to cache, please check.");
        }
    }

    @Override
    public Collection<String> findAllArrayName() {
        // Returns the cache list itself, in load and insertion order, not the sorted store order.
        return arrayDeviceNameList;
    }

    @Override
    public List<ArrayDevice> findAll() throws IOException {
        List<ArrayDevice> l = super.findAll();
        // Sorts by name ignoring case, so "beta", "Alpha" become "Alpha", "beta". A null name
        // throws NullPointerException here.
        l.sort((o1, o2) -> o1.getArrayName().compareToIgnoreCase(o2.getArrayName()));
        return l;
    }

    /**
     * Returns the first array, in name order, whose IP list holds the device address as an exact
     * string match; null when none matches or the store cannot be read.
     */
    @Override
    public ArrayDevice findArrayFromDevice(Device device) {
        try {
            List<ArrayDevice> arrayDevices = findAll();
            Iterator<ArrayDevice> iterator = arrayDevices.iterator();
            while (iterator.hasNext()) {
                ArrayDevice arrayDevice = iterator.next();
                LinkedList<String> deviceIps = arrayDevice.getDeviceIPs();
                // Logs each array's IP list at info level on every call.
                log.info("This is deviceList {}", deviceIps);
                for (String ip : deviceIps) {
                    if (ip.equals(device.getIpAddress())) {
                        return arrayDevice;
                    }
                }
            }
            return null;
        } catch (IOException e) {
            log.warn("Cannot load all array device to cache, please check.");
            return null;
        }
    }

    @Override
    public SNMPJson getSNMPJson() {
        SNMPJson snmpJson = new SNMPJson();
        try {
            // Reads snmp_agent.txt under FOLDER_ARRAY; a read or parse exception is logged and
            // leaves an empty SNMPJson.
            String json = FileUtils.readFileToString(new File(EmSETConstants.FOLDER_ARRAY + "/snmp_agent.txt"));
            snmpJson = new Gson().fromJson(json, SNMPJson.class);
        } catch (Exception e) {
            log.error("Get SNMP data error!", e);
        }
        return snmpJson;
    }

    @Override
    public ArrayDevice findOne(Object arrayDeviceName) {
        Iterator<String> iterator = this.arrayDeviceNameList.iterator();
        while (iterator.hasNext()) {
            String arrayDeviceObject = iterator.next();
            if (arrayDeviceObject != null && arrayDeviceObject.equals(arrayDeviceName)) {
                return super.findOne(arrayDeviceName);
            }
        }
        // Both paths read the file named after arrayDeviceName, so a name missing from the cache
        // is still found; null when that file does not exist.
        return super.findOne(arrayDeviceName);
    }

    @Override
    public boolean create(ArrayDevice entity) {
        // An array with the same name is deleted first, so create replaces it; its cached name is
        // removed and then added again.
        ArrayDevice existingArrayDevice = findOne(entity.getArrayName());
        if (existingArrayDevice != null) {
            delete(existingArrayDevice);
        }

        // The name is cached only when the write succeeds; a failed write after the delete above
        // leaves neither the file nor the name.
        if (super.create(entity)) {
            this.arrayDeviceNameList.add(entity.getArrayName());
            return true;
        }
        log.warn("ArrayDevice  '{}' is created unsuccessfully", entity.getArrayName());
        return false;
    }

    @Override
    public boolean update(ArrayDevice entity) {
        if (super.update(entity)) {
            // Adding only when absent picks up arrays that were missed at startup, for example
            // when init could not read the store, without caching a name twice.
            if (!this.arrayDeviceNameList.contains(entity.getArrayName())) {
                this.arrayDeviceNameList.add(entity.getArrayName());
            }
            return true;
        }
        log.warn("ArrayDevice  '{}' is updated unsuccessfully", entity.getArrayName());
        return false;
    }

    @Override
    public boolean delete(ArrayDevice entity) {
        if (super.delete(entity)) {
            // List.remove drops only the first matching entry.
            this.arrayDeviceNameList.remove(entity.getArrayName());
            return true;
        }
        log.warn("ArrayDevice  '{}' is deleted unsuccessfully", entity.getArrayName());
        return false;
    }

    @Override
    public boolean createOrUpdate(ArrayDevice entity) {
        // The parent returns false when the stored copy has the same toString, so an unchanged
        // array also reaches the warning below and returns false.
        if (super.createOrUpdate(entity)) {
            if (!this.arrayDeviceNameList.contains(entity.getArrayName())) {
                this.arrayDeviceNameList.add(entity.getArrayName());
            }
            return true;
        }
        log.warn("ArrayDevice  '{}' is created or updated unsuccessfully", entity.getArrayName());
        return false;
    }

    @Override
    public boolean deleteAll() {
        try {
            // Each array goes through this class's delete, so its name leaves the cache too; the
            // result is true once the listing succeeds, whatever each delete returns.
            for (ArrayDevice arrayDevice : findAll()) {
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
