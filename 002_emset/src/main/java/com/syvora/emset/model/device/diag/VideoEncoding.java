package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class VideoEncoding {

    private String type;
    private String effective_compression_level;
    private String picture_width;
    private String picture_height;
    private String budget;
    /**
     * Primitive int, so it is 0 when never set, while the String fields default to null.
     */
    private int compression_status;

}
