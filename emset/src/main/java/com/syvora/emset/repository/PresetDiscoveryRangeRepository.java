/*
 * A MongoDB repository for PresetDiscoveryRange documents, reached by name through derived find
 * and delete methods as well as by String id.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.PresetDiscoveryRange;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface PresetDiscoveryRangeRepository extends MongoRepository<PresetDiscoveryRange, String> {

	public List<PresetDiscoveryRange> findByName(String name);

	public void deleteByName(String name);

}
