/*
 * Storage contract for array devices, adding name listing and bulk deletion.
 */
package com.syvora.emset.services.dao;

import com.syvora.emset.model.ArrayDevice;

import java.util.Collection;

public interface ArrayDAO extends GenericDAO<ArrayDevice>{
	Collection<String> findAllArrayName();
	
	public boolean deleteAll();

}
