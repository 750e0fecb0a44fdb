package com.syvora.emset.model.device;

import com.syvora.emset.common.enums.FlowFormatType;
import com.univocity.parsers.annotations.EnumOptions;
import com.univocity.parsers.annotations.Parsed;
import com.univocity.parsers.annotations.Trim;
import com.univocity.parsers.conversions.EnumSelector;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the flow configuration CSV, mapped by column header through the univocity
 * annotations. When a flow uses several networks, each network field holds the per-network values
 * joined with "-", in list order.
 */
@Data
public class FlowConfiguration {
    private static final String SINGLE = "single";
    private static final String TWOSI = "2si";
    private static final String SQDIV = "sqdiv";

    /**
     * Index and Channel are Integer, so they stay null when the cell is empty. flowNbr is a
     * primitive int and cannot be null.
     */
    @Parsed(field = "Index")
    private Integer index;

    @Trim
    @Parsed(field = "Device Name")
    private String deviceName;

    @Trim
    @Parsed(field = "Device Type")
    private String deviceType;

    @Trim
    @Parsed(field = "MAC Address")
    private String mac;

    @Trim
    @Parsed(field = "Control IP")
    private String ip;

    @Parsed(field = "Channel")
    private Integer channel;

    /**
     * The cell is matched against each FlowFormatType constant's "value" field, not against the
     * constant name.
     */
    @Trim
    @Parsed(field = "Flow Type")
    @EnumOptions(customElement = "value", selectors = EnumSelector.CUSTOM_FIELD)
    private FlowFormatType flowType;

    @Parsed(field = "Flow Number")
    private int flowNbr;

    @Trim
    @Parsed(field = "Primary Flow Name")
    private String primaryFlowName;

    @Trim
    @Parsed(field = "Primary Flow Source IP")
    private String primaryFlowSrcIP;

    @Trim
    @Parsed(field = "Primary Source Port")
    private String primaryFlowSrcPort;

    @Trim
    @Parsed(field = "Primary Destination IP")
    private String primaryFlowDstIP;

    @Trim
    @Parsed(field = "Primary Destination Port")
    private String primaryFlowDstPort;

    @Trim
    @Parsed(field = "Primary Destination MAC")
    private String primaryFlowDstMAC;

    @Trim
    @Parsed(field = "Primary VLAN ID")
    private String primaryFlowVlanID;

    @Trim
    @Parsed(field = "Primary Flow Enabled")
    private String primaryEnabled;

    @Trim
    @Parsed(field = "Secondary Flow Name")
    private String secondaryFlowName;

    @Trim
    @Parsed(field = "Secondary Flow Source IP")
    private String secondaryFlowSrcIP;

    @Trim
    @Parsed(field = "Secondary Source Port")
    private String secondaryFlowSrcPort;

    @Trim
    @Parsed(field = "Secondary Destination IP")
    private String secondaryFlowDstIP;

    @Trim
    @Parsed(field = "Secondary Destination Port")
    private String secondaryFlowDstPort;

    @Trim
    @Parsed(field = "Secondary Destination MAC")
    private String secondaryFlowDstMAC;

    @Trim
    @Parsed(field = "Secondary VLAN ID")
    private String secondaryFlowVlanID;

    @Trim
    @Parsed(field = "Secondary Flow Enabled")
    private String secondaryEnabled;

    @Trim
    @Parsed(field = "SDP file URL")
    private String sdpFileURL;

    @Trim
    @Parsed(field = "Audio Mapping")
    private String audioMapping;

    /**
     * Rebuilds the primary network columns from the given networks and returns this row for
     * chaining. A null list throws a NullPointerException. An empty list leaves every primary
     * network field null.
     */
    public FlowConfiguration setPrimaryFlowNetwork(List<DeviceFlowNetwork> flowNetworks, String cdis) {
        // The add methods append to whatever is already stored, so these fields must be cleared
        // first. Without this, calling the method again would join the new values onto the old
        // ones.
        setPrimaryFlowSrcIP(null);
        setPrimaryFlowSrcPort(null);
        setPrimaryFlowDstIP(null);
        setPrimaryFlowDstPort(null);
        setPrimaryFlowDstMAC(null);
        setPrimaryFlowVlanID(null);
        setPrimaryEnabled(null);

        List<DeviceFlowNetwork> exportFlowNetworks = new ArrayList<>();
        // When cdis is "single", only the first network is exported. An empty list falls through
        // to addAll, which adds nothing.
        if (SINGLE.equals(cdis) && flowNetworks.size() > 0) {
            exportFlowNetworks.add(flowNetworks.get(0));
        } else {
            exportFlowNetworks.addAll(flowNetworks);
        }

        for (DeviceFlowNetwork flowNetwork: exportFlowNetworks) {
            addPrimaryFlowSrcIP(flowNetwork.getSrc_ip_addr());
            addPrimaryFlowSrcPort(Integer.toString(flowNetwork.getSrc_udp_port()));
            addPrimaryFlowDstIP(flowNetwork.getDst_ip_addr());
            addPrimaryFlowDstPort(Integer.toString(flowNetwork.getDst_udp_port()));
            addPrimaryFlowDstMAC(flowNetwork.getDst_mac());
            addPrimaryFlowVlanID(flowNetwork.getVlan_tag());
            // Networks with a null enable flag are skipped for this column only. The enabled field
            // can then hold fewer "-" segments than the other fields, so positions no longer line
            // up by network.
            if (flowNetwork.getEnable() != null) {
                addPrimaryEnabled(Integer.toString(flowNetwork.getEnable()));
            }
        }
        return this;
    }

    /**
     * Mirrors setPrimaryFlowNetwork for the secondary columns, with the same reset, "single" and
     * null-enable rules.
     */
    public FlowConfiguration setSecondaryFlowNetwork(List<DeviceFlowNetwork> flowNetworks, String cdis) {
        // Cleared for the same reason as the primary fields: the add methods append rather than
        // replace.
        setSecondaryFlowSrcIP(null);
        setSecondaryFlowSrcPort(null);
        setSecondaryFlowDstIP(null);
        setSecondaryFlowDstPort(null);
        setSecondaryFlowDstMAC(null);
        setSecondaryFlowVlanID(null);
        setSecondaryEnabled(null);

        List<DeviceFlowNetwork> exportFlowNetworks = new ArrayList<>();
        if (SINGLE.equals(cdis) && flowNetworks.size() > 0) {
            exportFlowNetworks.add(flowNetworks.get(0));
        } else {
            exportFlowNetworks.addAll(flowNetworks);
        }

        for (DeviceFlowNetwork flowNetwork: exportFlowNetworks) {
            addSecondaryFlowSrcIP(flowNetwork.getSrc_ip_addr());
            addSecondaryFlowSrcPort(Integer.toString(flowNetwork.getSrc_udp_port()));
            addSecondaryFlowDstIP(flowNetwork.getDst_ip_addr());
            addSecondaryFlowDstPort(Integer.toString(flowNetwork.getDst_udp_port()));
            addSecondaryFlowDstMAC(flowNetwork.getDst_mac());
            addSecondaryFlowVlanID(flowNetwork.getVlan_tag());
            if (flowNetwork.getEnable() != null) {
                addSecondaryEnabled(Integer.toString(flowNetwork.getEnable()));
            }
        }
        return this;
    }

    public FlowConfiguration addPrimaryFlowSrcIP(String primaryFlowSrcIP) {
        if (this.primaryFlowSrcIP == null) {
            this.primaryFlowSrcIP = primaryFlowSrcIP;
            return this;
        }
        this.primaryFlowSrcIP = this.primaryFlowSrcIP + "-" + primaryFlowSrcIP;
        return this;
    }

    public FlowConfiguration addPrimaryFlowSrcPort(String primaryFlowSrcPort) {
        if (this.primaryFlowSrcPort == null) {
            this.primaryFlowSrcPort = primaryFlowSrcPort;
            return this;
        }
        this.primaryFlowSrcPort = this.primaryFlowSrcPort + "-" + primaryFlowSrcPort;
        return this;
    }

    public FlowConfiguration addPrimaryFlowDstIP(String primaryFlowDstIP) {
        if (this.primaryFlowDstIP == null) {
            this.primaryFlowDstIP = primaryFlowDstIP;
            return this;
        }
        this.primaryFlowDstIP = this.primaryFlowDstIP + "-" + primaryFlowDstIP;
        return this;
    }

    public FlowConfiguration addPrimaryFlowDstPort(String primaryFlowDstPort) {
        if (this.primaryFlowDstPort == null) {
            this.primaryFlowDstPort = primaryFlowDstPort;
            return this;
        }
        this.primaryFlowDstPort = this.primaryFlowDstPort + "-" + primaryFlowDstPort;
        return this;
    }

    public FlowConfiguration addPrimaryFlowDstMAC(String primaryFlowDstMAC) {
        if (this.primaryFlowDstMAC == null) {
            this.primaryFlowDstMAC = primaryFlowDstMAC;
            return this;
        }
        this.primaryFlowDstMAC = this.primaryFlowDstMAC + "-" + primaryFlowDstMAC;
        return this;
    }

    public FlowConfiguration addPrimaryFlowVlanID(String primaryFlowVlanID) {
        if (this.primaryFlowVlanID == null) {
            this.primaryFlowVlanID = primaryFlowVlanID;
            return this;
        }
        this.primaryFlowVlanID = this.primaryFlowVlanID + "-" + primaryFlowVlanID;
        return this;
    }

    /**
     * Values come from Integer.toString of each network's enable flag, so two enabled networks
     * give "1-1" only if both flags are 1.
     */
    public FlowConfiguration addPrimaryEnabled(String primaryEnabled) {

        if (this.primaryEnabled == null) {
            this.primaryEnabled = primaryEnabled;
            return this;
        }
        this.primaryEnabled = this.primaryEnabled + "-" + primaryEnabled;
        return this;
    }

    public FlowConfiguration addSecondaryFlowSrcIP(String secondaryFlowSrcIP) {
        if (this.secondaryFlowSrcIP == null) {
            this.secondaryFlowSrcIP = secondaryFlowSrcIP;
            return this;
        }
        this.secondaryFlowSrcIP = this.secondaryFlowSrcIP + "-" + secondaryFlowSrcIP;
        return this;
    }

    public FlowConfiguration addSecondaryFlowDstIP(String secondaryFlowDstIP) {
        if (this.secondaryFlowDstIP == null) {
            this.secondaryFlowDstIP = secondaryFlowDstIP;
            return this;
        }
        this.secondaryFlowDstIP = this.secondaryFlowDstIP + "-" + secondaryFlowDstIP;
        return this;
    }

    public FlowConfiguration addSecondaryFlowDstMAC(String secondaryFlowDstMAC) {
        if (this.secondaryFlowDstMAC == null) {
            this.secondaryFlowDstMAC = secondaryFlowDstMAC;
            return this;
        }
        this.secondaryFlowDstMAC = this.secondaryFlowDstMAC + "-" + secondaryFlowDstMAC;
        return this;
    }

    public FlowConfiguration addSecondaryFlowVlanID(String secondaryFlowVlanID) {
        if (this.secondaryFlowVlanID == null) {
            this.secondaryFlowVlanID = secondaryFlowVlanID;
            return this;
        }
        this.secondaryFlowVlanID = this.secondaryFlowVlanID + "-" + secondaryFlowVlanID;
        return this;
    }

    public FlowConfiguration addSecondaryFlowSrcPort(String secondaryFlowSrcPort) {
        if (this.secondaryFlowSrcPort == null) {
            this.secondaryFlowSrcPort = secondaryFlowSrcPort;
            return this;
        }
        this.secondaryFlowSrcPort = this.secondaryFlowSrcPort + "-" + secondaryFlowSrcPort;
        return this;
    }

    public FlowConfiguration addSecondaryFlowDstPort(String secondaryFlowDstPort) {
        if (this.secondaryFlowDstPort == null) {
            this.secondaryFlowDstPort = secondaryFlowDstPort;
            return this;
        }
        this.secondaryFlowDstPort = this.secondaryFlowDstPort + "-" + secondaryFlowDstPort;
        return this;
    }

    public FlowConfiguration addSecondaryEnabled(String secondaryEnabled) {
        if (this.secondaryEnabled == null) {
            this.secondaryEnabled = secondaryEnabled;
            return this;
        }
        this.secondaryEnabled = this.secondaryEnabled + "-" + secondaryEnabled;
        return this;
    }
}
