/*
 * Stores presets through the generic JSON store, giving each preset's name a preset_ prefix before
 * create and update and adding the same prefix to the name passed to delete.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.model.Preset;
import com.syvora.emset.services.dao.PresetDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PresetDAOImpl extends GenericDAOImpl<Preset> implements PresetDAO {

	public PresetDAOImpl(){
		super(Preset.class);
	}
	
	@Override
	public boolean create(Preset preset) {
		return super.create(transfromPreset(preset));
	}
	
	@Override
	public boolean update(Preset preset) {
		return super.update(transfromPreset(preset));
	}
	
	@Override
	public boolean delete(String preset) {
		// Takes the bare name, e.g. "a" removes preset_a.json, and returns false when no such file
		// exists.
		return super.deleteIfExisted("preset_" + preset);
	}
	
	private Preset transfromPreset(Preset preset){
		// Prefix the preset name with "preset_"
		return preset == null ? null : preset.setPreset("preset_" + preset.getPreset());
	}

}
