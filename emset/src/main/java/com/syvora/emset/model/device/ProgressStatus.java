/*
 * Records a discovered flag and a ready flag, both set through the all-args constructor.
 */
package com.syvora.emset.model.device;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ProgressStatus {

    private boolean isDiscovered;
    private boolean isReady;
}
