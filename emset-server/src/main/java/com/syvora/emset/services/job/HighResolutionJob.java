/*
 * Quartz job that runs every 20 seconds, at seconds 0, 20 and 40, and hands each online device to
 * JobUtil.runHighResolutionJob in parallel. Collaborators are not injected but read from the job
 * data map on each run, so the keys used here must match those stored with the job. Work starts
 * only when at least one device is online and the QuartzJobManager restore flag is set.
 * DisallowConcurrentExecution keeps Quartz from starting another run of this job while one is
 * still executing.
 */
package com.syvora.emset.services.job;

import com.syvora.emset.common.annotation.CronExp;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.util.JobUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

@Component
@DisallowConcurrentExecution
public class HighResolutionJob implements Job {
    private static final Logger log = LogManager.getLogger(HighResolutionJob.class);
    public static final String JOB_NAME = "HIGH_RESOLUTION_JOB";
    @CronExp
    public static final String CRON_EXPRESSION = "0/20 * * * * ?"; //every 20 seconds
    /**
     * Size given to the ExecutorWrapper; a new one is created on each run.
     */
    public static final int THREAD_POOL_SIZE = 256;
    private JobUtil jobUtil;
    private DeviceRepository deviceRepository;
    private QuartzJobManager quartzJobManager;
    
    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            jobUtil = (JobUtil) jobExecutionContext.getJobDetail().getJobDataMap().get("JOB_UTIL");
            deviceRepository = (DeviceRepository) jobExecutionContext.getJobDetail().getJobDataMap().get("DEVICE_REPOSITORY");
            quartzJobManager = (QuartzJobManager) jobExecutionContext.getJobDetail().getJobDataMap().get("QUART_JOB_MANAGER");

            List<Device> devices=deviceRepository.findAll().stream().filter(x -> DeviceStatus.ONLINE.equals(x.getStatus())).collect(Collectors.toList());
            // Until the restore flag is true, every run returns without polling devices.
            if((!devices.isEmpty())&&(quartzJobManager.isRestoreDone().get())){
                ExecutorWrapper ew = new ExecutorWrapper(THREAD_POOL_SIZE);
                List<DeviceThread> threads = new ArrayList<>();
                devices.forEach(device -> threads.add(new DeviceThread() {
                	
                    @Override
                    public ExecutorResult call() throws Exception {
                        // Throwable is caught per device, so one failing device is logged and
                        // still yields a successful result, leaving the other devices unaffected.
                        try {
                        	if (log.isDebugEnabled()) {
                        		log.debug("Processing high resolution job for device "+device.getIpAddress());
                        	}
                            jobUtil.runHighResolutionJob(device);
                        }catch (Throwable t) {
                        	if (log.isErrorEnabled()) {
                        		log.error("HighResolutionJob run error in the device: {}", device.getIpAddress(), t);
                        	}
                        }
                        return new ExecutorResult(true);
                    }
                }));

                ew.invokeAll(threads, EmsetMessage.M0);
            }
        } catch (Exception e) {
            log.error("HighResolutionJob run error!", e);
        }
    }
}
