/*
 * Pairs a list of FlowTO entries with a single DeviceFlow and an SDI audio mapping string, each
 * set independently through void setters.
 */
package com.syvora.emset.dto;

import com.syvora.emset.model.device.DeviceFlow;

import java.util.List;

public class FlowsTO {
    private List<FlowTO> flowList;

    private DeviceFlow flow;
    private String sdiAudioMapping;

    public List<FlowTO> getFlowList() {
        return flowList;
    }

    /**
     * Keeps the given list reference, so entries added to it later by the caller appear here too.
     */
    public void setFlowList(List<FlowTO> flowList) {
        this.flowList = flowList;
    }

    public DeviceFlow getFlow() {
        return flow;
    }

    public void setFlow(DeviceFlow flow) {
        this.flow = flow;
    }

    public String getSdiAudioMapping() {
        return sdiAudioMapping;
    }

    public void setSdiAudioMapping(String sdiAudioMapping) {
        this.sdiAudioMapping = sdiAudioMapping;
    }


}
