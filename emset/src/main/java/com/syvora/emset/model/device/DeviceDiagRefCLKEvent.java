/*
 * Holds reference-clock event flags nested in the diagnostic report; missing keys stay false or
 * null.
 */
package com.syvora.emset.model.device;

import lombok.Data;

@Data
public class DeviceDiagRefCLKEvent {
    private boolean coarse_unlock;
    private boolean unlock;
    private String sync_seq;
}
