/*
 * Models a switch port's link state, detected SFP module details, DDM readings and SFP settings,
 * with equality decided by sfp_type and host_pinout alone. toJson serialises the whole port with
 * Gson and, when plug is set, strips the plug key from the result.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class SwitchPort {

    private String link;
    private String capabilities;
    private String speed;
    private List<String> forwarded_to;
    private String sfp_type_capabilities;
    private String detected_sfp_type;
    /**
     * SerializedName maps these camelCase fields to snake_case JSON keys, so detectedSfpPartNumber
     * is read and written as detected_sfp_part_number.
     */
    @SerializedName("detected_sfp_part_number")
    private String detectedSfpPartNumber;
    @SerializedName("detected_sfp_serial_number")
    private String detectedSfpSerialNumber;
    @SerializedName("flex_port_mode")
    private String flexPortMode;
    /**
     * Filled by the EMS from PartNumberEnum for the detected part number.
     */
    private String sfpGalririxPartNumber;
    private String detectedSfpDirection;
    /**
     * Only this field and host_pinout feed equals and hashCode, so two ports with the same values
     * compare equal even when link, speed or DDM data differ.
     */
    @EqualsAndHashCode.Include
    @Config(editable = true, bulkEditable = true)
    private String sfp_type;
    @EqualsAndHashCode.Include
    @Config(editable = true, bulkEditable = true)
    private String host_pinout;
    private DDM sfp_ddm_info;
    @Config(editable = true, bulkEditable = true)
    private String plug;

    public String toJson() {
        Gson gson = new Gson();
        String str = gson.toJson(this);
        // Plug must not be part of the edited payload
        if (this.getPlug() == null) {
            return str;
        }
        // Re-parsing into a tree lets one key be dropped, so an object holding sfp_type and plug
        // comes out holding only sfp_type.
        JsonElement original = gson.fromJson(str, JsonElement.class);
        if (!original.isJsonNull() && original.isJsonObject()) {
            JsonObject obj = original.getAsJsonObject();
            obj.remove("plug");
            return obj.toString();
        }
        throw new JsonParseException("Could not parse flow.");
    }

    private class DDM {

        private AlarmWarning temperature;
        private AlarmWarning vcc;
        private AlarmWarning tx_bias;
        private AlarmWarning tx_power;
        private AlarmWarning rx_power;
        private AlarmWarning alarm_status;
        private AlarmWarning warning_status;

        private class AlarmWarning {
            private String current;
            private Boolean high_temperature;
            private Boolean low_temperature;
            private Boolean high_vcc;
            private Boolean low_vcc;
            private Boolean high_tx_bias;
            private Boolean low_tx_bias;
            private Boolean high_tx_power;
            private Boolean low_tx_power;
            private Boolean high_rx_power;
            private Boolean low_rx_power;

        }

    }

}
