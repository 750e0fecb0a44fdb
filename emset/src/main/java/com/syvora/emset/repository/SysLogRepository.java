/*
 * A MongoDB repository for SysLog entries keyed by Long, adding a derived lookup of all entries
 * for one device IP.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.syslog.SysLog;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface SysLogRepository extends MongoRepository<SysLog, Long> {
	public List<SysLog> findByDeviceIp(String deviceIp);
}
