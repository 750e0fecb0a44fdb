/*
 * Tests the device inventory: allowing a device, adding virtual devices and devices by IP,
 * validating an IP, bulk deletion and reboot. The first test works only through the server's
 * endpoints. The reboot test also reads and writes the multiviewer's firmware JSON directly with a
 * plain `HttpClient`, adding a second running slot before the reboot and restoring the original
 * JSON in a `finally` block so that later tests see the device unchanged.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** The device inventory (DeviceController, MonitorController). */
class DeviceInventoryTest extends EmsTestSupport {

    private static final String ENCAP = "02:00:00:00:00:02";
    private static final String MULTIVIEWER = "02:00:00:00:00:04";
    private static final String FIRMWARE = "http://127.0.0.4/emsfp/node/v1/self/firmware";

    /**
     * Used only by `get` and `put`, which talk to the device directly.
     */
    private final HttpClient http = HttpClient.newHttpClient();

    @Test
    void listAllowAddValidateAndDelete() throws Exception {
        awaitOnline(ENCAP);
        // Once allowed, the encapsulator must no longer appear in the unallowed list.
        call(HttpMethod.PUT, "/device/allow", List.of(ENCAP));
        assertFalse(call(HttpMethod.GET, "/device/unallowed", null).getBody().contains(ENCAP));

        String virtual = "{\"deviceFormat\":\"ST2110\",\"flowFormat\":\"video\",\"uniqueId\":\"inventory-virtual\"}";
        assertEquals(201, call(HttpMethod.POST, "/device/virtual", virtual).getStatusCodeValue());
        // A second create with the same uniqueId is refused with a message rather than a 201.
        assertTrue(call(HttpMethod.POST, "/device/virtual", virtual).getBody().contains("The new ID already exists"));
        String byIp = "{\"id\":\"02:00:00:00:00:32\",\"status\":\"OFFLINE\",\"info\":{\"type\":\"3 - 2110 Encapsulator - MA\"},"
                + "\"diagCommon\":{\"network\":{\"mac\":\"02:00:00:00:00:32\",\"active_ip\":\"127.0.0.50\"}}}";
        assertEquals(201, call(HttpMethod.POST, "/device", byIp).getStatusCodeValue());
        String list = call(HttpMethod.GET, "/device", null).getBody();
        assertTrue(list.contains("\"inventory-virtual\"") && list.contains(ENCAP));

        assertNull(call(HttpMethod.PUT, "/device/validate", "{\"device\":{\"ipconfig\":{\"ip_addr\":\"127.0.0.3\"}}}").getBody());
        assertEquals(1106, JsonParser.parseString(call(HttpMethod.PUT, "/device/validate",
                "{\"device\":{\"ipconfig\":{\"ip_addr\":\"127.0.0.50\"}}}").getBody()).getAsJsonObject().get("code").getAsInt());

        // 127.0.0.50 lies outside the discovery range, so the device has no per-IP executor
        assertEquals("[\"unknown-id\"]", call(HttpMethod.PUT, "/device/deleteMultiDevices",
                List.of("inventory-virtual", "02:00:00:00:00:32", "unknown-id")).getBody());
        // Both deleted ids then answer 500, and the virtual one is named in the message.
        ResponseEntity<String> unknown = call(HttpMethod.GET, "/device/inventory-virtual", null);
        assertEquals(500, unknown.getStatusCodeValue());
        assertTrue(unknown.getBody().contains("Device not found: inventory-virtual"));
        assertEquals(500, call(HttpMethod.GET, "/device/02:00:00:00:00:32", null).getStatusCodeValue());
    }

    @Test
    void rebootReachesTheStandIn() throws Exception {
        awaitOnline(MULTIVIEWER);
        // Kept so that the `finally` block can put the firmware back exactly as it was.
        String original = get(FIRMWARE);
        // a second running slot with the same image, which a warm boot of slot 0 turns off
        JsonObject firmware = JsonParser.parseString(original).getAsJsonObject();
        JsonArray slots = firmware.getAsJsonArray("info");
        // A deep copy is needed so that the changes to slot and default leave slot 0 untouched.
        JsonObject second = slots.get(0).getAsJsonObject().deepCopy();
        second.addProperty("slot", 1);
        second.addProperty("default", "no");
        // `set` replaces an existing element and throws if the info array has fewer than two
        // entries.
        slots.set(1, second);
        put(FIRMWARE, firmware.toString());
        try {
            assertTrue(call(HttpMethod.POST, "/device/reboot", "unknown-id").getBody().contains("Device not found"));
            assertEquals("true", call(HttpMethod.POST, "/device/reboot", MULTIVIEWER).getBody());
            JsonObject slot1 = JsonParser.parseString(get(FIRMWARE)).getAsJsonObject().getAsJsonArray("info").get(1).getAsJsonObject();
            // After the reboot, the added slot 1 must report itself inactive.
            assertEquals("no", slot1.get("active").getAsString());
        } finally {
            put(FIRMWARE, original);
        }
        // After the restore, waiting for the multiviewer must yield exactly one result.
        assertEquals(1, awaitOnline(MULTIVIEWER).size());
    }

    private String get(String url) throws Exception {
        // Returns only the body; the status code is not checked.
        return http.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    private void put(String url, String body) throws Exception {
        // The device's response is discarded, so a failed write shows up only in the later
        // assertions.
        http.send(HttpRequest.newBuilder(URI.create(url)).PUT(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString());
    }
}
