/*
 * Spring Data MongoDB repository for Device documents with String ids. Finders use raw JSON
 * queries, where ?0 is replaced by the first argument. Custom upsert and multi-type lookups come
 * from DeviceCustomRepository. Callers pick among overlapping filters on virtual flag, status,
 * discovery progress and active IP.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.device.Device;

import java.util.List;
import java.util.Set;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;

public interface DeviceRepository extends MongoRepository<Device, String>, DeviceCustomRepository {

	/**
	 * '?0' sits inside quotes, so it is matched as an exact string against the device's active IP.
	 */
	@Query("{ 'diagCommon.network.active_ip':'?0' }")
	public List<Device> findByIpAddress(String ipaddress);

	/**
	 * Virtual devices, and the others that are neither NEW nor OUT_OF_IP_RANGE, have at least one
	 * program and no fetch in progress (as DeviceService.checkIsDeviceUsable).
	 */
	@Query("{ $or: [ { 'isVirtual': true }, { 'status': { $nin: ['NEW', 'OUT_OF_IP_RANGE'] }, 'programs.0': { $exists: true }, "
			+ "$or: [ { 'progressStatus': null }, { 'progressStatus.isDiscovered': true, 'progressStatus.isReady': true }, "
			+ "{ 'progressStatus.isDiscovered': false, 'progressStatus.isReady': false } ] } ] }")
	public List<Device> findAllUsable();

	/**
	 * $ne: true also matches devices with no isVirtual field. Only devices whose discovery flag is
	 * set are returned.
	 */
	@Query("{ 'isVirtual': { $ne: true }, 'progressStatus.isDiscovered': true }")
	public List<Device> findAllNonVirtualDiscovered();

	/**
	 * $nin also matches devices with no active_ip field. An empty set returns every non-virtual
	 * device.
	 */
	@Query("{ 'isVirtual': { $ne: true }, 'diagCommon.network.active_ip': { $nin: ?0 } }")
	public List<Device> findAllNonVirtualOutsideDiscovery(Set<String> ips);

	@Query("{ 'status': 'ONLINE' }")
	public List<Device> findAllOnline();

	/**
	 * A null match selects devices whose diagCommon is missing as well as those where it is stored
	 * as null.
	 */
	@Query("{ 'diagCommon': null }")
	public List<Device> findAllDiagCommonNull();

	/**
	 * Matches a single type exactly. findByDeviceByType accepts a list of types.
	 */
	@Query("{ 'info.type': '?0' }")
	public List<Device> findByDeviceType(String type);

}
