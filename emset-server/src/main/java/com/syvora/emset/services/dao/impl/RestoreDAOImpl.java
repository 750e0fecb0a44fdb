/*
 * Reads device JSON files from a temp/device folder resolved against the process working directory
 * and parses each with Gson settings matching those of the generic store. Files whose names
 * contain .json are parsed; unparsable ones are logged and skipped. A missing or unlistable folder
 * yields an empty list, and nothing is written or cached.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.common.config.ExcludeTransientStrategy;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.services.dao.RestoreDAO;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class RestoreDAOImpl implements RestoreDAO{

	private static Logger log = LogManager.getLogger(RestoreDAOImpl.class);

	@Override
	public List<Device> findAll() throws IOException {
		List<Device> results = new ArrayList<Device>();
		File dir = new File("temp"+File.separator+"device" );
		if (!dir.exists()) {
			return results;
		}
		File[] files = dir.listFiles();
		if(files == null){
			return results;
		}
		for (File file : files) {
			if (file.getName().contains(".json")) {
				// A read failure on any one file ends the call with IOException, discarding the
				// devices already parsed.
				String json = FileUtils.readFileToString(file, Charset.defaultCharset());
				try {
					Device fromJson = getGson().fromJson(json, (Class<Device>)Device.class);
					if (fromJson != null) {
						results.add(fromJson);
					}
				} catch (Exception ex) {
					log.error("Cannot parse file: {}", file.getName());
				}
			}
		}
		return results;
	}

	private Gson getGson(){
		// Same date pattern and exclusion strategy as GenericDAOImpl, so files written by the
		// generic store parse the same way here.
		return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
				.setExclusionStrategies(new ExclusionStrategy[]{new ExcludeTransientStrategy()})
				.create();
	}

}
