/*
 * Pairs an encoder stream id with its PAT, using Lombok accessors and copying through Gson JSON.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStream;
import com.google.gson.Gson;

import lombok.Data;

@Data
public class DeviceEncoderStream implements IDeviceStream {

  private String id;
  @Config(isObject = true)
  private DeviceStreamPat pat;

  public static DeviceEncoderStream fromJson(final String json) {
    return new Gson().fromJson(json, DeviceEncoderStream.class);
  }

  public String toJson() {
    return new Gson().toJson(this);
  }

  @Override
  public DeviceEncoderStream clone() {
    // The new instance only serves to reach fromJson; the copy is parsed afresh from this stream's
    // JSON.
    return new DeviceEncoderStream().fromJson(toJson());
  }
}
