/*
 * Models one device as a MongoDB document in the "device" collection. It combines configuration
 * fields marked @Config with many nested status, diagnostic and topology records, whose getters
 * and setters Lombok generates. A device holds its flows either as the single `flow` or in the
 * `flows` list. getFlow, getFlowIndex and setExactFlow check the single flow before the list, so a
 * device that has both is handled as a single-flow device. Addresses come either from diagCommon's
 * network record or from the interfaces record. Equality, hashing and ordering all depend only on
 * id.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.common.annotation.Id;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.model.AdvancedParameter;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagCompression;
import com.syvora.emset.model.device.diag.DeviceDiagDevice;
import com.syvora.emset.model.device.diag.DeviceDiagEngine;
import com.syvora.emset.model.device.diag.DeviceDiagEngineUDC;
import com.syvora.emset.model.device.diag.DeviceDiagEthernet;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.device.dns.DeviceDNS;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.madi.DeviceMadi;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagStream;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStream;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStreamProgram;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.model.device.quad.Multiview;
import com.syvora.emset.model.device.quad.View;
import com.syvora.emset.model.ember.EmberInfo;
import com.syvora.emset.model.profile.DeviceDiagProfile;
import com.syvora.emset.model.staticroutes.StaticRoutes;
import com.syvora.emset.model.syslog.DeviceSyslog;
import com.syvora.emset.model.telemetrynode.TelemetryNode;
import com.syvora.emset.model.template.AlarmSource;
import com.syvora.emset.model.udc.EngineInfo;
import com.syvora.emset.model.udc.colorcorrector.ColorCorrector;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.util.CollectionUtils;

/**
 * Because equals and hashCode use only id, two devices with the same id are equal in sets and maps
 * even when every other field differs.
 */
@Document(collection = "device")
@ToString
@EqualsAndHashCode(of = "id")
public class Device implements Serializable, Cloneable, Comparable<Device> {

    @Id
    @Getter
    @Setter
    private String id;
    /**
     * A newly built device starts ONLINE, and these location fields start as empty strings, 1 and
     * 0 rather than null; mdns_enable has no default and starts null.
     */
    @Config
    @Getter
    @Setter
    private DeviceStatus status = DeviceStatus.ONLINE;
    @Config(editable = true, bulkEditable = true)
    @Getter
    @Setter
    private String lldpLocation = "";
    @Config(editable = true, bulkEditable = true)
    @Getter
    @Setter
    private String staticLocation = "";
    @Config(editable = true, bulkEditable = true)
    @Getter
    @Setter
    private Integer locationEntry = 1;
    @Config(editable = true, bulkEditable = true)
    @Getter
    @Setter
    private Integer lldpInterface = 0;
    @Config(editable = true, bulkEditable = true)
    @Getter
    @Setter
    private Integer mdns_enable;
    @Config(editable = true)
    @Getter
    @Setter
    private List<String> tags = new ArrayList<>();
    @Getter
    @Setter
    private String processingMode = "";
    @Getter
    @Setter
    private Long lastUpdate = 0L;
    @Getter
    @Setter
    private DeviceVersion version = new DeviceVersion();
    @Getter
    @Setter
    private DeviceType type;
    @Getter
    @Setter
    private DeviceInfo info;
    @Getter
    @Setter
    private DeviceDNS dns;
    @Getter
    @Setter
    private DeviceProtocol protocols;
    /**
     * When non-null, this single flow takes priority over the flows list in every flow lookup and
     * replacement below.
     */
    @Getter
    @Setter
    private DeviceFlow flow;
    @Getter
    @Setter
    private List<DeviceFlow> flows;
    @Getter
    @Setter
    private DeviceIpconfig ipconfig;
    @Getter
    @Setter
    private DeviceDiagCommon diagCommon;
    @Getter
    @Setter
    private DeviceDiagEthernet diagEthernet;
    @Getter
    @Setter
    private DeviceDiagFirmware diagFirmware;
    @Getter
    @Setter
    private DeviceDiagNmos diagNmos;
    @Getter
    @Setter
    private List<DeviceDiagEngine> engines;
    @Getter
    @Setter
    private List<CleanSwitch> cleanSwitches;
    @Getter
    @Setter
    private List<DeviceProgram> programs;
    @Getter
    @Setter
    private DeviceSFF sff;
    @Getter
    @Setter
    private List<DeviceDevices> devices;
    @Getter
    @Setter
    private List<DeviceSenders> senders;
    @Getter
    @Setter
    private List<DeviceReceivers> receivers;
    @Getter
    @Setter
    private List<DeviceDiagDevice> diagDevices;
    @Getter
    @Setter
    private List<DeviceDiagCompression> diagCompression;
    @Getter
    @Setter
    private List<DeviceSDIAudio> sdiAudios;
    @Getter
    @Setter
    private DeviceRefCLK refClk;
    @Getter
    @Setter
    private Multiview multiview;
    @Getter
    @Setter
    private List<View> views;
    @Getter
    @Setter
    private List<DeviceSDIOutput> sdiOutputs;
    @Getter
    @Setter
    private DeviceLLDP lldp;
    @Getter
    @Setter
    private List<SwitchPort> ports;
    @Getter
    @Setter
    private List<RefCLKBoundary> refCLKBoundaries;
    @Getter
    @Setter
    private Map<String, String> featureLicences;
    @Getter
    @Setter
    private DeviceSDI sdi;
    @Getter
    @Setter
    private List<DeviceNoSignalOutput> noSignalOutput;
    @Getter
    @Setter
    private List<DeviceAudioRouter> audioRouters;
    @Getter
    @Setter
    private DeviceInterface interfaces;
    @Getter
    @Setter
    private DeviceMadi madi;
    /**
     * Both flags default to false, but as Boolean objects a setter can still store null.
     */
    @Getter
    @Setter
    private Boolean isVirtual = false;
    @Getter
    @Setter
    private Boolean isAllowed = false;


    @Getter
    @Setter
    private List<IDeviceStream> streams;
    @Getter
    @Setter
    private List<IDeviceStreamProgram> streamPrograms;
    @Getter
    @Setter
    private List<DeviceDiagStream> diagStreams;
    @Getter
    @Setter
    private List<DeviceDiagProgram> diagPrograms;
    @Getter
    @Setter
    private AdvancedParameter advancedParameter;
    @Getter
    @Setter
    private List<AlarmSource> alarmSources;
    @Getter
    @Setter
    private ColorCorrector colorCorrector;
    @Getter
    @Setter
    private List<DeviceDiagProfile> deviceDiagProfiles;
    @Getter
    @Setter
    private DeviceDiagEngineUDC diagEngineUDC;
    @Getter
    @Setter
    private EmberInfo emberInfo;
    @Getter
    @Setter
    private EngineInfo engineInfo;
    @Getter
    @Setter
    private String layoutName;
    @Getter
    @Setter
    private DevicePhy localPhy;
    @Getter
    @Setter
    private LutInfo lutInfo;
    @Getter
    @Setter
    private DevicePhy phy;
    @Getter
    @Setter
    private ProgressStatus progressStatus;
    @Getter
    @Setter
    private List<IOSfp> sfps;
    @Getter
    @Setter
    private String skuType;
    @Getter
    @Setter
    private StaticRoutes staticRoutes;
    @Getter
    @Setter
    private DeviceSyslog syslog;
    @Getter
    @Setter
    private TelemetryNode telemetryNode;
    @Getter
    @Setter
    private TemplateInfo templateInfo;
    @Getter
    @Setter
    private List<DeviceWarning> warnings;


    /**
     * Returns, as a string, the list position of the first non-null program whose load flag is
     * set, or null when the list is null, empty or has no such program; for programs [A not
     * loaded, B loaded] it returns "1". indexOf uses equals, so an earlier program equal to the
     * match yields that earlier position.
     */
    public String getLoadingProgramElement() {
        return CollectionUtils.isEmpty(programs) ? null : programs.stream().filter(p -> p != null && p.getIsLoad())
                .map(p -> String.valueOf(programs.indexOf(p))).findFirst().orElse(null);
    }

    /**
     * A null flows list gives an empty result; null entries and flows with no format or no format
     * type are dropped, and list order is kept.
     */
    public List<DeviceFlow> getAudioFlows() {
        return Optional.ofNullable(flows).orElseGet(Collections::emptyList).stream()
                .filter(flow -> Optional.ofNullable(flow)
                        .map(DeviceFlow::getFormat)
                        .map(DeviceFlowFormat::getFormat_type)
                        .filter(Objects::nonNull)
                        .map(FlowFormatType.audio::equals)
                        .orElse(false))
                .collect(Collectors.toList());
    }

    // Labels each failed flow ID as "Audio N" by its position among the matching audio flows.
    public List<String> getAudioFlowsAliases(List<String> failedFlowIDs) {
        // Needs a non-empty failedFlowIDs and a non-null flows list; the first character of the
        // first failed ID picks which audio flows are counted.
        char firstChar = failedFlowIDs.get(0).charAt(0);
        int flowSize = flows.size();
        // With exactly six flows every audio flow counts; otherwise only IDs starting with that
        // character and whose third character is not '5' count. The third character is read only
        // after the first one matches.
        List<String> audioFlowIDs = getAudioFlows().stream().filter(x -> flowSize == 6 || x.getId().charAt(0) == firstChar && x.getId().charAt(2) != '5').map(DeviceFlow::getId).collect(Collectors.toList());

        // Each alias is the 1-based position in the filtered list: with audio IDs [a1x, a2x],
        // failed ID a2x becomes "Audio 2", while an ID not in the list gets indexOf -1 and becomes
        // "Audio 0".
        return failedFlowIDs.stream().map(id -> "Audio " + (audioFlowIDs.indexOf(id) + 1)).collect(Collectors.toList());
    }

    /**
     * flowId must be non-null; the single flow is returned only when its id matches, otherwise the
     * flows list is searched, and null means no match.
     */
    public DeviceFlow getFlow(String flowId) {
        if (flow != null && flowId.equals(flow.getId())) {
            return flow;
        }
        return flows == null ? null : flows.stream().filter(flow -> flowId.equals(flow.getId())).findFirst().orElse(null);
    }

    /** The single flow wins, as in getFlow(String); otherwise the flows list entry at the index. */
    public DeviceFlow getFlow(int index) {
        // When the single flow is null, an index outside the flows list throws
        // IndexOutOfBoundsException.
        return flow != null ? flow : flows.get(index);
    }

    /** Position of the flow in the flows list, -1 when absent; 0 for a device with only the single flow. */
    public int getFlowIndex(String flowId) {
        return flows == null ? 0 : IntStream.range(0, flows.size()).filter(i -> flowId.equals(flows.get(i).getId())).findFirst().orElse(-1);
    }

    /**
     * A null argument does nothing. With a single flow present, that flow is replaced whatever the
     * new flow's id; otherwise the list entry with the same id is replaced in place.
     */
    public void setExactFlow(DeviceFlow newFlow) {
        if (newFlow != null) {
            if (flow != null) {
                this.flow = newFlow;
            } else {
                // Here the single flow is null, so getFlow only searches the list; a new flow with
                // an unknown id is not appended.
                DeviceFlow oldFlow = getFlow(newFlow.getId());
                if (oldFlow != null) {
                    flows.set(flows.indexOf(oldFlow), newFlow);
                }
            }
        }
    }

    public String getIpAddress() {
        // Requires diagCommon and its network record to be non-null; getMacAddress below has the
        // same precondition.
        return diagCommon.getNetwork().getActive_ip();
    }

    public void addSdiAudio(DeviceSDIAudio sdiAudio) {
        // Overwrites every entry with the same id at its current position; when no id matches, the
        // list is left unchanged rather than grown.
        sdiAudios.stream().filter(sdi -> sdiAudio.getId().equals(sdi.getId())).forEach(p -> {
            int index = sdiAudios.indexOf(p);
            sdiAudios.set(index, sdiAudio);
        });
    }

    public String getMacAddress() {
        return diagCommon.getNetwork().getMac();
    }

    /** Current (else static) address of the management interface; null when the device has none. */
    public String getManagementIp() {
        return interfaces == null ? null : interfaceIp(interfaces.getMgmt());
    }

    /** Addresses of the media interfaces E1 and E2, the given address first when it is one of them. */
    public List<String> getMediaInterfaceIps(String ip) {
        // Collects E1 before E2 and skips interfaces with no address.
        List<String> ips = new ArrayList<>();
        if (interfaces != null) {
            Stream.of(interfaces.getE1(), interfaces.getE2()).map(Device::interfaceIp).filter(Objects::nonNull).forEach(ips::add);
        }
        // remove deletes the first equal entry, so the given address moves to the front: for E1=A
        // and E2=B, passing B yields [B, A]. An address that matches neither is not added.
        if (ips.remove(ip)) {
            ips.add(0, ip);
        }
        return ips;
    }

    /**
     * The current address is preferred over the static one, and the prefix length after '/' is
     * dropped, so "addr/24" becomes "addr".
     */
    private static String interfaceIp(DeviceInterfaceInfo info) {
        if (info == null) {
            return null;
        }
        String cidrIp = info.getCurrentCidrIp() != null ? info.getCurrentCidrIp() : info.getStaticCidrIp();
        return cidrIp == null ? null : cidrIp.split("/")[0];
    }

    public DeviceSDIOutput findSdiOutputById(String sdiOutputId) {
        // Objects.equals lets a null id match the first output whose id is also null.
        return sdiOutputs == null ? null : sdiOutputs.stream().filter(output -> Objects.equals(sdiOutputId, output.getId())).findFirst().orElse(null);
    }

    public String toJson() {
        // A new Gson instance serializes this device's fields by reflection on every call, nested
        // records included.
        return new Gson().toJson(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares every list and nested record with
        // the original, and edits through one show in the other.
        return super.clone();
    }

    @Override
    public int compareTo(Device o) {
        // Ordering by id matches equals, which also uses only id; a null id on either side throws
        // NullPointerException.
        return this.getId().compareTo(o.getId());
    }

    public Device setAudioRouter(DeviceAudioRouter audioRouter) {
        // audioRouters must be non-null; the entry with the matching id is replaced in place,
        // others stay, nothing is added when no id matches, and returning this allows chained
        // calls.
        this.audioRouters.replaceAll(audio -> audio.getId().equals(audioRouter.getId()) ? audioRouter : audio);
        return this;
    }

}
