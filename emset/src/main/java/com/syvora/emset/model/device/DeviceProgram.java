package com.syvora.emset.model.device;

import com.google.gson.annotations.JsonAdapter;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.semver4j.Semver;

/**
 * One firmware slot of a device, built from /self/firmware or the /config page.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeviceProgram {

    private Integer product;
    private String description;
    @JsonAdapter(SemverJsonAdapter.class)
    private Semver version;
    private String tag;
    private String size;
    private String CRC;
    private Boolean isDefault;
    private Boolean isLoad;
    private Boolean isCRCValid;
}
