/*
 * Converts between the device flow model and SDP text in both directions. generateSDP fills a
 * MetadataSDP from a flow's first network entry and its format, then passes it to SDPUtil to write
 * the SDP. convertToFlows parses SDP text through SDPUtil and rebuilds one DeviceFlow per parsed
 * record. Video formats are matched in both directions against a JSON list that is re-read from
 * the configured video format file on every lookup. Any exception in either public path is
 * swallowed, giving an empty string or an empty list.
 */
package com.syvora.emset.mapper;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.model.VideoFormat;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.sdp.MetadataSDP;
import com.syvora.emset.model.sdp.ResolutionFormat;
import com.syvora.emset.util.NetworkUtil;
import com.syvora.emset.util.SDPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.io.FileUtils;

public class SDPMapper {

    private SDPMapper() {
    }

    /**
     * Audio SDP fields are written with these fixed encoding and frequency values; only the
     * channel count comes from the device, falling back to two.
     */
    private static final String DEFAULT_AUDIO_TYPE = "L24";
    private static final String DEFAULT_FREQUENCY = "48000";
    private static final String DEFAULT_NUMBER_OF_CHANNEL = "2";
    /**
     * Written only for format types that are neither audio nor video.
     */
    private static final String DEFAULT_VP_ID_CODE = "133";

    // Maps the device's audio packet time index to the SDP packet time value
    private static final Map<Integer, Float> AUDIO_PACKET_TIME_MAP = new HashMap<>();

    static {
        // Keys are not contiguous: index 4 has no entry, so looking it up yields null and the
        // toString call in setFormat throws, which generateSDP turns into an empty string.
        AUDIO_PACKET_TIME_MAP.put(0, 1.0F);
        AUDIO_PACKET_TIME_MAP.put(1, 0.125F);
        AUDIO_PACKET_TIME_MAP.put(2, 0.25F);
        AUDIO_PACKET_TIME_MAP.put(3, 0.33F);
        AUDIO_PACKET_TIME_MAP.put(5, 0.5F);
    }

    /**
     * Host name, flow id, network and format are copied into the metadata before serializing; a
     * null device config, an empty network list or any failure in the helpers all end in the
     * empty-string result.
     */
    public static String generateSDP(DeviceFlow flow, Device device) {
        try {
            MetadataSDP metadata = new MetadataSDP();
            // Only the first network entry is described in the SDP; further entries are ignored.
            DeviceFlowNetwork network = flow.getNetwork().get(0);
            DeviceFlowFormat format = flow.getFormat();
            metadata.setDeviceName(device.getIpconfig().getHostname());
            metadata.setFlowId(flow.getId());
            setNetwork(metadata, network);
            setFormat(metadata, format);
            return SDPUtil.writeSDPFile(metadata);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Flows built here carry only network and format, with no id. One failing record, such as a
     * non-numeric port, discards every flow and returns an empty list.
     */
    public static List<DeviceFlow> convertToFlows(String sdp) {
        try {
            List<DeviceFlow> flowList = new ArrayList<>();
            List<MetadataSDP> metadataSDPs = SDPUtil.readSDPFile(sdp);
            metadataSDPs.forEach(metadataSDP -> {
                DeviceFlowNetwork network = getNetwork(metadataSDP);
                DeviceFlowFormat format = getFormat(metadataSDP);
                DeviceFlow flow = new DeviceFlow();
                flow.setNetwork(network);
                flow.setFormat(format);
                flowList.add(flow);
            });
            return flowList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private static void setNetwork(MetadataSDP metadata, DeviceFlowNetwork network) {
        // Only an enable value of exactly 1 marks the stream active; any other value is written as
        // inactive.
        metadata.setStatus(network.getEnable() == 1);
        metadata.setSrcIp(network.getSrc_ip_addr());
        metadata.setDestIp(network.getDst_ip_addr());
        metadata.setDestPort(network.getDst_udp_port() != null ? network.getDst_udp_port().toString() : null);
        metadata.setRtpPayloadType(network.getRtp_pt());
    }

    private static DeviceFlowNetwork getNetwork(MetadataSDP metadata) {
        DeviceFlowNetwork network = new DeviceFlowNetwork();
        // A null status counts as disabled, so it maps to 0 rather than throwing.
        network.setEnable(Boolean.TRUE.equals(metadata.getStatus()) ? 1 : 0);
        network.setSrc_ip_addr(metadata.getSrcIp());
        network.setDst_ip_addr(metadata.getDestIp());
        network.setDst_udp_port(metadata.getDestPort() != null ? Integer.parseInt(metadata.getDestPort()) : null);
        network.setRtp_pt(metadata.getRtpPayloadType());
        // SDP carries no MAC, so the destination MAC is filled from the destination IP through
        // NetworkUtil.
        network.setDst_mac(NetworkUtil.getMacAddress(network.getDst_ip_addr()));
        return network;
    }

    private static void setFormat(MetadataSDP metadata, DeviceFlowFormat format) {
        String type = format.getFormat_type().toString();
        // Only audio keeps its own type; every other format type, ancillary included, is written
        // with the video type, and the final else branch below then adds the VP id code.
        metadata.setType(FlowFormatType.audio.toString().equals(type) ? FlowFormatType.audio.toString() : FlowFormatType.video.toString());
        if (FlowFormatType.video.toString().equals(type)) {
            String videoFormat = getVideoFormat(format);
            setResolutionInfo(metadata, videoFormat);
            metadata.setFormat(videoFormat);
            // The stored sampling code is a numeric string; for example "10" parses to 10 and maps
            // to "YCbCr-4:2:2", while an unlisted code such as "3" gives null.
            metadata.setSampling(format.getSampling_format() != null ? getSamplingFormat(Integer.parseInt(format.getSampling_format())) : null);
            metadata.setDepth(format.getFormat_bit_depth() != null ? format.getFormat_bit_depth().toString() : null);
            metadata.setTcs(format.getFormat_tcs());
            metadata.setColorimetric(format.getFormat_colorimetry());
            metadata.setRange(format.getRange());
        } else if (FlowFormatType.audio.toString().equals(type)) {
            metadata.setAudioType(DEFAULT_AUDIO_TYPE);
            metadata.setFrequency(DEFAULT_FREQUENCY);
            metadata.setNumberOfChannel(format.getAud_chan_cnt() != null ? format.getAud_chan_cnt().toString() : DEFAULT_NUMBER_OF_CHANNEL);
            // The index is turned into the SDP packet time through the map, e.g. index 2 becomes
            // "0.25".
            metadata.setPacketTime(format.getAud_ptime_idx() != null ? AUDIO_PACKET_TIME_MAP.get(format.getAud_ptime_idx()).toString() : null);
        } else {
            metadata.setVpIdCode(DEFAULT_VP_ID_CODE);
        }
    }

    private static DeviceFlowFormat getFormat(MetadataSDP metadata) {
        DeviceFlowFormat format = new DeviceFlowFormat();
        if ("audio".equals(metadata.getType())) {
            format.setFormat_type(FlowFormatType.audio);
            format.setAud_chan_cnt(metadata.getNumberOfChannel() != null ? Integer.parseInt(metadata.getNumberOfChannel()) : null);
            // Reverse lookup by exact float equality: "0.33" parses to the same float stored for
            // key 3, so index 3 is set; a value such as "0.3" matches nothing and leaves the index
            // null.
            format.setAud_ptime_idx(metadata.getPacketTime() != null ? AUDIO_PACKET_TIME_MAP.entrySet().stream().filter(map -> Float.parseFloat(metadata.getPacketTime()) == map.getValue().floatValue()).map(Map.Entry::getKey).findFirst().orElse(null) : null);
        } else if (metadata.getFormat() != null) {
            format.setFormat_type(FlowFormatType.video);
            List<VideoFormat> videoFormats = getVideoFormatList();
            // Names must match exactly; an unknown name leaves all six format code fields unset.
            VideoFormat videoFormat = videoFormats.stream().filter((f) -> f.getName().equals(metadata.getFormat())).findFirst().orElse(null);
            if (videoFormat != null) {
                format.setFormat_code_t_scan(videoFormat.getFormat().getFormat_code_t_scan());
                format.setFormat_code_p_scan(videoFormat.getFormat().getFormat_code_p_scan());
                format.setFormat_code_mode(videoFormat.getFormat().getFormat_code_mode());
                format.setFormat_code_format(videoFormat.getFormat().getFormat_code_format());
                format.setFormat_code_rate(videoFormat.getFormat().getFormat_code_rate());
                format.setFormat_code_sampling(videoFormat.getFormat().getFormat_code_sampling());
            }
            // Only 4:4:4 and RGB have their own codes; any other sampling string becomes 0, so
            // codes such as 10 or 111 written out as 4:2:2 come back as 0.
            if (metadata.getSampling() != null) {
                switch (metadata.getSampling()) {
                    case "YCbCr-4:4:4":
                        format.setSampling_format(String.valueOf(1));
                        break;
                    case "RGB":
                        format.setSampling_format(String.valueOf(2));
                        break;
                    default:
                        format.setSampling_format(String.valueOf(0));
                }
            }
            format.setFormat_bit_depth(metadata.getDepth() != null ? Integer.parseInt(metadata.getDepth()) : null);
            format.setFormat_tcs(metadata.getTcs());
            format.setFormat_colorimetry(metadata.getColorimetric());
            format.setRange(metadata.getRange());
        } else {
            format.setFormat_type(FlowFormatType.ancillary);
        }
        return format;
    }

    /**
     * All six format codes must match, with Objects.equals treating two nulls as equal; the first
     * match in file order wins, and no match returns an empty string.
     */
    private static String getVideoFormat(DeviceFlowFormat format) {
        List<VideoFormat> videoFormats = getVideoFormatList();
        VideoFormat videoFormat = videoFormats.stream().filter((f) -> Objects.equals(f.getFormat().getFormat_code_format(), format.getFormat_code_format()) &&
                Objects.equals(f.getFormat().getFormat_code_mode(), format.getFormat_code_mode()) &&
                Objects.equals(f.getFormat().getFormat_code_rate(), format.getFormat_code_rate()) &&
                Objects.equals(f.getFormat().getFormat_code_sampling(), format.getFormat_code_sampling()) &&
                Objects.equals(f.getFormat().getFormat_code_p_scan(), format.getFormat_code_p_scan()) &&
                Objects.equals(f.getFormat().getFormat_code_t_scan(), format.getFormat_code_t_scan())
        ).findFirst().orElse(null);
        if (videoFormat != null) {
            return videoFormat.getName();
        }
        return "";
    }

    /**
     * The file is read and parsed on each call using the platform default charset; a read failure
     * yields an empty list, so callers find no match instead of failing.
     */
    private static ArrayList<VideoFormat> getVideoFormatList() {
        try {
            String json = FileUtils.readFileToString(new File(EmSETConstants.VIDEO_FORMAT_PATH), Charset.defaultCharset());
            Type listType = new TypeToken<List<VideoFormat>>() {
            }.getType();
            return new Gson().fromJson(json, listType);
        } catch (IOException exception) {
            return new ArrayList<>();
        }
    }

    /**
     * Codes 0, 10, 11, 100, 101, 110 and 111 all collapse to the same 4:2:2 string; anything else
     * returns null.
     */
    private static String getSamplingFormat(Integer sampling) {
        switch (sampling) {
            case 1:
                return "YCbCr-4:4:4";
            case 2:
                return "RGB";
            case 0:
            case 10:
            case 11:
            case 100:
            case 101:
            case 110:
            case 111:
                return "YCbCr-4:2:2";
            default:
                return null;
        }
    }

    /**
     * Uses the second space-separated word of the format name when there is one, otherwise the
     * first, and splits it on runs of lowercase letters. For example "1920x1080p50" gives ["1920",
     * "1080", "50"] and "1080i59.94" gives ["1080", "59.94"]. An empty name gives a single empty
     * piece, so reading sizes[1] throws and generateSDP returns an empty string.
     */
    private static void setResolutionInfo(MetadataSDP metadataSDP, String videoFormat) {
        String[] sizes;
        String[] formats = videoFormat.split(" ");
        if (formats.length > 1) {
            sizes = formats[1].split("[a-z]+");
        } else {
            sizes = formats[0].split("[a-z]+");
        }
        String frameRate;
        if (sizes.length > 2) {
            metadataSDP.setWidth(sizes[0]);
            metadataSDP.setHeight(sizes[1]);
            frameRate = sizes[2];
        } else {
            // Only the height is given, derive the width from it
            metadataSDP.setHeight(sizes[0]);
            frameRate = sizes[1];
            // Width is inferred only for the three standard heights; any other height leaves the
            // width unset.
            switch (metadataSDP.getHeight()) {
                case "720":
                    metadataSDP.setWidth("1280");
                    break;
                case "1080":
                    metadataSDP.setWidth("1920");
                    break;
                case "2160":
                    metadataSDP.setWidth("3840");
                default:
                    break;
            }
        }
        // Fractional rates are expressed as N/1001, interlaced formats use half the rate
        if (SDPUtil.isFloatNumber(frameRate)) {
            // The rate is rounded up and scaled by 1000: 59.94 becomes 60 and then 60000, written
            // as "60000/1001", or "30000/1001" when the name contains the interlaced marker from
            // ResolutionFormat.
            int frameRateNumber = ((int) Math.ceil(Float.parseFloat(frameRate))) * 1000;
            if (videoFormat.contains(ResolutionFormat.INTERLACED.getValue())) {
                metadataSDP.setExactFramerate(frameRateNumber / 2 + "/1001");
            } else {
                metadataSDP.setExactFramerate(frameRateNumber + "/1001");
            }
        } else {
            if (videoFormat.contains(ResolutionFormat.INTERLACED.getValue())) {
                // Whole rates are halved with integer division for interlaced names, e.g. "50"
                // becomes "25".
                metadataSDP.setExactFramerate("" + Integer.parseInt(frameRate) / 2);
            } else {
                metadataSDP.setExactFramerate(frameRate);
            }
        }
    }
}
