/*
 * Holds one color volume as raw text read from JSON: a transfer characteristics string under the
 * key "tcs" and a colorimetry string, both left unvalidated until JsonMetadataParser converts
 * them.
 */
package net.galririx.mnip.tool.lutconverter.metadata.json;

import com.google.gson.annotations.SerializedName;

final class JsonColorVolume {
    @SerializedName("tcs")
    private String transferCharacteristics;

    @SerializedName("colorimetry")
    private String colorimetry;

    JsonColorVolume(String transferCharacteristics, String colorimetry) {
        this.transferCharacteristics = transferCharacteristics;
        this.colorimetry = colorimetry;
    }

    public String getTransferCharacteristics() {
        return transferCharacteristics;
    }

    public String getColorimetry() {
        return colorimetry;
    }
}
