/*
 * Two flags saying whether the IP-scanning and data-fetching progress bars show.
 */
package com.syvora.emset.model.progressbar;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ProgressBarChecking {
    private boolean isShowIpScanningProgress;
    private boolean isShowFetchingDataProgress;
}
