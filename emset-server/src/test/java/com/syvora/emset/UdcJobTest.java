package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** UDC device (127.0.0.8): LUT converters, colour corrector, UDC engine, the usable UDC list. */
class UdcJobTest extends EmsTestSupport {

    private static final String UDC = "127.0.0.8";
    /**
     * Prefix of the device's own node API paths used by device().
     */
    private static final String V = "/emsfp/node/v1";

    @BeforeEach
    void discovered() throws InterruptedException {
        // Runs before every test so that no request reaches the server before it knows the device.
        awaitDevice("02:00:00:00:00:08", "colorCorrector");
    }

    private static JsonObject device(String path) throws Exception {
        // The device reply is decoded as UTF-8 and must be a JSON object, or getAsJsonObject
        // throws.
        return JsonParser.parseString(new String(standIn(UDC, V + path, null), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void converters() throws Exception {
        // The converter starts on "SDR to HLG"; the PUT then writes that selection and the device
        // is read back to confirm it.
        assertTrue(call(HttpMethod.GET, "/converter/" + UDC, null).getBody().contains("\"selected\":\"SDR to HLG\""));
        ResponseEntity<String> response = call(HttpMethod.PUT, "/converter/" + UDC,
                "{\"id\":1,\"3d_lut\":{\"force_bypass\":false,\"selected\":\"SDR to HLG\",\"applied\":true}}");
        assertTrue(response.getBody().contains("\"id\":1,\"3d_lut\":{\"force_bypass\":false,\"selected\":\"SDR to HLG\""), response.getBody());
        assertEquals("SDR to HLG", device("/3d_lut/converters/1").getAsJsonObject("3d_lut").get("selected").getAsString());
    }

    @Test
    void userControls() throws Exception {
        ResponseEntity<String> response = call(HttpMethod.PUT, "/color-corrector/user-controls/" + UDC, "{\"id\":\"1\"}");
        assertTrue(response.getBody().contains("\"userControls\":{\"id\":\"1\"}"), response.getBody());
        // A PUT carrying only the id leaves the device's user_controls object with no properties,
        // hence size 0.
        assertEquals(0, device("/color_corrector/user_controls/1").size());
    }

    @Test
    void globalControls() throws Exception {
        ResponseEntity<String> response = call(HttpMethod.PUT, "/color-corrector/global-controls/" + UDC, "{\"id\":\"0\",\"bypass\":false}");
        assertTrue(response.getBody().contains("\"globalControls\":{\"id\":\"0\",\"bypass\":false}"), response.getBody());
        assertEquals(false, device("/color_corrector/global_controls/0").get("bypass").getAsBoolean());
    }

    @Test
    void engine() throws Exception {
        ResponseEntity<String> response = call(HttpMethod.PUT, "/udc-engine/" + UDC,
                "{\"id\":\"0\",\"bypass\":false,\"advanced_control\":{\"detail_enhancer\":3,\"temporal_noise_reduction\":0}}");
        assertEquals(200, response.getStatusCodeValue());
        assertEquals(3, device("/udc_engine/0").getAsJsonObject("advanced_control").get("detail_enhancer").getAsInt());
    }

    @Test
    void advancedControl() throws Exception {
        // No id is sent here, yet the change lands on engine 0, as the read-back of /udc_engine/0
        // shows.
        ResponseEntity<String> response = call(HttpMethod.PUT, "/udc-engine/advancedControl/" + UDC,
                "{\"detail_enhancer\":5,\"temporal_noise_reduction\":2}");
        assertTrue(response.getBody().contains("\"advanced_control\":{\"detail_enhancer\":5,\"temporal_noise_reduction\":2}"), response.getBody());
        assertEquals(2, device("/udc_engine/0").getAsJsonObject("advanced_control").get("temporal_noise_reduction").getAsInt());
    }

    @Test
    void usableUdcDevices() throws InterruptedException {
        String body = call(HttpMethod.GET, "/device/devices/udc", null).getBody();
        // usable once the first monitoring run has marked it ready
        for (int i = 0; i < 120 && "[]".equals(body); i++) {
            Thread.sleep(500);
            body = call(HttpMethod.GET, "/device/devices/udc", null).getBody();
        }
        // The UDC device must come first, and device 02:00:00:00:00:07 must not be listed as
        // usable.
        assertTrue(body.startsWith("[{\"id\":\"02:00:00:00:00:08\"") && !body.contains("02:00:00:00:00:07"), body);
    }

    @Test
    void unknownDeviceIsRefused() {
        for (String path : new String[] {"/converter/", "/color-corrector/user-controls/", "/udc-engine/"}) {
            String body = call(path.startsWith("/converter") ? HttpMethod.GET : HttpMethod.PUT, path + "127.0.0.99", "{\"id\":\"0\"}").getBody();
            assertTrue(body.contains("Device not found"), path + " " + body);
        }
    }
}
