package com.syvora.emset.services.snmp;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.snmp.SNMPJson;
import com.syvora.emset.services.dao.ArrayDAO;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Background thread that reads every array, writes one MIB file per array, and then
 * writes the combined SNMP agent data to snmp_agent.txt.
 */
@Component
public class NBAPIGenerator extends Thread{
	private static final Logger log = LogManager.getLogger(NBAPIGenerator.class);
	@Autowired
	SNMPGenerator generator;
	@Autowired
	ArrayDAO arrayDAO;
	@Override
	public void run() {
		File dir = new File(EmSETConstants.FOLDER_ARRAY);
		int counter = 1;
		if(!dir.exists()) {
			dir.mkdirs();
		}
		// Cleared first so the agent file holds only the arrays, OIDs and URLs of this scan.
		generator.getArrayDevices().clear();
		generator.getSetOID().clear();
		generator.getMapUrl().clear();
		// Arrays are numbered in the order the DAO gives them, as the trap OIDs number them.
		List<ArrayDevice> arrayDevices = new ArrayList<>();
		try {
			arrayDevices = arrayDAO.findAll();
		} catch (IOException e) {
			log.error("Cannot read the arrays", e);
		}
		for(ArrayDevice arrayDevice : arrayDevices) {
			try {
				System.out.println("Processing "+arrayDevice.getArrayName());
				StringBuilder mibResult = new StringBuilder();
				generator.generate(arrayDevice, counter++, mibResult);
				writeUsingFileWriter(arrayDevice.getArrayName(), mibResult.toString(), EmSETConstants.MIB_FILE_PATH);
			}
			catch(Exception e) {
				e.printStackTrace();
				log.error("Some properties will be lost", e);
			}
		}

		try {
			Writer writer = new FileWriter(EmSETConstants.FOLDER_ARRAY+"/snmp_agent.txt");
			SNMPJson tmp = new SNMPJson(generator.getMapUrl(), generator.getSetOID(), generator.getArrayDevices());
			new Gson().toJson(tmp, writer);
			writer.close();
		} catch (IOException e) {
			log.error("Write snmp data failed!",e);
		}
	}

	private static void writeUsingFileWriter(String nameMib, String data, String folder) {
		File dir = new File(folder);
		if(!dir.exists()) {
			dir.mkdirs();
		}
		// Whitespace is stripped from the array name, so "Array 1" is written as "Array1.mib".
		String name = nameMib.replaceAll("\\s","");
		File file = new File(folder+"/"+name+".mib");
		FileWriter fr = null;
		try {
			fr = new FileWriter(file);
			fr.write(data);
			log.info("genarate to mib successful");
		} catch (IOException e) {
			throw new UncheckedIOException("Write mib file failed: " + file, e);
		} finally { 
			//close resources
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
