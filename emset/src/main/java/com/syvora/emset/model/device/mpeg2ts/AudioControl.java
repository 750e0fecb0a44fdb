/*
 * Audio handling flags nested in decoder program diagnostic JSON; any absent flag stays false.
 */
package com.syvora.emset.model.device.mpeg2ts;

import lombok.Data;

@Data
class AudioControl {
    private boolean disable_alignment;
    private boolean disable_prefill;
    private boolean disable_overflow_protection;
    private boolean disable_undeflow_protection;
}
