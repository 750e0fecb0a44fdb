package com.syvora.emset.services.dao;

import com.syvora.emset.model.LoadsAllowed;
import com.syvora.emset.model.device.DeviceProgram;

import java.util.Collection;
import java.util.List;

/**
 * DAO for LoadsAllowed entities that adds part-number listing, a check of a device program list,
 * and bulk delete.
 */
public interface LoadsAllowedDAO extends GenericDAO<LoadsAllowed> {

    Collection<String> findAllLoadsAllowedPartNumber();

    boolean isLoadAllowed(List<DeviceProgram> deviceProgramList);

    boolean deleteAll();
}
