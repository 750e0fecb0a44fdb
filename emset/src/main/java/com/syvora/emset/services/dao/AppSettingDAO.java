/*
 * Adds to the generic AppSetting DAO a save that returns the stored entity.
 */
package com.syvora.emset.services.dao;

import com.syvora.emset.model.AppSetting;

public interface AppSettingDAO extends GenericDAO<AppSetting>{
	AppSetting createOrUpdateAppSetting(AppSetting entity) throws Exception;
}
