/*
 * Holds one Boolean option, threeDLut, read and written under the JSON key 3d_lut; null means the
 * key was absent.
 */
package com.syvora.emset.model.syslog;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.common.annotation.Option;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class Application {
    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("3d_lut")
    private Boolean threeDLut;
}
