/*
 * Holds two maps of UI config state, one for single edit and one for bulk edit, each keyed by an
 * outer key and then an inner key to a UIConfigState. Entries go in through addSingle and addBulk,
 * which add to the maps the constructor creates, while the setters swap in a whole map. Equality,
 * hash and string form all derive from the two maps.
 */
package com.syvora.emset.model;

import java.util.HashMap;
import java.util.Map;

/**
 * This class send list config
 * for display in UI
 * 
 *
 */
public class UIConfig {
	
	private Map<String, Map<String, UIConfigState>> single_edit;
	private Map<String, Map<String, UIConfigState>> bulk_edit;
	
	public UIConfig() {
		super();
		single_edit = new HashMap<String, Map<String, UIConfigState>>();
		bulk_edit = new HashMap<String, Map<String, UIConfigState>>();
	}

	/**
	 * put replaces any map already stored under the same key, so the last call wins; the inner map
	 * is kept by reference, so later changes to it show here.
	 */
	public void addSingle(String key, Map<String, UIConfigState> data) {
		this.single_edit.put(key, data);
	}
	
	public void addBulk(String key, Map<String, UIConfigState> data) {
		this.bulk_edit.put(key, data);
	}
	
	
	public Map<String, Map<String, UIConfigState>> getSingle_edit() {
		return single_edit;
	}

	public Map<String, Map<String, UIConfigState>> getBulk_edit() {
		return bulk_edit;
	}
	

	/**
	 * Replaces the whole map, so entries added earlier through addSingle are no longer held by
	 * this object.
	 */
	public void setSingle_edit(Map<String, Map<String, UIConfigState>> single_edit) {
		this.single_edit = single_edit;
	}

	public void setBulk_edit(Map<String, Map<String, UIConfigState>> bulk_edit) {
		this.bulk_edit = bulk_edit;
	}

	@Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UIConfig)) return false;
        final UIConfig other = (UIConfig) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain UIConfig, which
        // keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$single_edit = this.getSingle_edit();
        final Object other$single_edit = other.getSingle_edit();
        if (this$single_edit == null ? other$single_edit != null : !this$single_edit.equals(other$single_edit)) return false;
        final Object this$bulk_edit = this.getBulk_edit();
        final Object other$bulk_edit = other.getBulk_edit();
        if (this$bulk_edit == null ? other$bulk_edit != null : !this$bulk_edit.equals(other$bulk_edit)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof UIConfig;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $single_edit = this.getSingle_edit();
        // A null map adds 43 in place of its hash; with both maps null the result is
        // (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($single_edit == null ? 43 : $single_edit.hashCode());
        final Object $bulk_edit = this.getBulk_edit();
        result = result * PRIME + ($bulk_edit == null ? 43 : $bulk_edit.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "UIConfig(single_edit=" + this.getSingle_edit() + ", bulk_edit=" + this.getBulk_edit() + ")";
    }

}
