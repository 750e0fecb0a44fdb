package com.syvora.emset.repository;

import com.syvora.emset.model.LicenseBackup;

import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * Spring Data generates the CRUD methods; license backups use String ids.
 */
public interface LicenseBackupRepository extends MongoRepository<LicenseBackup, String> {

}
