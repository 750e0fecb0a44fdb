/*
 * Data holder for one PES stream of an MPEG-2 transport stream, keyed by pid; Lombok generates the
 * accessors, equals/hashCode and toString for every field.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Mpeg 2 Ts PES model DTO
 * 
 */
@Data
@NoArgsConstructor
public class DeviceStreamPes {

    @Config(editable = true)
    private int pid;
    private String description;
    @Config(editable = true)
    private boolean enable;
    private boolean valid;
    private String picture_scan;
    private String picture_resolution;
    private String frame_rate;
    @Config(editable = true)
    private String channel_map;
    @Config(editable = true)
    private int bits_per_sample;
    private long pkt_cnt;

    private int channel_count;
    private int channel_idx;
    private int bitrate;

    private int pusi_rate;
    private int cc_error_cnt;

    /**
     * Sets only pid and channel_count; every other field keeps its Java default (0, false or null)
     * until a setter fills it.
     */
    public DeviceStreamPes(int pid, int channel_count) {
        this.pid = pid;
        this.channel_count = channel_count;
    }

}
