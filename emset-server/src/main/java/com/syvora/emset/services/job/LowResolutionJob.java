/*
 * Quartz job that runs every 30 minutes, at minutes 0 and 30 of each hour, and passes each online
 * device to JobUtil.runLowResolutionJob in parallel tasks. Its collaborators come from the job
 * data map on each run. Unlike HighResolutionJob, it does not wait for the restore flag before
 * starting. DisallowConcurrentExecution stops Quartz from overlapping two runs of this job.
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
public class LowResolutionJob implements Job {
    private static final Logger log = LogManager.getLogger(LowResolutionJob.class);
    public static final String JOB_NAME = "LOW_RESOLUTION_JOB";
    @CronExp
    public static final String CRON_EXPRESSION = "0 0/30 * * * ?"; // Every 30 minutes
    public static final int THREAD_POOL_SIZE = 256;
    private JobUtil jobUtil;
    private DeviceRepository deviceRepository;

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            jobUtil = (JobUtil) jobExecutionContext.getJobDetail().getJobDataMap().get("JOB_UTIL");
            deviceRepository = (DeviceRepository) jobExecutionContext.getJobDetail().getJobDataMap().get("DEVICE_REPOSITORY");

            List<Device> devices = deviceRepository.findAll().stream().filter(x-> DeviceStatus.ONLINE.equals(x.getStatus())).collect(Collectors.toList());
            // With no online devices, no executor is created and the run ends.
            if (!devices.isEmpty()) {
                ExecutorWrapper ew = new ExecutorWrapper(THREAD_POOL_SIZE);
                List<DeviceThread> threads = new ArrayList<>();
                devices.forEach(device -> threads.add(new DeviceThread() {
                    @Override
                    public ExecutorResult call() throws Exception {
                        // Only Exception is caught here, not Throwable as in the high resolution
                        // job. A caught failure is logged with the device address, and the task
                        // still reports success.
                        try {
                        	if (log.isDebugEnabled()) {
                        		log.debug("Processing low resolution job for device "+device.getIpAddress());
                        	}
                            jobUtil.runLowResolutionJob(device);
                        } catch (Exception e) {
                        	if (log.isErrorEnabled()) {
                        		log.error("LowResolutionJob run error in the device: {}", device.getIpAddress(), e);
                        	}
                        }
                        return new ExecutorResult(true);
                    }
                }));

                // invokeAll receives one task per online device; the M0 message argument is passed
                // as in the high resolution job.
                ew.invokeAll(threads, EmsetMessage.M0);
            }
        } catch (Exception e) {
            log.error("LowResolutionJob run error!", e);
        }
    }
}
