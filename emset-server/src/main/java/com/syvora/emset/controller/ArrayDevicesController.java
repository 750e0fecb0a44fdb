/*
 * Serves the array devices kept by ArrayDAO and the MIB files on disk under
 * EmSETConstants.MIB_FILE_PATH. Create, read, update and delete go to the DAO, and delete also
 * removes the array's .mib file. The two download handlers zip one or all MIB files and stream the
 * archive into the response. POST /mib runs NBAPI generation and raises the NBSynchronization
 * update flag. File names built from a path variable are checked with isInsideMibFolder before a
 * file is written or removed.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.snmp.SNMPJson;
import com.syvora.emset.services.dao.ArrayDAO;
import com.syvora.emset.services.scheduler.NBSynchronization;
import com.syvora.emset.services.snmp.NBAPIGenerator;
import com.syvora.emset.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping("/array")
public class ArrayDevicesController {

    private static final Logger log = LogManager.getLogger(ArrayDevicesController.class);

    @Autowired
    private ArrayDAO arrayDAO;

    @Autowired
    private NBAPIGenerator nbapiGenerator;

    /**
     * Per SecurityConfig, GET calls under /array need no token; this one returns only the array
     * names.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Collection> getAllArrayName() {
        return ResponseEntity.ok().body(arrayDAO.findAllArrayName());
    }

    @ResponseBody
    @RequestMapping(value = "/snmp", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<SNMPJson> getSNMPJsonData() {
        // SNMP data comes straight from the DAO, with no lookup by array.
        return ResponseEntity.ok().body(arrayDAO.getSNMPJson());
    }

    @ResponseBody
    @RequestMapping(value = "/all", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Collection> getAll() throws IOException {
        return ResponseEntity.ok().body(arrayDAO.findAll());
    }


    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.CREATED)
    public ResponseEntity<ArrayDevice> create(@RequestBody final ArrayDevice arrayDevice) throws EmSETException {
        // Array names are unique: an existing name is refused with M305, which
        // EmSETExceptionHandler answers as 500.
        if (arrayDAO.findOne(arrayDevice.getArrayName()) != null) {
            throw new EmSETException(EmsetMessage.M305.getNumber(), EmsetMessage.M305.getContent());
        }

        // On success the request body is echoed back; a false result from create gives 400 with no
        // body.
        if (arrayDAO.create(arrayDevice)) {
            return ResponseEntity.ok().body(arrayDevice);
        }
        return ResponseEntity.badRequest().build();
    }

    @ResponseBody
    @RequestMapping(value = "/mib", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.CREATED)
    public ResponseEntity<ArrayDevice> getMIB(@RequestBody final ArrayDevice arrayDevice) {
        // The body is used only to be echoed back. run is called directly on the generator, then
        // the shared needUpdate flag is raised for NBSynchronization.
        this.nbapiGenerator.run();
        NBSynchronization.needUpdate.set(true);
        return ResponseEntity.ok().body(arrayDevice);

    }

    @ResponseBody
    @RequestMapping(path = "/{arrayName}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ArrayDevice> findOne(@PathVariable(name = "arrayName") String arrayName) throws Exception {

        ArrayDevice arrayDevice = arrayDAO.findOne(arrayName);

        // No array with that name gives 404 with no body.
        if (arrayDevice == null) {
            return ResponseEntity.notFound().build();
        }

        return ResponseEntity.ok().body(arrayDevice);
    }

    @ResponseBody
    @RequestMapping(path = "/{arrayName}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ArrayDevice> updateDevice(@RequestBody final LinkedList<String> deviceIPs,
                                                    @PathVariable(name = "arrayName") String arrayName) {
        // The PUT body replaces the array's whole device IP list; an unknown array gives 404
        // before anything is written.
        ArrayDevice arrayDevice = arrayDAO.findOne(arrayName);
        if (arrayDevice == null) {
            return ResponseEntity.notFound().build();
        }
        arrayDevice.setDeviceIPs(deviceIPs);

        if (arrayDAO.update(arrayDevice)) {
            return ResponseEntity.ok().body(arrayDevice);
        }

        return ResponseEntity.badRequest().build();
    }

    @ResponseBody
    @RequestMapping(path = "/{arrayName}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity delete(@PathVariable(name = "arrayName") String arrayName) throws Exception {

        // The file object is made first, but the file is removed only after the DAO delete
        // succeeds and the name resolves inside the MIB folder.
        File file = new File(EmSETConstants.MIB_FILE_PATH + "/" + arrayName + ".mib");
        if (arrayDAO.delete(arrayDAO.findOne(arrayName))) {
            if (isInsideMibFolder(arrayName + ".mib")) {
                file.delete();
            }
            // Success is answered as 202 Accepted; a false DAO result gives 400.
            return ResponseEntity.accepted().build();
        }

        return ResponseEntity.badRequest().build();
    }

    @RequestMapping(value = "/mibfile/{arrayName}", method = RequestMethod.GET, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    @ResponseBody
    public void fileMIB(HttpServletResponse response, @PathVariable(name = "arrayName") String arrayName) throws Exception {
        final String DATA_FOLDER = EmSETConstants.MIB_FILE_PATH;
        // Both the .mib source and the .zip target must resolve inside the MIB folder. For
        // example, arrayName "../x" normalizes to a sibling of the folder and is refused with
        // M811.
        if (!isInsideMibFolder(arrayName + ".mib") || !isInsideMibFolder(arrayName + ".zip")) {
            throw new EmSETException(EmsetMessage.M811.getNumber(), EmsetMessage.M811.getContent());
        }
        try {
            String mibFile = "/" + arrayName + ".mib";
            // The entry name starts with "/" and is relative to MIB_FILE_PATH. The archive is
            // written into the MIB folder as <arrayName>.zip, replacing any earlier one, and is
            // then streamed.
            FileUtil.writeZipFile(Arrays.asList(mibFile), EmSETConstants.MIB_FILE_PATH, DATA_FOLDER + "/" + arrayName + ".zip");

            try (InputStream is = new FileInputStream(new File(DATA_FOLDER + "/" + arrayName + ".zip"))) {
                IOUtils.copy(is, response.getOutputStream());
            }

            response.flushBuffer();
        } catch (IOException ex) {
            // Any I/O failure while zipping or streaming is rethrown as M811 with the cause
            // attached.
            EmSETException emSETException = new EmSETException(EmsetMessage.M811.getNumber(), EmsetMessage.M811.getContent(), ex);
            throw emSETException;
        }
    }

    @RequestMapping(value = "/mibfiles", method = RequestMethod.GET, produces = "application/octet-stream")
    @ResponseBody
    public synchronized void fileMIB(HttpServletResponse response) throws Exception {

        String DATA_FOLDER = EmSETConstants.MIB_FILE_PATH;
        
        try {
            List<String> fileList = new ArrayList<>();
            FileUtil.generateFileList(new File(DATA_FOLDER), fileList, EmSETConstants.MIB_FILE_PATH);
            // The archive goes to MIB_FILE_PATH + ".zip", beside the folder rather than inside it,
            // so the archive file itself is not in the folder that was listed.
            FileUtil.writeZipFile(fileList, EmSETConstants.MIB_FILE_PATH, DATA_FOLDER + ".zip");

            try (InputStream is = new FileInputStream(new File(DATA_FOLDER + ".zip"))) {
                IOUtils.copy(is, response.getOutputStream());
            }
            response.flushBuffer();
        } catch (IOException ex) {
            EmSETException emSETException = new EmSETException(EmsetMessage.M811.getNumber(),
                    EmsetMessage.M811.getContent(), ex);
            throw emSETException;
        }
    }

    /**
     * Resolves fileName against the MIB folder after normalizing ".." segments. It accepts the
     * name only if the result stays below the folder and is not the folder itself; a name that
     * cannot form a path gives false. Example: base /data/mib and "a.mib" give /data/mib/a.mib,
     * accepted, while "../a.mib" gives /data/a.mib, refused.
     */
    private static boolean isInsideMibFolder(String fileName) {
        try {
            Path base = Paths.get(EmSETConstants.MIB_FILE_PATH).toAbsolutePath().normalize();
            Path target = Paths.get(EmSETConstants.MIB_FILE_PATH, fileName).toAbsolutePath().normalize();
            return target.startsWith(base) && !target.equals(base);
        } catch (InvalidPathException ex) {
            return false;
        }
    }

}
