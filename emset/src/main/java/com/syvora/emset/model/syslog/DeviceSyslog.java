/*
 * Nests config and monitoring objects, both created at construction, so neither starts null.
 */
package com.syvora.emset.model.syslog;

import com.syvora.emset.common.annotation.Config;
import lombok.Data;

@Data
public class DeviceSyslog {
    @Config(isObject = true)
    private SyslogConfig config = new SyslogConfig();

    @Config(isObject = true)
    private SyslogMonitoring monitoring = new SyslogMonitoring();
}
