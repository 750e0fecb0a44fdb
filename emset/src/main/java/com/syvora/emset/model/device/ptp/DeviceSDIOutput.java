package com.syvora.emset.model.device.ptp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import lombok.Data;

/**
 * An sdi_output or sdi_input of a device; isSdiInput, set by the EMS, tells which. On the device
 * side vpid is a "0x"-prefixed hex string.
 */
@Data
public class DeviceSDIOutput {

    private static final Gson DEVICE_GSON = new GsonBuilder()
            .registerTypeAdapter(Unsigned32.class, new Unsigned32.HexStringTypeAdapter().nullSafe())
            .create();

    private String id;
    private String label;
    private DeviceLineOffset line_offset;
    private Map<String, String> sdi_aud_chans_cfg;
    @SerializedName("input_signal_output_mode")
    private InputSignalOutputMode inputSignalOutputMode;
    private Unsigned32 vpid;
    private Boolean isSdiInput;

    public static DeviceSDIOutput fromDeviceJson(String json) {
        return DEVICE_GSON.fromJson(json, DeviceSDIOutput.class);
    }

    public String toDeviceJson() {
        return DEVICE_GSON.toJson(this);
    }

    public DeviceSDIOutput deepCopy() {
        return fromDeviceJson(toDeviceJson());
    }
}
