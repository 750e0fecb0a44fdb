/*
 * Holds a stream's PAT settings; enable, packets per IP packet and the program list carry Config
 * editable, while bitrate and version numbers don't.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.syvora.emset.common.annotation.Config;

import java.util.List;

import lombok.Data;

@Data
public class DeviceStreamPat {

  @Config(editable = true)
  private boolean enable;
  @Config(editable = true)
  private int ts_pkt_per_ip_pkt;
  private int bitrate;
  private int pat_version_number;
  private int sdt_version_number;
  @Config(editable = true)
  private List<DeviceProgramStream> content;
}
