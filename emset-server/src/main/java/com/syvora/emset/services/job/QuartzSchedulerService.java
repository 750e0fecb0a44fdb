/*
 * Wraps one Quartz scheduler that is created and started when the bean is initialised and shut
 * down when it is destroyed. Callers schedule job classes on cron expressions and get back a
 * JobKey, which they later pass to unscheduleJob or triggerJob. The job name, group and trigger
 * name are all built from the caller's jobName. The scheduler field is only assigned in start, so
 * start must succeed before any scheduling call.
 */
package com.syvora.emset.services.job;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.stereotype.Component;

@Component
public class QuartzSchedulerService {
	
	private static final Logger log = LogManager.getLogger(QuartzSchedulerService.class);
	/**
	 * For jobName "report" the job is "NAME_report" in group "GROUP_report" with trigger
	 * "TRIGGER_report", so each job and its trigger get a group of their own.
	 */
	private static String JOB_NAME_PREFIX = "NAME_";
	private static String JOB_GROUP_PREFIX = "GROUP_";
	private static String JOB_TRIGGER_PREFIX = "TRIGGER_";

	/**
	 * Stays null until start succeeds, and the scheduling methods dereference it directly.
	 */
	private Scheduler scheduler;

	@PostConstruct
	public void start() {
		try {
			// A second call to start while the scheduler is running only logs and leaves the
			// existing instance in place.
			if(isSchedulerStarted() == false) {
				SchedulerFactory schedulerFactory = new StdSchedulerFactory();
				scheduler = schedulerFactory.getScheduler();
				scheduler.start();
			} else {
				log.info("Quartz scheduler service has already started.");
			}
		} catch (Exception e) {
			// Startup errors are logged, not rethrown, so the bean still comes up, possibly with a
			// null scheduler.
			log.error("Start quartz schduler service error!", e);
		}
	}


	@PreDestroy
	public void shutdown() {
		try {
			// A scheduler that was never created or is not started is left untouched.
			if(isSchedulerStarted()) {
				scheduler.shutdown();
			} else {
				log.info("Quartz scheduler service currently not running.");
			}
		} catch (Exception e) {
			log.error("Shutdown quartz schduler service error!", e);
		}
	}

	/**
	 * Reports false both when the scheduler is null and when the started check throws.
	 */
	public boolean isSchedulerStarted() {
		if(scheduler == null) {
			return false;
		}

		boolean opInd= false;
		try {
			opInd = scheduler.isStarted();
		} catch (SchedulerException e) {
			log.error(e);
		}

		return opInd;
	}

	/**
	 * Quartz rejects the call with a SchedulerException when a job with the same jobName is
	 * already stored, because the derived key is identical.
	 */
	public JobKey scheduleJob(Class<? extends Job> jobClass, String jobName, String cronExpression) throws SchedulerException {
		String name = JOB_NAME_PREFIX + jobName;
		String group = JOB_GROUP_PREFIX + jobName;
		String triggerName = JOB_TRIGGER_PREFIX + jobName;
		validateJobKey(name, group);
		
		JobDetail jobDetail = JobBuilder.newJob(jobClass)
				.withIdentity(name, group).build();

		// The "do nothing" misfire rule skips fire times missed while the job could not run and
		// waits for the next cron match. An invalid cron expression fails here, before anything is
		// stored.
		Trigger trigger = TriggerBuilder.newTrigger()
				.withIdentity(triggerName, group)
				.withSchedule(CronScheduleBuilder.cronSchedule(cronExpression).withMisfireHandlingInstructionDoNothing() )
				.forJob(name, group)
				.build();

		scheduler.scheduleJob(jobDetail, trigger);
		return jobDetail.getKey();
	}

	public JobKey scheduleJob(Class<? extends Job> jobClass, String jobName, String cronExpression, Map<String, Object> refObjects) throws SchedulerException {
		String name = JOB_NAME_PREFIX + jobName;
		String group = JOB_GROUP_PREFIX + jobName;
		String triggerName = JOB_TRIGGER_PREFIX + jobName;
		validateJobKey(name, group);
		
		JobDetail jobDetail = JobBuilder.newJob(jobClass)
				.withIdentity(name, group).build();

		// These entries reach the job through its JobDataMap on every execution.
		jobDetail.getJobDataMap().putAll(refObjects);

		Trigger trigger = TriggerBuilder.newTrigger()
				.withIdentity(triggerName, group)
				.withSchedule(CronScheduleBuilder.cronSchedule(cronExpression).withMisfireHandlingInstructionDoNothing() )
				.forJob(name, group)
				.build();

		scheduler.scheduleJob(jobDetail, trigger);
		return jobDetail.getKey();
	}

	/**
	 * An unknown or already removed key is a no-op. deleteJob also removes the job's triggers.
	 */
	public void unscheduleJob(JobKey jobKey) throws SchedulerException {
		if(scheduler.checkExists(jobKey)) {
			scheduler.deleteJob(jobKey);
		}
	}
	
	private void validateJobKey(String jobName, String jobGroup) throws SchedulerException {
		JobKey jobKey = new JobKey(jobName, jobGroup);
		if(scheduler.checkExists(jobKey)) {
			return;
		}
	}
	
	/**
	 * Fires the job once, immediately, apart from its cron schedule.
	 */
	public void triggerJob(JobKey jobKey) throws SchedulerException {
		scheduler.triggerJob(jobKey);
	}

}
