/*
 * Models one encoder program: source selection, video bitrate, PES list, service and bitrate
 * preset, with Lombok generating accessors, equals and hashCode. Copies come from a Gson round
 * trip, where bitratePreset uses the JSON key bitrate_preset.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStreamProgram;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class DeviceEncoderProgram implements IDeviceStreamProgram {

  private String id;
  @Config(editable = true)
  private String source_selection;
  private int video_bitrate;
  private List<DeviceStreamPes> pes;
  private StreamService service;
  @Config(isObject = true)
  @SerializedName("bitrate_preset")
  private BitratePreset bitratePreset;

  /**
   * Constructor.
   * 
   * @param numberPes number of empty PES entries to create
   */
  public DeviceEncoderProgram(final int numberPes) {
    final List<DeviceStreamPes> pes = new ArrayList<>();
    // A zero or negative count gives an empty list, while the no-argument constructor leaves pes
    // null.
    for (int i = 0; i < numberPes; i++) {
      pes.add(new DeviceStreamPes());
    }

    setPes(pes);
  }

  public DeviceEncoderProgram fromJson(final String json) {
    return new Gson().fromJson(json, DeviceEncoderProgram.class);
  }

  public String toJson() {
    return new Gson().toJson(this);
  }

  @Override
  public DeviceEncoderProgram clone() {
    // Serializing and parsing back builds new nested objects instead of sharing this program's
    // list and children.
    return new DeviceEncoderProgram().fromJson(toJson());
  }
}
