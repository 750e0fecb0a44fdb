/*
 * Names a widget type on a monitor of the device at an IP address.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.enums.WidgetType;

import lombok.Data;

@Data
public class WidgetDTO {

    private String ipAddress;
    private String monName;
    private WidgetType widgetType;

}
