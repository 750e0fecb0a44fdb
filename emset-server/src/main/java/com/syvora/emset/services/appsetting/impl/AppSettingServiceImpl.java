/*
 * Keeps the stored application setting in memory. Each load reads the AppSetting, caches the pool
 * size, intervals and timeout, passes the timeout to RestCaller, builds the discovery IP set from
 * the preset range and the NMOS registry, and sets the REST-call log level. The getters apply
 * floors and unit changes on every read. update validates, saves and then reloads, so cached
 * values change only through a load.
 */
package com.syvora.emset.services.appsetting.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.exception.util.ExceptionUtil;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.nmos.NMOSDevice;
import com.syvora.emset.model.nmos.NMOSNode;
import com.syvora.emset.model.progressbar.ProgressBarChecking;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.dao.AppSettingDAO;
import com.syvora.emset.services.nmos.NmosRestService;
import com.syvora.emset.services.presetDiscoveryRange.PresetDiscoveryRangeService;
import com.syvora.emset.util.IPAddress;
import com.syvora.emset.util.NetworkUtil;
import com.syvora.emset.util.RestCallSupport;
import com.syvora.emset.util.RestCaller;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * DependsOn makes Spring create the installerHelper bean before this one, so it exists before
 * loadAppSetting first reads the stored setting.
 */
@Service
@DependsOn("installerHelper")
public class AppSettingServiceImpl implements AppSettingService {

    private static final Logger log = LogManager.getLogger(AppSettingServiceImpl.class);

    private final AppSettingDAO appSettingDAO;
    private final NmosRestService nmosRestService;
    private final PresetDiscoveryRangeService discoveryRangeService;
    /**
     * Cached copies rewritten by each load; when the DAO read fails they keep their previous
     * values, or Java defaults before any successful load.
     */
    private long discoveryInterval;
    private long refreshInterval;
    private int threadPool;
    private int requestTimeout;
    /**
     * Null until a load gets past the DAO read.
     */
    private Set<String> discoveryIPs;


    @Autowired
    public AppSettingServiceImpl(AppSettingDAO appSettingDAO,
                                 NmosRestService nmosRestService,
                                 PresetDiscoveryRangeService discoveryRangeService) {
        this.appSettingDAO = appSettingDAO;
        this.nmosRestService = nmosRestService;
        this.discoveryRangeService = discoveryRangeService;
    }

    @PostConstruct
    @Override
    public void loadAppSetting() {
        AppSetting setting;
        try {
            setting = appSettingDAO.getOne();
        } catch (Exception e) {
            ExceptionUtil.error(e, log);
            // Returning here leaves every cached value untouched, so the getters keep serving the
            // previous setting.
            return;
        }
        this.threadPool = setting.getFixedThreadPool();
        // The loop frequency is kept in milliseconds unchanged; getDiscoveryInterval lifts
        // anything under 500 to 500.
        this.discoveryInterval = TimeUnit.MILLISECONDS.toMillis(setting.getLoopFrequency());
        this.refreshInterval = setting.getStaticDataInterval();
        this.requestTimeout = setting.getRequestTimeout();

        // RestCaller receives the floored value, so a stored 10000 becomes 30000.
        RestCaller.requestTimeout = getRequestTimeout();

        // A new set replaces the old one, so a set already returned by getDiscoveryIPs keeps its
        // old contents.
        this.discoveryIPs = new HashSet<>();

        Set<String> IPs = new HashSet<>();
        // A failed range lookup is only logged, and an invalid range string adds nothing;
        // discovery then relies on NMOS-derived IPs alone.
        try {
            String ipRanges = discoveryRangeService.findById(setting.getDiscoveryIPRange())
                    .getDiscoveryRange();
            if (NetworkUtil.validateIPRange(ipRanges))
                IPs.addAll(NetworkUtil.getIps(ipRanges));
        } catch (EmSETException e) {
            if (log.isErrorEnabled())
                log.error("Failed to get discovery range: ", e);
        }

        String nmosIPRanges = setting.getNmosDiscoveryIPRange();
        String nmosServerIP = setting.getNmosServerIPAddress();
        if (NetworkUtil.isValidIpAddress(nmosServerIP)) {

            Set<String> nmosIPs = getIPsFromNmosServer(nmosServerIP);

            if (NetworkUtil.validateIPRange(nmosIPRanges) && !CollectionUtils.isEmpty(nmosIPs)) {

                Set<String> ipsFromNmosRanges = NetworkUtil.getIps(nmosIPRanges);

                nmosIPs.removeIf(ip -> !ipsFromNmosRanges.contains(ip));
            }

            discoveryIPs.addAll(nmosIPs);
        }

        discoveryIPs.addAll(IPs);

        // Keeps the NMOS server itself out of the targets and removes null entries; with no server
        // set, nothing matches.
        discoveryIPs.removeIf(ip -> ip == null || ip.equals(nmosServerIP));

        // Never more threads than targets: a pool of 10 with 3 IPs becomes 3, and no IPs gives 0,
        // which getThreadPoolSize reports as 1.
        if (this.threadPool > discoveryIPs.size())
            this.threadPool = discoveryIPs.size();

        // Rest call log
        if (setting.getLogSize().doubleValue() == 0.0) {
            Configurator.setLevel(LogManager.getLogger(RestCallSupport.class).getName(), Level.DEBUG);
            Configurator.setLevel(LogManager.getLogger(RestCaller.class).getName(), Level.DEBUG);
        } else {
            Configurator.setLevel(LogManager.getLogger(RestCallSupport.class).getName(), Level.ERROR);
            Configurator.setLevel(LogManager.getLogger(RestCaller.class).getName(), Level.ERROR);
        }
    }

    /**
     * Collects the addresses of NMOS nodes that host a registered device: device node ids are
     * matched against node ids, and each matching node's href yields an IP. Empty when either list
     * is empty.
     */
    private Set<String> getIPsFromNmosServer(String nmosServerIP) {

        Set<String> deviceIPs = new HashSet<>();

        Set<NMOSDevice> devices = nmosRestService.getDevices(nmosServerIP);

        if (!CollectionUtils.isEmpty(devices)) {

            Set<NMOSNode> nodes = nmosRestService.getNodes(nmosServerIP);

            if (!CollectionUtils.isEmpty(nodes)) {
                Set<String> deviceIDs = devices.stream().map(NMOSDevice::getNode_id).collect(Collectors.toSet());

                deviceIPs = nodes.stream()
                        .filter(node -> deviceIDs.contains(node.getId()))
                        .map(node -> IPAddress.getIPFromHref(node.getHref()))
                        .collect(Collectors.toSet());
            }
        }

        return deviceIPs;
    }

    @Override
    public int getThreadPoolSize() {
        return threadPool < 1 ? 1 : threadPool;
    }

    @Override
    public long getDiscoveryInterval() {
        return discoveryInterval < 500 ? 500 : discoveryInterval;
    }

    @Override
    public long getRefreshInterval() {
        // Stored in seconds and returned in milliseconds: 5 gives 5000, while a negative value
        // gives 0.
        return refreshInterval < 0 ? 0 : refreshInterval * 1000;
    }

    @Override
    public int getRequestTimeout() {
        return requestTimeout < 30000 ? 30000 : requestTimeout;
    }

    @Override
    public Set<String> getDiscoveryIPs() {
        return discoveryIPs;
    }

    /**
     * Checks fields in a fixed order and throws on the first failure, so only one problem is
     * reported. Its only change to the setting is to the NMOS range, which is written back with
     * its spaces stripped.
     */
    private void validate(AppSetting setting) throws Exception {
        String discoveryIPRange = setting.getDiscoveryIPRange();
        Long loopFrequency = setting.getLoopFrequency();
        Integer threadPool = setting.getFixedThreadPool();
        String nmosServerIpAddress = setting.getNmosServerIPAddress();
        String nmosDiscoveryIpRange = setting.getNmosDiscoveryIPRange();
        Long staticDataInterval = setting.getStaticDataInterval();

        if (discoveryIPRange == null) {
            throw new EmSETException(EmsetMessage.M129.getNumber(),
                    EmsetMessage.M129.getContent());
        } else if (loopFrequency == null || loopFrequency < 500) {
            throw new EmSETException(EmsetMessage.M122.getNumber(),
                    EmsetMessage.M122.getContent() + "500");
        } else if (threadPool == null || threadPool < 1) {
            throw new EmSETException(EmsetMessage.M124.getNumber(),
                    EmsetMessage.M124.getContent() + "1");
        } else if (staticDataInterval == null || staticDataInterval < 0) {
            throw new EmSETException(EmsetMessage.M125.getNumber(),
                    EmsetMessage.M125.getContent() + "0");
        } else if (!StringUtils.isEmpty(nmosServerIpAddress) &&
                !NetworkUtil.isValidIpAddress(nmosServerIpAddress)) {
            throw new EmSETException(EmsetMessage.M125.getNumber(), EmsetMessage.M125.getContent());
        } else if (!StringUtils.isEmpty(nmosDiscoveryIpRange)) {
            nmosDiscoveryIpRange = nmosDiscoveryIpRange.replaceAll(" ", "");

            if (!NetworkUtil.validateIPRange(nmosDiscoveryIpRange)) {
                throw new EmSETException(EmsetMessage.M126.getNumber(), EmsetMessage.M126.getContent());
            }

            setting.setNmosDiscoveryIPRange(nmosDiscoveryIpRange);
        }
    }

    @Override
    public AppSetting update(AppSetting appSetting) throws Exception {
        // Validation comes first so nothing invalid is saved. The reload then rebuilds the cached
        // values and discovery IPs from the new setting.
        validate(appSetting);

        this.appSettingDAO.createOrUpdateAppSetting(appSetting);

        loadAppSetting();

        return appSetting;
    }

    @Override
    public AppSetting getOne() throws Exception {
        AppSetting appSetting = appSettingDAO.getOne();
        // Missing progress-bar data is filled with ProgressBarChecking(false, false) and saved, so
        // later reads find it stored. A null setting is returned as is.
        if (appSetting != null && appSetting.getProgressBarChecking() == null) {
            appSetting.setProgressBarChecking(new ProgressBarChecking(false, false));
            appSettingDAO.update(appSetting);
        }
        return appSetting;
    }

    @Override
    public void updateProgressBarChecking(ProgressBarChecking value) throws Exception {
        AppSetting appSetting = appSettingDAO.getOne();
        appSetting.setProgressBarChecking(value);
        appSettingDAO.update(appSetting);
    }
}
