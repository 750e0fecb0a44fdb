/*
 * Spring Data MongoDB repository for AudioMappingTemplate documents keyed by a Long id. Query
 * methods are derived from their names. For example, findByIsDefaultFalse returns templates whose
 * isDefault is false, and deleteByIsDefaultIsTrue deletes those whose isDefault is true.
 */
package com.syvora.emset.repository;

import com.syvora.emset.common.enums.AudioMappingType;
import com.syvora.emset.model.audiomapping.AudioMappingTemplate;

import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface AudioMappingTemplateRepository extends MongoRepository<AudioMappingTemplate, Long> {

    List<AudioMappingTemplate> findByType(AudioMappingType type);

    List<AudioMappingTemplate> findByName(String name);

    /**
     * Returns an empty Optional when no template matches. Spring Data fails the call if more than
     * one document matches.
     */
    Optional<AudioMappingTemplate> findByNameAndType(String name, AudioMappingType type);

    List<AudioMappingTemplate> findByIsDefaultFalse();

    void deleteByIsDefaultIsTrue();
}
