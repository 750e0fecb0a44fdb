package com.syvora.emset.repository;

import com.syvora.emset.model.device.Device;

import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * A second repository over the same Device documents, keyed by String id.
 */
public interface IpconfigRepository extends MongoRepository<Device, String> {

}
