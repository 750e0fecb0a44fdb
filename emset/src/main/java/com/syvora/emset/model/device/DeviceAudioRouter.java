package com.syvora.emset.model.device;

import lombok.Data;

/**
 * One /audio_router entry; the id comes from the id list, the mapping is what gets PUT.
 */
@Data
public class DeviceAudioRouter {

    private String id;
    private DeviceAudioRouterMapping mapping;
}
