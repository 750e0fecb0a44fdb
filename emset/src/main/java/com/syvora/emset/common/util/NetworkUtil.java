/*
 * Parses and validates IPv4 addresses, address ranges and URLs, and answers subnet questions about
 * the host's own interfaces. isIP and getMacAddress share one regex for dotted quads with an
 * optional port. Range strings are read line by line, split at a dash into start and end, and
 * expanded address by address through IPAddress. The subnet check masks both addresses byte by
 * byte with a netmask built from a prefix length, and getInterfaceIPSameSubnetWith runs it against
 * every interface address. Failures mostly become null, false or an empty set, except in
 * getIps(String), which logs and rethrows.
 */
package com.syvora.emset.common.util;

import com.syvora.emset.common.exception.util.ExceptionUtil;
import com.syvora.emset.util.IPAddress;
import com.syvora.emset.model.device.FlowFormatType;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class NetworkUtil {

    private static Logger log = LogManager.getLogger(NetworkUtil.class);
    private static final String IP_ADDRESS_PATTERN = "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}(:[\\d]{1,5})?$";
    private static final String COLON = ":";

    public static String getMacAddress(String ip) {
        if (StringUtils.isEmpty(ip)) {
            return null;
        }
        final Pattern pattern = Pattern.compile(IP_ADDRESS_PATTERN);
        final Matcher matcher = pattern.matcher(ip);
        if (!matcher.find()) {
            return null;
        }
        final String[] ipParts = ip.split(COLON)[0].split("\\.");
        final int part0 = Integer.parseInt(ipParts[0]);
        if (part0 >= 224 && part0 <= 239) {
            final StringBuilder b = new StringBuilder();

            b.append("01").append(COLON);
            b.append("00").append(COLON);
            b.append("5e").append(COLON);

            final String part1 = String.format("%02X", (Integer.parseInt(ipParts[1]) & 0b01111111));
            b.append(part1.toLowerCase()).append(COLON);

            final String part2 = String.format("%02X", (Integer.parseInt(ipParts[2]) & 0b11111111));
            b.append(part2.toLowerCase()).append(COLON);

            final String part3 = String.format("%02X", (Integer.parseInt(ipParts[3]) & 0b11111111));
            b.append(part3.toLowerCase());

            return b.toString();
        }
        return null;

    }

    private static String generateMulticastIP(String dstIP, boolean isPrimary, FlowFormatType flowFormatType, short flowNbr, short channel, String srcIP) {

        final String firstField = dstIP.split("\\.")[0];
        String secondField = String.valueOf(isPrimary ? 1 : 2);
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

        final String forthField = srcIP.split("\\.")[3];
        return firstField + "." + secondField + "." + channel + "." + forthField;
    }

    /**
     * Collects every address from start to end inclusive with the port text appended to each.
     * Null, non-IP or reversed bounds give an empty set.
     */
    public static Set<String> getIps(String start, String end, String p) {
        final Set<String> results = new HashSet<>();
        if (start == null || end == null) {
            return results;
        }
        if (!isIP(start) || !isIP(end)) {
            return results;
        }

        final String port = p == null ? "" : p;

        IPAddress ipStart = new IPAddress(start);
        final IPAddress ipEnd = new IPAddress(end);

        if (ipStart.getValue() > ipEnd.getValue()) {
            return results;
        }

        // The do-while below advances before its first comparison, so a single-address range is
        // answered here.
        if (ipStart.equals(ipEnd)) {
            results.add(ipStart.toIp() + port);
            return results;
        }

        results.add(ipStart.toIp() + port);
        do {
            ipStart = ipStart.next();
            results.add(ipStart.toIp() + port);

        } while (!ipStart.equals(ipEnd));

        return results;
    }

    private static String normalizeIP(String lastOctet, String ip) {
        return ip.substring(0, ip.lastIndexOf('.') + 1) + lastOctet;
    }

    /**
     * Expands newline-separated ranges such as "10.11.0.1-20:89" or
     * "10.11.0.1-10.11.0.20"; a short end part replaces the last octet of the start.
     */
    public static Set<String> getIps(String ipRange) {
        final Set<String> results = new HashSet<String>();
        try {
            final String[] ranges = ipRange.split("\n");
            for (String range : ranges) {

                final String port = getPort(range);
                if (range.indexOf(':') > 1) {
                    range = range.substring(0, range.indexOf(':'));
                }

                final String[] ips = range.split("-");

                final String fromIP = ips[0];
                String toIP = ips[1];
                if (toIP.length() < 7) {
                    toIP = normalizeIP(toIP, fromIP);
                }
                results.addAll(getIps(fromIP, toIP, port));
            }
        } catch (final Exception ex) {
            ExceptionUtil.error(ex, log);
            throw ex;
        }
        return results;
    }

    private static String getPort(String ipRanges) {
        String[] split = ipRanges.split(":");
        if (split.length == 2) {
            return ':' + split[1];
        }
        return "";
    }

    public static boolean validateIPRange(String ipRange) {
        try {
            final String[] ranges = ipRange.split("\n");
            for (String range : ranges) {
                final String port = getPort(range);
                if (range.indexOf(':') > 1) {
                    range = range.substring(0, range.indexOf(':'));
                }

                final String[] ips = range.split("-");

                final String fromIP = ips[0];
                String toIP = ips[1];

                if (toIP.length() < 7) {
                    toIP = normalizeIP(toIP, fromIP);
                }
                if (!isIP(fromIP + port) || !isIP(toIP + port)) {
                    return false;
                }

                final Set<String> middleIps = getIps(fromIP, toIP, port);
                if (CollectionUtils.isEmpty(middleIps)) {
                    return false;
                }
            }
        } catch (final Exception e) {
            ExceptionUtil.error(e, log);
            return false;
        }
        return true;
    }

    public static boolean isIP(String ip) {
        if (StringUtils.isEmpty(ip)) {
            return false;
        }
        final Pattern pattern = Pattern.compile(IP_ADDRESS_PATTERN);
        final Matcher matcher = pattern.matcher(ip);
        return matcher.find() && !ip.equals("0.0.0.0") && !ip.equals("255.255.255.255");
    }

    /**
     * Accepts 1 through 65535.
     */
    public static boolean isPort(int port) {
        return 0 < port && port < 65536;
    }

    public static boolean isURL(String url) {
        try {
            final String urlPattern = getUrl(url);
            new URL(urlPattern).toURI();
        } catch (final Exception e) {
            return false;
        }
        return true;
    }

    private static String getUrl(String url) {
        final String urlPattern = "^(http|https):\\/\\/(.*)";
        if (url.matches(urlPattern)) {
            return url;
        }
        return "http://" + url;
    }

    public static boolean isSameSubnetIPv4(final InetAddress ip1, final InetAddress ip2, final short prefixLength) {
        if (ip1 instanceof Inet6Address || ip2 instanceof Inet6Address) {
            return false; // IPv6 not implemented
        }

        if (prefixLength > 32) {
            return false;
        }

        final String cidr = "255.255.255.255" + '/' + prefixLength;
        final SubnetUtils subnet = new SubnetUtils(cidr);
        subnet.setInclusiveHostCount(true);
        final String netmask = subnet.getInfo().getNetmask();

        final byte[] a1 = ip1.getAddress();
        final byte[] a2 = ip2.getAddress();
        byte[] m;
        try {
            m = InetAddress.getByName(netmask).getAddress();
        } catch (final UnknownHostException e) {
            log.debug(e);
            return false;
        }

        for (int i = 0; i < a1.length; i++) {
            if ((a1[i] & m[i]) != (a2[i] & m[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Resolves ip, which for a host name means a DNS lookup, then tests each interface address
     * against it using that address's own prefix length. The map is a HashMap, so when several
     * addresses match, which one comes back is not fixed. Returns null when resolution or the
     * interface listing fails, or when nothing matches.
     */
    public static InetAddress getInterfaceIPSameSubnetWith(final String ip) {
        InetAddress inetIP;
        try {
            inetIP = InetAddress.getByName(ip);
        } catch (final UnknownHostException e) {
            log.debug(e);
            return null;
        }

        Enumeration<NetworkInterface> nets;
        try {
            nets = NetworkInterface.getNetworkInterfaces();
        } catch (final SocketException e) {
            log.debug(e);
            return null;
        }

        final Map<InetAddress, Short> intIPAndNetmaskMap = new HashMap<>();
        for (final NetworkInterface netInt : Collections.list(nets)) {
            final List<InterfaceAddress> intAddresses = netInt.getInterfaceAddresses();

            for (final InterfaceAddress address : intAddresses) {
                intIPAndNetmaskMap.put(address.getAddress(), address.getNetworkPrefixLength());
            }
        }

        for (final Map.Entry entry : intIPAndNetmaskMap.entrySet()) {
            final InetAddress intIP = (InetAddress) entry.getKey();
            final short netmask = ((Short) entry.getValue()).shortValue();
            if (isSameSubnetIPv4(inetIP, intIP, netmask)) {
                return intIP;
            }
        }

        return null;
    }

    public static String getIPFromURL(final String url) {
        if (!isURL(url)) {
            return null;
        } else {
            try {
                return InetAddress.getByName(new URL(getUrl(url)).getHost()).getHostAddress();
            } catch (UnknownHostException | MalformedURLException e) {
                log.debug(e);
                return null;
            }
        }
    }
}
