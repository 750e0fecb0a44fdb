package com.syvora.emset.model;

import com.google.gson.Gson;
import lombok.Data;
import org.semver4j.Semver;

import java.util.Objects;

/**
 * Release information of the EMS, read from ota.json.
 */
@Data
public class Release {
    private String version;

    public static Release fromJson(final String json) {
        return new Gson().fromJson(json, Release.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * The version coerced to a Semver; Semver.ZERO when it cannot be read.
     */
    public Semver getSemanticVersion() {
        return Objects.requireNonNullElse(version == null ? null : Semver.coerce(version), Semver.ZERO);
    }
}
