/*
 * Serves the file endpoints under /file. Downloads are streamed straight into the servlet
 * response: the MAC list, the CSV and network spreadsheet exports, the backup and log zips, and
 * the logo and icon. Uploads arrive as multipart parts and go to the package, import/export and
 * file services, and the brand text is read from disk. Download handlers return nothing for Spring
 * to render, while upload and apply handlers return the service result as JSON. In every handler
 * that streams or reads a file itself, an IOException becomes an EmSETException built from that
 * endpoint's own EmsetMessage constant, so callers can tell the failures apart.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.Depackage;
import com.syvora.emset.model.RestoreResult;
import com.syvora.emset.model.device.FlowConfiguration;
import com.syvora.emset.services.FileService;
import com.syvora.emset.services.ImportExportService;
import com.syvora.emset.services.NetworkRowData;
import com.syvora.emset.services.storage.StoringPackagesService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/file")
public class FileController {

    private static final Logger log = LogManager.getLogger(FileController.class);

    /**
     * Spring fills these three services by field injection, so they are only set when the
     * controller is created by the container.
     */
    @Autowired
    private StoringPackagesService storingPackagesService;
    @Autowired
    private ImportExportService importExportService;
    @Autowired
    private FileService fileService;

    /**
     * Exports the given MAC addresses as a text document, one per line.
     */
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_VIEW')")
    @RequestMapping(value = "exportMAC",  method = RequestMethod.POST)
    public void exportMAC(@RequestBody List<String> MACList, HttpServletResponse response) throws EmSETException {
        try {
            // Lines are joined with the host platform's separator and get no trailing separator,
            // e.g. ["a","b"] gives "a" + separator + "b"; an empty list gives an empty body.
            String macs = String.join(System.lineSeparator(), MACList);
            // The text is wrapped in a stream so it can be copied to the response the same way the
            // file-based downloads are.
            InputStream is = new ByteArrayInputStream(macs.getBytes());
            response.setContentType("application/text");
            IOUtils.copy(is, response.getOutputStream());
            // Flushing commits the status and headers and sends the body; headers cannot be
            // changed after this point.
            response.flushBuffer();
        } catch (IOException ex) {
            // Any failure while writing the response is reported as the M202 message.
            throw new EmSETException(EmsetMessage.M202.getNumber(), EmsetMessage.M202.getContent());
        }
    }

    /***********************************************
     * Manage Packages section
     *  ********************************************/
    @PreAuthorize("hasPermission('', 'DEVICE_UPGRADE_EDIT')")
    @RequestMapping(value = "/depack",
    method = RequestMethod.POST,
    consumes = MediaType.MULTIPART_FORM_DATA_VALUE,
    produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public Depackage depack(@RequestPart(value = "file") MultipartFile file) throws IOException, EmSETException {
        // The whole upload is handed to StoringPackagesService, and an IOException from it reaches
        // the caller as is, not mapped to an EmsetMessage.
        return storingPackagesService.depack(file);
    }

    /***********************************************
     * CSV section
     ***********************************************/

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(value = "/importCSV",
    method = RequestMethod.POST,
    consumes = MediaType.MULTIPART_FORM_DATA_VALUE,
    produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public List<FlowConfiguration> importCSV(@RequestPart(value = "file") MultipartFile file) throws Exception {
        // The handler returns whatever FlowConfiguration list the service builds from the uploaded
        // file; /applyCSV takes a list of the same type as its body.
        return importExportService.importCSV(file);
    }

    /**************************************************
     * Network config. spreadsheet section
     **************************************************/

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(value = "/importNetworkSpreadSheet",
            method = RequestMethod.POST,
            consumes = MediaType.MULTIPART_FORM_DATA_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public List<NetworkRowData> importNetworkXlsx(@RequestPart(value = "file") MultipartFile file) throws EmSETException {
        // The handler returns the parsed rows as NetworkRowData, the same type that
        // /applyNetworkConfigurationSpreadSheet accepts as its body.
        return importExportService.importNetworkSpreadSheet(file);
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(value = "/applyCSV", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public Map<String, List<FlowConfiguration>> applyCSV(@RequestBody List<FlowConfiguration> flowConfigurations)
            throws EmSETException {
        // CollectionUtils.isEmpty is true for both null and an empty list, so neither reaches the
        // service. The exception is logged with its stack trace before it is thrown.
        if (CollectionUtils.isEmpty(flowConfigurations)) {
            EmSETException emSETException = new EmSETException(EmsetMessage.M808.getNumber(), EmsetMessage.M808.getContent());
            log.error(emSETException.getMessage(), emSETException);
            throw emSETException;
        }
        return importExportService.applyCSV(flowConfigurations);
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_VIEW')")
    @RequestMapping(value = "/exportCSV", method = RequestMethod.PUT)
    @ResponseBody
    public void exportCSV(@RequestBody List<String> deviceIDs, final HttpServletResponse response) throws EmSETException {
        try {
            // The service writes the CSV to a File, and only then is that file streamed back to
            // the client.
            final File outputCSV = importExportService.exportCSV(deviceIDs);
            // Try-with-resources closes the file stream even if the copy fails. A missing file
            // raises FileNotFoundException, which is also mapped to M810 below.
            try (final InputStream is = new FileInputStream(outputCSV)) {
                response.setContentType("text/csv");
                IOUtils.copy(is, response.getOutputStream());
            }
            // The flush runs after the file stream is closed, so the file handle is released
            // before the response is committed.
            response.flushBuffer();
        } catch (IOException ex) {
            throw new EmSETException(EmsetMessage.M810.getNumber(), EmsetMessage.M810.getContent(), ex);
        }
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(value = "/applyNetworkConfigurationSpreadSheet", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    @NotNull
    public List<NetworkRowData> applyNetworkConfigurationSpreadSheet(@RequestBody @NotNull List<NetworkRowData> networkRowData)
            throws EmSETException {
        // Same guard as applyCSV, but a null or empty body is reported as M1105.
        if (CollectionUtils.isEmpty(networkRowData)) {
            EmSETException emSETException = new EmSETException(EmsetMessage.M1105.getNumber(), EmsetMessage.M1105.getContent());
            log.error(emSETException.getMessage(), emSETException);
            throw emSETException;
        }
        return importExportService.applyNetworkConfigurationSpreadSheet(networkRowData);
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_VIEW')")
    @RequestMapping(value = "/exportNetworkSpreadSheet", method = RequestMethod.PUT)
    @ResponseBody
    public void exportNetworkSpreadSheet(@RequestBody @NotNull List<String> deviceIDs, final @NotNull HttpServletResponse response) throws EmSETException {
        try {
            // This follows the same write-then-stream pattern as exportCSV, with the spreadsheet
            // returned as a File by the service.
            final File networkSpreadSheet = importExportService.exportNetworkSpreadSheet(deviceIDs);
            try (final InputStream is = new FileInputStream(networkSpreadSheet)) {
                response.setContentType("application/ms-excel");
                IOUtils.copy(is, response.getOutputStream());
            }
            response.flushBuffer();
        } catch (IOException ex) {
            throw new EmSETException(EmsetMessage.M1104.getNumber(), EmsetMessage.M1104.getContent(), ex);
        }
    }

    /**************************************************
     * Backup & Restore section
     **************************************************/

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_VIEW')")
    @RequestMapping(value = "/backup", method = RequestMethod.GET, produces = "application/octet-stream")
    @ResponseBody
    public void backupDevice(final HttpServletResponse response) throws Exception {
        try {
            // The service returns an open InputStream, and sendFileResponse takes over closing it.
            sendFileResponse(fileService.backUp(), response);
        } catch (IOException ex) {
            // Only IOException is mapped to M811; any other exception from backUp reaches the
            // caller as is, which the throws Exception clause allows.
            throw new EmSETException(EmsetMessage.M811.getNumber(), EmsetMessage.M811.getContent(), ex);
        }
    }

    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(value = "/restore",
    method = RequestMethod.POST,
    consumes = MediaType.MULTIPART_FORM_DATA_VALUE,
    produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public RestoreResult restore(@RequestPart(value = "file") MultipartFile multipartFile) throws Exception {
        // The uploaded multipart file goes directly to FileService, and the RestoreResult it
        // returns is serialized as JSON.
        return fileService.restore(multipartFile);
    }

    @PreAuthorize("hasPermission('', 'SETUP_LOG_EDIT')")
    @RequestMapping(value = "/logs", method = RequestMethod.GET, produces = "application/octet-stream")
    @ResponseBody
    public void downloadLogs(HttpServletResponse response) throws Exception {
        try {
            // The logs use the same zip helper as the backup, so both downloads reach the client
            // under the same filename.
            sendFileResponse(fileService.downloadLogs(), response);
        } catch (IOException ex) {
            throw new EmSETException(EmsetMessage.M1056.getNumber(), EmsetMessage.M1056.getContent(), ex);
        }
    }

    /**
     * The headers are set before anything is copied, because they can no longer change once the
     * response is committed. The Content-Type set here is application/zip, and the attachment is
     * always named data.zip.
     */
    private void sendFileResponse(InputStream is, HttpServletResponse response) throws IOException {
        response.setContentType("application/zip");
        response.addHeader("Content-Disposition", "attachment; filename=data.zip");
        response.addHeader("Content-Transfer-Encoding", "binary");
        // Assigning the stream to a try-with-resources variable makes this helper close the stream
        // it is given, so callers must not use it again afterwards.
        try (InputStream in = is) {
            IOUtils.copy(in, response.getOutputStream());
        }
        response.flushBuffer();
    }

    /***********************************************
     * Logo, icon and brand section
     ***********************************************/

    @RequestMapping(value = "/logo", method = RequestMethod.GET)
    public void getLogo(final HttpServletResponse response) throws EmSETException {
        // The logo is read from its fixed path on every request, with no caching. If the file is
        // missing, the resulting IOException is mapped to M1100. There is no explicit flush; the
        // container commits the response when the request completes.
        try (InputStream in = new FileInputStream(EmSETConstants.LOGO_FILE)) {
            response.setContentType(MediaType.IMAGE_PNG_VALUE);
            IOUtils.copy(in, response.getOutputStream());
        } catch (IOException ex) {
            throw new EmSETException(EmsetMessage.M1100.getNumber(), EmsetMessage.M1100.getContent(), ex);
        }
    }

    @RequestMapping(value = "/icon", method = RequestMethod.GET)
    public void getIcon(final HttpServletResponse response) throws EmSETException {
        // Same pattern as getLogo, with the ICON_FILE path and the M1101 message.
        try (InputStream in = new FileInputStream(EmSETConstants.ICON_FILE)) {
            response.setContentType("image/x-icon");
            IOUtils.copy(in, response.getOutputStream());
        } catch (IOException ex) {
            throw new EmSETException(EmsetMessage.M1101.getNumber(), EmsetMessage.M1101.getContent(), ex);
        }
    }

    @RequestMapping(value = "/brand", method = RequestMethod.GET)
    @ResponseBody
    public String getBrand() throws EmSETException {
        // Only the first line of the brand file is returned. For an empty file readLine returns
        // null, and that null is what the method returns.
        try (final BufferedReader reader = new BufferedReader(new FileReader(EmSETConstants.BRAND_FILE))) {
            return reader.readLine();
        } catch (IOException ex) {
            throw new EmSETException(EmsetMessage.M1102.getNumber(), EmsetMessage.M1102.getContent(), ex);
        }
    }
}
