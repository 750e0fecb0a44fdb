/*
 * Lombok data holder with estimated bitrate, rate adjustment and locked values.
 */
package com.syvora.emset.model.device.mpeg2ts;

import lombok.Data;

@Data
class StreamLock {
    private int estimated_bitrate;
    private int rate_adjustment;
    private int locked;

}
