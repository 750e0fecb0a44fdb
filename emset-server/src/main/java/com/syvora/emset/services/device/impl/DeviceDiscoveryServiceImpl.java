/*
 * Runs device discovery on its own named thread. start marks the first run, starts the Quartz job
 * manager and launches run, which repeats a discovery round and a route-status check, then waits
 * up to 20 seconds on lockObj. A round reads the IP list from app settings, cleans up stored
 * devices, does one-time setup on the first round that finds ota.json, then runs one discovery
 * task per IP on a 256-thread pool and marks the job manager's discovery as done. skip makes
 * rounds return at once; restart clears that flag and wakes the waiting loop early. destroy clears
 * the running state and interrupts the thread at shutdown.
 */
package com.syvora.emset.services.device.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.PresetDiscoveryRange;
import com.syvora.emset.model.progressbar.IpScanning;
import com.syvora.emset.model.progressbar.ProgressBarChecking;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.repository.IpScanningRepository;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.device.CheckingRouteStatusService;
import com.syvora.emset.services.device.DeviceDiscoveryService;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceDiscoveryThread;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.job.QuartzJobManager;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.services.presetDiscoveryRange.PresetDiscoveryRangeService;
import com.syvora.emset.util.EnvironmentConfig;
import com.syvora.emset.util.JobUtil;
import com.syvora.emset.util.NetworkUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.PreDestroy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class DeviceDiscoveryServiceImpl extends Thread implements DeviceDiscoveryService {

    private static final Logger log = LogManager.getLogger(DeviceDiscoveryServiceImpl.class);
    /**
     * Fixed regardless of the IP count; the start log always reports this number.
     */
    private static final int THREAD_POOL_SIZE = 256;
    /**
     * 20000 ms is 20 seconds between rounds; restart's notify can cut the wait short.
     */
    private static final int DISCOVERY_INTERVAL_IN_MS = 20000;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private QuartzJobManager quartzJobManager;

    @Autowired
    private DeviceRepository deviceRepository;

    @Autowired
    private IpScanningRepository ipScanningRepository;

    @Autowired
    private PresetDiscoveryRangeService presetDiscoveryRangeService;

    @Autowired
    private DeviceService deviceService;

    private AppSettingService appSettingService;

    private CheckingRouteStatusService checkingRouteStatusService;

    @Autowired
    private DeviceLocker deviceLocker;

    @Autowired
    private JobUtil jobUtil;

    @Autowired
    private LogicalService logicalService;

    /**
     * When this value set to FALSE the thread will stop all activities.
     */
    private final AtomicBoolean state = new AtomicBoolean(false);

    /**
     * Set by start and cleared only in a round where ota.json exists, so while the file is missing
     * the one-time setup waits for the first round that finds it.
     */
    private final AtomicBoolean isFirstStart = new AtomicBoolean(false);

    /**
     * Monitor shared by the waits in run and the notify in restart.
     */
    private final Object lockObj = new Object();

    /**
     * When this flag is true the discovery will be skipped
     */
    private final AtomicBoolean isSkip = new AtomicBoolean(false);

    /**
     * Replaced each round from app settings, and again after a preset range has been loaded.
     */
    private Set<String> discoveryIPs = new HashSet<>();

    @Autowired
    public DeviceDiscoveryServiceImpl(AppSettingService appSettingService,
                                      CheckingRouteStatusService checkingRouteStatusService) {
        // Names the thread that start launches.
        super("device_discovery");
        this.appSettingService = appSettingService;
        this.checkingRouteStatusService = checkingRouteStatusService;
    }

    @Override
    public synchronized void start() {
        isFirstStart.set(true);
        state.set(true);
        quartzJobManager.start();
        super.start();
        log.info("Discovery Service started.");
    }

    @PreDestroy
    private void destroy() {
        state.set(false);
        this.interrupt();
    }

    @Override
    public void skip() {
        // Rounds then return at once, but the loop still runs route checks and waits between them.
        isSkip.set(true);
    }

    @Override
    public void restart() {
        isSkip.set(false);
        synchronized (lockObj) {
            // notify only wakes a thread already waiting; if the loop is mid-round the signal is
            // lost and the next wait lasts the full interval.
            lockObj.notify();
        }
        log.info("Discovery Service restarted.");
    }

    @Override
    public void run() {
        // A round that fails with an ordinary exception still waits out the interval before the
        // next round.
        while (state.get())
            try {
                discovery();
                // checking Route Status
                checkingRouteStatusService.check();
                synchronized (lockObj) {
                    lockObj.wait(DISCOVERY_INTERVAL_IN_MS);
                }
            } catch (InterruptedException ie) {
                // Restores the interrupt flag that the wait cleared; the loop itself stops only
                // when state is false.
                this.interrupt();
            } catch (Exception e) {
                log.error("Run discovery error", e);
                e.printStackTrace();
                synchronized (lockObj) {
                    try {
                        lockObj.wait(DISCOVERY_INTERVAL_IN_MS);
                    } catch (InterruptedException ie) {
                        this.interrupt();
                    }
                }
            }
    }

    private void discovery() throws Exception {
        if (isSkip.get()) {
            return;
        }
        // Marked not done at the start of a round; the finally block below marks it done once the
        // tasks finish or fail, while a skipped round leaves it as it was.
        quartzJobManager.setDiscoveryDone(new AtomicBoolean(false));
        long startTime = System.currentTimeMillis();
        discoveryIPs = appSettingService.getDiscoveryIPs();

        List<DeviceThread> threads = new ArrayList<>();
        ExecutorWrapper ew = new ExecutorWrapper(THREAD_POOL_SIZE);

        // The count is read from settings again rather than from discoveryIPs.
        log.info("Found {} IP addresses. Discovery started with {} thread(s).",
            appSettingService.getDiscoveryIPs().size(),
            THREAD_POOL_SIZE);

        deviceService.deleteInvalidDevices();
        deviceService.updateProgressInfoOfDevicesOutOfIPRange(discoveryIPs);
        String path = EnvironmentConfig.home() + "/data/ota.json";
        File releaseFile = new File(path);

        // On first start, and only when the release file exists, load the preset discovery range
        // from /mnt/mn-set/discovery.txt and reset the discovery state
        if (isFirstStart.get() && releaseFile.exists()) {
            // Cleared first, so the setup is not repeated even if a step below throws.
            isFirstStart.set(false);
            loadPresetDiscoveryRangeFromFile();
            // Reloaded because the preset range may have just changed.
            discoveryIPs = appSettingService.getDiscoveryIPs();
            deviceService.updateProgressStatusWhenRestartServer();
            appSettingService.updateProgressBarChecking(new ProgressBarChecking(true, true));
            deviceService.resetProgressInfoWhenStartNewDiscovering(discoveryIPs);
            deviceLocker.updateRange();
            jobUtil.updateRange();
            logicalService.removeLogicals();
        }

        discoveryIPs.forEach(ip -> {
            // A task bean is fetched from the context for each IP and given that IP.
            DeviceDiscoveryThread devThread = (DeviceDiscoveryThread) applicationContext.getBean("deviceDiscoveryThread");
            devThread.setIp(ip);
            threads.add(devThread);
            IpScanning oldIpScanning = ipScanningRepository.findById(ip).orElse(null);
            // A scan record is created only while stored records number no more than the IPs and
            // this IP has no record or an unfinished one; with 10 IPs and 12 stored records no
            // records are created. The task gets the same creation time.
            if (ipScanningRepository.findAll().size() <= discoveryIPs.size()
                && (oldIpScanning == null || !oldIpScanning.isDone())) {
                long currentTime = System.currentTimeMillis();
                IpScanning ipScanning = new IpScanning();
                ipScanning.setIp(ip);
                ipScanning.setCreatedAt(currentTime);
                ipScanningRepository.save(ipScanning);
                devThread.setCreatedAt(currentTime);
            }
        });
        try {
            // An EmSETException from the tasks is logged at info level and ends the round.
            ew.invokeAll(threads, EmsetMessage.M0);
            log.info("Finish discovery loop took {} ms", System.currentTimeMillis() - startTime);
        } catch (EmSETException e) {
            log.info("Discovery error:" + e.getMessage());
            return;
        } finally {
            quartzJobManager.setDiscoveryDone(new AtomicBoolean(true));
        }
    }

    /**
     * Strips all spaces from the file text and, only if it validates as an IP range, stores it in
     * the preset selected by the app setting and saves that setting as read; a missing file or an
     * invalid range changes nothing.
     */
    private void loadPresetDiscoveryRangeFromFile() throws Exception {
        File discoveryFile = new File("/mnt/mn-set/discovery.txt");
        AppSetting appSetting = appSettingService.getOne();
        if (discoveryFile.exists() && discoveryFile.isFile()) {
            PresetDiscoveryRange activePreset = presetDiscoveryRangeService.findById(
                appSetting.getDiscoveryIPRange());
            String discoveryRange = new String(Files.readAllBytes(Paths.get(discoveryFile.getPath())),
                StandardCharsets.UTF_8)
                .replace(" ", "");
            if (NetworkUtil.validateIPRange(discoveryRange)) {
                activePreset.setDiscoveryRange(discoveryRange);
                presetDiscoveryRangeService.saveAll(Collections.singletonList(activePreset));
                appSettingService.update(appSetting);
            }
        }
    }
}
