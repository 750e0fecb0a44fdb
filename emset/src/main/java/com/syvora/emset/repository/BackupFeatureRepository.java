/*
 * Spring Data MongoDB repository for BackupFeatureInfo documents, offering only inherited CRUD
 * operations.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.backup.BackupFeatureInfo;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface BackupFeatureRepository extends MongoRepository<BackupFeatureInfo, String> {

}
