/*
 * Bundles a FlowTO list with one DeviceFlow and two string settings, with accessors from Lombok.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.DeviceFlow;
import lombok.Data;

import java.util.List;

@Data
public class FlowsTO {
    private List<FlowTO> flowList;
    private DeviceFlow flow;
    private String sdiAudioMapping;
    private String noSignalOutput;
}
