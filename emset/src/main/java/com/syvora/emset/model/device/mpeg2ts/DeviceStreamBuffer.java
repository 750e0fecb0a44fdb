/*
 * Holds a stream's buffer settings: a mode, the configured minimum packet buffer and jitter
 * tolerance as numbers, and the actual values as strings, with Gson copying.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.google.gson.Gson;

import lombok.Data;

@Data
public class DeviceStreamBuffer {

  private String mode;
  private double min_packet_buffer;
  private double max_jitter_tolerance;
  private String actual_min_packet_buffer;
  private String actual_max_jitter_tolerance;

  public static DeviceStreamBuffer fromJson(final String json) {
    return new Gson().fromJson(json, DeviceStreamBuffer.class);
  }

  public String toJson() {
    return new Gson().toJson(this);
  }

  @Override
  public DeviceStreamBuffer clone() {
    return new DeviceStreamBuffer().fromJson(toJson());
  }
}
