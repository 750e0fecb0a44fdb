/*
 * A Spring Data MongoDB repository with only inherited CRUD operations for IpScanning documents
 * keyed by String.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.progressbar.IpScanning;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface IpScanningRepository extends MongoRepository<IpScanning, String> {
}
