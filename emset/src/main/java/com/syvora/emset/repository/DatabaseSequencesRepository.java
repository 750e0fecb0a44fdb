/*
 * A Spring Data MongoDB repository giving inherited CRUD access to DatabaseSequence documents
 * keyed by String.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.DatabaseSequence;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface DatabaseSequencesRepository extends MongoRepository<DatabaseSequence, String> {

}
