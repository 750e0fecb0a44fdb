package com.syvora.emset.util;

import com.syvora.emset.common.constant.EmSETConstants;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EnvironmentConfig {

	private static Logger log = LogManager.getLogger(EnvironmentConfig.class);

	public static final String rootFolder() {
		String root = System.getProperty("root.folder");
		return (root != null ? root : "data");
	}

	public static final String home() {
		String root = System.getProperty("emset.home");
		return (root != null ? root : "./");
	}

	public static final int port() {
		String value = System.getProperty("emset.port");
		if(value != null && !value.isEmpty()) return Integer.parseInt(System.getProperty("emset.port"));
		return 8080;
	}
	
	public static final String ip() {
		String value = System.getProperty("emset.ip");
		if(value != null && !value.isEmpty()) return String.valueOf(System.getProperty("emset.ip"));
		return "127.0.0.1";
	}
	
	public static final int nbapiPort() {
		int port = 0;
		port = readFile(EmSETConstants.FILE_REST_PORT);
		if(port < 0) {
			writeFile(EmSETConstants.FILE_REST_PORT,"9080");
			port = 9080;
		}
		return port;
	}

	/**
	 * Return the pSNMP port that is using nmset.
	 * @return the port
	 */
	public static final int pSNMP() {
		int port = 0;
		port = readFile(EmSETConstants.FILE_SNMP_PORT);
		if(port < 0) {
			writeFile(EmSETConstants.FILE_SNMP_PORT,"1610");
			port = 1610;
		}
		return port;
	}

	/**
	 * Return the pSysLog port on which nmset receives the devices' syslog messages.
	 * @return the port
	 */
	public static final int pSysLog() {
		int port = 0;
		port = readFile(EmSETConstants.FILE_SYSLOG_PORT);
		if(port < 0) {
			writeFile(EmSETConstants.FILE_SYSLOG_PORT,"514");
			port = 514;
		}
		return port;
	}

	/**
	 * Return the pUDP port that is using nmset to send UDP alarms.
	 * @return the port
	 */
	public static final int pUDP() {
		int port = 0;
		port = readFile(EmSETConstants.FILE_UDP_PORT);
		if(port < 0) {
			writeFile(EmSETConstants.FILE_UDP_PORT,"1620");
			port = 1620;
		}
		return port;
	}
	
	/**
	 * Return the pTRAP port from the external application
	 * @return the port
	 */
	public static final int pTRAP() {
		int port = 0;
		port = readFile(EmSETConstants.FILE_TRAP_PORT);
		if(port < 0) {
			writeFile(EmSETConstants.FILE_TRAP_PORT,"162");
			port = 162;
		}
		return port;
	}
	
	/**
	 * Return the ipTRAP address from the external application
	 * @return the ip
	 */
	public static final String ipTRAP() {
		String ip = readFileString(EmSETConstants.FILE_TRAP_IP);
		if(ip == null) {
			writeFile(EmSETConstants.FILE_TRAP_IP,"127.0.0.1");
			ip = "127.0.0.1";
		}
		return ip;
	}
	
	/**
	 * Writes the received port to the pSNMP file
	 * @return always true
	 */
	public static final boolean editpSNMP(int port) {
		writeFile(EmSETConstants.FILE_SNMP_PORT,  String.valueOf(port));
		return true;
	}

	/**
	 * Writes the received port to the pSysLog file
	 * @return always true
	 */
	public static final boolean editpSysLog(int port) {
		writeFile(EmSETConstants.FILE_SYSLOG_PORT,  String.valueOf(port));
		return true;
	}

	/**
	 * Writes the received port to the pUDP file, port must be at least 1000
	 * @return true if the port was written
	 */
	public static final boolean editpUDP(int port) {
		if(port < 1000) return false;
		writeFile(EmSETConstants.FILE_UDP_PORT,  String.valueOf(port));
		return true;
	}
	
	/**
	 * Writes the received port to the pTRAP file, port must not be negative
	 * @return true if the port was written
	 */
	public static final boolean editpTRAP(int port) {
		if(port < 0) return false;
		writeFile(EmSETConstants.FILE_TRAP_PORT,  String.valueOf(port));
		return true;
	}
	
	/**
	 * Writes the received ip to the ipTRAP file
	 * @return true if the ip was written
	 */
	public static final boolean editipTRAP(String ip) {
		if(ip == null) return false;
		writeFile(EmSETConstants.FILE_TRAP_IP,  ip);
		return true;
	}
	
	public static int readFile(String path){
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader(path);
			String line = null;
			int port = -1;
			bufferedReader = new BufferedReader(fileReader);
			while ((line = bufferedReader.readLine()) != null) {
				line = line.trim();
				if(!line.isEmpty()) port = Integer.valueOf(line);
			}
			fileReader.close();
			bufferedReader.close();
			return port;
		} catch (IOException e) {
			log.error(e);
			if(fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e1) {
					log.error(e1);
				}
			}
			if(bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e1) {
					log.error(e1);
				}
			}
			return -1;
		}
	}

	public static void writeFile(String path, String content){
		FileWriter fileWriter = null;
		try {
			fileWriter = new FileWriter(path);
			fileWriter.write(content);
			fileWriter.close();
		} catch (IOException e) {
			log.error(e);
			if(fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e1) {
					log.error(e1);
				}
			}
		}
	}
	
	public static String readFileString(String path){
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader(path);
			String line = null;
			String ip = null;
			bufferedReader = new BufferedReader(fileReader);
			while ((line = bufferedReader.readLine()) != null) {
				ip = String.valueOf(line);
			}
			fileReader.close();
			bufferedReader.close();
			return ip;
		} catch (IOException e) {
			log.error(e);
			if(fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e1) {
					log.error(e1);
				}
			}
			if(bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e1) {
					log.error(e1);
				}
			}
			return null;
		}
	}
}
