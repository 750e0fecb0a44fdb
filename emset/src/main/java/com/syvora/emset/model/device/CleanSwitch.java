/*
 * Models a clean switch's settings and state, with Lombok accessors. Only type, mode, IGMP setup
 * delay and timeout option carry the @Config editable and bulk-editable marking.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import lombok.Data;

@Data
public class CleanSwitch {
    private String id;
    /**
     * Integer wrappers let these values stay null when absent.
     */
    private Integer channel_locked;
    private Integer path_diff_valid;
    private Integer path_diff;
    private CleanSwitchTime switch_time;

    @Config(editable = true, bulkEditable = true)
    private CleanSwitchType type;

    @Config(editable = true, bulkEditable = true)
    private CleanSwitchMode mode;

    @Config(editable = true, bulkEditable = true)
    private Integer igmp_setup_delay;

    @Config(editable = true, bulkEditable = true)
    private String timeout_option;

    private String status;

    /**
     * Only these two constants are valid type values.
     */
    public enum CleanSwitchType {
        bbm,
        mbb;
    }

    public enum CleanSwitchTime {
        idle,
        now;
    }

    public enum CleanSwitchMode {
        disabled,
        enabled,
        video_only;
    }
}
