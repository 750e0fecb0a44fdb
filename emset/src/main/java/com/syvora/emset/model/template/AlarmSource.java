/*
 * Describes one alarm source and the widgets currently showing it.
 */
package com.syvora.emset.model.template;

import com.syvora.emset.model.device.enums.Item;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class AlarmSource {

    private int id;

    private int alarmSourceNumber;

    private String alarmFriendlyName;

    private String alarmUuid;

    private boolean tslEvent;

    private String monName;

    /**
     * Boxed, so a missing screen stays null rather than becoming zero.
     */
    private Integer screenId;

    private Item item;

    private TslEvent previousTslEvent;

    /**
     * Starts empty; because ActiveWidget equality uses name and type, each pair is stored only
     * once.
     */
    private Set<ActiveWidget> activeWidgets = new HashSet<>();
}
