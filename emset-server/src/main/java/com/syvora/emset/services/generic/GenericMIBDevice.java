/*
 * Scans the array folder for JSON descriptions of device arrays and writes one MIB text file per
 * array into a separate output folder. Each file is parsed with Gson into an ArrayDevice, and its
 * type string selects one generator class. The generator appends MIB text to a StringBuilder, END
 * is appended, and the text is written to a file named after the array. Because the class extends
 * Thread, start() runs the whole scan off the caller's thread.
 */
package com.syvora.emset.services.generic;

import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.snmp.array.DevicesConstants;
import com.syvora.emset.services.generic.devices.GeDe_Encap_9_2022_6_7;
import com.syvora.emset.services.generic.devices.GeDecaps_4_2110;
import com.syvora.emset.services.generic.devices.GeDevice_8_2022_6_7;
import com.syvora.emset.services.generic.devices.GeDownscaler_2110_23;
import com.syvora.emset.services.generic.devices.GeEncaps_1_2022_6;
import com.syvora.emset.services.generic.devices.GeEncaps_3_2110;
import com.syvora.emset.services.generic.devices.GeQuadMV_16_2110;
import com.syvora.emset.services.generic.devices.GeQuadMV_Encap_20_2110;
import com.syvora.emset.services.generic.devices.GeUHDDecap_18_2110;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenericMIBDevice extends Thread {

	private static Logger log = LogManager.getLogger(GenericMIBDevice.class);
	
	/**
	 * Set by the constructor; run() reads each array from the JSON files into its own local
	 * variable of the same name.
	 */
	private ArrayDevice arrayDevice;

	public GenericMIBDevice(ArrayDevice arrayDevice) {
		this.arrayDevice = arrayDevice;
	}

	@Override
	public void run() {
	
		log.info("start to generate mib...");


		File dir = new File(DevicesConstants.FOLDER_ARRAY);
		// A missing folder ends the run with only an error log, and no files are written.
		if (!dir.exists()) {
			log.error("Folder no exit !");
			return;
		}

		File[] files = dir.listFiles();
		for (File file : files) {

		// Only names containing .json anywhere are read, so a name like a.json.bak is also parsed;
		// other files are skipped.
		if (file.getName().contains(".json")) {
			try {
				String json = FileUtils.readFileToString(file, Charset.defaultCharset());
				ArrayDevice arrayDevice = new Gson().fromJson(json, ArrayDevice.class);
				
				// Types are matched by substring in this order and the first match wins; a type
				// matching none of the nine writes no file.
				if (arrayDevice.getArrayType().contains("1 - 2022-6 Encapsulator")) {
					StringBuilder sb = new StringBuilder();
					try {
						GeEncaps_1_2022_6 geEncaps_1_2022_6 = new GeEncaps_1_2022_6();
						// The generator receives the full folder listing as well as this array and
						// writes its MIB text into sb.
						geEncaps_1_2022_6.genMIB(arrayDevice, files, sb);
						Thread.sleep(5000);
					}
					catch (InterruptedException e) {
						// Restores the interrupt flag that sleep cleared; the END marker and the
						// file write below still run.
						Thread.currentThread().interrupt();
					} catch (NullPointerException ex) {
						// A NullPointerException from the generator is only logged, so whatever
						// text sb held at that point is still written.
						log.info("The properties will lost...");
					}
	
					// END is appended in every case, so a generator that wrote nothing still
					// yields a file holding just END.
					sb.append("END");
					// Output goes to DevicesConstants.FOLDER rather than the FOLDER_ARRAY input
					// folder, under a name taken from the array name.
					writeUsingFileWriter(arrayDevice.getArrayName(), sb.toString(), DevicesConstants.FOLDER);
	
				} else if (arrayDevice.getArrayType().contains("3 - 2110 Encapsulator")) {
					StringBuilder sb = new StringBuilder();
					try {
						GeEncaps_3_2110 geEncaps_3_2110 = new GeEncaps_3_2110();
						geEncaps_3_2110.genMIB(arrayDevice, files, sb);
						Thread.sleep(5000);
					}
					catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					} catch (NullPointerException ex) {
						log.info("The properties will lost...");
					}
	
					sb.append("END");
					writeUsingFileWriter(arrayDevice.getArrayName(), sb.toString(), DevicesConstants.FOLDER);
	
				} else if (arrayDevice.getArrayType().contains("8 - 2022-6/7 Encapsulator")) {
					StringBuilder sb = new StringBuilder();
					try {
						GeDevice_8_2022_6_7 geDevice_8_2022_6_7 = new GeDevice_8_2022_6_7();
						geDevice_8_2022_6_7.genMIB(arrayDevice, files, sb);
						Thread.sleep(5000);
					}
					catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					} catch (NullPointerException ex) {
						log.info("The properties will lost...");
					}
	
					sb.append("END");			
					writeUsingFileWriter(arrayDevice.getArrayName(), sb.toString(), DevicesConstants.FOLDER);
				
			} else if (arrayDevice.getArrayType().contains("9 - 2022-6/7 De-Encapsulator")) {
				StringBuilder sb = new StringBuilder();
				try {
					GeDe_Encap_9_2022_6_7 geDe_encap_9_2022_6_7 = new GeDe_Encap_9_2022_6_7();
					geDe_encap_9_2022_6_7.genMIB(arrayDevice, files, sb);
					Thread.sleep(5000);
				}
				catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (NullPointerException ex) {
					log.info("The properties will lost...");
				}

				sb.append("END");			
				writeUsingFileWriter(arrayDevice.getArrayName(), sb.toString(), DevicesConstants.FOLDER);
			
			
			} else if (arrayDevice.getArrayType().contains("4 - 2110 Decapsulator")) {
				StringBuilder sb = new StringBuilder();
				try {
					 GeDecaps_4_2110 geDecaps_4_2110 = new GeDecaps_4_2110();
					 geDecaps_4_2110.genMIB(arrayDevice, files, sb);
					 // These later array types pause 1000 ms after generating, against 5000 ms for
					 // the first four.
					 Thread.sleep(1000);
				}
				catch (InterruptedException e) {
					 Thread.currentThread().interrupt();
				} catch (NullPointerException ex) {
					log.info("The properties will lost...");
				}

				sb.append("END");			
				writeUsingFileWriter(arrayDevice.getArrayName(), sb.toString(), DevicesConstants.FOLDER);
			
				
		} else if (arrayDevice.getArrayType().contains("16 - 2110 Quad MV")) {
			StringBuilder sb = new StringBuilder();
			try {
				GeQuadMV_16_2110 geQuadMV_16_2110 = new GeQuadMV_16_2110();
				geQuadMV_16_2110.genMIB(arrayDevice, files, sb);
				 Thread.sleep(1000);
			}
			catch (InterruptedException e) {
				 Thread.currentThread().interrupt();
			} catch (NullPointerException ex) {
				log.info("The properties will lost...");
			}

			sb.append("END");
			writeUsingFileWriter(arrayDevice.getArrayName(), sb.toString(), DevicesConstants.FOLDER);
			
			
			
		} else if (arrayDevice.getArrayType().contains("20 - 2110 Quad MV Encapsulator")) {
			StringBuilder sb = new StringBuilder();
			try {
				GeQuadMV_Encap_20_2110 geQuadMV_encap_20_2110 = new GeQuadMV_Encap_20_2110();
				geQuadMV_encap_20_2110.genMIB(arrayDevice, files, sb);
				 Thread.sleep(1000);
			}
			catch (InterruptedException e) {
				 Thread.currentThread().interrupt();
			} catch (NullPointerException ex) {
				log.info("The properties will lost...");
			}

			sb.append("END");
			writeUsingFileWriter(arrayDevice.getArrayName(), sb.toString(), DevicesConstants.FOLDER);
			
		} else if (arrayDevice.getArrayType().contains("23 - 2110 Downscaler")) {
			StringBuilder sb = new StringBuilder();
			try {
				GeDownscaler_2110_23 geDownscaler_2110_23 = new GeDownscaler_2110_23();
				geDownscaler_2110_23.genMIB(arrayDevice, files, sb);
				 Thread.sleep(1000);
			}
			catch (InterruptedException e) {
				 Thread.currentThread().interrupt();
			} catch (NullPointerException ex) {
				log.info("The properties will lost...");
			}

			sb.append("END");
			writeUsingFileWriter(arrayDevice.getArrayName(), sb.toString(), DevicesConstants.FOLDER);
			
		}else if (arrayDevice.getArrayType().contains("18 - 2110 UHD Decapsulator")) {
			StringBuilder sb = new StringBuilder();
			try {
				GeUHDDecap_18_2110 geUHDDecap_18_2110 = new GeUHDDecap_18_2110();
				geUHDDecap_18_2110.genMIB(arrayDevice, files, sb);
				 Thread.sleep(1000);
			}
			catch (InterruptedException e) {
				 Thread.currentThread().interrupt();
			} catch (NullPointerException ex) {
				log.info("The properties will lost...");
			}

			sb.append("END");
			writeUsingFileWriter(arrayDevice.getArrayName(), sb.toString(), DevicesConstants.FOLDER);
			
		}
				
			} catch (NullPointerException ex) {
				log.warn("The properties will lost");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		  }
		}
	}

	/**
	 * Strips all whitespace from the name and writes data to folder/name.mib, replacing any
	 * existing file; for example, an array name "Quad MV 01" gives QuadMV01.mib.
	 */
	private static void writeUsingFileWriter(String nameMib, String data, String folder) {
		
		String name = nameMib.replaceAll("\\s", "");
		File file = new File(folder + "/" + name + ".mib");
		FileWriter fr = null;
		try {
			// FileWriter encodes with the platform default charset.
			fr = new FileWriter(file);
			fr.write(data);
			log.info("genarate to mib successfully");
		} catch (IOException e) {
			// A write failure is only printed; the caller is not told and carries on.
			e.printStackTrace();
		} finally {
			try {
				// fr is still null when the FileWriter constructor throws, so close is guarded.
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
