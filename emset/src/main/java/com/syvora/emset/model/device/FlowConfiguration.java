package com.syvora.emset.model.device;

import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.common.enums.PrimarySecondary;
import com.syvora.emset.common.enums.SenderReceiver;
import com.univocity.parsers.annotations.EnumOptions;
import com.univocity.parsers.annotations.Parsed;
import com.univocity.parsers.annotations.Trim;
import com.univocity.parsers.conversions.EnumSelector;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One row of the flow configuration CSV: one flow of a device, mapped by column header through the
 * univocity annotations. When a flow uses several networks, each network field holds the
 * per-network values joined with "-", in list order.
 */
@Data
public class FlowConfiguration {
    private static final String SINGLE = "single";

    /**
     * Index and Channel are Integer, so they stay null when the cell is empty. flowNumber is a
     * primitive int and cannot be null.
     */
    @Parsed(field = "Index")
    private Integer index;

    @Trim
    @Parsed(field = "Flow ID")
    private String flowId;

    @Trim
    @Parsed(field = "Device Name")
    private String deviceName;

    @Trim
    @Parsed(field = "MAC Address")
    private String deviceMacAddress;

    @Trim
    @Parsed(field = "Control IP")
    private String controlIpAddress;

    @Trim
    @Parsed(field = "Device Type")
    private String deviceType;

    @Parsed(field = "Channel")
    private Integer channel;

    @Trim
    @Parsed(field = "Primary/Secondary")
    @EnumOptions(customElement = "value", selectors = EnumSelector.CUSTOM_FIELD)
    private PrimarySecondary primarySecondary;

    /**
     * The cell is matched against each FlowFormatType constant's "value" field, not against the
     * constant name.
     */
    @Trim
    @Parsed(field = "Flow Type")
    @EnumOptions(customElement = "value", selectors = EnumSelector.CUSTOM_FIELD)
    private FlowFormatType flowType;

    @Trim
    @Parsed(field = "Sender/Receiver")
    @EnumOptions(customElement = "value", selectors = EnumSelector.CUSTOM_FIELD)
    private SenderReceiver senderReceiver;

    @Parsed(field = "Flow Number")
    private int flowNumber;

    @Trim
    @Parsed(field = "Flow Name")
    private String flowName;

    @Trim
    @Parsed(field = "Flow Source IP")
    private String flowSrcIP;

    @Trim
    @Parsed(field = "Source Port")
    private String flowSrcPort;

    @Trim
    @Parsed(field = "Destination IP")
    private String flowDstIp;

    @Trim
    @Parsed(field = "Destination Port")
    private String flowDstPort;

    @Trim
    @Parsed(field = "Destination MAC")
    private String flowDstMAC;

    @Trim
    @Parsed(field = "VLAN ID")
    private String flowVlanId;

    @Trim
    @Parsed(field = "Flow Enabled")
    private String flowEnabled;

    @Trim
    @Parsed(field = "Source IP Auto")
    private String flowSrcIpAuto;

    @Trim
    @Parsed(field = "SDP file URL")
    private String sdpFileURL;

    /**
     * Rebuilds the network columns from the given networks and returns this row for chaining. A
     * null list throws a NullPointerException. An empty list leaves every network field null.
     */
    public FlowConfiguration setFlowNetwork(List<DeviceFlowNetwork> flowNetworks, String cdis) {
        // The add methods append to whatever is already stored, so these fields must be cleared
        // first. Without this, calling the method again would join the new values onto the old
        // ones.
        setFlowSrcIP(null);
        setFlowSrcPort(null);
        setFlowDstIp(null);
        setFlowDstPort(null);
        setFlowDstMAC(null);
        setFlowVlanId(null);
        setFlowEnabled(null);
        setFlowSrcIpAuto(null);

        List<DeviceFlowNetwork> exportFlowNetworks = new ArrayList<>();
        // When cdis is "single", only the first network is exported. An empty list falls through
        // to addAll, which adds nothing.
        if (SINGLE.equals(cdis) && flowNetworks.size() > 0) {
            exportFlowNetworks.add(flowNetworks.get(0));
        } else {
            exportFlowNetworks.addAll(flowNetworks);
        }

        // A missing value is written as an empty part, so each part stays at its network's
        // position and an import leaves that value as it is.
        final boolean anyEnable = exportFlowNetworks.stream().anyMatch(network -> network.getEnable() != null);
        for (DeviceFlowNetwork flowNetwork: exportFlowNetworks) {
            addFlowSrcIP(Objects.toString(flowNetwork.getSrc_ip_addr(), ""));
            addFlowSrcPort(Objects.toString(flowNetwork.getSrc_udp_port(), ""));
            addFlowDstIp(Objects.toString(flowNetwork.getDst_ip_addr(), ""));
            addFlowDstPort(Objects.toString(flowNetwork.getDst_udp_port(), ""));
            addFlowDstMAC(Objects.toString(flowNetwork.getDst_mac(), ""));
            addFlowVlanId(Objects.toString(flowNetwork.getVlan_tag(), ""));
            addFlowSrcIpAuto(Objects.toString(flowNetwork.getSrcIpAddressAuto(), ""));
            // A null enable flag is written as an empty part too, so the enabled field holds as
            // many "-" segments as the other fields and positions line up by network. When no
            // network has a flag (ST2022-6/7 keep it on the flow, which the exporters append),
            // the field stays empty.
            if (anyEnable) {
                addFlowEnabled(Objects.toString(flowNetwork.getEnable(), ""));
            }
        }
        return this;
    }

    public FlowConfiguration addFlowSrcIP(String flowSrcIP) {
        this.flowSrcIP = join(this.flowSrcIP, flowSrcIP);
        return this;
    }

    public FlowConfiguration addFlowSrcPort(String flowSrcPort) {
        this.flowSrcPort = join(this.flowSrcPort, flowSrcPort);
        return this;
    }

    public FlowConfiguration addFlowDstIp(String flowDstIp) {
        this.flowDstIp = join(this.flowDstIp, flowDstIp);
        return this;
    }

    public FlowConfiguration addFlowDstPort(String flowDstPort) {
        this.flowDstPort = join(this.flowDstPort, flowDstPort);
        return this;
    }

    public FlowConfiguration addFlowDstMAC(String flowDstMAC) {
        this.flowDstMAC = join(this.flowDstMAC, flowDstMAC);
        return this;
    }

    public FlowConfiguration addFlowVlanId(String flowVlanId) {
        this.flowVlanId = join(this.flowVlanId, flowVlanId);
        return this;
    }

    public FlowConfiguration addFlowSrcIpAuto(String flowSrcIpAuto) {
        this.flowSrcIpAuto = join(this.flowSrcIpAuto, flowSrcIpAuto);
        return this;
    }

    /**
     * Values come from Integer.toString of each network's enable flag (or of the flow's own flag
     * for ST2022-6/7), so two enabled networks give "1-1" only if both flags are 1.
     */
    public FlowConfiguration addFlowEnabled(String flowEnabled) {
        this.flowEnabled = join(this.flowEnabled, flowEnabled);
        return this;
    }

    private static String join(String current, String value) {
        return current == null ? value : current + "-" + value;
    }
}
