/*
 * Pairs a command with an IP address and an array-update flag.
 */
package com.syvora.emset.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SyncMessage {
    private String ipAddress;
    private String command;
    private boolean arrayUpdate;
}
