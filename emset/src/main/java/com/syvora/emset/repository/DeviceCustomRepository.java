/*
 * Device operations written by hand in DeviceRepositoryImpl rather than derived from method names,
 * mixed into DeviceRepository.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.device.Device;

import java.util.List;

import org.springframework.data.mongodb.core.query.Update;

public interface DeviceCustomRepository {

    void upsertById(String id, Update update);

    List<Device> findByDeviceByType(List<String> type);
}
