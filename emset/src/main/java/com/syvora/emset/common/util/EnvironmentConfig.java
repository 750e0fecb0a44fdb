/*
 * Resolves runtime settings from two sources. System properties, with built-in fallbacks, supply
 * the data folder, home, web port and bind address, and one-line files whose paths come from
 * EmSETConstants hold three port settings. The file-backed getters read through readFile; when it
 * yields a negative number, they write the default back through writeFile, so the file exists
 * after the first call. The edit methods overwrite those files with new values.
 */
package com.syvora.emset.common.util;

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
        if (root != null) {
            return root;
        } else {
            return "data";
        }
    }

    public static final String home() {
        String root = System.getProperty("emset.home");
        if (root != null) {
            return root;
        } else {
            return "./";
        }
    }

    public static final int port() {
        String value = System.getProperty("emset.port");
        if (value != null && !value.isEmpty()) {
            // Only a null or empty emset.port falls back to 8080; a non-numeric value makes
            // parseInt throw NumberFormatException.
            return Integer.parseInt(System.getProperty("emset.port"));
        }
        return 8080;
    }

    public static final String ip() {
        String value = System.getProperty("emset.ip");
        if (value != null && !value.isEmpty()) {
            return String.valueOf(System.getProperty("emset.ip"));
        }
        return "127.0.0.1";
    }

    public static final int nbapiPort() {
        int port = readFile(EmSETConstants.FILE_REST_PORT);
        // Any negative result is replaced by 9080, which is also written to the file. That covers
        // a missing, empty or unreadable file as well as a stored negative number.
        if (port < 0) {
            writeFile(EmSETConstants.FILE_REST_PORT, "9080");
            port = 9080;
        }
        return port;
    }

    public static final int pSNMP() {
        int port = readFile(EmSETConstants.FILE_SNMP_PORT);
        if (port < 0) {
            writeFile(EmSETConstants.FILE_SNMP_PORT, "1610");
            port = 1610;
        }
        return port;
    }

    public static final int pTRAP() {
        int port = readFile(EmSETConstants.FILE_TRAP_PORT);
        if (port < 0) {
            writeFile(EmSETConstants.FILE_TRAP_PORT, "1620");
            port = 1620;
        }
        return port;
    }

    public static final boolean editpSNMP(int port) {
        writeFile(EmSETConstants.FILE_SNMP_PORT, String.valueOf(port));
        // Returns true even when the write fails, because writeFile logs I/O errors rather than
        // reporting them. No range check applies here, unlike editpTRAP.
        return true;
    }

    public static final boolean editpTRAP(int port) {
        // A rejected port leaves the file untouched.
        if (port < 1000) {
            // ports below 1000 are not allowed
            return false;
        }
        writeFile(EmSETConstants.FILE_TRAP_PORT, String.valueOf(port));
        return true;
    }

    public static int readFile(String path) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(path);
            String line = null;
            int port = -1;
            bufferedReader = new BufferedReader(fileReader);
            while ((line = bufferedReader.readLine()) != null) {
                try {
                    // A non-numeric line ends the read with a NumberFormatException that reaches
                    // the caller, since the catch below handles only IOException.
                    port = Integer.valueOf(line);
                } catch (NumberFormatException e) {
                    bufferedReader.close();
                    throw e;
                }
            }
            fileReader.close();
            bufferedReader.close();
            return port;
        } catch (IOException e) {
            log.error(e);
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e1) {
                    log.error(e1);
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    log.error(e1);
                }
            }
        }
        return -1;
    }

    public static void writeFile(String path, String content) {
        FileWriter fileWriter = null;
        try {
            // FileWriter replaces the file's contents rather than appending, so the file holds
            // only the new value.
            fileWriter = new FileWriter(path);
            fileWriter.write(content);
            fileWriter.close();
        } catch (IOException e) {
            log.error(e);
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e1) {
                    log.error(e1);
                }
            }
        }
    }
}
