/*
 * Bundles syslog settings with an active IP and a list of device IPs.
 */
package com.syvora.emset.model.syslog;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SyslogDTO {
    private String activeIp;
    private List<String> deviceIps;
    private DeviceSyslog deviceSyslog;
}
