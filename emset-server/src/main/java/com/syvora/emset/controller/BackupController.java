package com.syvora.emset.controller;

import com.syvora.emset.model.backup.BackupDeviceFirmwareInfo;
import com.syvora.emset.model.backup.BackupFeatureInfo;
import com.syvora.emset.model.backup.dto.BackupInfoRequest;
import com.syvora.emset.model.backup.dto.BackupProductDTO;
import com.syvora.emset.model.dto.RestoreTO;
import com.syvora.emset.services.BackupFeatureService;
import com.syvora.emset.services.BackupService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(path = "/device/backup")
public class BackupController {

    private static final Logger log = LogManager.getLogger(BackupController.class);

    @Autowired
    private BackupService backupService;

    @Autowired
    private BackupFeatureService backupFeatureService;

    /**
     * get all backup firmware
     *
     * @return List<BackupDeviceFirmwareInfo>
     * @throws Exception: java exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_LIST_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<BackupDeviceFirmwareInfo> getAllFirmware() throws Exception {
        return backupService.getAllBackupFirmware();
    }

    /**
     * backup multiple selected device
     *
     * @param deviceIDs :  deviceIds
     * @throws Exception: java exception
     */

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/backupDevices", method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE)
    public void backupDevices(@RequestBody List<String> deviceIDs)
            throws Exception {

        backupService.backupDevices(deviceIDs);
    }

    /**
     * get list of backed-up devices for a product
     *
     * @param productInfo : BackupProductDTO
     * @return List<BackupDeviceFirmwareInfo>
     * @throws Exception: java exception
     */

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/product", method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<BackupDeviceFirmwareInfo> getProductDevices(
            @RequestBody BackupProductDTO productInfo) throws Exception {
        return backupService.getBackupByProduct(productInfo);
    }

    /**
     * transfer selected firmware to multiple selected devices
     *
     * @param restoreInfo : RestoreTO
     * @throws Exception: java exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/transfer", method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE)
    public void restoreDevices(@RequestBody RestoreTO restoreInfo)
            throws Exception {
        backupService.restoreDevice(restoreInfo);
    }

    /**
     * delete backup program based on id and backup program name
     *
     * @param deviceId : device id
     * @param program  : backup program name
     * @return List<BackupDeviceFirmwareInfo>
     * @throws Exception: java exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/delete/{deviceId}", method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<BackupDeviceFirmwareInfo> deleteBackup(
            @PathVariable(name = "deviceId") String deviceId,
            @RequestBody String program) throws Exception {
        return backupService.deleteBackupProgram(deviceId, program);
    }

    /**
     * delete multiple backup program based device id and firmware name
     *
     * @param program : list of BackupInfoRequest
     * @return List<BackupDeviceFirmwareInfo>
     * @throws Exception: java exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/delete", method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<BackupDeviceFirmwareInfo> deleteDevices(
            @RequestBody List<BackupInfoRequest> program) throws Exception {
        return backupService.deleteMultipleBackupProgram(program);
    }

    /**
     * get feature of switch to select automatic backup or not
     *
     * @return boolean
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_LIST_VIEW')")
    @RequestMapping(path = "/feature/active", method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public boolean getActiveFeature() {
        return backupFeatureService.getActiveBackupFeature();
    }

    /**
     * set feature of switch to select automatic backup or not
     *
     * @param backupFeatureInfo a BackupFeatureInfo object
     * @return BackupFeatureInfo
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/feature/active", method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE,
            consumes = MediaType.APPLICATION_JSON_VALUE)
    public BackupFeatureInfo setActiveFeature(@RequestBody BackupFeatureInfo backupFeatureInfo) throws Exception {
        return backupFeatureService.setActiveBackupFeature(backupFeatureInfo);
    }
}
