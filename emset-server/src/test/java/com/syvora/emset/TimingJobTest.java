/*
 * Tests the timing settings of a decapsulator device through the server: PTP reference clock,
 * reference offsets, SDI outputs, clean switch and an immediate switch. Each request names the
 * device by IP or by the server's id, the answer is checked, and then the device is read directly
 * through standIn to see what reached it. The bulk endpoints answer with an array of devices,
 * which first unwraps after checking for 200. The second test checks the messages of refused
 * requests, which come back with status 500.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** PTP, reference, SDI outputs and clean switch, on the SoC decapsulator stand-in (127.0.0.10). */
class TimingJobTest extends EmsTestSupport {

    private static final String IP = "127.0.0.10";
    private static final String IPS = "\"deviceIps\":[\"" + IP + "\"]";
    private static final String FLOW = "50000000-0000-4000-8000-000000000001";

    /**
     * The 200 check comes first, so a refusal fails here with the response body shown instead of
     * failing later while parsing.
     */
    private static JsonObject first(ResponseEntity<String> response) {
        assertEquals(200, response.getStatusCodeValue(), response.getBody());
        return json(response).getAsJsonArray().get(0).getAsJsonObject();
    }

    private static String noSignalOutput(JsonObject device) {
        return device.getAsJsonArray("noSignalOutput").get(0).getAsJsonObject().get("no_signal_output").getAsString();
    }

    private static String standInNoSignalOutput() throws Exception {
        return standIn(IP, "/sdi_output/sdi_out_1").getAsJsonObject().get("no_signal_output").getAsString();
    }

    @Test
    void timingSettingsReachTheDevice() throws Exception {
        String id = allowedDevice(IP).get("id").getAsString();

        // The clock mode goes to the device's refclk document and the config to refclk/ptp-1; both
        // are read back below.
        JsonObject refClk = first(call(HttpMethod.PUT, "/device/ptp", "{" + IPS + ",\"activeIp\":\"" + IP + "\","
                + "\"refCLK\":{\"mode\":1,\"refCLKConfigs\":[{\"id\":\"ptp-1\",\"domain_num\":\"0\"}]}}")).getAsJsonObject("refClk");
        assertEquals(1, refClk.get("mode").getAsInt());
        assertEquals("0", refClk.getAsJsonArray("refCLKConfigs").get(0).getAsJsonObject().get("domain_num").getAsString());
        assertEquals(1, standIn(IP, "/refclk").getAsJsonObject().get("mode").getAsInt());
        assertEquals("0", standIn(IP, "/refclk/ptp-1").getAsJsonObject().get("domain_num").getAsString());

        JsonObject device = first(call(HttpMethod.PUT, "/device/reference", "{" + IPS + ",\"sdiOutput\":{\"id\":\"sdi_out_1\","
                + "\"isSdiInput\":false,\"line_offset\":{\"v_offset\":2}}}"));
        assertEquals(2, device.getAsJsonArray("sdiOutputs").get(0).getAsJsonObject().getAsJsonObject("line_offset").get("v_offset").getAsInt());
        assertEquals(2, standIn(IP, "/sdi_output/sdi_out_1").getAsJsonObject().getAsJsonObject("line_offset").get("v_offset").getAsInt());

        // The single output update takes the server's device id in the path and answers with the
        // output itself, not the device.
        ResponseEntity<String> output = call(HttpMethod.PUT, "/device/sdiOutput/" + id, "{\"id\":\"sdi_out_1\",\"no_signal_output\":\"blue\"}");
        assertEquals("blue", json(output).getAsJsonObject().get("no_signal_output").getAsString());
        assertEquals("blue", noSignalOutput(json(call(HttpMethod.GET, "/device/" + id, null)).getAsJsonObject()));
        assertEquals("blue", standInNoSignalOutput());

        // This variant picks the device by IP and the flow id, and the next one by a flow list;
        // each answers with the devices and writes the chosen value to the output.
        assertEquals("green", noSignalOutput(first(call(HttpMethod.PUT, "/device/sdiOutputsByDevice", "{" + IPS + ",\"deviceIP\":\"" + IP + "\","
                + "\"flow\":{\"id\":\"" + FLOW + "\"},\"noSignalOutput\":\"green\"}"))));
        assertEquals("green", standInNoSignalOutput());
        assertEquals("black", noSignalOutput(first(call(HttpMethod.PUT, "/device/sdiOutputs", "{\"flowList\":[{\"deviceIP\":\"" + IP + "\","
                + "\"flowID\":\"" + FLOW + "\"}],\"noSignalOutput\":\"black\"}"))));
        assertEquals("black", standInNoSignalOutput());

        // The label is written directly to the device, bypassing the server, so the read that
        // follows can only show it if it returns the device's current output.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://" + IP + "/emsfp/node/v1/sdi_output/sdi_out_1"))
                .PUT(HttpRequest.BodyPublishers.ofString("{\"label\":\"Program\"}")).build(), HttpResponse.BodyHandlers.ofString());
        device = json(call(HttpMethod.GET, "/device/sdiOutput/" + id + "/sdi_out_1", null)).getAsJsonObject();
        assertEquals("Program", device.getAsJsonArray("sdiOutputs").get(0).getAsJsonObject().get("label").getAsString());

        device = first(call(HttpMethod.PUT, "/device/cleanSwitch", "{" + IPS + ",\"cleanSwitch\":{\"id\":\"cs_1\",\"type\":\"bbm\",\"mode\":\"video_only\"}}"));
        assertEquals("video_only", device.getAsJsonArray("cleanSwitches").get(0).getAsJsonObject().get("mode").getAsString());
        assertEquals("video_only", standIn(IP, "/clean_switch/cs_1").getAsJsonObject().getAsJsonObject("clean_switch").get("mode").getAsString());

        // Switching now answers with the device, whose first flow reports an idle switch state,
        // while the device's clean switch holds switch_time now.
        device = json(call(HttpMethod.PUT, "/device/switchTimeNow/" + id, "{\"channel\":1,\"cleanSwitchId\":\"cs_1\"}")).getAsJsonObject();
        assertEquals("idle", device.getAsJsonArray("flows").get(0).getAsJsonObject().getAsJsonArray("network").get(0).getAsJsonObject().get("switch_state").getAsString());
        assertEquals("now", standIn(IP, "/clean_switch/cs_1").getAsJsonObject().get("switch_time").getAsString());
    }

    @Test
    void mistakesAreRefusedAsTheCodeChecksThem() throws Exception {
        String id = allowedDevice(IP).get("id").getAsString();
        // The activeIp has no device even though the listed IP is known.
        assertRefused(call(HttpMethod.PUT, "/device/ptp", "{\"activeIp\":\"127.0.0.50\"," + IPS + ",\"refCLK\":{\"refCLKConfigs\":[]}}"), "Device not found");
        assertRefused(call(HttpMethod.PUT, "/device/ptp", "{\"activeIp\":\"" + IP + "\",\"deviceIps\":[],\"refCLK\":{\"refCLKConfigs\":[]}}"), "Device IPs is empty");
        assertRefused(call(HttpMethod.PUT, "/device/reference", "{\"deviceIps\":[\"127.0.0.50\"]}"), "Device not found");
        // For the clean switch, the message names the unknown address instead of a fixed text.
        assertRefused(call(HttpMethod.PUT, "/device/cleanSwitch", "{\"deviceIps\":[\"127.0.0.50\"],\"cleanSwitch\":{\"id\":\"cs_1\"}}"), "127.0.0.50");
        // Without a cleanSwitchId the immediate switch fails.
        assertRefused(call(HttpMethod.PUT, "/device/switchTimeNow/" + id, "{\"channel\":1}"), "Failed to switch time now.");
    }

    /**
     * Requires status 500 and a JSON message that contains the given text; the raw body is the
     * assertion message.
     */
    private static void assertRefused(ResponseEntity<String> response, String message) {
        assertEquals(500, response.getStatusCodeValue());
        assertTrue(json(response).getAsJsonObject().get("message").getAsString().contains(message), response.getBody());
    }
}
