package com.syvora.emset.services.dao;

import com.syvora.emset.model.Preset;

/**
 * DAO for Preset entities that adds deletion by preset name.
 */
public interface PresetDAO extends GenericDAO<Preset>{
  
  boolean delete(String presetName);
  
}
