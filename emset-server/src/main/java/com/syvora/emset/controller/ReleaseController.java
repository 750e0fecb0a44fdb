/*
 * Loads release metadata once at startup and serves it from GET /release/checkUpdate. After
 * construction Spring calls loadReleaseInfo, which reads ota.json under the environment's home
 * directory. It keeps the parsed Release in a field, hands it to ReleaseInfoBean, and then starts
 * the device discovery, interval update and processing log services. checkUpdate reads only the
 * cached field, so changes to the file are seen only after a restart.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.Release;
import com.syvora.emset.services.device.DeviceDiscoveryService;
import com.syvora.emset.services.device.IntervalUpdateService;
import com.syvora.emset.services.log.ProccessingLogService;
import com.syvora.emset.util.EnvironmentConfig;
import com.syvora.emset.util.ReleaseInfoBean;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/release")
public class ReleaseController {

    private static final Logger log = LogManager.getLogger(ReleaseController.class);

    private final DeviceDiscoveryService discoveryService;
    private final ProccessingLogService proccessingLogService;
    private final IntervalUpdateService intervalUpdateService;
    /**
     * Stays null when the file is missing or cannot be read, and checkUpdate relies on that to
     * report failure.
     */
    private Release release;

    @Autowired
    private ReleaseInfoBean releaseInfoBean;

    @Autowired
    public ReleaseController(DeviceDiscoveryService discoveryService, ProccessingLogService proccessingLogService, IntervalUpdateService intervalUpdateService) {
        this.discoveryService = discoveryService;
        this.proccessingLogService = proccessingLogService;
        this.intervalUpdateService = intervalUpdateService;
    }

    /**
     * Runs after all injection, so the field-injected releaseInfoBean is already set when it is
     * used here.
     */
    @PostConstruct
    private void loadReleaseInfo() {
        final String path = EnvironmentConfig.home() + "/data/ota.json";
        File file = new File(path);
        if (!file.exists()) {
            log.error("Cannot load Release info.");
        } else {
            try {
                String json = FileUtils.readFileToString(file, Charset.defaultCharset());
                release = Release.fromJson(json);
                log.info("Loaded release info: {}", release.getVersion());
                releaseInfoBean.setRelease(release);
            } catch (IOException e) {
                log.error("Cannot read Release info, {}", e.getMessage());
            }
        }

        // These calls sit outside the file handling, so the three services start even when no
        // release info could be loaded.
        discoveryService.start();
        intervalUpdateService.start();
        proccessingLogService.start();
    }

    @ResponseBody
    @RequestMapping(path = "/checkUpdate", method = RequestMethod.GET, produces = "application/json")
    public String checkUpdate() throws EmSETException {
        // A null release means startup could not load ota.json, and the request then fails with
        // EmSETException code 132 instead of returning JSON.
        if (release == null) {
            log.error("Check update failed.");
            throw new EmSETException(132, "Check update failed.");
        }
        return release.toJson();
    }
}
