/*
 * Extends DeviceFlow with an EmsetVideo held in a package-private field and reached through
 * getVideo and setVideo.
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.DeviceFlow;

public class EmsetFlow extends DeviceFlow {

    EmsetVideo video;

    public EmsetVideo getVideo() {
        return video;
    }

    public void setVideo(EmsetVideo video) {
        this.video = video;
    }
}
