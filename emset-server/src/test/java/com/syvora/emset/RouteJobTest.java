/*
 * Tests routing through the server's /route endpoints, both flow to flow by device address and
 * flow id, and logical source to logical destinations. Each case checks the server's answer and
 * then reads the devices' SDP and flow documents to see what routing wrote. Logicals are created
 * through createLogical and deleted in finally blocks, and the decapsulator's SDP and flow texts
 * are saved before routing and put back afterwards. That keeps the devices shared with other tests
 * unchanged. Helpers such as flow, device, standInText and standInPut and the ENCAP and DECAP
 * values come from FlowJobSupport.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import com.google.gson.JsonObject;
import com.syvora.emset.repository.LogicalRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;

/** Routing flows and logicals. */
class RouteJobTest extends FlowJobSupport {

    @Autowired
    private LogicalRepository logicalRepository;

    @Test
    void routeAFlowAndALogical() throws Exception {
        // The source flow's name is kept, because routing is expected to copy it into the
        // destination flow as srcName.
        String encapName = flow(ENCAP, ENCAP_FLOW).get("name").getAsString();
        device(DECAP);
        // Both documents are saved before anything is routed, since routing overwrites them and
        // the finally block must restore them.
        String decapSdp = standInText(DECAP_IP, "sdp/" + DECAP_FLOW);
        String decapFlow = standInText(DECAP_IP, "flows/" + DECAP_FLOW);
        long src = createLogical("src", "Route Cam", ENCAP, ENCAP, ENCAP_FLOW);
        long dst = createLogical("dst", "Route Out_1", DECAP, DECAP, DECAP_FLOW);
        try {
            String route = "{\"from\":{\"deviceIP\":\"" + ENCAP_IP + "\",\"primaryFlowId\":\"" + ENCAP_FLOW + "\"},"
                    + "\"tos\":[{\"deviceIP\":\"" + DECAP_IP + "\",\"primaryFlowId\":\"" + DECAP_FLOW + "\"}]}";
            assertEquals(200, call(PUT, "/route", route).getStatusCodeValue());
            // After a flow route, the destination's SDP is expected to be the source's SDP text
            // verbatim.
            assertEquals(standInText(ENCAP_IP, "sdp/" + ENCAP_FLOW), standInText(DECAP_IP, "sdp/" + DECAP_FLOW));
            assertEquals(encapName, flow(DECAP, DECAP_FLOW).get("srcName").getAsString());

            String logicalRoute = "{\"fromLogical\":" + src + ",\"toLogicals\":[" + dst + "]}";
            // Logical routing resolves each logical's video to a device and flow, so the checks
            // below compare the flow documents rather than the SDP.
            assertEquals(200, call(PUT, "/route/logical", logicalRoute).getStatusCodeValue());
            JsonObject sent = parse(standInText(ENCAP_IP, "flows/" + ENCAP_FLOW)).getAsJsonObject();
            JsonObject written = parse(standInText(DECAP_IP, "flows/" + DECAP_FLOW)).getAsJsonObject();
            // Only the first network leg is compared; destination and source addresses and the
            // format rate must match what the source sends.
            assertEquals(network(sent).get("dst_ip_addr"), network(written).get("dst_ip_addr"));
            assertEquals(network(sent).get("src_ip_addr"), network(written).get("src_ip_addr"));
            assertEquals(sent.getAsJsonObject("format").get("format_code_rate"), written.getAsJsonObject("format").get("format_code_rate"));
            // Asking for the status with the same body returns one entry per source and
            // destination pair, here a single pair marked DONE.
            assertEquals("[{\"logicalSourceId\":" + src + ",\"logicalDestinationId\":" + dst + ",\"routingStatus\":\"DONE\"}]",
                    call(PUT, "/route/status", logicalRoute).getBody());
        } finally {
            call(PUT, "/logical/delete", "[" + src + "," + dst + "]");
            standInPut(DECAP_IP, "sdp/" + DECAP_FLOW, decapSdp);
            standInPut(DECAP_IP, "flows/" + DECAP_FLOW, decapFlow);
        }
    }

    /**
     * A destination whose device refuses the flow ends FAILED; one whose device is unknown stays
     * RUNNING as saved before routing.
     */
    @Test
    void logicalRoutingStatuses() throws Exception {
        // A virtual device is added at an address where nothing answers, so a PUT of a flow to it
        // fails.
        device(ENCAP);
        String unreachable = "127.0.0.50";
        call(POST, "/device/virtual", "{\"deviceFormat\":\"ST2022_6\",\"flowFormat\":\"video\",\"uniqueId\":\"" + unreachable
                + "\",\"numOfSignal\":1}");
        long src = createLogical("src", "Route Studio", ENCAP, ENCAP, ENCAP_FLOW);
        long refused = createLogical("dst", "Route Gone_1", unreachable, unreachable, "a0" + unreachable);
        // The logical names a device id nosuch while its video points at a real flow, so routing
        // stops at the device lookup.
        long unknown = createLogical("dst", "Route Nowhere_1", "nosuch", ENCAP, ENCAP_FLOW);
        try {
            ResponseEntity<String> response = call(PUT, "/route/logical", "{\"fromLogical\":" + src + ",\"toLogicals\":[" + refused + "]}");
            assertEquals("Failed to PUT flow(s):  [" + unreachable + "]", message(response));
            response = call(PUT, "/route/logical", "{\"fromLogical\":" + src + ",\"toLogicals\":[" + unknown + "]}");
            assertEquals("Device not found: nosuch", message(response));
            // The refused destination is marked FAILED. The one that failed at the device lookup
            // keeps RUNNING, and its entry carries no logicalSourceId.
            assertEquals("[{\"logicalDestinationId\":" + refused + ",\"routingStatus\":\"FAILED\"},"
                            + "{\"logicalDestinationId\":" + unknown + ",\"routingStatus\":\"RUNNING\"}]",
                    call(PUT, "/route/status", "{\"toLogicals\":[" + refused + "," + unknown + "]}").getBody());
        } finally {
            call(PUT, "/logical/delete", "[" + src + "," + unknown + "]");
            call(DELETE, "/device/deleteDevice/" + unreachable, null);
        }
    }

    /**
     * The lookups are checked in order: an address with no device gives the device message before
     * any flow is looked at, while the known ENCAP device with flow id nosuch gives the flow
     * message.
     */
    @Test
    void unknownSourceIsAnswered() throws Exception {
        device(ENCAP);
        String route = "{\"from\":{\"deviceIP\":\"%s\",\"primaryFlowId\":\"nosuch\"},\"tos\":[]}";
        assertEquals("Source device not found.", message(call(PUT, "/route", String.format(route, "127.0.0.50"))));
        assertEquals("Source flow not found.", message(call(PUT, "/route", String.format(route, ENCAP_IP))));
    }

    /**
     * Posts to /logical/src or /logical/dst by kind and expects 201, then takes the id of the
     * first logical stored with that source flag and name. Names must therefore be unique, which
     * is why every test name starts with Route and differs.
     */
    private long createLogical(String kind, String name, String deviceId, String videoDeviceId, String flowId) {
        String logical = "{\"name\":\"" + name + "\",\"deviceId\":\"" + deviceId + "\",\"channel\":1,"
                + "\"videos\":[{\"deviceID\":\"" + videoDeviceId + "\",\"flowID\":\"" + flowId + "\"}]}";
        assertEquals(201, call(POST, "/logical/" + kind, logical).getStatusCodeValue());
        return logicalRepository.findByIsSourceAndName("src".equals(kind), name).get(0).getId();
    }

    /**
     * Returns the first entry of the flow's network array.
     */
    private static JsonObject network(JsonObject flow) {
        return flow.getAsJsonArray("network").get(0).getAsJsonObject();
    }
}
