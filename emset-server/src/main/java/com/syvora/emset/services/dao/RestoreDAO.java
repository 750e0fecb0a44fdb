/*
 * Contract for reading every stored device from a restore source.
 */
package com.syvora.emset.services.dao;

import com.syvora.emset.model.device.Device;

import java.io.IOException;
import java.util.List;

public interface RestoreDAO {
	
	public List<Device> findAll() throws IOException;

}
