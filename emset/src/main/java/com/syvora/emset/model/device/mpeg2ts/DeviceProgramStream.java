/*
 * Describes one program in a PAT's content list: its numbers, PIDs, service names, enable flag,
 * PCR settings and PES entries.
 */
package com.syvora.emset.model.device.mpeg2ts;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DeviceProgramStream {

  private String program_uuid;
  private Integer program_number;
  private int program_pmt_pid;
  private String service_provider;
  private String service_name;
  private boolean enable;
  /**
   * Starts as an empty list, so a new instance has no null PES list.
   */
  private List<DeviceStreamPes> pes = new ArrayList<>();
  private int pmt_version_number;
  private int pcr_pid;
  private int pcr_tx_rate;

  public boolean getEnable() {
    return enable;
  }
}
