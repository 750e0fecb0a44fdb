package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.syvora.emset.services.LincenseGeneratorService;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** Device network and system settings, on the SoC decapsulator stand-in (127.0.0.10). */
class DeviceSettingsJobTest extends EmsTestSupport {

    private static final String IP = "127.0.0.10";

    private JsonObject first(ResponseEntity<String> response) {
        assertEquals(200, response.getStatusCodeValue(), response.getBody());
        return json(response).getAsJsonArray().get(0).getAsJsonObject();
    }

    private JsonObject one(ResponseEntity<String> response) {
        assertEquals(200, response.getStatusCodeValue(), response.getBody());
        return json(response).getAsJsonObject();
    }

    @Test
    void networkAndSystemSettingsReachTheDevice() throws Exception {
        String id = allowedDevice(IP).get("id").getAsString();
        String ips = "\"deviceIps\":[\"" + IP + "\"]";

        call(HttpMethod.PUT, "/device/device", "{" + ips + ",\"device\":{\"tags\":[\"studio-a\"],\"info\":{},"
                + "\"ipconfig\":{\"ip_addr\":\"" + IP + "\",\"subnet_mask\":\"255.0.0.0\",\"gateway\":\"" + IP + "\",\"hostname\":\"soc-a\","
                + "\"dhcp_enable\":\"0\",\"ctl_vlan_id\":\"0\"},\"diagCommon\":{\"network\":{\"active_ip\":\"" + IP + "\"}}}}");
        assertEquals("soc-a", standIn(IP, "/self/ipconfig").getAsJsonObject().get("hostname").getAsString());
        JsonObject device = one(call(HttpMethod.GET, "/device/" + id, null));
        assertEquals("soc-a", device.getAsJsonObject("ipconfig").get("hostname").getAsString());
        assertEquals("studio-a", device.getAsJsonArray("tags").get(0).getAsString());

        device = first(call(HttpMethod.PUT, "/device/dns", "{" + ips + ",\"activeIp\":\"" + IP + "\",\"dns\":{\"lookup\":{\"host\":\"soc-b\"}}}"));
        assertEquals("soc-b", device.getAsJsonObject("dns").getAsJsonObject("lookup").get("host").getAsString());
        assertEquals("soc-b", standIn(IP, "/self/diag/dns").getAsJsonObject().get("host").getAsString());

        device = first(call(HttpMethod.PUT, "/device/staticRoutes", "{" + ips + ",\"staticRoutes\":{\"route_2\":{\"destination\":\"" + IP + "/32\",\"gateway\":\"" + IP + "\"}}}"));
        assertTrue(device.getAsJsonObject("staticRoutes").has("route_2"));
        assertTrue(standIn(IP, "/self/static_route").getAsJsonObject().has("route_2"));

        device = first(call(HttpMethod.PUT, "/device/lldp", "{" + ips + ",\"staticLocation\":\"rack 7\",\"lldp\":{\"configuration\":{\"rate\":60,\"enable_rx\":1}}}"));
        assertEquals("rack 7", device.get("staticLocation").getAsString());
        assertEquals(60, standIn(IP, "/lldp").getAsJsonObject().getAsJsonObject("configuration").get("rate").getAsInt());

        device = first(call(HttpMethod.PUT, "/device/syslog", "{" + ips + ",\"activeIp\":\"" + IP + "\",\"deviceSyslog\":{\"config\":{\"enable\":true,\"server_port\":1514}}}"));
        assertEquals(1514, device.getAsJsonObject("syslog").getAsJsonObject("config").get("server_port").getAsInt());
        assertEquals(1514, standIn(IP, "/self/syslog").getAsJsonObject().getAsJsonObject("config").get("server_port").getAsInt());

        device = first(call(HttpMethod.PUT, "/device/sdi", "{" + ips + ",\"sdi\":{\"configuration\":{\"operating_bit_rate\":\"12G\"}}}"));
        assertEquals("12G", device.getAsJsonObject("sdi").getAsJsonObject("configuration").get("operating_bit_rate").getAsString());
        assertEquals("12G", standIn(IP, "/sdi").getAsJsonObject().getAsJsonObject("configuration").get("operating_bit_rate").getAsString());

        StringBuilder ports = new StringBuilder("{" + ips + ",\"ports\":[{\"sfp_type\":\"10G\",\"host_pinout\":\"2R\"}");
        for (String pinout : new String[] {"2R", "RT", "2T", "RT", "2T"}) {
            ports.append(",{\"sfp_type\":\"25G\",\"host_pinout\":\"").append(pinout).append("\"}");
        }
        device = first(call(HttpMethod.PUT, "/device/ports", ports + "]}"));
        assertEquals("10G", device.getAsJsonArray("ports").get(0).getAsJsonObject().get("sfp_type").getAsString());
        assertEquals("10G", standIn(IP, "/port/1").getAsJsonObject().get("sfp_type").getAsString());
        assertEquals("up", one(call(HttpMethod.GET, "/device/refreshPorts/" + id, null)).getAsJsonArray("ports").get(0).getAsJsonObject().get("link").getAsString());

        JsonObject phy = one(call(HttpMethod.GET, "/device/" + id, null)).getAsJsonObject("phy");
        JsonObject e2 = phy.getAsJsonObject("e2").getAsJsonObject("fec");
        String scheme = "RS".equals(e2.get("scheme").getAsString()) ? "NONE" : "RS";
        e2.addProperty("scheme", scheme);
        assertEquals(scheme, one(call(HttpMethod.PUT, "/device/phy/" + id, phy.toString())).getAsJsonObject("localPhy").getAsJsonObject("e2").getAsJsonObject("fec").get("scheme").getAsString());
        assertEquals(scheme, one(call(HttpMethod.GET, "/device/phy/" + id, null)).getAsJsonObject("e2").getAsJsonObject("fec").get("scheme").getAsString());

        device = one(call(HttpMethod.PUT, "/device/diagNmos/" + id, "{\"registry_address\":\"" + IP + "\",\"registry_mode\":\"auto\"}"));
        assertEquals("auto", device.getAsJsonObject("diagNmos").get("registry_mode").getAsString());
        assertEquals("auto", one(call(HttpMethod.GET, "/device/diagNmos/" + id, null)).getAsJsonObject("diagNmos").get("registry_mode").getAsString());

        assertEquals(200, call(HttpMethod.PUT, "/device/smpteNetworkClass/" + id, "B").getStatusCodeValue());
        assertEquals("B", standIn(IP, "/self/system").getAsJsonObject().getAsJsonObject("smpte_network").getAsJsonObject("2022-7").get("class").getAsString());

        String flowId = "50000000-0000-4000-8000-000000000001";
        assertEquals(flowId, json(call(HttpMethod.PUT, "/device/packetIntervalTime/" + IP, "[\"" + flowId + "\"]")).getAsJsonArray().get(0).getAsJsonObject().get("flow_uuid").getAsString());
        assertEquals(1, json(call(HttpMethod.GET, "/device/packetIntervalTime/" + IP, null)).getAsJsonArray().size());
        assertEquals("02:00:00:00:00:0a", call(HttpMethod.GET, "/device/getDestMac/" + IP, null).getBody());
    }

    @Test
    void diagDeviceIsSentToTheDeviceAndStored() throws Exception {
        allowedDevice("127.0.0.2");
        String diag = "1d000000-0000-4000-8000-000000000001";
        JsonObject device = one(call(HttpMethod.PUT, "/device/diagDevice/127.0.0.2", "{\"id\":\"" + diag + "\",\"node_id\":\"" + diag + "\",\"sdi\":{\"auto_mute\":\"on\"}}"));
        assertEquals("on", device.getAsJsonArray("diagDevices").get(0).getAsJsonObject().getAsJsonObject("sdi").get("auto_mute").getAsString());
        assertEquals("on", standIn("127.0.0.2", "/self/diag/devices/" + diag).getAsJsonObject().getAsJsonObject("sdi").get("auto_mute").getAsString());
        assertEquals(500, call(HttpMethod.PUT, "/device/diagDevice/127.0.0.2", "{\"id\":\"unknown\"}").getStatusCodeValue());
    }

    @Test
    void licenceRequestWithTheGeneratedKeyIsRefused() throws Exception {
        allowedDevice(IP);
        String key = LincenseGeneratorService.generateLicense("2022-7", "02:00:00:00:00:0a").replace("\u0000", "");
        assertEquals("00" + ":00".repeat(19), key);

        ResponseEntity<String> response = call(HttpMethod.POST, "/device/license", IP + " 2022-7 " + key);
        assertEquals("false", response.getBody());
        assertEquals(key, standIn(IP, "/self/license").getAsJsonObject().getAsJsonObject("feature").get("2022-7").getAsString());
    }

    @Test
    void fecCommitClearsTheLocalPhy() throws Exception {
        String id = allowedDevice(IP).get("id").getAsString();
        String phy = "{\"e1\":{\"fec\":{\"scheme\":\"RS\",\"commit\":%s}},\"e2\":{\"fec\":{\"scheme\":\"NONE\",\"commit\":false}}}";
        call(HttpMethod.PUT, "/device/phy/" + id, String.format(phy, "false"));

        JsonObject device = one(call(HttpMethod.PUT, "/device/phy/" + id, String.format(phy, "true")));
        assertFalse(device.has("localPhy"));
        assertFalse(device.getAsJsonObject("phy").getAsJsonObject("e1").getAsJsonObject("fec").get("commit").getAsBoolean());
        assertTrue(standIn(IP, "/self/phy").getAsJsonObject().getAsJsonObject("e1").getAsJsonObject("fec").get("commit").getAsBoolean());
    }

    @Test
    void mistakesAreRefusedAsTheCodeChecksThem() throws Exception {
        allowedDevice(IP);
        assertRefused(call(HttpMethod.PUT, "/device/device", "{\"deviceIps\":[\"" + IP + "\"],\"device\":{\"ipconfig\":{\"ip_addr\":\"300.1.1.1\"}}}"), "Invalid IP");
        assertRefused(call(HttpMethod.PUT, "/device/lldp", "{\"deviceIps\":[]}"), "Device IPs are empty");
        assertRefused(call(HttpMethod.PUT, "/device/staticRoutes", "{\"deviceIps\":[]}"), "Device IPs are empty");
        assertRefused(call(HttpMethod.PUT, "/device/dns", "{\"activeIp\":\"127.0.0.50\",\"deviceIps\":[\"" + IP + "\"],\"dns\":{}}"), "Device not found");
        assertRefused(call(HttpMethod.PUT, "/device/syslog", "{\"activeIp\":\"127.0.0.50\",\"deviceIps\":[\"" + IP + "\"]}"), "Device not found");
        assertRefused(call(HttpMethod.GET, "/device/phy/unknown", null), "Device not found: unknown");
        assertRefused(call(HttpMethod.POST, "/device/license", "127.0.0.50 2022-7 00"), "Device not found");
    }

    private static void assertRefused(ResponseEntity<String> response, String message) {
        assertEquals(500, response.getStatusCodeValue());
        assertTrue(json(response).getAsJsonObject().get("message").getAsString().contains(message), response.getBody());
    }
}
