/*
 * Plain data holder mirroring the JSON metadata layout: @SerializedName maps each JSON key, such
 * as lut_type or input_color_volume, onto a field, and the two nested color volumes are
 * JsonColorVolume objects. All leaf values stay unvalidated strings; JsonMetadataParser reads them
 * through the getters and converts them into a Metadata object.
 */
package net.galririx.mnip.tool.lutconverter.metadata.json;

import com.google.gson.annotations.SerializedName;

public final class JsonMetadata {
    @SerializedName("name")
    private String name;

    @SerializedName("vendor")
    private String vendor;

    @SerializedName("description")
    private String description;

    @SerializedName("lut_type")
    private String lutType;

    /**
     * JsonMetadataParser rejects the whole document if either color volume is null.
     */
    @SerializedName("input_color_volume")
    private JsonColorVolume inputColorVolume;

    @SerializedName("output_color_volume")
    private JsonColorVolume outputColorVolume;

    /**
     * Package-private; JsonMetadataFactory is the public way to build one. Arguments are stored as
     * given, so any field may be null.
     */
    JsonMetadata(String name,
                 String vendor,
                 String description,
                 String lutType,
                 JsonColorVolume inputColorVolume,
                 JsonColorVolume outputColorVolume) {
        this.name = name;
        this.vendor = vendor;
        this.description = description;
        this.lutType = lutType;
        this.inputColorVolume = inputColorVolume;
        this.outputColorVolume = outputColorVolume;
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    public String getDescription() {
        return description;
    }

    public String getLutType() {
        return lutType;
    }

    public JsonColorVolume getInputColorVolume() {
        return inputColorVolume;
    }

    public JsonColorVolume getOutputColorVolume() {
        return outputColorVolume;
    }
}
