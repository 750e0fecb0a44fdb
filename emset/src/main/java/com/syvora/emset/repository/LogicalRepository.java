/*
 * A Spring Data MongoDB repository for Logical entities keyed by Long, whose query and delete
 * methods are all derived from their names.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.device.quad.Logical;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface LogicalRepository extends MongoRepository<Logical, Long> {

	public List<Logical> findByIsSource(boolean isSource);
	public List<Logical> findByIsSourceAndId(boolean isSource, long id);
	public List<Logical> findByIsSourceAndName(boolean isSource, String name);
	public List<Logical> findByIsSourceAndSrcName(boolean isSource, String srcName);
	public List<Logical> findByIsSourceAndDeviceId(boolean isSource, String deviceId);
	public List<Logical> findByDeviceId(String deviceId);
	public void deleteByIdIn(List<Long> ids);
	/**
	 * Removes every Logical tied to one device; deleteByDeviceIdIn does the same for several
	 * devices in one call, and deleteByIdIn does it for a list of ids.
	 */
	public void deleteByDeviceId(String deviceId);
	public void deleteByDeviceIdIn(List<String> deviceIds);
}
