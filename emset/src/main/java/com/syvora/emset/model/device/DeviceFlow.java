package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.model.device.asi.DeviceASI;
import com.syvora.emset.model.device.asi.DeviceFEC;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.diag.VideoEncoding;
import com.syvora.emset.model.template.TextBoxInfo;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.Data;

/**
 * A flow of /flows/{id}. Besides the device fields it holds what the EMS works out for itself:
 * deviceID, channel, isPrimary, srcName, tags, textBoxInfos, isReplaceNameToLabel, diag and
 * temporaryFormat. ST2022-6 flows carry their format codes at top level instead of in format.
 */
@Data
public class DeviceFlow implements Cloneable {

    private String id;
    @Config(editable = true)
    private String name;
    @Config(editable = true)
    private String label;
    private String source_id;
    private Integer type;
    @Config(editable = true)
    private Integer enable;
    @Config(editable = true)
    private String jumbo_frame;
    private String cdis;
    private String sdp;
    private DeviceFlowFormat format;
    private List<DeviceFlowNetwork> network;
    private DeviceASI asi;
    private DeviceFEC fec;
    private DeviceFlowVideo video;
    @SerializedName("video_encoding")
    private VideoEncoding videoEncoding;
    @Config(editable = true, bulkEditable = true)
    @SerializedName("jitter_buffer")
    private DeviceFlowJitterBuffer jitterBuffer;

    private Integer format_code_valid;
    @Config(forRouting = true)
    private String format_code_rate;
    @Config(forRouting = true)
    private String format_code_t_scan;
    @Config(forRouting = true)
    private String format_code_p_scan;
    @Config(forRouting = true)
    private String format_code_mode;
    @Config(forRouting = true)
    private String format_code_format;
    @Config(forRouting = true)
    private String format_code_sampling;

    private String deviceID;
    private Integer channel;
    private Boolean isPrimary;
    private String srcName;
    @Config(editable = true, bulkEditable = true)
    private List<String> tags = new ArrayList<>();
    private List<TextBoxInfo> textBoxInfos = new ArrayList<>();
    @Config(editable = true, bulkEditable = true)
    private Boolean isReplaceNameToLabel;
    private DeviceDiagFlow diag;
    private DeviceFlowFormat temporaryFormat;

    public DeviceFlow() {
    }

    public DeviceFlow(String id) {
        this.id = id;
    }

    public DeviceFlow(String id, String name, String label, List<DeviceFlowNetwork> network, Integer type) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.network = network;
        this.type = type;
    }

    public DeviceFlow(String id, String name, String label, DeviceFlowNetwork network, Integer type) {
        this(id, name, label, new ArrayList<>(Collections.singletonList(network)), type);
    }

    /**
     * An empty body for a PUT: blank network entries and blank format, asi, fec and video encoding
     * where both flows have them, for the changed values to be copied into.
     */
    public DeviceFlow(DeviceFlow localFlow, DeviceFlow changedFlow) {
        if (localFlow.getNetwork() != null && changedFlow.getNetwork() != null) {
            this.network = IntStream.range(0, Math.min(localFlow.getNetwork().size(), changedFlow.getNetwork().size()))
                    .mapToObj(i -> new DeviceFlowNetwork()).collect(Collectors.toList());
        }
        if (localFlow.getFormat() != null && changedFlow.getFormat() != null) {
            this.format = new DeviceFlowFormat();
        }
        if (localFlow.getAsi() != null && changedFlow.getAsi() != null) {
            this.asi = new DeviceASI();
        }
        if (localFlow.getFec() != null && changedFlow.getFec() != null) {
            this.fec = new DeviceFEC();
        }
        if (localFlow.getVideoEncoding() != null && changedFlow.getVideoEncoding() != null) {
            this.videoEncoding = new VideoEncoding();
        }
    }

    /**
     * A single network object, as older ST2022-6 devices send it, is read as a one-entry list.
     */
    public static DeviceFlow fromJson(String json) {
        Gson gson = new Gson();
        JsonElement element = gson.fromJson(json, JsonElement.class);
        if (element != null && element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("network") && object.get("network").isJsonObject()) {
                JsonArray networks = new JsonArray();
                networks.add(object.get("network"));
                object.add("network", networks);
            }
        }
        return gson.fromJson(element, DeviceFlow.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    // Deep copy through a JSON round trip
    public DeviceFlow cloneObject() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), DeviceFlow.class);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setNetwork(List<DeviceFlowNetwork> network) {
        this.network = network;
    }

    public void setNetwork(DeviceFlowNetwork network) {
        this.network = new ArrayList<>(Collections.singletonList(network));
    }

    // Sets the enable flag of every network of the flow.
    public void setFlowEnable(int enable) {
        if (network != null) {
            network.forEach(n -> n.setEnable(enable));
        }
    }

    // Sets the switch state of every network of the flow.
    public void setSwitchState(DeviceFlowNetwork.SwitchState switchState) {
        if (network != null) {
            network.forEach(n -> n.setSwitch_state(switchState));
        }
    }

    /**
     * The format type when the flow has a format; otherwise ST2022_6, ST2022_7 or ST2022_12 from
     * the flow type, and INVALID_FORMAT for any other type.
     */
    public FlowFormatType getFlowFormatType() {
        if (format != null) {
            return format.getFormat_type();
        }
        DeviceFormat deviceFormat = type == null ? DeviceFormat.UNKNOWN : DeviceUtil.detectFormat(type);
        switch (deviceFormat) {
            case ST2022_6:
                return FlowFormatType.ST2022_6;
            case ST2022_7:
                return FlowFormatType.ST2022_7;
            case ST2022_12:
                return FlowFormatType.ST2022_12;
            default:
                return FlowFormatType.INVALID_FORMAT;
        }
    }
}
