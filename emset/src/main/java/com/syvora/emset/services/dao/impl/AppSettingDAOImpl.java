/*
 * Spring repository bean storing AppSetting entities through the generic DAO base, which receives
 * the entity class in the constructor. createOrUpdateAppSetting delegates the save, logs the saved
 * entity, and hands the same instance back to the caller.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.model.AppSetting;
import com.syvora.emset.services.dao.AppSettingDAO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class AppSettingDAOImpl extends GenericDAOImpl<AppSetting> implements AppSettingDAO {

	private static Logger log = LogManager.getLogger(AppSettingDAOImpl.class);

	public AppSettingDAOImpl(){
		// The class token tells the generic base which entity type it reads and writes.
		super(AppSetting.class);
	}

	/**
	 * Returns the argument itself whatever the boolean from createOrUpdate reports. Only
	 * exceptions thrown by the base signal failure.
	 */
	public AppSetting createOrUpdateAppSetting(AppSetting entity) throws Exception{
		super.createOrUpdate(entity);
		log.info("Appsetting '{}' updated successfully",entity.toString());
		return entity;
	}
}
