/*
 * Reads and stores syslog records keyed by the sending device's IP.
 */
package com.syvora.emset.services.syslog;

import com.syvora.emset.model.syslog.SysLog;

import java.util.List;

public interface SysLogService {

    List<SysLog> findByDeviceIp(String deviceIp);

    void save(SysLog sysLog);
}
