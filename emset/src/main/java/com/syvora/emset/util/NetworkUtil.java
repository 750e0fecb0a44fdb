/*
 * Helpers for IPv4 text. The multicast MAC derivation works from the octets. Range lines such as
 * "from-to[:port]" are expanded or validated: getIps(String) parses each line and passes the two
 * ends to the three-argument getIps, which steps IPAddress.next until it reaches the end address.
 * validateIPRange repeats that parsing and treats an empty expansion as invalid. The rest checks
 * discovery-range membership, tests and resolves URLs, and converts a netmask to a prefix length.
 */
package com.syvora.emset.util;

import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.common.exception.util.ExceptionUtil;
import com.syvora.emset.model.PresetDiscoveryRange;
import com.syvora.emset.model.device.DeviceInterface;
import com.syvora.emset.model.device.DeviceInterfaceInfo;
import com.syvora.emset.model.dto.DeviceDTO;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class NetworkUtil {

    private static Logger log = LogManager.getLogger(NetworkUtil.class);

    // IP: 255.255.255.255:8081
    private static final String IP_ADDRESS_PATTERN = "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}(:[\\d]{1,5})?$";

    private static final String COLON = ":";

    // multicast IP address range is 224.0.0.0 to 239.255.255.255
    public static String getMacAddress(String ip) {
        // A null or empty input gives null, as does any text the pattern rejects.
        if (StringUtils.isEmpty(ip))
            return null;

        Pattern pattern = Pattern.compile(IP_ADDRESS_PATTERN);
        Matcher matcher = pattern.matcher(ip);

        // The pattern is anchored at both ends, so find must match the whole string; an optional
        // ":port" suffix is allowed.
        if (!matcher.find()) {
            return null;
        }

        String[] ipParts = ip.split(COLON)[0].split("\\.");
        int part0 = Integer.parseInt(ipParts[0]);

        if (part0 < 224 || part0 > 239) {
            return null; // not an multicast IP
        }

// Multicast MAC address format is:
// 01:00:5e:xx:yy:zz where xx is the second dot-delimited field of the IP address masked with 0x7F, yy is the third field, and zz is the last field
// For example, for IP multicast address 238.1.1.1, its MAC address would be 01:00:5e:01:01:01

        StringBuilder b = new StringBuilder();

        b.append("01").append(COLON);
        b.append("00").append(COLON);
        b.append("5e").append(COLON);

        String part1 = String.format("%02X", Integer.parseInt(ipParts[1]) & 0x7F);
        b.append(part1.toLowerCase()).append(COLON);

        // The regex already limits octets to 0–255, so & 0xFF keeps them as they are; "%02X" pads,
        // so 10 becomes "0A" and then "0a".
        String part2 = String.format("%02X", Integer.parseInt(ipParts[2]) & 0xFF);
        b.append(part2.toLowerCase()).append(COLON);

        String part3 = String.format("%02X", Integer.parseInt(ipParts[3]) & 0xFF);
        b.append(part3.toLowerCase());

        return b.toString();
    }

    private static String generateMulticastIP(String dstIP, boolean isPrimary, FlowFormatType flowFormatType,
                                              short flowNbr, short channel, String srcIP) {
        String firstField = dstIP.split("\\.")[0];
        String secondField = String.valueOf((isPrimary ? 1 : 2));
        switch (flowFormatType) {
            case video:
                secondField += 2;
                break;
            case audio:
                secondField += 3;
                break;
            case ancillary:
                secondField += 4;
                break;
            default:
                secondField += 5;
        }

        secondField += flowNbr;
        String forthField = srcIP.split("\\.")[3];

        return firstField + "." + secondField + "." + channel + "." + forthField;
    }

    /**
     * Find all IPs in range
     */
    public static Set<String> getIps(String start, String end, String p) {
        // A HashSet holds the results, so order is not kept and duplicate addresses merge.
        Set<String> results = new HashSet<>();

        if (start == null || end == null)
            return results;

        if (!isValidIpAdress(start) || !isValidIpAdress(end)) {

            return results;
        }

        String port = p != null ? p : "";

        IPAddress ipStart = new IPAddress(start);
        IPAddress ipEnd = new IPAddress(end);

        // A start above the end gives an empty set, which validateIPRange treats as invalid.
        if (ipStart.getValue() > ipEnd.getValue()) {

            return results;
        } else if (ipStart.equals(ipEnd)) {

            results.add(ipStart.toIp() + port);

            return results;
        } else {

            results.add(ipStart.toIp() + port);

            do {

                ipStart = ipStart.next();
                results.add(ipStart.toIp() + port);
            } while (!ipStart.equals(ipEnd));
        }

        return results;
    }

    private static String normalizeIP(String lastOctet, String ip) {

        return ip.substring(0, ip.lastIndexOf('.') + 1) + lastOctet;
    }

    /**
     * Find all IPs in list of ranges
     */
    public static Set<String> getIps(String ipRange) {

        Set<String> results = new HashSet<>();

        try {

            String[] ranges = ipRange.split("\n");

            for (String range : ranges) {

                String port = getPort(range);

                if (range.indexOf(':') > 1) {
                    range = range.substring(0, range.indexOf(':'));
                }

                String[] ips = range.split("-");
                String fromIP = ips[0];
                String toIP = ips[1];

                if (toIP.length() < 7) {
                    toIP = normalizeIP(toIP, fromIP);
                }

                results.addAll(getIps(fromIP, toIP, port));
            }

        } catch (Exception ex) {
            // A line without "-" throws on ips[1]; the error is logged and rethrown to the caller.
            ExceptionUtil.error(ex, log);
            throw ex;
        }

        return results;
    }

    private static String getPort(String ipRanges) {

        String[] split = ipRanges.split(":");
        // Only a line with exactly one colon has a port; the char plus String concatenation gives
        // text such as ":8080".
        if (split.length == 2) {
            return ':' + split[1];
        }

        return "";
    }

    /**
     * Validate IPs
     */
    public static boolean validateIPRange(String ipRange) {

        try {

            String[] ranges = ipRange.split("\n");

            for (String range : ranges) {

                String port = getPort(range);

                if (range.indexOf(':') > 1) {
                    range = range.substring(0, range.indexOf(':'));
                }

                String[] ips = range.split("-");
                String fromIP = ips[0];
                String toIP = ips[1];

                if (toIP.length() < 7) {
                    toIP = normalizeIP(toIP, fromIP);
                }

                // The port goes back onto each end here, so the pattern also checks that it has at
                // most 5 digits.
                if (!isValidIpAdress(fromIP + port) || !isValidIpAdress(toIP + port)) {
                    return false;
                }

                Set<String> middleIps = getIps(fromIP, toIP, port);

                if (CollectionUtils.isEmpty(middleIps)) {
                    return false;
                }
            }

            return true;

        } catch (Exception e) {

            ExceptionUtil.error(e, log);

            // Any exception, such as a null input or a line without "-", makes the whole range
            // invalid.
            return false;
        }
    }

    public static boolean isValidIpAdress(String ip) {
        if (StringUtils.isEmpty(ip))
            return false;
        Pattern pattern = Pattern.compile(IP_ADDRESS_PATTERN);
        Matcher matcher = pattern.matcher(ip);
        // The two excluded addresses are compared as whole strings, so they are rejected only
        // without a port suffix.
        return matcher.find() && !ip.equals("0.0.0.0") && !ip.equals("255.255.255.255");
    }

    public static boolean isValidIpAddress(String ip) {
        return isValidIpAdress(ip);
    }

    /**
     * True when none of the device's static interface addresses (or, without interfaces, its
     * ipconfig address) lies in the preset's discovery range, one range per line.
     */
    public static boolean isOutOfDiscoveryRange(DeviceDTO device, PresetDiscoveryRange range) {
        List<IpRange> ipRanges = Arrays.stream(range.getDiscoveryRange().split("\n"))
                .map(line -> new IpRange(line.indexOf(':') > 1 ? line.substring(0, line.indexOf(':')) : line))
                .collect(Collectors.toList());

        List<String> ips = new ArrayList<>();
        DeviceInterface interfaces = device.getInterfaces();
        if (interfaces != null) {
            for (DeviceInterfaceInfo info : Arrays.asList(interfaces.getE1(), interfaces.getE2(), interfaces.getMgmt())) {
                if (info != null && !StringUtils.isEmpty(info.getStaticCidrIp())) {
                    ips.add(info.getStaticCidrIp().split("/")[0]);
                }
            }
        }
        // The ipconfig address is used only when no interface supplied a static address.
        if (ips.isEmpty() && device.getIpconfig() != null && device.getIpconfig().getIp_addr() != null) {
            ips.add(device.getIpconfig().getIp_addr());
        }

        // With no address at all, noneMatch over an empty stream is true, so the device counts as
        // out of range.
        return ips.stream().noneMatch(ip -> ipRanges.stream().anyMatch(ipRange -> ipRange.contains(ip)));
    }

    public static boolean isPort(int port) {

        // Accepts 1 through 65535; 0 is excluded.
        return (0 < port && port < 65536);
    }

    public static boolean isURL(String url) {

        try {

            String urlPattern = getUrl(url);

            // toURI adds a stricter syntax check; any exception, including a null url, gives
            // false.
            new URL(urlPattern).toURI();

            return true;
        } catch (Exception e) {

            return false;
        }
    }

    private static String getUrl(String url) {

        String urlPattern = "^(http|https):\\/\\/(.*)";

        // The scheme match is case-sensitive.
        if (url.matches(urlPattern))
            return url;
        else
            return "http://" + url;
    }

    public static String getIPFromURL(String url) {

        if (!isURL(url))
            return null;

        try {

            // getByName may do a DNS lookup for a host name; a literal address is parsed without
            // one. Resolution or URL failures give null.
            return InetAddress.getByName(new URL(getUrl(url)).getHost()).getHostAddress();

        } catch (UnknownHostException | MalformedURLException e) {

            log.debug(e);

            return null;
        }

    }

    public static int convertNetmaskToCIDR(InetAddress netmask) {

        byte[] netmaskBytes = netmask.getAddress();
        int cidr = 0;
        boolean zero = false;
        for (byte b : netmaskBytes) {
            int mask = 0x80;

            for (int i = 0; i < 8; i++) {
                // The byte is sign-extended to an int, but the mask only ever tests one of its low
                // eight bits.
                int result = b & mask;
                if (result == 0) {
                    zero = true;
                } else if (zero) {
                    throw new IllegalArgumentException("Invalid netmask.");
                } else {
                    cidr++;
                }

                mask >>>= 1;
            }
        }
        return cidr;
    }

}
