/*
 * Bundles an active IP, a list of device IPs and a DeviceDNS value.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.dns.DeviceDNS;
import lombok.Data;

import java.util.List;

@Data
public class DnsTO {
    private String activeIp;
    private List<String> deviceIps;
    private DeviceDNS dns;
}
