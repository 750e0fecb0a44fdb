/*
 * Every ten seconds, finds devices that still need a full data pull and runs the high- and
 * low-resolution collections for each one on a thread pool. It waits until the manager reports
 * both discovery and restore as done. After each device finishes, it reloads the stored record and
 * either marks progress as discovered and ready, or sends the device back to NEW while IP scans
 * are still pending. When no progress display is wanted and every discovery IP has a finished
 * scan, it clears the scan records at the end of each run.
 */
package com.syvora.emset.services.job;

import com.syvora.emset.common.annotation.CronExp;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.ProgressStatus;
import com.syvora.emset.model.progressbar.IpScanning;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.repository.IpScanningRepository;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.util.JobUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Quartz will not start this job while a previous run of the same job detail is still executing,
 * so a run longer than ten seconds delays the next run instead of overlapping it.
 */
@Component
@DisallowConcurrentExecution
public class MonitorDeviceJob implements Job {

    /**=========================================================
     * FIELDS
     ==========================================================*/
    private static final Logger	log = LogManager.getLogger(MonitorDeviceJob.class);
    public static final String JOB_NAME="MONITOR_DEVICE_JOB";
    @CronExp
    public static final String CRON_EXPRESSION="0/10 * * * * ?";
    /**
     * Upper bound of parallel device tasks handed to the executor in one run.
     */
    public static final int THREAD_POOL_SIZE=256;

    private QuartzJobManager quartzJobManager;
    private JobUtil jobUtil;
    private DeviceRepository deviceRepository;
    private AppSettingService appSettingService;
    private IpScanningRepository ipScanningRepository;

    /**=========================================================
     * PUBLIC METHODS;
     ==========================================================*/

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            // The collaborators come from the job data map that QuartzJobManager.start fills under
            // these same keys, not from Spring injection into this class.
            deviceRepository = (DeviceRepository) jobExecutionContext.getJobDetail().getJobDataMap().get(QuartzJobManager.DEVICE_REPOSITORY);
            quartzJobManager = (QuartzJobManager) jobExecutionContext.getJobDetail().getJobDataMap().get(QuartzJobManager.QUART_JOB_MANAGER);
            jobUtil = (JobUtil) jobExecutionContext.getJobDetail().getJobDataMap().get(QuartzJobManager.JOB_UTIL);
            appSettingService = (AppSettingService) jobExecutionContext.getJobDetail().getJobDataMap().get(QuartzJobManager.APP_SETTING_SERVICE);
            ipScanningRepository = (IpScanningRepository) jobExecutionContext.getJobDetail().getJobDataMap().get(QuartzJobManager.IP_SCANNING_REPOSITORY);

            // A device is picked when it is NEW, or when it is ONLINE and either has no programs
            // or its discovered and ready flags differ; for example, ONLINE with programs,
            // discovered true and ready false is picked, while both true is skipped.
            List<Device> devices=deviceRepository.findAll().stream()
                    .filter(x->DeviceStatus.NEW.equals(x.getStatus())||(DeviceStatus.ONLINE.equals(x.getStatus()) && (CollectionUtils.isEmpty(x.getPrograms())||(x.getProgressStatus().isDiscovered() != x.getProgressStatus().isReady()))))
                    .collect(Collectors.toList());
            // Nothing runs until both manager flags read true, so devices found meanwhile wait for
            // a later run.
            if(!devices.isEmpty() && quartzJobManager.isDiscoveryDone().get() && quartzJobManager.isRestoreDone().get()) {
                final ExecutorWrapper	ew = new ExecutorWrapper(THREAD_POOL_SIZE);

                List<DeviceThread>	threads = new ArrayList<>();
                long start=System.currentTimeMillis();
                // One task per selected device; each task captures its own device and shares the
                // job's repositories and JobUtil.
                devices.forEach(device->{
                    threads.add(new DeviceThread(){
                        @Override
                        public ExecutorResult call() throws Exception {
                            try {
                                if (log.isDebugEnabled()) log.debug("New device detected {}",device.getIpAddress());
                                System.out.println("New device detected "+device.getIpAddress());
                                long start=System.currentTimeMillis();
                                // High resolution runs before low resolution for the same device;
                                // an exception in either is caught below, so it never stops the
                                // other devices' tasks.
                                jobUtil.runHighResolutionJob(device);
                                jobUtil.runLowResolutionJob(device);
                                long end=System.currentTimeMillis();
                                log.info("Get all info of device "+device.getIpAddress()+" in "+(end-start));
                            }catch (Exception e){
                                if(log.isErrorEnabled())
                                    log.error("MonitorDeviceJob run error in the device: {}", device.getIpAddress(), e);
                            } finally {
                                deviceRepository = (DeviceRepository) jobExecutionContext.getJobDetail().getJobDataMap().get(QuartzJobManager.DEVICE_REPOSITORY);
                                ipScanningRepository = (IpScanningRepository) jobExecutionContext.getJobDetail().getJobDataMap().get(QuartzJobManager.IP_SCANNING_REPOSITORY);
                                appSettingService = (AppSettingService) jobExecutionContext.getJobDetail().getJobDataMap().get(QuartzJobManager.APP_SETTING_SERVICE);

                                // The device is read again from the repository because the
                                // collection jobs have just run; the captured object may no longer
                                // match what is stored.
                                Device latestDevice = deviceRepository.findById(device.getId()).orElse(null);
                                if (latestDevice != null && DeviceStatus.ONLINE.equals(latestDevice.getStatus()) && !CollectionUtils.isEmpty(latestDevice.getPrograms())) {
                                    Update mongoUpdater = new Update();
                                    List<IpScanning> ipScanningDoneList = ipScanningRepository.findAll().stream().filter(IpScanning::isDone).collect(Collectors.toList());
                                    // Example: with 3 discovery IPs and only 2 finished scans, the
                                    // device goes back to NEW so a later run picks it up again;
                                    // with 3 finished scans, it gets discovered and ready set to
                                    // true.
                                    if (ipScanningDoneList.size() >= appSettingService.getDiscoveryIPs().size()) {
                                        device.setProgressStatus(new ProgressStatus(true, true));
                                        mongoUpdater.set("progressStatus", device.getProgressStatus());
                                    } else {
                                        device.setStatus(DeviceStatus.NEW);
                                        mongoUpdater.set("status", device.getStatus());
                                    }
                                    // Only the one field placed in the Update is written, either
                                    // progressStatus or status, so other stored fields of the
                                    // device are left as they are.
                                    deviceRepository.upsertById(device.getId(), mongoUpdater);
                                }
                            }
                            // Always reports success, since failures were already logged and
                            // swallowed above.
                            return	new ExecutorResult(true);
                        }
                    });
                });

                // All device tasks are handed to the executor in one batch.
                ew.invokeAll(threads, EmsetMessage.M0);

                long end=System.currentTimeMillis();
                // Duration covers the time from building the tasks until invokeAll returns, for
                // all devices together.
                if(log.isInfoEnabled()) log.info("[MonitorDeviceJob]: Run full job for "+devices.size()+" devices in "+(end-start)+"ms");
            }
        } catch(Exception e){
            log.error("MonitorDeviceJob run error!", e);
        } finally {
            // Runs after every run, including runs that selected no devices or failed, so the
            // cleanup does not depend on any device work.
            try{
                AppSetting appSetting = appSettingService.getOne();
                if(!appSetting.getProgressBarChecking().isShowFetchingDataProgress()) {
                    Set<String> discoveryIPs = appSettingService.getDiscoveryIPs();
                    List<IpScanning> ipScanningDoneList = ipScanningRepository.findAll().stream().filter(IpScanning::isDone).collect(Collectors.toList());
                    // Scan records are deleted only once the finished count reaches the number of
                    // discovery IPs, and only when the fetching-data progress display is off; any
                    // error here is ignored so the job still ends normally.
                    if(ipScanningDoneList.size()>=discoveryIPs.size()) ipScanningRepository.deleteAll();
                }
            } catch (Exception ignored) {}
        }
    }

}
