/*
 * Serves the single stored application setting over REST: reading it, saving it, resetting it to
 * the preset discovery range, and reading or setting a log size. Saving and resetting first
 * persist the setting. They then call restart on the discovery service, updateRange on the device
 * locker and job utility, and removeLogicals on the logical service. Setting the log size also
 * switches the REST call loggers between DEBUG and ERROR. A separate check compares the log
 * folder's size with that limit.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.PresetDiscoveryRange;
import com.syvora.emset.repository.IpScanningRepository;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.dao.AppSettingDAO;
import com.syvora.emset.services.device.DeviceDiscoveryService;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.services.presetDiscoveryRange.PresetDiscoveryRangeService;
import com.syvora.emset.util.FileUtil;
import com.syvora.emset.util.JobUtil;
import com.syvora.emset.util.RestCallSupport;
import com.syvora.emset.util.RestCaller;

import java.util.Collections;
import java.util.Objects;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every endpoint is guarded by a hasPermission check: viewing needs ADMIN_SERVER_CONFIG_VIEW,
 * changing needs ADMIN_SERVER_CONFIG_EDIT, and the log size endpoints need SETUP_LOG_EDIT.
 */
@Controller
@RequestMapping("/appsetting")
public class AppSettingController {

    private static final Logger log = LogManager.getLogger(AppSettingController.class);

    @Autowired
    private AppSettingDAO appSettingDAO;

    @Autowired
    private AppSettingService appSettingService;

    @Autowired
    private DeviceDiscoveryService discoveryService;

    @Autowired
    private DeviceLocker deviceLocker;

    @Autowired
    private JobUtil jobUtil;

    @Autowired
    private LogicalService logicalService;

    @Autowired
    private PresetDiscoveryRangeService discoveryRangeService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private IpScanningRepository ipScanningRepository;

    /**
     * Get Application Setting
     *
     * @return AppSetting
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public AppSetting getAppSetting() throws Exception {
        return appSettingDAO.getOne();
    }

    /**
     * Reset Application Setting
     *
     * @return AppSetting
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_EDIT')")
    @RequestMapping(method = RequestMethod.GET, path = "/reset", produces = MediaType.APPLICATION_JSON_VALUE)
    public AppSetting reset() throws Exception {
        // 1. Reset Discovery Range
        PresetDiscoveryRange preset = discoveryRangeService.reset();

        // 2. Update App Setting
        final AppSetting setting = new AppSetting();
        // The new setting carries only the id of the preset returned by the range reset; every
        // other field keeps whatever the AppSetting constructor gives it.
        setting.setDiscoveryIPRange(preset.getId());
        appSettingDAO.createOrUpdateAppSetting(setting);

        // 3. Reset app running and setting
        discoveryService.restart();
        // The reload runs after the write above, and the discovery IPs on the next line are read
        // only after this reload.
        appSettingService.loadAppSetting();
        deviceService.resetProgressInfoWhenStartNewDiscovering(appSettingService.getDiscoveryIPs());
        deviceLocker.updateRange();
        jobUtil.updateRange();
        logicalService.removeLogicals();

        // Returns the locally built object, not a fresh read from the DAO.
        return setting;
    }

    /**
     * Create or Update Application Setting
     *
     * @param setting AppSetting
     * @return AppSetting
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_EDIT')")
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public AppSetting createOrUpdate(@RequestBody final AppSetting setting) throws Exception {
        // get old app setting
        AppSetting oldSetting = appSettingService.getOne();
        // Copies progressBarChecking from the stored setting, so a value sent by the client for
        // that field is discarded.
        setting.setProgressBarChecking(oldSetting.getProgressBarChecking());
        // The update is done before the presets are looked up, while oldSetting still holds the
        // previous range id for the comparison below.
        final AppSetting result = appSettingService.update(setting);
        // Check whether user change/update IP range preset
        // Get old Preset range
        PresetDiscoveryRange oldPreset = discoveryRangeService.findById(oldSetting.getDiscoveryIPRange());
        // Get active range
        PresetDiscoveryRange activePreset = discoveryRangeService.findById(setting.getDiscoveryIPRange());
        // If this active range changed by user or user updated it
        if (activePreset.isIpRangeChanged() || (!Objects.equals(oldPreset.getDiscoveryRange(), activePreset.getDiscoveryRange()))) {
            // Progress is reset when the active preset is flagged as changed, or when its range
            // differs from the old preset's range (compared with Objects.equals, so two null
            // ranges count as equal).
            deviceService.resetProgressInfoWhenStartNewDiscovering(appSettingService.getDiscoveryIPs());
            // Clearing the flag and saving the preset keeps the next save from resetting progress
            // again when the range is unchanged.
            activePreset.setIpRangeChanged(false);
            discoveryRangeService.saveAll(Collections.singletonList(activePreset));
        }
        // These follow-up calls run on every save, whether or not the range changed.
        discoveryService.restart();
        deviceLocker.updateRange();
        jobUtil.updateRange();
        logicalService.removeLogicals();

        // Returns what the service's update produced, not the request body.
        return result;
    }

    /**
     * Set log size in application Setting
     *
     * @param logSize
     * @return logSize
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'SETUP_LOG_EDIT')")
    @RequestMapping(path = "/logSize", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE)
    public Double setLogSize(@RequestBody final Double logSize) throws Exception {
        // A null body is rejected with message M128 before any logger level or stored value
        // changes.
        if (logSize == null) {
            throw new EmSETException(EmsetMessage.M128.getNumber(), EmsetMessage.M128.getContent());
        }

        // A size of zero puts both REST call loggers at DEBUG; any other value, including
        // negatives, puts them at ERROR.
        if (logSize == 0) {
            Configurator.setLevel(LogManager.getLogger(RestCallSupport.class).getName(), Level.DEBUG);
            Configurator.setLevel(LogManager.getLogger(RestCaller.class).getName(), Level.DEBUG);
        } else {
            Configurator.setLevel(LogManager.getLogger(RestCallSupport.class).getName(), Level.ERROR);
            Configurator.setLevel(LogManager.getLogger(RestCaller.class).getName(), Level.ERROR);
        }


        // Read-modify-write of the stored setting: only logSize is changed before the update.
        AppSetting appSetting = appSettingDAO.getOne();
        appSetting.setLogSize(logSize);
        appSettingDAO.update(appSetting);

        // Echoes the requested size back to the caller.
        return logSize;
    }

    /**
     * Get log size in application Setting
     *
     * @return logSize
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'SETUP_LOG_EDIT')")
    @RequestMapping(path = "/logSize", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public Double getLogSize() throws Exception {
        return appSettingDAO.getOne().getLogSize();
    }

    /**
     * Get status folder log is reached or over 80%
     *
     * @return true if the log folder size is at or above 80% of the log size
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_VIEW')")
    @RequestMapping(path = "/isReachedOrOver80", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public boolean isReachedOrOver80() throws Exception {
        Double logSize = appSettingDAO.getOne().getLogSize();
        // A stored size of zero always answers false without measuring the folder.
        if (logSize == 0) {
            return false;
        } else {
            // The size is scaled by 1,000,000 and the threshold is 80% of that: a log size of 50
            // gives 50 × 1,000,000 × 0.8 = 40,000,000, compared with getFolderSize of the log
            // folder. Reaching the threshold exactly counts as true.
            return (FileUtil.getFolderSize(EmSETConstants.LOG_FOLDER) >= logSize * 1000000 * 0.8);
        }
    }

}
