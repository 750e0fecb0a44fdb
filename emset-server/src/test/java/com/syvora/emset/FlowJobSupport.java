package com.syvora.emset;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * For the flow, routing and logical jobs: the encapsulator (127.0.0.2) and decapsulator (127.0.0.3)
 * stand-ins as the EMS discovers them, and reads and writes of the stand-in's documents.
 */
abstract class FlowJobSupport extends EmsTestSupport {

    static final String ENCAP = "02:00:00:00:00:02";
    static final String DECAP = "02:00:00:00:00:03";
    static final String MULTIVIEWER = "02:00:00:00:00:04";
    static final String ENCAP_IP = "127.0.0.2";
    static final String DECAP_IP = "127.0.0.3";
    static final String ENCAP_FLOW = "10000000-0000-4000-8000-000000000001";
    static final String DECAP_FLOW = "20000000-0000-4000-8000-000000000001";


    /** The device as the EMS stores it, once discovered ONLINE with its flows (waits up to 2 minutes). */
    JsonObject device(String id) throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            ResponseEntity<String> response = call(HttpMethod.GET, "/device/" + id, null);
            if (response.getStatusCodeValue() == 200) {
                JsonObject device = parse(response.getBody()).getAsJsonObject();
                if ("ONLINE".equals(device.get("status").getAsString()) && device.has("flows")) {
                    return device;
                }
            }
            Thread.sleep(1000);
        }
        throw new IllegalStateException("device " + id + " not discovered");
    }

    JsonObject flow(String deviceId, String flowId) throws InterruptedException {
        for (JsonElement flow : device(deviceId).getAsJsonArray("flows")) {
            if (flowId.equals(flow.getAsJsonObject().get("id").getAsString())) {
                return flow.getAsJsonObject();
            }
        }
        throw new IllegalStateException("flow " + flowId + " not found");
    }

    static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    /** Puts a stand-in document back as it was. */
    static void standInPut(String ip, String path, String body) throws Exception {
        standIn(ip, "/emsfp/node/v1/" + path, body);
    }

    static String message(ResponseEntity<String> response) {
        return parse(response.getBody()).getAsJsonObject().get("message").getAsString();
    }
}
