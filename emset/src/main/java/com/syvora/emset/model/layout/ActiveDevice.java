package com.syvora.emset.model.layout;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A device a layout is applied to: its hostname and id.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ActiveDevice {

    private String name;

    private String deviceId;
}
