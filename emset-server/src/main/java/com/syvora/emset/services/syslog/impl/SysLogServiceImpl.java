/*
 * Persists syslog records through SysLogRepository, capping how many are kept for each device IP.
 */
package com.syvora.emset.services.syslog.impl;

import com.syvora.emset.model.syslog.SysLog;
import com.syvora.emset.repository.SysLogRepository;
import com.syvora.emset.services.syslog.SysLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysLogServiceImpl implements SysLogService {

    @Autowired
    private SysLogRepository sysLogRepository;

    @Override
    public List<SysLog> findByDeviceIp(String deviceIp) {
        return sysLogRepository.findByDeviceIp(deviceIp);
    }

    @Override
    public void save(SysLog sysLog) {
        List<SysLog> sysLogs = findByDeviceIp(sysLog.getDeviceIp());

        // Deletes entries from the front of the device's list until fewer than 50 remain, so with
        // 52 stored it deletes three, and the save below brings the count to 50.
        while (sysLogs.size() >= 50) {
            sysLogRepository.delete(sysLogs.remove(0));
        }

        sysLogRepository.save(sysLog);
    }
}
