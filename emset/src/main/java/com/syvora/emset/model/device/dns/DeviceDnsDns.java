/*
 * Lombok data holder for a DNS server address and domain name.
 */
package com.syvora.emset.model.device.dns;

import lombok.Data;

@Data
public class DeviceDnsDns {
    private String server_address;
    private String domain_name;

}
