package com.syvora.emset.model.device.quad;

import lombok.Data;

/**
 * The video of a view; name is filled by the EMS from the flow with id video_id.
 */
@Data
public class Video {

    private String video_id;
    private String name;
}
