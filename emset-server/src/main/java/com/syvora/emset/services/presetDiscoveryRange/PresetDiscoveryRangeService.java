package com.syvora.emset.services.presetDiscoveryRange;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.PresetDiscoveryRange;

import java.util.List;

/**
 * Service for named discovery-range presets. The active preset is the one whose id is held in the
 * app setting's discovery IP range field.
 */
public interface PresetDiscoveryRangeService {
	/**
	 * Returns every stored preset, in whatever order the repository gives.
	 */
	List<PresetDiscoveryRange> getAll();
	
	/**
	 * Add new preset.
	 * @param preset
	 * @return
	 * @throws Exception 
	 */
	PresetDiscoveryRange create(PresetDiscoveryRange preset) throws Exception;
	
	/**
	 * Update preset.
	 * @param name
	 * @param preset
	 * @return
	 * @throws EmSETException 
	 */
	PresetDiscoveryRange update(String name, PresetDiscoveryRange preset) throws EmSETException;
	
	/**
	 * Delete all preset using name
	 * @param name
	 */
	void delete(String name);

	/**
	 * Delete all preset.
	 */
	void deleteAll();
	
	/**
	 * Save all preset.
	 * @param list
	 * @return
	 */
	List<PresetDiscoveryRange> saveAll(List<PresetDiscoveryRange> list);
	
	/**
	 * Find preset with id.
	 * @param id
	 * @return
	 * @throws EmSETException 
	 */
	PresetDiscoveryRange findById(String id) throws EmSETException;
	
	/**
	 * Create the default preset, or update its range if it already exists.
	 * @param discoveryRange default discovery range
	 * @return
	 * @throws Exception
	 */
	PresetDiscoveryRange createDefault(String discoveryRange) throws Exception;
	
	/**
	 * Reset current preset.
	 * @return
	 * @throws Exception 
	 */
	PresetDiscoveryRange reset() throws Exception;
	
	/**
	 * Get current active preset range.
	 * @return
	 * @throws EmSETException 
	 */
	PresetDiscoveryRange getCurrentRange() throws EmSETException;
}
