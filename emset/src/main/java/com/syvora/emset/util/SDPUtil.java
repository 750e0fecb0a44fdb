/*
 * Converts between SDP text and MetadataSDP objects in both directions, using only static constant
 * tables and no mutable shared state. Reading splits the text into lines, sends each line by its
 * key to a setter that picks tokens by position, and checks some values against the fixed lists
 * below. A text carrying a DUP group is cut into a shared header and two stream sections, each
 * parsed separately. Writing concatenates one getter per SDP line in a fixed order, filling
 * LinePattern templates; several getters return an empty string when their field is absent. The
 * video format label built by generateFormat while reading is consulted again by getFormat while
 * writing.
 */
package com.syvora.emset.util;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.sdp.FormatKey;
import com.syvora.emset.model.sdp.LinePattern;
import com.syvora.emset.model.sdp.MetadataSDP;
import com.syvora.emset.model.sdp.ResolutionFormat;
import com.syvora.emset.model.sdp.SDPKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for SDP.
 *
 */
public class SDPUtil {

    /**
     * Private, so the class cannot be instantiated from outside; every member is static.
     */
    private SDPUtil() {
        // Constructor does nothing
    }

    /**
     * String.split treats this and MID_KEY as regular expressions; neither contains
     * metacharacters, so each matches its text literally.
     */
    private static final String GROUP_KEY = "a=group:DUP primary secondary";

    private static final String MID_KEY = "a=mid:primary";

    /**
     * Widths here only decide whether generateFormat prefixes the label with "WIDTHx";
     * setFormatConfig does not reject other widths, so a width of 1920 is stored but left out of
     * the label.
     */
    private static final String[] validWidth = {"2048", "3840", "4096"};
    /**
     * Height, bit depth, TCS, colorimetry and range must match one of these exact, case-sensitive
     * strings, or setFormatConfig throws EmSETException M1071.
     */
    private static final String[] validHeight = {"720", "1080", "2160"};
    private static final String[] validBitDepth = {"10", "12"};
    private static final String[] validTCS = {"SDR", "HLG", "PQ"};
    private static final String[] validColorimetric = {"BT709", "BT2020", "BT2100"};
    private static final String[] validRange = {"NARROW", "FULLPROTECT", "FULL"};
    /**
     * Compared numerically against Float.parseFloat of the ptime text, so "1.0" matches 1f and is
     * stored as "1.0".
     */
    private static final Float[] validPacketTime = {1f, 0.125f, 0.25f, 0.33f, 0.5f};

    /**
     * Labels are matched after the width prefix is left off, so "2160p50" is found in the 12G list
     * even when the final label is "12G 3840x2160p50".
     */
    private static final String[] listVideoFormat3GA = {"1080p50", "1080p59.94", "1080p60", "1080p47.95", "1080p48"};
    private static final String[] listVideoFormat6G = {"2160p23.98", "2160p24", "2160p25", "2160p29.97", "2160p30"};
    private static final String[] listVideoFormat12G = {"2160p47.95", "2160p48", "2160p50", "2160p59.94", "2160p60"};

    /**
     * Write SDP file from metadata.
     *
     * @param metadata the metadata SDP file.
     * @return Content of SDP file.
     */
    public static String writeSDPFile(MetadataSDP metadata) {

        // Order of the parts is the order of lines in the output; optional parts (format, frame
        // count, packet time, status) contribute an empty string when not applicable.
        return LinePattern.VERSION.getValue() + getOrigin(metadata) + getSession(metadata)
                + LinePattern.TIME.getValue() + getMedia(metadata)+ getConnection(metadata) + getSourceFilter(metadata)
                + getRTP(metadata) + getFormat(metadata) + LinePattern.MEDIA_CLK+ getFrameCount(metadata)
                + getPacketTime(metadata) + LinePattern.REF_CLK + getStatus(metadata);
    }

    /**
     * Read all SDP files.
     *
     * @param sdpFile the content SDP file.
     * @return list of metadata SDP, 1 or 2 metadata SDP for each flow.
     * @throws Exception the exception.
     */
    public static List<MetadataSDP> readSDPFile(String sdpFile) throws Exception {

        List<MetadataSDP> result = new ArrayList<>();

        // If the group key is present but the exact GROUP_KEY line is not, content has one element
        // and content[1] throws ArrayIndexOutOfBoundsException; the same happens for body[1] when
        // no MID_KEY line follows.
        if (sdpFile.contains(SDPKey.GROUP.getValue())) {
            //s=flow 1_29374fea-bb44-4c89-98e1-9397615ed5b4
            //a=group:DUP primary secondary
            //a=mid:primary
            String[] content = sdpFile.split(GROUP_KEY);
            // Everything before the group line, such as the session and origin lines, is parsed as
            // the shared header.
            String header = content[0];
            // body[0] is the text between the group line and the first "a=mid:primary", body[1]
            // the text after it; text past a second occurrence would land in body[2] and is not
            // read.
            String[] body = content[1].split(MID_KEY);

            MetadataSDP commonMetadata = readSDPContent(header);
            MetadataSDP primaryMetadata = readSDPContent(body[0]);
            MetadataSDP secondaryMetadata = readSDPContent(body[1]);

            //set some fields for primary and secondary meta data if they are not set
            primaryMetadata.setDeviceName(commonMetadata.getDeviceName());
            // Device name and flow id are always taken from the header, overwriting anything
            // parsed in the section, whereas the source IP is copied only when the section
            // supplied none.
            primaryMetadata.setFlowId(commonMetadata.getFlowId());
            if (primaryMetadata.getSrcIp() == null) {
                primaryMetadata.setSrcIp(commonMetadata.getSrcIp());
            }
            secondaryMetadata.setDeviceName(commonMetadata.getDeviceName());
            secondaryMetadata.setFlowId(commonMetadata.getFlowId());
            if (secondaryMetadata.getSrcIp() == null) {
                secondaryMetadata.setSrcIp(commonMetadata.getSrcIp());
            }

            // Primary comes before secondary, so callers can rely on index 0 and 1.
            result.add(primaryMetadata);
            result.add(secondaryMetadata);
        } else {
            MetadataSDP metadata = readSDPContent(sdpFile);
            result.add(metadata);
        }
        return result;
    }

    /**
     * Read metadata from SDP content.
     *
     * @param content the SDP content.
     * @return The metadata SDP.
     * @throws Exception the exception.
     */
    public static MetadataSDP readSDPContent(String content) throws Exception {

        MetadataSDP metadata = new MetadataSDP();

        // Lines are split on "\n" only, so a trailing carriage return stays in each line and ends
        // up in the last token of that line.
        String[] lines = content.split("\n");
        for (String line : lines) {
            // Keys are tested with contains in this fixed order and the first match wins, so a
            // line holding several keys is handled only by the earliest branch; lines matching
            // none are ignored. Later lines overwrite earlier values for the same field.
            if (line.contains(SDPKey.SESSION.getValue())) {
                setSession(line, metadata);
            } else if (line.contains(SDPKey.ORIGIN.getValue())) {
                setSrcIp(line, metadata);
            } else if (line.contains(SDPKey.MEDIA.getValue())) {
                setDestPort(line, metadata);
            } else if (line.contains(SDPKey.CONNECTION.getValue())) {
                setDestIp(line, metadata);
            } else if (line.contains(SDPKey.SOURCE_FILTER.getValue())) {
                setSourceFilter(line, metadata);
            } else if (line.contains(SDPKey.FORMAT.getValue())) {
                setFormat(line, metadata);
            } else if (line.contains(SDPKey.RTP.getValue())) {
                setRTP(line, metadata);
            } else if (line.contains(SDPKey.FRAME_COUNT.getValue())) {
                setFrameCount(line, metadata);
            } else if (line.contains(SDPKey.PACKET_TIME.getValue())) {
                setPacketTime(line, metadata);
            } else if (line.contains(SDPKey.ACTIVE.getValue())) {
                // Finding the active key sets status false; without it the status is left as
                // MetadataSDP leaves it.
                metadata.setStatus(false);
            }
        }
        return metadata;
    }

    /**
     * Read session line.
     */
    private static void setSession(String session, MetadataSDP metadata) {
        //s=flow 1_29374fea-bb44-4c89-98e1-9397615ed5b4
        String[] sessions = ((session.split("="))[1]).split("_", 2);
        // Text after the first "=" is split at the first underscore only: "s=flow 1_29374fea-..."
        // gives device "flow 1" and flow id "29374fea-...". Without an underscore, sessions[1]
        // throws ArrayIndexOutOfBoundsException.
        metadata.setDeviceName(sessions[0]);
        metadata.setFlowId(sessions[1]);
    }

    /**
     * Get session line.
     */
    private static String getSession(MetadataSDP metadata) {
        //s=flow 1_29374fea-bb44-4c89-98e1-9397615ed5b4
        return String.format(LinePattern.SESSION.getValue(), metadata.getDeviceName(), metadata.getFlowId());
    }

    /**
     * Read origin line.
     */
    private static void setSrcIp(String origin, MetadataSDP metadata) {
        //o=- right rrr IN IP4 10.0.0.81
        String srcIp = origin.split(" ")[5];
        if (srcIp.matches("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}(:[\\d]{1,5})?$")) {
            metadata.setSrcIp(srcIp);
        }
    }

    /**
     * Get origin line.
     */
    private static String getOrigin(MetadataSDP metadata) {
        //o=- right rrr IN IP4 10.0.0.82
        return String.format(LinePattern.ORIGIN.getValue(), metadata.getSrcIp());
    }

    /**
     * Read media line.
     */
    private static void setDestPort(String media, MetadataSDP metadata) {
        //m=audio 20002 RTP/AVP 98
        String mediaInfo = media.split("=")[1];
        // For "m=audio 20002 RTP/AVP 98" the first token after "=" is the type "audio" and the
        // second is the port "20002".
        metadata.setType(mediaInfo.split(" ")[0]);

        String destPort = mediaInfo.split(" ")[1];
        // Integer.parseInt throws NumberFormatException on a non-numeric port; a numeric one is
        // stored only if NetworkUtil.isPort accepts it.
        if (NetworkUtil.isPort(Integer.parseInt(destPort))) {
            metadata.setDestPort(destPort);
        }

    }

    /**
     * Get media line.
     */
    private static String getMedia(MetadataSDP metadata) {
        //m=audio 20002 RTP/AVP 98
        return String.format(LinePattern.MEDIA.getValue(), metadata.getType(), metadata.getDestPort(), metadata.getRtpPayloadType());
    }

    /**
     * Read connection line.
     */
    private static void setDestIp(String connection, MetadataSDP metadata) {
        //c=IN IP4 239.41.225.1/32
        String desIp = (connection.split(" ")[2]).split("/")[0];
        if (desIp.matches("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}(:[\\d]{1,5})?$")) {
            metadata.setDestIp(desIp);
        }

    }

    /**
     * Get connection line.
     */
    private static String getConnection(MetadataSDP metadata) {
        //c=IN IP4 239.41.225.1/32
        return String.format(LinePattern.CONNECTION.getValue(), metadata.getDestIp());
    }

    /**
     * Read source filter line.
     */
    private static void setSourceFilter(String sourceFilter, MetadataSDP metadata) {
        //a=source-filter: incl IN IP4 239.41.225.2 10.0.0.82
        String[] info = sourceFilter.split(" ");
        String desIp = info[4];
        String srcIp = info[5];

        if (srcIp.matches("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}(:[\\d]{1,5})?$")) {
            metadata.setSrcIp(srcIp);
        }

        if (desIp.matches("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}(:[\\d]{1,5})?$")) {
            metadata.setDestIp(desIp);
        }

    }

    /**
     * Get source filter line.
     */
    private static String getSourceFilter(MetadataSDP metadata) {
        //a=source-filter: incl IN IP4 239.41.225.2 10.0.0.82
        return String.format(LinePattern.SOURCE_FILTER.getValue(), metadata.getDestIp(), metadata.getSrcIp());
    }

    /**
     * Read format line.
     */
    private static void setFormat(String format, MetadataSDP metadata) throws Exception {
        /*a=fmtp:98 sampling=YCbCr-4:2:2; width=1920; height=1080; exactframerate=30000/1001; depth=10; TCS=SDR;
        colorimetric=BT709; RANGE=NARROW; PM=2110GPM; SSN=ST2110-20:2017; TP=2110TPN;
        */
        setFormatConfig(format, metadata);

        // setFormatConfig must run first because generateFormat reads height, width and frame rate
        // back from the metadata; the interlace check is made on the raw line. When height or
        // frame rate is missing, no label is built and the earlier format is kept.
        String videoFormat = generateFormat(metadata.getHeight(), metadata.getWidth(), detectResolution(format), metadata.getExactFramerate());

        if (videoFormat != null) {
            metadata.setFormat(videoFormat);
        }
    }

    /**
     * Get format line
     */
    private static String getFormat(MetadataSDP metadata) {
        // Not for audio type.
        if ("audio".equals(metadata.getType())) {
            // Audio streams carry no fmtp line.
            return "";
        }
        // Format for ancillary type.
        // a=fmtp:103 VPID_Code=131
        if (metadata.getVpIdCode() != null) {
            // A VPID code marks the stream as ancillary, which takes priority over the video form.
            return String.format(LinePattern.FORMAT_ANCILLARY.getValue(), metadata.getRtpPayloadType(), metadata.getVpIdCode());
        }

        // Format for video type.
        // a=fmtp:98 sampling=YCbCr-4:2:2; width=1920; height=1080; exactframerate=30000/1001; depth=10; TCS=SDR; colorimetric=BT709; RANGE=NARROW; PM=2110GPM; SSN=ST2110-20:2017; TP=2110TPN;
        StringBuilder format = new StringBuilder();
        format.append(SDPKey.FORMAT.getValue());

        // Each parameter is appended only when set, so absent fields are left out rather than
        // written as "null".
        if (metadata.getRtpPayloadType() != null) {
            format.append(metadata.getRtpPayloadType());
        }
        if (metadata.getSampling() != null) {
            format.append(String.format(LinePattern.SAMPLING.getValue(), metadata.getSampling()));
        }
        if (metadata.getWidth() != null) {
            format.append(String.format(LinePattern.WIDTH.getValue(), metadata.getWidth()));
        }
        if (metadata.getHeight() != null) {
            format.append(String.format(LinePattern.HEIGHT.getValue(), metadata.getHeight()));
        }
        if (metadata.getExactFramerate() != null) {
            format.append(String.format(LinePattern.EXACT_FRAMERATE.getValue(), metadata.getExactFramerate()));
        }
        if (metadata.getDepth() != null) {
            format.append(String.format(LinePattern.DEPTH.getValue(), metadata.getDepth()));
        }
        if (metadata.getTcs() != null) {
            format.append(String.format(LinePattern.TCS.getValue(), metadata.getTcs()));
        }
        if (metadata.getColorimetric() != null) {
            format.append(String.format(LinePattern.COLORIMETRIC.getValue(), metadata.getColorimetric()));
        }
        if (metadata.getRange() != null) {
            format.append(String.format(LinePattern.RANGE.getValue(), metadata.getRange()));
        }

        // These three template values are appended on every video line, whatever was parsed.
        format.append(LinePattern.PM.getValue());
        format.append(LinePattern.SSN.getValue());
        format.append(LinePattern.TP.getValue());

        // The interlaced and segmented cases.
        if (metadata.getFormat().contains(ResolutionFormat.INTERLACED.getValue())) {
            format.append(LinePattern.INTERLACE);
        } else if (metadata.getFormat().contains(ResolutionFormat.PROGRESSIVE_SEGMENTED_FRAMES.getValue())) {
            format.append(LinePattern.SEGMENTED);
        }
        format.append("\n");

        return format.toString();
    }

    /**
     * Read rtp line.
     */
    private static void setRTP(String rtpInfo, MetadataSDP metadata) {
        //a=rtpmap:98 L24/48000/16
        //a=rtpmap:98 jxsv/90000
        //a=rtpmap:97 ST2110-40/90000
        if (rtpInfo != null && metadata != null) {
            // For "a=rtpmap:98 L24/48000/16" the text after the first colon is "98 L24/48000/16",
            // giving payload type "98" and RTP format "L24/48000/16".
            String rtp = rtpInfo.split(":")[1];
            metadata.setRtpPayloadType(rtp.split(" ")[0]);

            String rtpFormat = rtp.split(" ")[1];
            metadata.setRtpFormat(rtpFormat);

            String[] rtpFormats = rtpFormat.split("/");

            // Three slash-separated parts mean audio: "L24/48000/16" gives type L24, frequency
            // 48000 and 16 channels; two parts such as "jxsv/90000" store only the RTP format.
            if (rtpFormats.length == 3) {
                // Audio: type/frequency/channels
                metadata.setAudioType(rtpFormats[0]);
                metadata.setFrequency(rtpFormats[1]);
                metadata.setNumberOfChannel(rtpFormats[2]);
            }
        }

    }

    /**
     * Get rtp line.
     */
    private static String getRTP(MetadataSDP metadata) {
        //a=rtpmap:98 L24/48000/16
        //a=rtpmap:98 jxsv/90000
        //a=rtpmap:97 ST2110-40/90000
        if ("audio".equals(metadata.getType())) {
            // Branch order mirrors getFormat: audio first, then ancillary when a VPID code exists,
            // otherwise video.
            return String.format(LinePattern.RTP_AUDIO.getValue(), metadata.getRtpPayloadType(), metadata.getAudioType(), metadata.getFrequency(), metadata.getNumberOfChannel());
        }
        // RTP line for ancillary data format,
        else if (metadata.getVpIdCode() != null) {
            return String.format(LinePattern.RTP_ANCILLARY.getValue(), metadata.getRtpPayloadType());
        }
        // RTP line for video data format,
        return String.format(LinePattern.RTP_VIDEO.getValue(), metadata.getRtpPayloadType());
    }

    /**
     * Read frame count line.
     */
    private static void setFrameCount(String frameCountInfo, MetadataSDP metadata) {
        //        a=framecount:1080
        if (frameCountInfo != null && metadata != null) {
            // "a=framecount:1080" yields "1080", stored as text without checking.
            String frameCount = frameCountInfo.split(":")[1];
            metadata.setFrameCount(frameCount);
        }

    }

    /**
     * Get frame count line.
     */
    private static String getFrameCount(MetadataSDP metadata) {
        // a=framecount:1080
        if (metadata.getFrameCount() == null) {
            return "";
        }
        return String.format(LinePattern.FRAME_COUNT.getValue(), metadata.getFrameCount());
    }

    /**
     * Read packet time line.
     */
    private static void setPacketTime(String packetTimeInfo, MetadataSDP metadata) {
        //a=ptime:0.125
        if (packetTimeInfo != null && metadata != null) {
            String packetTime = packetTimeInfo.split(":")[1];
            // Float.parseFloat throws NumberFormatException for non-numeric text; the boxed list
            // values are unboxed for the == comparison, so "0.125" matches 0.125f.
            boolean isValid = Arrays.stream(validPacketTime).anyMatch(p -> p == Float.parseFloat(packetTime));
            if (isValid) {
                // Values outside the list are dropped silently rather than rejected.
                metadata.setPacketTime(packetTime);
            }
        }

    }

    /**
     * Get packet time line.
     */
    private static String getPacketTime(MetadataSDP metadata) {
        if (metadata.getPacketTime() == null) {
            return "";
        }
        return String.format(LinePattern.PACKET_TIME.getValue(), metadata.getPacketTime());
    }

    /**
     * Get status line.
     */
    private static String getStatus(MetadataSDP metadata) {
        // Only an explicit TRUE omits the status line; false or null writes it.
        return Boolean.TRUE.equals(metadata.getStatus()) ? "" : LinePattern.STATUS.getValue();
    }

    /**
     * Read format config in format line.
     */
    private static void setFormatConfig(String format, MetadataSDP metadata) throws Exception {
        Map<String, String> map = new HashMap<>();
        // The line is split on spaces and semicolons removed, so "width=1920;" yields key "width"
        // and value "1920"; tokens without "=" are skipped, and a repeated key keeps its last
        // value.
        String[] formats = format.split(" ");

        for (String item : formats) {
            item = item.replace(";", "");
            String[] value = item.split("=");
            if (value.length > 1) {
                map.put(value[0], value[1]);
            }
        }

        if (map.containsKey(FormatKey.SAMPLING.getValue())) {
            metadata.setSampling(map.get(FormatKey.SAMPLING.getValue()));
        }

        if (map.containsKey(FormatKey.WIDTH.getValue())) {
            metadata.setWidth(map.get(FormatKey.WIDTH.getValue()));
        }

        if (map.containsKey(FormatKey.HEIGHT.getValue())) {
            boolean isValid = Arrays.stream(validHeight).anyMatch(h -> h.equals(map.get(FormatKey.HEIGHT.getValue())));
            if (isValid) {
                metadata.setHeight(map.get(FormatKey.HEIGHT.getValue()));
            } else {
                // Fields checked before the failing one are already set on the metadata when the
                // exception is thrown.
                throw new EmSETException(EmsetMessage.M1071.getNumber(), EmsetMessage.M1071.getContent());
            }
        }

        if (map.containsKey(FormatKey.EXACT_FRAMERATE.getValue())) {
            metadata.setExactFramerate(map.get(FormatKey.EXACT_FRAMERATE.getValue()));
        }

        if (map.containsKey(FormatKey.DEPTH.getValue())) {
            boolean isValid = Arrays.stream(validBitDepth).anyMatch(d -> d.equals(map.get(FormatKey.DEPTH.getValue())));
            if (isValid) {
                metadata.setDepth(map.get(FormatKey.DEPTH.getValue()));
            } else {
                throw new EmSETException(EmsetMessage.M1071.getNumber(), EmsetMessage.M1071.getContent());
            }
        }

        if (map.containsKey(FormatKey.TCS.getValue())) {
            boolean valid = Arrays.stream(validTCS).anyMatch(tcs -> tcs.equals(map.get(FormatKey.TCS.getValue())));
            if (valid) {
                metadata.setTcs(map.get(FormatKey.TCS.getValue()));
            } else {
                throw new EmSETException(EmsetMessage.M1071.getNumber(), EmsetMessage.M1071.getContent());
            }
        }

        if (map.containsKey(FormatKey.COLORIMETRIC.getValue())) {
            boolean valid = Arrays.stream(validColorimetric).anyMatch(c -> c.equals(map.get(FormatKey.COLORIMETRIC.getValue())));
            if (valid) {
                metadata.setColorimetric(map.get(FormatKey.COLORIMETRIC.getValue()));
            } else {
                throw new EmSETException(EmsetMessage.M1071.getNumber(), EmsetMessage.M1071.getContent());
            }
        }

        if (map.containsKey(FormatKey.RANGE.getValue())) {
            boolean valid = Arrays.stream(validRange).anyMatch(r -> r.equals(map.get(FormatKey.RANGE.getValue())));
            if (valid) {
                metadata.setRange(map.get(FormatKey.RANGE.getValue()));
            } else {
                throw new EmSETException(EmsetMessage.M1071.getNumber(), EmsetMessage.M1071.getContent());
            }
        }

        // Sampling, width, frame rate, SSN and VPID code are stored without validation.
        if (map.containsKey(FormatKey.SSN.getValue())) {
            metadata.setSsn(map.get(FormatKey.SSN.getValue()));
        }

        if (map.containsKey(FormatKey.VPID_CODE.getValue())) {
            metadata.setVpIdCode(map.get(FormatKey.VPID_CODE.getValue()));
        }
    }

    /**
     * Detect format, include progressive/interlaced/segment.
     */
    private static String detectResolution(String format) {

        if (format == null) {
            return "";
        }

        // The segmented marker counts only when the interlace marker is also present; a line with
        // neither is treated as progressive.
        if (format.contains(FormatKey.INTERLACE.getValue())) {
            if (format.contains(FormatKey.SEGMENTED.getValue())) {
                return ResolutionFormat.PROGRESSIVE_SEGMENTED_FRAMES.getValue();
            } else {
                return ResolutionFormat.INTERLACED.getValue();
            }
        }

        return ResolutionFormat.PROGRESSIVE.getValue();
    }

    /**
     * Generate format.
     * 2160p47.95, 3840x2160p47.95, 12G 3840x2160p47.95.
     *
     */
    private static String generateFormat(String height, String width, String resolution, String exactFramerateInfo) {

        // Width may be null; it only controls the optional width prefix.
        if (height == null || resolution == null || exactFramerateInfo == null) {
            return null;
        }

        boolean isFloatExactFramerate = exactFramerateInfo.contains("/");
        float exactFramerate;

        if (isFloatExactFramerate) {
            String[] exact = exactFramerateInfo.split("/");
            // "30000/1001" is divided as floats to about 29.97; a divisor of zero gives Infinity
            // or NaN rather than an exception.
            exactFramerate = Float.parseFloat(exact[0]) / Float.parseFloat(exact[1]);
        } else {
            exactFramerate = Float.parseFloat(exactFramerateInfo);
        }

        // 720p/1080i50 => 720p/1080p50
        if (ResolutionFormat.INTERLACED.getValue().equals(resolution)) {
            // Interlaced rates are doubled, so a field rate of 25 becomes 50 in the label.
            exactFramerate = exactFramerate * 2;
        }

        // Fractional rates are rounded to two decimals: 30000/1001 gives 29.97 and 24000/1001
        // gives 23.98, so height 2160 gives "2160p23.98" if the progressive value is "p". A slash
        // form such as "50/1" gives "50.0", which matches none of the lists. Plain rates are
        // truncated to an int, so "59.94" without a slash becomes 59.
        String format = isFloatExactFramerate ?
                height + resolution + Math.round(exactFramerate * 100.0) / 100.0
                : height + resolution + (int) exactFramerate;

        String videoFormat;

        if (Arrays.asList(validWidth).contains(width)) {
            videoFormat = width + "x" + format;
        } else {
            videoFormat = format;
        }

        // The lists are checked in order and only the first match adds its prefix; a label in none
        // of them gets no prefix.
        if (Arrays.asList(listVideoFormat3GA).contains(format)) {
            videoFormat = "3GA " + videoFormat;
        } else if (Arrays.asList(listVideoFormat6G).contains(format)) {
            videoFormat = "6G " + videoFormat;
        } else if (Arrays.asList(listVideoFormat12G).contains(format)) {
            videoFormat = "12G " + videoFormat;
        }

        return videoFormat;
    }

    /**
     * Check number is float number.
     *
     * @param number the number text.
     * @return true or false.
     */
    public static boolean isFloatNumber(String number) {
        // Returns true for any text containing a dot, without checking that the rest is numeric;
        // null input throws NullPointerException.
        return number.contains(".");
    }

}
