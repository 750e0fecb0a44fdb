/*
 * Holds slots for up to three interfaces; a slot stays null when the report leaves it out.
 */
package com.syvora.emset.model.telemetrynode;

import org.jetbrains.annotations.Nullable;

public class TelemetryNodeInterfaces {

    @Nullable
    private TelemetryNodeInterface e1;

    @Nullable
    private TelemetryNodeInterface e2;

    @Nullable
    private TelemetryNodeInterface oob;
}
