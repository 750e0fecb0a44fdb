/*
 * A MongoDB repository for Layout documents that adds lookups by name and by the id of an active
 * device.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.layout.Layout;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;

public interface LayoutRepository extends MongoRepository<Layout, String> {

	public List<Layout> findByName(String name);
	
	/**
	 * Matches any layout whose activeDevices array holds an entry with this deviceId; ?0 binds the
	 * first argument.
	 */
	@Query(value = "{ 'activeDevices.deviceId':'?0' }")
	public List<Layout> findByActiveDevices(String deviceId);
	
}
