/*
 * Pairs one Multiview with a set of device IDs, so duplicate IDs collapse.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.quad.Multiview;
import lombok.Data;

import java.util.Set;

@Data
public class MultiviewTO {
    Set<String> deviceIDs;
    Multiview multiview;
}
