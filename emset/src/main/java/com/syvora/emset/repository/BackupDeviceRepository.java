/*
 * Spring Data MongoDB repository for BackupDevice documents, offering only inherited CRUD.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.backup.BackupDevice;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface BackupDeviceRepository extends MongoRepository<BackupDevice, String> {

}
