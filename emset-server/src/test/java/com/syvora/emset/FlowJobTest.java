package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

/** Flows and SDP. */
class FlowJobTest extends FlowJobSupport {

    @Test
    void updateAndResetAFlow() throws Exception {
        // flow waits until the device is ONLINE with flows, so the copy is taken from discovered
        // data.
        JsonObject original = flow(ENCAP, ENCAP_FLOW);
        // deepCopy leaves original untouched, so the finally block can restore it.
        JsonObject changed = original.deepCopy();
        changed.addProperty("label", "Камера 1");
        changed.getAsJsonArray("network").get(0).getAsJsonObject().addProperty("dst_ip_addr", "239.10.0.12");
        try {
            assertEquals(200, call(PUT, "/device/flow/" + ENCAP, changed.toString()).getStatusCodeValue());
            JsonObject onDevice = parse(standInText(ENCAP_IP, "flows/" + ENCAP_FLOW)).getAsJsonObject();
            JsonObject network = onDevice.getAsJsonArray("network").get(0).getAsJsonObject();
            assertEquals("Камера 1", onDevice.get("label").getAsString());
            assertEquals("239.10.0.12", network.get("dst_ip_addr").getAsString());
            // The edit did not touch the source address, so the device's own address must still be
            // the source.
            assertEquals(ENCAP_IP, network.get("src_ip_addr").getAsString());
            assertEquals("Камера 1", flow(ENCAP, ENCAP_FLOW).get("label").getAsString());

            // The reset request names the device by address and the flow by id.
            String reset = "{\"deviceIP\":\"" + ENCAP_IP + "\",\"flowID\":\"" + ENCAP_FLOW + "\"}";
            assertEquals(200, call(PUT, "/device/flow/reset", reset).getStatusCodeValue());
            assertTrue(standInText(ENCAP_IP, "self/diag/flow/" + ENCAP_FLOW).contains("\"reset\":\"1\""));
        } finally {
            // The restore runs even after a failed assertion, and after the reset.
            call(PUT, "/device/flow/" + ENCAP, original.toString());
        }
    }

    /** A flow read again from the device keeps what the EMS itself set on it: device id, channel and tags. */
    @Test
    void refreshedFlowKeepsItsDeviceIdAndTags() throws Exception {
        JsonObject tagged = flow(ENCAP, ENCAP_FLOW);
        tagged.add("tags", parse("[\"camera\"]"));
        // Tags are set through their own endpoint. The refresh below then reads the flow from the
        // device again, and the tags must survive it.
        assertEquals(200, call(PUT, "/device/flowTags/" + ENCAP, tagged.toString()).getStatusCodeValue());
        // The refresh body is the device address as plain text. The answer holds the refreshed
        // flow at flows[0].
        JsonObject refreshed = parse(call(PUT, "/device/flow/refresh/" + ENCAP_FLOW, ENCAP_IP).getBody()).getAsJsonObject()
                .getAsJsonArray("flows").get(0).getAsJsonObject();
        assertEquals(ENCAP, refreshed.get("deviceID").getAsString());
        assertEquals(1, refreshed.get("channel").getAsInt());
        assertEquals("[\"camera\"]", refreshed.get("tags").toString());
    }

    /** The shipped video formats name the codes of a virtual device's flows in its SDP, and back. */
    @Test
    void virtualDeviceSdpFollowsTheVideoFormats() throws Exception {
        String body = "{\"deviceFormat\":\"ST2110\",\"flowFormat\":\"video\",\"uniqueId\":\"test-virtual\"}";
        // 201 means the virtual device was created. The finally block deletes test-virtual even if
        // an assertion fails, so the id is free for the next run.
        assertEquals(201, call(POST, "/device/virtual", body).getStatusCodeValue());
        try {
            JsonObject flow = parse(call(GET, "/device/test-virtual", null).getBody()).getAsJsonObject()
                    .getAsJsonArray("flows").get(0).getAsJsonObject();
            // codes 0/0/0/0/6144/0 are 1080i59.94: 30000/1001 frames, interlaced
            assertTrue(flow.get("sdp").getAsString().contains("height=1080; exactframerate=30000/1001;"));
            assertTrue(flow.get("sdp").getAsString().contains("interlace"));

            // the encapsulator's SDP is 1080p59.94, the format "3GA 1080p59.94"
            String sdp = standInText(ENCAP_IP, "sdp/" + ENCAP_FLOW);
            // The encapsulator's real SDP is applied to the virtual device's first flow. The
            // answer lists the device's flows, and the first two are checked.
            JsonArray flows = parse(call(PUT, "/device/SDPForVirtualDevice/test-virtual/" + flow.get("id").getAsString(), sdp)
                    .getBody()).getAsJsonObject().getAsJsonArray("flows");
            // Both of the first two flows must carry the same mode, rate and scan codes taken from
            // the SDP.
            for (int i = 0; i < 2; i++) {
                JsonObject format = flows.get(i).getAsJsonObject().getAsJsonObject("format");
                assertEquals("16", format.get("format_code_mode").getAsString());
                assertEquals("10240", format.get("format_code_rate").getAsString());
                assertEquals("4", format.get("format_code_p_scan").getAsString());
            }
            JsonObject primary = flows.get(0).getAsJsonObject();
            // The multicast destination is taken from the SDP too, not only the format.
            assertEquals("239.10.0.2", primary.getAsJsonArray("network").get(0).getAsJsonObject().get("dst_ip_addr").getAsString());
            assertTrue(primary.get("sdp").getAsString().contains("exactframerate=60000/1001;"));
        } finally {
            call(DELETE, "/device/deleteDevice/test-virtual", null);
        }
    }

    /** A sender's or receiver's SDP goes to the SDP resource of the sender or receiver carrying the flow. */
    @Test
    void senderAndReceiverSdpGoToTheirOwnResources() throws Exception {
        String sdp = standInText(ENCAP_IP, "sdp/" + ENCAP_FLOW).replace("s=encap2110", "s=studio");
        // Waits for the decapsulator to be discovered before its receiver is addressed.
        device(DECAP);
        assertEquals(200, call(PUT, "/device/senderSDP/" + ENCAP_IP + "/" + ENCAP_FLOW, sdp).getStatusCodeValue());
        // The whole SDP text must come back unchanged from the sender's own SDP resource.
        assertEquals(sdp, standInText(ENCAP_IP, "senders_sdp/5e000000-0000-4000-8000-000000000001"));
        assertEquals(200, call(PUT, "/device/receiverSDP/" + DECAP_IP + "/" + DECAP_FLOW, sdp).getStatusCodeValue());
        assertEquals(sdp, standInText(DECAP_IP, "receivers_sdp/4e000000-0000-4000-8000-000000000001"));

        // No sender of the encapsulator carries the decapsulator's flow, so the EMS answers 500
        // with a message and writes nothing.
        ResponseEntity<String> notCarried = call(PUT, "/device/senderSDP/" + ENCAP_IP + "/" + DECAP_FLOW, sdp);
        assertEquals(500, notCarried.getStatusCodeValue());
        assertEquals("Failed to patch SDP", message(notCarried));
    }

    /** Enabled flows of two devices on one route pair the devices, by format and by destination. */
    @Test
    void warningsPairDevicesOnTheSameRoute() throws Exception {
        device(ENCAP);
        device(DECAP);
        String pair = "[[\"" + ENCAP + "\",\"" + DECAP + "\"]]";
        // Both flows have the same source and destination from warningFlow but different scan and
        // rate codes. With both enabled, the pair appears under wrongFormats and duplicateDests,
        // and wrongGMs stays empty.
        JsonObject warnings = parse(call(POST, "/warning", "[" + warningFlow(ENCAP, 1, "4", "10240") + ","
                + warningFlow(DECAP, 1, "0", "6144") + "]").getBody()).getAsJsonObject();
        assertEquals("[]", warnings.get("wrongGMs").toString());
        assertEquals(pair, warnings.get("wrongFormats").toString());
        assertEquals(pair, warnings.get("duplicateDests").toString());

        // Setting enable to 0 on the decapsulator's network entry removes the pair from both
        // lists, so only enabled flows are paired.
        warnings = parse(call(POST, "/warning", "[" + warningFlow(ENCAP, 1, "4", "10240") + ","
                + warningFlow(DECAP, 0, "0", "6144") + "]").getBody()).getAsJsonObject();
        assertEquals("[]", warnings.get("wrongFormats").toString());
        assertEquals("[]", warnings.get("duplicateDests").toString());
    }

    /**
     * Builds one flow as JSON by concatenation. Only enable, the scan code and the rate code vary;
     * the scan code fills both format_code_t_scan and format_code_p_scan, and the network
     * addresses are fixed.
     */
    private static String warningFlow(String deviceId, int enable, String scan, String rate) {
        return "{\"deviceID\":\"" + deviceId + "\",\"network\":[{\"src_ip_addr\":\"127.0.0.2\",\"src_udp_port\":5004,"
                + "\"dst_ip_addr\":\"239.10.0.2\",\"dst_udp_port\":5004,\"dst_mac\":\"01:00:5e:0a:00:02\",\"vlan_tag\":\"0\","
                + "\"enable\":" + enable + "}],\"format\":{\"format_type\":\"video\",\"format_code_t_scan\":\"" + scan + "\","
                + "\"format_code_p_scan\":\"" + scan + "\",\"format_code_mode\":\"0\",\"format_code_format\":\"0\","
                + "\"format_code_rate\":\"" + rate + "\",\"format_code_sampling\":\"0\"}}";
    }

    @Test
    void harmlessMistakesAreAnswered() throws Exception {
        // The multiviewer must be discovered so the EMS knows its version when the audio-flow
        // request is checked.
        device(ENCAP);
        device(MULTIVIEWER);
        // Only the message is checked, not the status code: an unknown device id, a deviceIP not
        // listed in deviceIps, an unknown address, and audio flows for the multiviewer.
        assertEquals("Device not found: nosuch", message(call(PUT, "/device/flow/nosuch", "{\"id\":\"x\"}")));
        assertEquals("Please choose one of devices in the list.", message(call(PUT, "/device/flowsByDevice",
                "{\"deviceIP\":\"" + ENCAP_IP + "\",\"deviceIps\":[\"" + DECAP_IP + "\"],\"flow\":{\"id\":\"x\"}}")));
        assertEquals("Device not found: 127.0.0.50", message(call(PUT, "/device/flow/reset",
                "{\"deviceIP\":\"127.0.0.50\",\"flowID\":\"" + ENCAP_FLOW + "\"}")));
        assertEquals("Device version isn't 2110.", message(call(PUT, "/device/audioFlows/" + MULTIVIEWER, "2")));
    }
}
