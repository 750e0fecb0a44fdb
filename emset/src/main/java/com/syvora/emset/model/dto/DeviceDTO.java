/*
 * Mutable data holder that gathers one device's status, location, tags, version, configuration,
 * diagnostics and related collections into a single object. Lombok generates its accessors,
 * equals, hashCode and toString, so it has no behaviour of its own. Some fields start with
 * defaults, and every field without an initializer stays null until a setter fills it.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.model.AdvancedParameter;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.DeviceAudioRouter;
import com.syvora.emset.model.device.DeviceDevices;
import com.syvora.emset.model.device.DeviceDiagNmos;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceInfo;
import com.syvora.emset.model.device.DeviceInterface;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DeviceNoSignalOutput;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.model.device.DeviceProtocol;
import com.syvora.emset.model.device.DeviceReceivers;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceSDI;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.DeviceSFF;
import com.syvora.emset.model.device.DeviceSenders;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.DeviceVersion;
import com.syvora.emset.model.device.RefCLKBoundary;
import com.syvora.emset.model.device.SwitchPort;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagCompression;
import com.syvora.emset.model.device.diag.DeviceDiagDevice;
import com.syvora.emset.model.device.diag.DeviceDiagEngine;
import com.syvora.emset.model.device.diag.DeviceDiagEthernet;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.device.dns.DeviceDNS;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.madi.DeviceMadi;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.model.device.quad.Multiview;
import com.syvora.emset.model.device.quad.View;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lombok builds equals and hashCode from all fields, so changing any field, or a list held in one,
 * changes the result; avoid mutating an instance while it is a key in a hash-based collection.
 */
@Data
public class DeviceDTO {

    private String id;

    /**
     * A new instance reports ONLINE until a caller sets another status.
     */
    private DeviceStatus status = DeviceStatus.ONLINE;
    /**
     * Both location strings start empty rather than null, so callers can compare or concatenate
     * them without a null check.
     */
    private String lldpLocation = "";
    private String staticLocation = "";
    private Integer locationEntry = 1;
    private Integer lldpInterface = 0;
    /**
     * Has no default and is a wrapper type, so it is null until set; Lombok names its accessors
     * getMdns_enable and setMdns_enable.
     */
    private Integer mdns_enable;

    /**
     * Starts as an empty mutable list that can be added to directly; setTags replaces the list
     * itself and can set it to null.
     */
    private List<String> tags = new ArrayList<>();
    private String processingMode = "";

    private Long lastUpdate = 0L;

    private DeviceVersion version = new DeviceVersion();

    /**
     * These fields and all the others below without an initializer start as null, so readers must
     * check for null before using them.
     */
    private DeviceType type;
    private DeviceInfo info;
    private DeviceDNS dns;
    private DeviceProtocol protocols;

    private DeviceFlow flow;
    private List<DeviceFlow> flows;

    private DeviceIpconfig ipconfig;

    private DeviceDiagCommon diagCommon;
    private DeviceDiagEthernet diagEthernet;
    private DeviceDiagFirmware diagFirmware;
    private DeviceDiagNmos diagNmos;

    private List<DeviceDiagEngine> engines;
    private List<CleanSwitch> cleanSwitches;
    private List<DeviceProgram> programs;
    private DeviceSFF sff;

    private List<DeviceDevices> devices;
    private List<DeviceSenders> senders;
    private List<DeviceReceivers> receivers;

    private List<DeviceDiagDevice> diagDevices;
    private List<DeviceDiagCompression> diagCompression;

    private List<DeviceSDIAudio> sdiAudios;

    private DeviceRefCLK refClk;

    private Multiview multiview;
    private List<View> views;

    private List<DeviceSDIOutput> sdiOutputs;

    private DeviceLLDP lldp;

    private List<SwitchPort> ports;

    private List<RefCLKBoundary> refCLKBoundaries;

    private Map<String, String> featureLicences;

    private DeviceSDI sdi;
    private List<DeviceNoSignalOutput> noSignalOutput;

    private List<DeviceAudioRouter> audioRouters;

    private DeviceInterface interfaces;
    private DeviceMadi madi;
    /**
     * These wrapper flags start as false, but their setters accept null; Lombok names the getters
     * getIsVirtual and getIsAllowed.
     */
    private Boolean isVirtual = false;
    private Boolean isAllowed = false;
    private AdvancedParameter advancedParameter;
}
