/*
 * Runs device updates in rounds on a background thread named interval_update. start() creates the
 * executor and then starts the thread. Each round reads every stored device, fetches one task bean
 * per IP address by name from the Spring context, hands the batch to the executor and blocks until
 * all tasks end. destroy() stops the loop through a shared flag and an interrupt, and the executor
 * is shut down once run() returns.
 */
package com.syvora.emset.services.device.impl;

import com.syvora.emset.common.exception.util.ExceptionUtil;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.device.IntervalUpdateService;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.UpdateThread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.annotation.PreDestroy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * Runs one update task for every stored device, then sleeps 10 s, until destroyed.
 */
@Service
public class IntervalUpdateServiceImpl extends Thread implements IntervalUpdateService {

    private static final Logger log = LogManager.getLogger(IntervalUpdateServiceImpl.class);

    /**
     * Set to true by run() itself and cleared by destroy(). The loop checks it once per round.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Created in start(). run() only submits tasks and pauses while it is non-null.
     */
    private ExecutorService executor;

    private DeviceRepository deviceRepository;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    public IntervalUpdateServiceImpl(DeviceRepository deviceRepository) {
        super("interval_update");
        this.deviceRepository = deviceRepository;
    }

    @Override
    public synchronized void start() {
        // A failure here, such as the IllegalThreadStateException from a second start() call, is
        // only logged and never reaches the caller.
        try {
            // A single-thread executor runs the tasks one after another, so a round lasts as long
            // as all device updates together.
            executor = Executors.newSingleThreadExecutor();
            super.start();
            log.debug("Interval Update Service started.");
        } catch (Exception e) {
            ExceptionUtil.error(e, log);
        }
    }

    @PreDestroy
    private void destroy() {
        running.set(false);
        // The interrupt breaks sleep or invokeAll, so the loop can see running false.
        this.interrupt();
    }

    @Override
    public void run() {
        running.set(true);
        try {
            while (running.get()) {
                try {
                    List<DeviceThread> threads = new ArrayList<>();
                    // The device list is re-read every round, so added or removed devices apply
                    // from the next round. With no stored devices, invokeAll gets an empty list
                    // and returns at once, and the round still pauses 10 s.
                    Collection<String> IPs = deviceRepository.findAll().stream()
                        .map(Device::getIpAddress).collect(Collectors.toList());

                    for (String ip : IPs) {
                        UpdateThread updateThread = (UpdateThread) applicationContext.getBean("updateThread");
                        // Each task is given its IP address before it joins the batch.
                        updateThread.setInfo(ip);
                        threads.add(updateThread);
                    }
                    if (executor != null) {
                        executor.invokeAll(threads);
                        // The 10 s pause starts only after every task of the round has finished.
                        sleep(10000);
                    }
                } catch (InterruptedException e) {
                    // Reached when invokeAll or sleep is interrupted. The interrupt flag is
                    // restored and running tasks are cancelled by shutdownNow.
                    ExceptionUtil.error(e, log);
                    Thread.currentThread().interrupt();
                    executor.shutdownNow();
                } catch (RuntimeException e) {
                    // Any other failure in a round is logged, and the thread waits the usual 10 s
                    // before the next round.
                    ExceptionUtil.error(e, log);
                    try {
                        sleep(10000);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } finally {
            if (executor != null) {
                executor.shutdownNow();
            }
        }
    }
}
