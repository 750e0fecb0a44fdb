/*
 * Reduces lists of futures from per-device DeviceThread tasks into controller results: one method
 * collects the IPs whose task failed, the other every Device a task returned. Both block on each
 * future in turn, log exceptions instead of rethrowing them, and restore the interrupt flag when
 * interrupted.
 */
package com.syvora.emset.services.rest.controller.util;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.services.device.DeviceThread;
import com.syvora.emset.services.rest.controller.RouteController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.StringUtils;

/**
 * Utility for controller
 */
public class ControllerUtil {
    
    private static Logger log = LogManager.getLogger(RouteController.class);
    
    /**
     * Futures and threads are paired by index, so threads must be at least as long as results. A
     * result fails when it is null, Boolean false or a non-empty String. For [true, "", "err",
     * null], the IPs at indexes 2 and 3 are returned, and duplicate IPs collapse in the set.
     */
    public static Set<String> getFailedIPs(List<Future<Object>> results, List<DeviceThread> threads) {
        int size = results.size();
        Set<String> failedSet = new HashSet<>();
        for (int i = 0; i < size; i++) {
            try {
                Object res = results.get(i).get();
                if (res == null || (res instanceof Boolean && !((boolean)res)) 
                    || (res instanceof String && !StringUtils.isEmpty(res))) {
                    failedSet.add(threads.get(i).getIp());
                }
            } catch (InterruptedException e) {
                // An interrupted wait does not mark the IP as failed; the flag is restored and the
                // loop moves on.
                log.error("Future.get() interrupted.", e);
                Thread.currentThread().interrupt();
            } catch (ExecutionException | CancellationException e) {
                log.error("Future.get() failed.", e);
                failedSet.add(threads.get(i).getIp());
            }
        }
        return failedSet;
    }
    
    public static List<Device> getDevicesFromSuccessThreads(List<Future<Object>> results) {
        List<Device> devices = new ArrayList<>();
        for (Future<Object> result : results) {
            try {
                Object res = result.get();
                // Results that are not a Device, such as booleans or strings, are skipped, and
                // failed tasks are only logged, so the list can be shorter than results.
                if (res instanceof Device){
                    devices.add((Device)res);
                }
            } catch (InterruptedException e) {
                log.error("Future.get() interrupted.", e);
                Thread.currentThread().interrupt();
            } catch (ExecutionException | CancellationException e) {
                log.error("Future.get() failed.", e);
            }
        }
        return devices;
    }
}
