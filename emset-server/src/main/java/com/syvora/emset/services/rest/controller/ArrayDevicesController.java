/*
 * Spring MVC controller under /array that lists, creates, reads, updates and deletes array devices
 * through ArrayDAO, keyed by array name. Create and update answer 200 with the array when the DAO
 * reports success and 400 otherwise. Name lookups answer 404 when the DAO returns null, and a
 * successful delete answers 202. The /mib endpoint hands the posted array to a GenericMIBDevice
 * thread and returns at once. Deleting an array also removes its .mib file, and /mibfiles zips the
 * MIB folder and streams the archive to the client.
 */
package com.syvora.emset.services.rest.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.util.EmsetMessage;
import com.syvora.emset.common.util.FileUtil;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.services.dao.ArrayDAO;
import com.syvora.emset.services.generic.DevicesConstants;
import com.syvora.emset.services.generic.GenericMIBDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping(value = "/array")
public class ArrayDevicesController {

    private static Logger log = LogManager.getLogger(ArrayDevicesController.class);

    private final ArrayDAO arrayDAO;

    @Autowired
    public ArrayDevicesController(ArrayDAO arrayDAO) {
        this.arrayDAO = arrayDAO;
    }

    /**
     * [CONTROLLER - [Array] Device] Get All Array Names
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<Collection> getAllArrayName() {
        return ResponseEntity
                .ok()
                .body(arrayDAO.findAllArrayName());
    }

    /**
     * [CONTROLLER - [Array] Device] Get All Array Devices
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/all", method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<Collection> getAll() throws IOException {

        return ResponseEntity
                .ok()
                .body(arrayDAO.findAll());
    }

    /**
     * [CONTROLLER - [Array] Device] Create Array Device
     * @param arrayDevice
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    @ResponseStatus(HttpStatus.CREATED)
    public ResponseEntity<ArrayDevice> create(@RequestBody ArrayDevice arrayDevice) {

        log.info("Create array device");

        // The DAO's boolean alone decides between 200 with the posted array and an empty 400.
        if (arrayDAO.create(arrayDevice)) {
           return ResponseEntity
                   .ok()
                   .body(arrayDevice);
        }

        return ResponseEntity.badRequest().build();
    }

    /**
     * [CONTROLLER - [Array] Device] Create MIB Device
     * @param arrayDevice
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/mib", method = RequestMethod.POST, produces = "application/json")
    @ResponseStatus(HttpStatus.CREATED)
    public ResponseEntity<ArrayDevice> getMIB(@RequestBody ArrayDevice arrayDevice) {

        log.info("Create MIB array device");

        // The thread is started and not joined, so the response carries the array exactly as
        // posted, before any MIB work finishes.
        Thread genericMIBDevice = new GenericMIBDevice(arrayDevice);
        genericMIBDevice.start();

        return ResponseEntity
                .ok()
                .body(arrayDevice);
    }

    /**
     * [CONTROLLER - [Array] Device] Find Array Device by name
     * @param arrayName
     * @return
     */
    @ResponseBody
    @RequestMapping(path = "/{arrayName}",method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<ArrayDevice> findOne(@PathVariable(name = "arrayName") String arrayName) throws Exception {

        log.info("Find array device");

        ArrayDevice arrayDevice = arrayDAO.findOne(arrayName);

        if (arrayDevice == null) {
            return ResponseEntity.notFound().build();
        }

        return ResponseEntity
                .ok()
                .body(arrayDevice);
    }

    /**
     * [CONTROLLER - [Array] Device] Update Array Device
     * @param deviceLinkedList
     * @param arrayName
     * @return
     */
    @ResponseBody
    @RequestMapping(path = "/{arrayName}",method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public ResponseEntity<ArrayDevice> updateDevice(@RequestBody LinkedList<Device> deviceLinkedList, @PathVariable(name = "arrayName") String arrayName) {

        log.info("Update array device");
        // The posted list replaces the array's whole device list; nothing is merged, and the list
        // is saved only if the array already exists.
        ArrayDevice arrayDevice = arrayDAO.findOne(arrayName);
        if (arrayDevice == null) {
            return ResponseEntity.notFound().build();
        }
        arrayDevice.setDeviceLinkedList(deviceLinkedList);

        if (arrayDAO.update(arrayDevice)) {
            return ResponseEntity
                    .ok()
                    .body(arrayDevice);
        }

        return ResponseEntity.badRequest().build();
    }

    /**
     * [CONTROLLER - [Array] Device] Delete Array Device by name
     * @param arrayName
     * @return
     */
    @ResponseBody
    @RequestMapping(path = "/{arrayName}",method = RequestMethod.DELETE, produces = "application/json")
    public ResponseEntity delete(@PathVariable(name = "arrayName") String arrayName) throws Exception {

        log.info("Delete array device");
        // The .mib file name is built from the path variable, e.g. array "core" maps to
        // FOLDER/core.mib.
        File file = new File(DevicesConstants.FOLDER + "/" + arrayName + ".mib");

        // The file is removed only after the DAO deletion succeeds, and only when its canonical
        // path lies under the MIB folder; a name that resolves elsewhere leaves the file in place.
        if (arrayDAO.delete(arrayDAO.findOne(arrayName))) {
            if (isInMibFolder(file)) {
                file.delete();
            }
            return ResponseEntity.accepted().build();
        }

        return ResponseEntity.badRequest().build();
    }

    /**
     * Canonical paths resolve ".." segments and links before the comparison, and Path.startsWith
     * compares whole name elements, so a sibling folder whose name merely begins with the folder's
     * name does not count.
     */
    private static boolean isInMibFolder(File file) throws IOException {
        File folder = new File(DevicesConstants.FOLDER).getCanonicalFile();
        return file.getCanonicalFile().toPath().startsWith(folder.toPath());
    }

    /**
     * Lists the MIB folder, writes its files as a zip at the folder path plus ".zip", and copies
     * that zip into the response. The method is synchronized because every call rewrites the same
     * zip file, so concurrent downloads would otherwise overwrite each other's archive.
     */
    @RequestMapping(value = "/mibfiles", method = RequestMethod.GET, produces = "application/octet-stream")
    @ResponseBody
    public synchronized void fileMIB(HttpServletResponse response) throws Exception {

        String DATA_FOLDER = EmSETConstants.MIB_FILE_PATH;
        
        try {
            List<String> fileList = new ArrayList<>();
            FileUtil.generateFileList(new File(DATA_FOLDER), fileList, EmSETConstants.MIB_FILE_PATH);
            FileUtil.writeZipFile(fileList, EmSETConstants.MIB_FILE_PATH, DATA_FOLDER + ".zip");

            try (InputStream is = new FileInputStream(new File(DATA_FOLDER + ".zip"))) {
                IOUtils.copy(is, response.getOutputStream());
            }
            response.flushBuffer();
        } catch (IOException ex) {
            // Any IOException while listing, zipping or streaming is rethrown as EmSETException
            // M811, with the original exception as its cause.
            EmSETException emSETException = new EmSETException(EmsetMessage.M811.getNumber(),
                    EmsetMessage.M811.getContent(), ex);
            throw emSETException;
        }
    }

}
