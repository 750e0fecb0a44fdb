/*
 * Schedules the high-resolution, low-resolution and device-monitor Quartz jobs and keeps their
 * keys by name so they can later be unscheduled or fired on demand. Each job receives the same map
 * of shared services and of this manager, which the jobs read back from their job data. The two
 * AtomicBoolean flags are shared state that MonitorDeviceJob reads before doing any work.
 */
package com.syvora.emset.services.job;

import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.repository.IpScanningRepository;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.util.JobUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class QuartzJobManager{

    /**=========================================================
     * FIELDS
     ==========================================================*/
    private static final Logger log = LogManager.getLogger(QuartzJobManager.class);

    /**
     * Key names used in the job data map; a job must read with the same constant it was stored
     * under.
     */
    public static final String LOGICAL_DAO = "LOGICAL_DAO";
    public static final String QUART_JOB_MANAGER = "QUART_JOB_MANAGER";
    public static final String JOB_UTIL = "JOB_UTIL";
    public static final String DEVICE_REPOSITORY = "DEVICE_REPOSITORY";
    public static final String APP_SETTING_SERVICE = "APP_SETTING_SERVICE";
    public static final String IP_SCANNING_REPOSITORY = "IP_SCANNING_REPOSITORY";

    /**
     * Filled by start and emptied by stop; triggerJob only works for names present here.
     */
    private Map<String, JobKey> jobKeyMap = new HashMap<>();

    @Autowired
    private QuartzSchedulerService quartzSchedulerService;

    @Autowired
    private JobUtil jobUtil;

    @Autowired
    private DeviceRepository deviceRepository;

    @Autowired
    private AppSettingService appSettingService;

    @Autowired
    private IpScanningRepository ipScanningRepository;

    /**
     * Holds no value until setDiscoveryDone is called; MonitorDeviceJob reads it with get().
     */
    private AtomicBoolean isDiscoveryDone;

    /**
     * Starts true, so only the discovery flag holds back device monitoring unless a caller sets
     * this one.
     */
    private AtomicBoolean isRestoreDone=new AtomicBoolean(true);

    /**=========================================================
     * PUBLIC METHODS
     ==========================================================*/
    public void start(){
        try {
            // One map is shared by all three jobs, so each one sees the same service instances and
            // this manager.
            Map<String, Object> refObjects=new HashMap<>();
            refObjects.put(QUART_JOB_MANAGER, this);
            refObjects.put(JOB_UTIL, jobUtil);
            refObjects.put(DEVICE_REPOSITORY, deviceRepository);
            refObjects.put(APP_SETTING_SERVICE, appSettingService);
            refObjects.put(IP_SCANNING_REPOSITORY, ipScanningRepository);

            // Every 20 seconds; if a later schedule call throws, the jobs already scheduled stay
            // scheduled and recorded, and the rest are skipped.
            jobKeyMap.put("HIGH_RESOLUTION_JOB", quartzSchedulerService.scheduleJob(HighResolutionJob.class, "HIGH_RESOLUTION_JOB", "0/20 * * * * ?", refObjects));
            // At second 0 of every 30th minute.
            jobKeyMap.put("LOW_RESOLUTION_JOB", quartzSchedulerService.scheduleJob(LowResolutionJob.class, "LOW_RESOLUTION_JOB", "0 0/30 * * * ?", refObjects));
            jobKeyMap.put(MonitorDeviceJob.JOB_NAME, quartzSchedulerService.scheduleJob(MonitorDeviceJob.class, MonitorDeviceJob.JOB_NAME, MonitorDeviceJob.CRON_EXPRESSION, refObjects));
        } catch (Exception e){
            log.error("Schedule high job error!", e);
            e.printStackTrace();
        }
    }

    public void stop(){
        // Remove through the iterator so the map can shrink while it is walked
        Iterator<Map.Entry<String, JobKey>> iterator = jobKeyMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, JobKey> entry = iterator.next();
            try{
                // An entry whose unscheduling fails stays in the map, so a later stop tries it
                // again.
                quartzSchedulerService.unscheduleJob(entry.getValue());
                iterator.remove();
            } catch (SchedulerException e){
                log.error("Unschedule job error!", e);
            }
        }
    }

    public void triggerJob(String jobKey) {
        // Unknown names are ignored without any log; the names are the ones used in start, such as
        // MonitorDeviceJob.JOB_NAME.
        if(jobKeyMap.containsKey(jobKey)){
            try {
                quartzSchedulerService.triggerJob(jobKeyMap.get(jobKey));
            } catch (SchedulerException e) {
                log.error("Trigger job error!", e);
            }
        }
    }

    /**
     * Returns the live flag object, so a caller can change it with set() and the jobs see the
     * change on their next run.
     */
    public AtomicBoolean isDiscoveryDone() {
        return isDiscoveryDone;
    }
    /**
     * Replaces the flag object itself; a holder of the previous object no longer affects what the
     * jobs read.
     */
    public void setDiscoveryDone(AtomicBoolean discoveryDone) {
        isDiscoveryDone = discoveryDone;
    }
    public AtomicBoolean isRestoreDone() {
        return isRestoreDone;
    }
    public void setRestoreDone(AtomicBoolean restoreDone) {
        isRestoreDone = restoreDone;
    }
}
