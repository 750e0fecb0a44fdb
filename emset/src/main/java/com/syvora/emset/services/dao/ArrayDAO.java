/*
 * DAO for ArrayDevice entities that adds name listing, bulk delete, lookup of a device's array,
 * and an SNMPJson accessor.
 */
package com.syvora.emset.services.dao;

import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.snmp.SNMPJson;

import java.util.Collection;

public interface ArrayDAO extends GenericDAO<ArrayDevice> {

    Collection<String> findAllArrayName();
    boolean deleteAll();
    ArrayDevice findArrayFromDevice(Device device);
    SNMPJson getSNMPJson();
}
