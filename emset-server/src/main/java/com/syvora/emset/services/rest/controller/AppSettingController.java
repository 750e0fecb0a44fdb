/*
 * Spring MVC controller under /appsetting that reads, resets and saves the single application
 * setting record through AppSettingDAO. Each endpoint is guarded by the ADMIN_SERVER_CONFIG_VIEW
 * or ADMIN_SERVER_CONFIG_EDIT permission. Both reset and the POST handler follow the same
 * sequence: persist the setting, have AppSettingService reload the stored values, then restart
 * DeviceDiscoveryService. The POST handler first validates and normalizes the incoming fields and
 * rejects the request before anything is saved. The log-size endpoints read or change one field of
 * the stored record and compare the log folder's size against it.
 */
package com.syvora.emset.services.rest.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.util.EmsetMessage;
import com.syvora.emset.common.util.FileUtil;
import com.syvora.emset.common.util.NetworkUtil;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.dao.AppSettingDAO;
import com.syvora.emset.services.device.DeviceDiscoveryService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * URL: /appsetting
 *
 * <p>
 * AppSettingController
 *
 * <p>
 * This controller holds all of the APIs related to the Application Setting.
 * It allows to create, update, and get the Application Setting.
 *
 */
@Controller
@RequestMapping(value = "/appsetting")
public class AppSettingController {

    private static Logger log = LogManager.getLogger(AppSettingController.class);
    /**
     * The DAO holding the setting, the service that loads its values, and the discovery service
     * restarted after each full change.
     */
    private final AppSettingDAO appSettingDAO;
    private final AppSettingService appSettingService;
    private final DeviceDiscoveryService discoveryService;

    @Autowired
    public AppSettingController(AppSettingDAO appSettingDAO, AppSettingService appSettingService, DeviceDiscoveryService discoveryService) {
        this.appSettingDAO = appSettingDAO;
        this.appSettingService = appSettingService;
        this.discoveryService = discoveryService;
    }

    /**
     * [CONTROLLER - Application Setting] Get App Setting Data
     *
     * Request : GET Response : Application Setting
     *
     * @return
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public AppSetting getAppSetting() throws Exception {
        return appSettingDAO.getOne();
    }

    /**
     * [CONTROLLER - Application Setting] Reset Application Setting
     *
     * Request : GET Response : Default Application Setting
     *
     * @return
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_EDIT')")
    @RequestMapping(method = RequestMethod.GET, path = "/reset", produces = MediaType.APPLICATION_JSON_VALUE)
    public AppSetting reset() throws Exception {
        // A newly constructed AppSetting, carrying whatever its constructor sets, overwrites the
        // stored one; the returned object is the DAO's result.
        AppSetting setting = appSettingDAO.createOrUpdateAppSetting(new AppSetting());
        // Reload comes before restart, so discovery restarts after the service has loaded the new
        // values.
        appSettingService.loadAppSetting();
        discoveryService.restart();
        return setting;
    }

    /**
     * [CONTROLLER - Application Setting] Create/Update Application Setting
     *
     * Request : POST Response : Application Setting
     *
     * @param setting Application Setting configuration
     * @return Application Setting
     * @throws Exception
     *
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_EDIT')")
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public AppSetting createOrUpdate(@RequestBody AppSetting setting) throws Exception {
        // Values are read up front, and the checks below run in order and stop at the first
        // failure, so nothing is saved unless every check passes.
        String ipRange = setting.getDiscoveryIPRange();
        Long loopFrequency = setting.getLoopFrequency();
        Integer requestTimeout = setting.getRequestTimeout();
        Integer threadPool = setting.getFixedThreadPool();
        String nmosServerIpAddress = setting.getNmosServerIPAddress();
        String nmosDiscoveryIpRange = setting.getNmosDiscoveryIPRange();
        Long staticDataInterval = setting.getStaticDataInterval();
        
        // Spaces are stripped and written back to the setting before validation, so a range typed
        // with spaces is stored compacted; a null range is not checked at all.
        if (ipRange != null) {
            ipRange = ipRange.replaceAll(" ", "");
            setting.setDiscoveryIPRange(ipRange);
            if (!NetworkUtil.validateIPRange(ipRange.replaceAll(" ", ""))) {
                log.error("Input Ip range: {} .Ip range format is incorrect.", ipRange);
                throw new EmSETException(EmsetMessage.M121.getNumber(), EmsetMessage.M121.getContent());
            }
        }

        // Lower bounds are loopFrequency at least 500, requestTimeout at least 1000,
        // fixedThreadPool at least 1 and staticDataInterval at least 0, and null fails each one.
        // The bound is appended to the message text, e.g. a loopFrequency of 400 yields M122's
        // content followed by 500.
        if (loopFrequency == null || loopFrequency < 500L) {
            EmSETException exception = new EmSETException(EmsetMessage.M122.getNumber(), EmsetMessage.M122.getContent() + 500);
            log.error(exception.getMessage(), exception);
            throw exception;
        }

        if (requestTimeout == null || requestTimeout < 1000) {
            EmSETException exception = new EmSETException(EmsetMessage.M123.getNumber(), EmsetMessage.M123.getContent() + 1000);
            log.error(exception.getMessage(), exception);
            throw exception;
        }

        if (threadPool == null || threadPool < 1) {
            EmSETException exception = new EmSETException(EmsetMessage.M124.getNumber(), EmsetMessage.M124.getContent() + 1);
            log.error(exception.getMessage(), exception);
            throw exception;
        }

        if (staticDataInterval == null || staticDataInterval < 0) {
            EmSETException exception = new EmSETException(EmsetMessage.M125.getNumber(), EmsetMessage.M125.getContent() + 0);
            log.error(exception.getMessage(), exception);
            throw exception;
        }
        
        // The NMOS server address is optional, and a null or empty value skips the IP check.
        if (!StringUtils.isEmpty(nmosServerIpAddress) && !NetworkUtil.isIP(nmosServerIpAddress)) {
            log.error("Input Ip: {}. NMOS Server Ip address format is incorrect.", nmosServerIpAddress);
            throw new EmSETException(EmsetMessage.M125.getNumber(), EmsetMessage.M125.getContent());
        }
        // When present, the NMOS discovery range is compacted and written back before validation,
        // in the same way as the discovery range.
        if (!StringUtils.isEmpty(nmosDiscoveryIpRange)) {
            nmosDiscoveryIpRange = nmosDiscoveryIpRange.replaceAll(" ", "");
            setting.setNmosDiscoveryIPRange(nmosDiscoveryIpRange);
            if (!NetworkUtil.validateIPRange(nmosDiscoveryIpRange.replaceAll(" ", ""))) {
                log.error("Input NMOS Ip range: {}. NMOS Ip range format is incorrect.", nmosDiscoveryIpRange);
                throw new EmSETException(EmsetMessage.M126.getNumber(), EmsetMessage.M126.getContent());
            }
        }
        // Same persist, reload and restart order as reset; the posted object, with its compacted
        // ranges, is what gets returned.
        appSettingDAO.createOrUpdateAppSetting(setting);
        appSettingService.loadAppSetting();
        discoveryService.restart();
        return setting;
    }

    /**
     * Update the log size
     *
     * @param logSize
     * @return
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_EDIT')")
    @RequestMapping(path = "/logSize", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE)
    public Double setLogSize(@RequestBody Double logSize) throws Exception {
        // Validation of the logSize.
        if (logSize == null) {
            // Only null is rejected; any number, including zero or a negative one, is stored.
            EmSETException exception = new EmSETException(EmsetMessage.M128.getNumber(), EmsetMessage.M128.getContent());
            log.error(exception.getMessage(), exception);
            throw exception;
        }
        // Read-modify-write of the stored setting: the value returned by setLogSize is passed to
        // update. Only the log size changes, and no reload or discovery restart follows.
        appSettingDAO.update(appSettingDAO.getOne().setLogSize(logSize));
        return logSize;
    }

    /**
     * Get the log size
     *
     * @return
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_EDIT')")
    @RequestMapping(path = "/logSize", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public Double getLogSize() throws Exception {
        return appSettingDAO.getOne().getLogSize();
    }

    /**
     * Evaluates if current folder size is reached or over 80% of the maximum log size
     *
     * @return boolean flag
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_VIEW')")
    @RequestMapping(path = "/isReachedOrOver80", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public boolean isReachedOrOver80() throws Exception {
        // A log size of zero makes this return false without reading the folder. Otherwise the
        // threshold is logSize × 1,000,000 × 0.8, e.g. 50 gives 40,000,000, compared with the
        // value from FileUtil.getFolderSize.
        Double logSize = appSettingDAO.getOne().getLogSize();
        return logSize != 0 && FileUtil.getFolderSize(EmSETConstants.LOG_FOLDER) >= logSize * 1000000 * 0.8;
    }
}
