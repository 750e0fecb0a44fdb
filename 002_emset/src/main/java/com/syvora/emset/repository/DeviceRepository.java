package com.syvora.emset.repository;

import com.syvora.emset.model.device.Device;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;

public interface DeviceRepository extends MongoRepository<Device, String>, DeviceCustomRepository {

	/**
	 * Matches devices whose diagCommon.network.active_ip equals the address; no match gives an
	 * empty list.
	 */
	@Query("{ 'diagCommon.network.active_ip':'?0' }")
	public List<Device> findByIpAddress(String ipaddress);

}
