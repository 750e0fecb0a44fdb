/*
 * PAT state nested in both decoder stream and diagnostic stream JSON; numeric fields read as 0
 * when missing.
 */
package com.syvora.emset.model.device.mpeg2ts;

import lombok.Data;

import java.util.List;

@Data
public class DeviceDecoderStreamPat {
    private int refresh;
    private String status;
    private int pat_timeout;
    private int bitrate;
    private List<DeviceProgramStream> content;
    private int ts_pkt_per_ip_pkt;
    private int pat_version_number;
    private int sdt_version_number;
}
