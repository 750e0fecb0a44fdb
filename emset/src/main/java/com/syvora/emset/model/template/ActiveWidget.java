/*
 * Pairs a monitor name with a widget type; Lombok equality compares both fields, so a set holds
 * one entry per pair.
 */
package com.syvora.emset.model.template;

import com.syvora.emset.model.device.enums.WidgetType;

import lombok.Data;

@Data
public class ActiveWidget {

    private String monName;
    private WidgetType widgetType;

    public ActiveWidget(String monName, WidgetType widgetType) {
        this.monName = monName;
        this.widgetType = widgetType;
    }
}
