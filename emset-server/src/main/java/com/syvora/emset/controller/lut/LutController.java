/*
 * Handles LUT files for devices: it lists factory LUTs and a device's LUT slots, inspects an
 * uploaded or factory LUT, reads a cube size, uploads to one or several devices, and clears a
 * slot. Endpoints that need file content first turn it into a local file, through FileService for
 * multipart parts or copyRlutFromMultipartFileOrFactory for factory names. They hand that file to
 * LutService and delete it in a finally block, whether the service call returns or throws. Every
 * endpoint except the two GETs requires DEVICE_SETUP_EDIT.
 */
package com.syvora.emset.controller.lut;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.exception.NotFoundException;
import com.syvora.emset.model.lut.FactoryLut;
import com.syvora.emset.model.lut.Lut;
import com.syvora.emset.model.lut.LutGlobal;
import com.syvora.emset.services.FileService;
import com.syvora.emset.services.lut.LutService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/lut")
public class LutController {

    /**
     * Despite the name, this is the single LutService that every endpoint here calls.
     */
    @Autowired
    private LutService lutGlobalService;

    @Autowired
    private FileService fileService;

    @ResponseBody
    @RequestMapping(path = "/factory", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<@NotNull FactoryLut> getFactoryLutList() throws IOException {
        return lutGlobalService.getFactoryLutList();
    }

    @ResponseBody
    @RequestMapping(path = "/{ipAddress:.+}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<Lut> getLutList(@PathVariable(name = "ipAddress") String ipAddress) throws EmSETException {
        return lutGlobalService.getAndUpdateLutList(ipAddress);
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/depack", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public Lut getSavedLutInfo(@RequestPart(name = "file", required = false) @org.jetbrains.annotations.Nullable MultipartFile file,
                               @RequestParam(name = "factory", required = false) @org.jetbrains.annotations.Nullable String factoryLutName
    ) throws EmSETException, IOException {
        // When both a file part and a factory name are sent, the upload wins. When neither is
        // sent, an IllegalArgumentException is thrown before any file is created.
        File lutFile = copyRlutFromMultipartFileOrFactory(file, factoryLutName);
        Lut lut;

        try {
            lut = lutGlobalService.getSavedLutInfo(lutFile);
        } finally {
            // The temporary file is deleted even if parsing throws; lut is only left unassigned on
            // that exception path, so the return below always has a value.
            lutFile.delete();
        }

        return lut;
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/cubesize", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public int getCubeSize(@RequestPart("file") MultipartFile file) throws EmSETException, IOException {
        // The cube endpoint takes only an uploaded part and has no factory fallback.
        File cubeFile = fileService.multipartToFile(file);
        int size;

        try {
            size = lutGlobalService.getCubeSize(cubeFile);
        } finally {
            cubeFile.delete();
        }

        return size;
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/{ipAddress:.+}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public LutGlobal updateActiveConverters(@PathVariable(name = "ipAddress") String ipAddress,
                                            @RequestBody LutGlobal lutGlobal) throws EmSETException {
        return lutGlobalService.updateActiveConverters(ipAddress, lutGlobal);
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/saved/{ipAddress:.+}", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public List<Lut> uploadSavedLut(@PathVariable(name = "ipAddress") List<String> ipAddresses,
                                    @RequestPart(name = "file", required = false) MultipartFile file,
                                    @RequestParam(name = "factory", required = false) String factoryLutName,
                                    @RequestPart(name = "lut") Lut lut
    ) throws EmSETException, IOException {
        File lutFile = copyRlutFromMultipartFileOrFactory(file, factoryLutName);
        List<Lut> lutList = null;

        try {
            // One address takes the single-device path, which first asks the service for a free
            // slot for this LUT. Several addresses go to bulkUploadLut, with true marking a saved
            // LUT. An empty list matches neither branch, so lutList stays null and the response
            // body is null.
            if (ipAddresses.size() == 1) {
                lutList = lutGlobalService.uploadSavedLut(ipAddresses.get(0), lutFile,
                        lutGlobalService.findAvailableSlotForUpload(ipAddresses.get(0), lut));
            } else if (ipAddresses.size() > 1) {
                lutList = lutGlobalService.bulkUploadLut(true, ipAddresses, lutFile, lut);
            }
        } finally {
            lutFile.delete();
        }

        return lutList;
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/external/{ipAddress:.+}", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public List<Lut> uploadExternalLut(@PathVariable(name = "ipAddress") List<String> ipAddresses,
                                       @RequestPart("file") MultipartFile file,
                                       @RequestPart("lut") Lut lut
    ) throws EmSETException, IOException {
        // An external LUT must arrive as a file part; unlike the saved upload, there is no
        // factory-name alternative.
        File lutFile = fileService.multipartToFile(file);
        List<Lut> lutList = null;

        try {
            if (ipAddresses.size() == 1) {
                // No slot lookup happens here; the Lut from the request is passed on as it is.
                lutList = lutGlobalService.uploadExternalLut(ipAddresses.get(0), lutFile, lut);
            } else if (ipAddresses.size() > 1) {
                // false tells bulkUploadLut that this is an external LUT rather than a saved one.
                lutList = lutGlobalService.bulkUploadLut(false, ipAddresses, lutFile, lut);
            }
        } finally {
            lutFile.delete();
        }

        return lutList;
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/{ipAddress:.+}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<Lut> clearLut(@PathVariable(name = "ipAddress") String ipAddress,
                              @RequestBody Integer slotNumber) throws EmSETException {
        // The slot number comes from the DELETE request body as a bare JSON integer, not from the
        // path.
        return lutGlobalService.clearLut(ipAddress, slotNumber);
    }

    /**
     * Returns a file the caller owns and must delete: either a temporary copy of the upload or a
     * copy of a factory LUT.
     */
    private File copyRlutFromMultipartFileOrFactory(@Nullable MultipartFile multipartFile, @Nullable String factoryLutName) throws IOException, NotFoundException {
        if (multipartFile != null) {
            return fileService.multipartToFile(multipartFile);
        } else if (factoryLutName != null) {
            // getFileName keeps only the last path element, so a name like a/b/x.rlut becomes
            // x.rlut and is looked up only in FOLDER_INCLUDED_LUT_PATH.
            Path fileName = Path.of(factoryLutName).getFileName();
            Path rlutPath = EmSETConstants.FOLDER_INCLUDED_LUT_PATH.resolve(fileName);
            // A missing path, or a path that is a directory rather than a regular file, gives
            // NotFoundException with code 302 and the requested name in the message.
            if (!Files.isRegularFile(rlutPath)) {
                throw new NotFoundException(302, factoryLutName + " does not exist");
            }
            // The copy goes to a fresh temporary folder per request and keeps the factory file
            // name, which the device upload sends; callers delete it like an upload without
            // touching another request's copy.
            Path tempCopy = Files.createTempDirectory("factory-lut").resolve(fileName);
            // Files.copy without options fails if the target exists, which cannot occur inside the
            // directory just created.
            return Files.copy(rlutPath, tempCopy).toFile();
        } else {
            // Reached only when both arguments are null.
            throw new IllegalArgumentException("At least one of 'file' or 'factory' needs to be specified");
        }
    }
}
