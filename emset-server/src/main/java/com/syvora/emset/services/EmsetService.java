/*
 * Keeps the list of northbound addresses in a JSON file at EmSETConstants.IP_FILE_PATH and talks
 * to those northbounds with HTTP PUT calls. Every read goes through getLocalNBAddress and every
 * write through saveNBAddress, which rewrites the whole file, so each change reads the full list,
 * edits it and writes it back. Adding an address first runs isIpNorthboundValid, which does a sync
 * handshake and leaves the northbound's reply in the shared newNbAddress field for addNBAPIaddress
 * to store. On startup, init seeds the file from environment settings if it is absent and points
 * localhost entries at the configured REST port.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.NBAddress;
import com.syvora.emset.model.SyncMessage;
import com.syvora.emset.util.Blowfish;
import com.syvora.emset.util.EnvironmentConfig;
import com.syvora.emset.util.RestCallSupport;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class EmsetService {

    private static final Logger log = LogManager.getLogger(EmsetService.class);

    private Blowfish blowfish = new Blowfish();

    /**
     * Holds the address parsed from the last handshake. isIpNorthboundValid replaces it on each
     * call, with an empty NBAddress when the handshake fails, and addNBAPIaddress stores or
     * returns it.
     */
    private NBAddress newNbAddress = new NBAddress();

    /**
     * Shared client for the handshake and update calls, while sendCommandToNB builds its own with
     * 180 * 1000.
     */
    private RestCallSupport rest = new RestCallSupport(10 * 1000);

    /**
     * Entries with this IP get their REST port replaced by the configured one in init.
     */
    private final String localhost = "127.0.0.1";

    @PostConstruct
    private void init() {
        List<NBAddress> nbAddresses = getNBAPIaddress();

        for (NBAddress nbAddress : nbAddresses) {
            if (localhost.equals(nbAddress.getIp())) {
                nbAddress.setP_REST(EnvironmentConfig.nbapiPort());
            }
        }

        // getLocalNBAddress returns an empty list only when reading or parsing the file fails, and
        // then nothing is written back.
        if (!nbAddresses.isEmpty()) {
            saveNBAddress(nbAddresses);
        }
    }
    /**
     * Forwards the Northbound command to the Northbound specified by the ip_[port]
     *
     * @param nbCommand NBCommand
     * @param ip_port   NB Address
     */
    public String sendCommandToNB(String nbCommand, NBAddress ip_port) {
        // Forwarded commands use their own client with a longer limit than the shared one.
        RestCallSupport rest = new RestCallSupport(180 * 1000);
        String command = blowfish.encrypt(nbCommand);
        String path = "http://" + ip_port.getIp() + ":" + ip_port.getP_REST() + "/rest/northbound" ;
        APIResponse response = rest.sendPUT(path ,command);
        if (response != null) {
            log.info(response.getCode());
            // A 404 still returns the response body, like a 200. Any other code, or no response at
            // all, gives the fixed error text.
            switch (response.getCode()) {
                case 404:
                case 200:
                    return response.getContent();
                default:
                    return "Could not connect to Northbound";
            }
        } else {
            return "Could not connect to Northbound";
        }
    }

    /**
     * Saves the NB address locally.
     */
    public synchronized NBAddress addNBAPIaddress(NBAddress address) {
        List<NBAddress> nbAddressesList = getLocalNBAddress();
        // The handshake replaces newNbAddress, so the entry stored below is the northbound's own
        // reply with the requested REST port, not the address passed in.
        if(isIpNorthboundValid(address)) {//handshake with the new northbound
            if(nbAddressesList != null && nbAddressesList.stream().filter(add -> address.getIp().equals(add.getIp())).findAny().orElse(null) == null) {
                nbAddressesList.add(newNbAddress);
                saveNBAddress(nbAddressesList);
                return newNbAddress;
            } else {
                if (nbAddressesList == null) {
                    nbAddressesList = new ArrayList<>();
                } else {
                    // An entry already listed for this IP is removed first, so the list keeps one
                    // entry per IP.
                    nbAddressesList.removeIf(add -> address.getIp().equals(add.getIp()));
                }
                nbAddressesList.add(newNbAddress);
                saveNBAddress(nbAddressesList);
                return newNbAddress;
            }
        } else {
            // On a failed handshake nothing is saved, and the returned NBAddress is the empty one
            // set at the start of the handshake.
            return newNbAddress;
        }
    }

    /**
     * Saves the NB address locally.
     */
    public NBAddress updateNBAPIaddress(NBAddress address) {
        List<NBAddress> nbAddressesList = getLocalNBAddress();
        NBAddress tmpAddress = nbAddressesList.stream().filter(add -> address.getIp().equals(add.getIp())).findAny().orElse(null);
            // A listed IP skips the handshake. An unlisted one must pass it, which also replaces
            // newNbAddress.
            if (tmpAddress == null && !isIpNorthboundValid(address)) {
                return null;
            } else {
                String path = "http://" + address.getIp() + ":" + address.getP_REST() + "/rest/updateNBAPIaddress";
                APIResponse response = rest.sendPUT(path ,address.toJson());
                // Only a 200 from the northbound's update endpoint changes the file. The passed
                // address then replaces the listed entry for that IP.
                if (response != null && response.getCode() == 200) {
                    if (tmpAddress != null) {
                        nbAddressesList.remove(tmpAddress);
                    }
                    nbAddressesList.add(address);
                    saveNBAddress(nbAddressesList);
                    return address;
                } else {
                    return null;
                }
            }
    }

    /**
     * Returns NB IP, Rest and SNMP port.
     */
    public List<NBAddress> getNBAPIaddress() {
        // When the file is missing, one entry built from EnvironmentConfig is written first, so
        // the read below finds it.
        if(!new File(EmSETConstants.IP_FILE_PATH).exists()) {
            List<NBAddress> addressList = new ArrayList<>();
            NBAddress newAddress = new NBAddress();
            newAddress.setIp(EnvironmentConfig.ip());
            newAddress.setP_REST(EnvironmentConfig.nbapiPort());
            newAddress.setP_SNMP(EnvironmentConfig.pSNMP());
            newAddress.setP_UDP(EnvironmentConfig.pUDP());
            newAddress.setP_TRAP(EnvironmentConfig.pTRAP());
            newAddress.setIp_TRAP(EnvironmentConfig.ipTRAP());
            addressList.add(newAddress);
            saveNBAddress(addressList);
        }
        return getLocalNBAddress();
    }

    /**
     * Deletes the specified NB and saves the list locally again.
     */
    public void deleteIpNBAPIAddress(String ip) {
        List<NBAddress> nbAddressesList = getLocalNBAddress();
        // If no entry matches, remove(null) returns false and the file is not rewritten.
        if (nbAddressesList.remove(nbAddressesList.stream().filter(add -> ip.equals(add.getIp())).findAny().orElse(null))) {
            saveNBAddress(nbAddressesList);
        }
    }

    /**
     * Return all Northbounds present in the local address file
     */
    public List<NBAddress> getLocalNBAddress() {
        FileReader fileReader = null;
        List<NBAddress> listNBAddress = new ArrayList<>();

        try {
            fileReader = new FileReader(EmSETConstants.IP_FILE_PATH);
            JsonParser parser = new JsonParser();
            // An empty file is not ready, so the list stays empty and a blank NBAddress is written
            // below.
            if (fileReader.ready()) {
                // Content that is not a JSON array fails this cast, and the catch returns an empty
                // list without rewriting the file.
                JsonArray input = (JsonArray) parser.parse(fileReader);
                listNBAddress = new Gson().fromJson(input, new TypeToken<List<NBAddress>>() {}.getType());
            }
        } catch (Exception e) {
            log.error(e);
            return listNBAddress;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
        }
        if (listNBAddress.isEmpty()) {
            listNBAddress.add(new NBAddress());
            saveNBAddress(listNBAddress);
        }
        return listNBAddress;
    }

    /**
     * Saves the specified Northbounds locally.
     */
    public void saveNBAddress(List<NBAddress> list) {
        FileWriter fileWriter = null;
        try {
            // FileWriter truncates the file, so the given list replaces all stored entries.
            // Failures are only logged, never thrown.
            fileWriter = new FileWriter(EmSETConstants.IP_FILE_PATH);
            String json = new Gson().toJson(list);
            fileWriter.write(json);
            fileWriter.close();
        } catch (Exception e) {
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

    synchronized boolean isIpNorthboundValid(NBAddress address) {
        newNbAddress = new NBAddress();
        String path = "http://" + address.getIp() + ":" + address.getP_REST() + "/rest/command";
        String nbEcommand = blowfish.encrypt(new Gson().toJson(new SyncMessage(address.getIp(), "sync", false)));
        APIResponse response = rest.sendPUT(path ,nbEcommand);

        if (response != null && response.getCode() == 200) {
            String json = response.getContent().replace("\\", "");
            // The search for "{" starts at index 2, which skips an opening brace at 0, and the
            // result ends at the first "}". For example, {"a":{"ip":"x"}} gives the "{" at 5 and
            // yields {"ip":"x"}, so the inner object must hold no braces.
            json = json.substring(json.indexOf("{", 2), json.indexOf("}") + 1);
            newNbAddress = new Gson().fromJson(json, NBAddress.class);
            // The port the caller used is kept in place of any port in the reply.
            newNbAddress.setP_REST(address.getP_REST());
            return true;
        } else {
            return false;
        }
    }
}
