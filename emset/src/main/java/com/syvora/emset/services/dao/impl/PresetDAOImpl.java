/*
 * Stores presets under keys prefixed with "preset_", so callers work with bare ids. create and
 * update rewrite the preset's own id field in place, and findOne and delete add the prefix before
 * calling the base class; an id of 3 is stored and looked up as preset_3.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.model.Preset;
import com.syvora.emset.services.dao.PresetDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PresetDAOImpl extends GenericDAOImpl<Preset> implements PresetDAO {

    public PresetDAOImpl() {
        super( Preset.class );
    }

    @Override
    public boolean create( Preset preset ) {
        return super.create( transfromPreset( preset ) );
    }

    @Override
    public Preset findOne( Object id ) {
        return super.findOne( transformPresetId( id ) );
    }

    @Override
    public boolean update( Preset preset ) {
        return super.update( transfromPreset( preset ) );
    }

    @Override
    public boolean delete( String preset ) {
        return super.deleteIfExisted( transformPresetId( preset ) );
    }

    private Preset transfromPreset( Preset preset ) {
        // Changes the caller's object. The prefix is added on every call, so each call must be
        // given the bare id.
        preset.setPreset( transformPresetId( preset.getPreset() ) );
        return preset == null ? null : preset;
    }

    private static String transformPresetId( Object presetId ) {
        // A null id becomes preset_null through string concatenation.
        return "preset_" + presetId;
    }
}
