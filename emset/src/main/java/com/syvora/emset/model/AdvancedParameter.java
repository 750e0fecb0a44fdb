/*
 * Gson-mapped model of advanced parameters, with accessors generated by Lombok.
 * canControlDeviceOverMedia walks the nested access-control chain. WritableSubset copies the flex
 * port mode, access control and SMPTE network values at the moment it is created.
 */
package com.syvora.emset.model;

import com.google.gson.annotations.SerializedName;

import java.util.Optional;

import lombok.Data;
import lombok.Value;

@Data
public class AdvancedParameter {

    // Defaults to true when no media access control is reported.
    public boolean canControlDeviceOverMedia() {
        // A null access control or null media gives true. Only a present media object reports its
        // own flag, so media whose deviceManagement is false returns false.
        return Optional.ofNullable(getAccessControl())
                .map(AdvancedParameterAccessControl::getMedia)
                .map(AdvancedParameterAccessControlMedia::isDeviceManagement)
                .orElse(true);
    }

    @SerializedName("core_temp")
    private int coreTemp;

    @SerializedName("core_voltage")
    private int coreVoltage;

    @SerializedName("uptime")
    private String upTime;

    @SerializedName("flex_port_mode")
    private String flexPortMode;

    @SerializedName("access_control")
    private AdvancedParameterAccessControl accessControl;

    @SerializedName("smpte_network")
    private AdvancedParameterSmpteNetwork smpteNetwork;

    // Copy of the writable fields of the enclosing instance.
    @Value
    public final class WritableSubset {
        @SerializedName("flex_port_mode")
        private final String flexPortMode = AdvancedParameter.this.flexPortMode;

        @SerializedName("access_control")
        private final AdvancedParameterAccessControl accessControl = AdvancedParameter.this.accessControl;

        @SerializedName("smpte_network")
        private final AdvancedParameterSmpteNetwork smpteNetwork = AdvancedParameter.this.smpteNetwork;
    }

}
