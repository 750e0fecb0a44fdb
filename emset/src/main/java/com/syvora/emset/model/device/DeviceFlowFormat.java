/*
 * Holds a flow's format description as a plain data object: an SDP file location, a format type,
 * format codes, sampling, bit depth, colorimetry and range, and audio and ancillary settings.
 * Fields are grouped by their Config flags: the format and colour fields carry editable and
 * forRouting, mapping and channel count carry editable only, and three audio or ancillary fields
 * add bulkEditable.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.common.enums.FlowFormatType;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field; with no final
 * fields the generated constructor takes no arguments.
 */
@Data
public class DeviceFlowFormat {
    private String sdp_file_url;
    private FlowFormatType format_type;
    /**
     * The Integer fields are boxed and start as null, so readers must handle null rather than
     * assume zero.
     */
    private Integer format_code_valid;

    @Config(editable = true, forRouting = true)
    private String format_code_rate;

    @Config(editable = true, forRouting = true)
    private String format_code_t_scan;

    @Config(editable = true, forRouting = true)
    private String format_code_p_scan;

    @Config(editable = true, forRouting = true)
    private String format_code_mode;

    @Config(editable = true, forRouting = true)
    private String format_code_format;

    @Config(editable = true, forRouting = true)
    private String format_code_sampling;

    @Config(editable = true, forRouting = true)
    private String sampling_format;

    @Config(editable = true, forRouting = true)
    private Integer format_bit_depth;

    @Config(editable = true, forRouting = true)
    private String format_tcs;

    @Config(editable = true, forRouting = true)
    private String format_colorimetry;

    @Config(editable = true, forRouting = true)
    private String range;

    /**
     * This field and sdi_mapping carry no Config marker, unlike the neighbouring audio and mapping
     * fields.
     */
    private String aud_chan_map;

    @Config(editable = true)
    private Map<String, String> mapping;

    private List<String> sdi_mapping;

    @Config(editable = true, bulkEditable = true)
    private Integer aud_ptime_idx;

    @Config(editable = true)
    private Integer aud_chan_cnt;

    @Config(editable = true, bulkEditable = true)
    private Integer anc_flow_profile;

    @Config(editable = true, bulkEditable = true)
    private String aud_format;
}
