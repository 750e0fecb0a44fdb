/*
 * Keeps three separate lock sets (general, flow and multiviewer), each holding one ReentrantLock
 * per IP address in the current discovery range, so callers can serialize work per device and per
 * kind of operation. The maps are filled after injection and brought in line with a changed range
 * by updateRange.
 */
package com.syvora.emset.lock;

import com.syvora.emset.services.appsetting.AppSettingService;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeviceLocker {
    @Autowired
    private AppSettingService appSettingService;
    /**
     * The three maps hold the same keys, because createLock and removeLock change them together.
     */
    private Map<String, Lock> locks = new ConcurrentHashMap<>();
    private Map<String, Lock> flowLocks = new ConcurrentHashMap<>();
    private Map<String, Lock> multiviewerLocks = new ConcurrentHashMap<>();

    @PostConstruct
    private void initLocks() {
        createLock();
    }

    /**
     * Removing before creating keeps the lock objects of IPs that stay in range, so a thread
     * already holding one still excludes others. Being synchronized, two updates cannot
     * interleave.
     */
    public synchronized void updateRange() {
        removeLock();
        createLock();
    }

    /**
     * Returns null for a null IP or for one outside the discovery range, so callers must check the
     * result.
     */
    public Lock getLock(String ip) {
        return ip == null ? null : locks.get(ip);
    }

    public Lock getFlowLock(String ip) {
        return ip == null ? null : flowLocks.get(ip);
    }

    public Lock getMultiviewerLock(String ip) {
        return ip == null ? null : multiviewerLocks.get(ip);
    }

    private void createLock() {
        for (String ip : appSettingService.getDiscoveryIPs()) {
            // Only locks is checked; an IP already present keeps its existing lock in all three
            // maps.
            if (locks.containsKey(ip)) {
                continue;
            }
            locks.put(ip, new ReentrantLock());
            flowLocks.put(ip, new ReentrantLock());
            multiviewerLocks.put(ip, new ReentrantLock());
        }
    }

    private void removeLock() {
        // Stale IPs are collected in a first pass and removed from all three maps in a second.
        List<String> toRemove = new ArrayList<>();
        for (String ip : locks.keySet()) {
            if (appSettingService.getDiscoveryIPs().contains(ip)) {
                continue;
            }
            toRemove.add(ip);
        }
        for (String ip : toRemove) {
            locks.remove(ip);
            flowLocks.remove(ip);
            multiviewerLocks.remove(ip);
        }
    }

}
