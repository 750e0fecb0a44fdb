/*
 * Lombok-generated data holder that pairs an integer PID with a channel map string.
 */
package com.syvora.emset.model.device.mpeg2ts.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class StreamPesDto {

    private int pid;
    private String channel_map;

}
