/*
 * Lombok-generated accessors expose a video encoding's type, picture size, compression fields and
 * a mode/value pair.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class VideoEncoding {

    private String type;
    private String effective_compression_level;
    private String picture_width;
    private String picture_height;
    private String budget;
    private int compression_status;
    private String mode;
    private Integer value;

    /**
     * The encoding a JPEG XS flow starts with: compression ratio mode, ratio 2.
     */
    public VideoEncoding generateDefaultVideoEncoding() {
        // Builds a separate object and leaves this one untouched; every other field stays null, or
        // 0 for compression_status.
        VideoEncoding videoEncoding = new VideoEncoding();
        videoEncoding.setMode("compression_ratio");
        videoEncoding.setValue(2);
        return videoEncoding;
    }

}
