/*
 * Pairs an id with its video encoding settings, and the object can be built straight from JSON
 * through Gson.
 */
package com.syvora.emset.model.device.diag;

import com.google.gson.Gson;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class DeviceDiagCompression {
    /**
     * Creates a fresh Gson on each call. JSON keys must match the field names exactly, such as
     * video_encoding, and absent keys leave fields null. Malformed input throws
     * JsonSyntaxException.
     */
    public static DeviceDiagCompression fromJson(String json) {
        return new Gson().fromJson(json, DeviceDiagCompression.class);
    }

    private String id;
    private VideoEncoding video_encoding;

    public String getId() {
        return id;
    }

    public VideoEncoding getVideo_encoding() {
        return video_encoding;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVideo_encoding(VideoEncoding video_encoding) {
        this.video_encoding = video_encoding;
    }
}
