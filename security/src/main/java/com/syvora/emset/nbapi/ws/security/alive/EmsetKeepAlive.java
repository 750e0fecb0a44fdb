/*
 * Keeps a user token alive by posting it to the authentication service's checkToken endpoint on a
 * 30-second fixed delay between runs. The repetition stops once the service answers code 200 with
 * any body other than "true". The scheduled task and keepAlive share an expired flag and a holder
 * for the future, so that either side can do the cancelling.
 */
package com.syvora.emset.nbapi.ws.security.alive;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.common.util.EnvironmentConfig;
import com.syvora.emset.services.rest.RestCaller;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class EmsetKeepAlive {

	private static final Logger log = LoggerFactory.getLogger(EmsetKeepAlive.class);

	@Autowired
	private ThreadPoolTaskScheduler threadPoolTaskScheduler;

	public void keepAlive(final String token) {

		// The task may finish a run before scheduleWithFixedDelay returns its future. In that case
		// it can only set this flag, and keepAlive cancels once the future is known.
		final AtomicBoolean expired = new AtomicBoolean();
		final AtomicReference<ScheduledFuture<?>> scheduled = new AtomicReference<ScheduledFuture<?>>();

		ScheduledFuture<?> future = threadPoolTaskScheduler.scheduleWithFixedDelay(new Runnable() {

			@Override
			public void run() {

				log.info("Sending keep alive...");

				APIResponse apiResponse = RestCaller.postByURLPatternNB(EnvironmentConfig.ip(),
						"http://{IP}:" + EnvironmentConfig.port() + "/api/authentication/checkToken", token);

				// Only code 200 with a body of exactly "true" counts as OK; code 200 with any
				// other body ends the keep-alive, other replies are ignored.
				if (apiResponse.getCode() == 200 && apiResponse.getContent().equals("true")) {
					log.info("Keep alive: OK");
					return;
				}
				if (apiResponse.getCode() == 200) {
					expired.set(true);
					ScheduledFuture<?> f = scheduled.get();
					if (f != null) {
						// cancel(false) does not interrupt a run in progress; it only stops
						// further runs.
						f.cancel(false);
					}
				}

			}
		}, 30000L);
		// Storing the future before reading the flag means at least one side sees the other's
		// write, so an expired token always ends the schedule.
		scheduled.set(future);
		if (expired.get()) {
			future.cancel(false);
		}

	}
}
