/*
 * Lombok-generated getters, setters, equals and toString wrap one integer refresh value.
 */
package com.syvora.emset.model.device.mpeg2ts.dto;

import lombok.Data;

@Data
public class RefreshTO {

    private int refresh;

}
