/*
 * Tests application settings and discovery presets through /appsetting and /presetDiscovery. The
 * first test creates a preset that reuses the current discovery range, points the settings at it,
 * exercises the log size limit and the settings reset, then restores the original settings and
 * deletes its preset. Because changing discovery can take devices offline, it counts ONLINE
 * devices first and waits until the count recovers. The second test checks that refused values
 * come back as an error code in the JSON body.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

class SettingsPresetsJobTest extends EmsTestSupport {

    private JsonObject obj(ResponseEntity<String> response) {
        return JsonParser.parseString(response.getBody()).getAsJsonObject();
    }

    private int onlineDevices() {
        // Counts the occurrences of the ONLINE status in the device list; the limit of -1 keeps
        // trailing empty pieces, so two matches give three pieces and 3 - 1 = 2.
        return call(HttpMethod.GET, "/device", null).getBody().split("\"status\":\"ONLINE\"", -1).length - 1;
    }

    @Test
    void settingsAndDiscoveryPresets() throws Exception {
        int online = onlineDevices();
        JsonObject setting = obj(call(HttpMethod.GET, "/appsetting", null));
        String current = setting.get("discoveryIPRange").getAsString();
        // The setting holds a key that /presetDiscovery accepts, and its range is reused so that
        // discovery keeps finding the same devices.
        String range = obj(call(HttpMethod.GET, "/presetDiscovery/" + current, null)).get("discoveryRange").getAsString();

        JsonObject preset = obj(call(HttpMethod.POST, "/presetDiscovery", "{\"name\":\"campus\",\"discoveryRange\":\"" + range + "\"}"));
        String id = preset.get("id").getAsString();
        assertTrue(call(HttpMethod.GET, "/presetDiscovery", null).getBody().contains("\"name\":\"campus\""));
        // A preset without a range is still accepted, and it is deleted by name on the next line.
        assertEquals(200, call(HttpMethod.POST, "/presetDiscovery", "{\"name\":\"norange\"}").getStatusCodeValue());
        assertEquals(200, call(HttpMethod.DELETE, "/presetDiscovery/norange", null).getStatusCodeValue());
        assertEquals("campus", obj(call(HttpMethod.GET, "/presetDiscovery/" + id, null)).get("name").getAsString());
        preset.addProperty("name", "campus2");
        // The PUT names the preset by its old name while the body carries the new one, and the
        // answer must show the rename.
        assertEquals("campus2", obj(call(HttpMethod.PUT, "/presetDiscovery/campus", preset.toString())).get("name").getAsString());

        setting.addProperty("discoveryIPRange", id);
        setting.addProperty("loopFrequency", 6000);
        assertEquals(id, obj(call(HttpMethod.POST, "/appsetting", setting.toString())).get("discoveryIPRange").getAsString());
        assertEquals(6000, obj(call(HttpMethod.GET, "/appsetting", null)).get("loopFrequency").getAsInt());

        // A one-character log file is written into the logs folder so that a tiny size limit
        // counts as filled.
        FileUtils.writeStringToFile(new File(ROOT, "logs/campus.log"), "x", StandardCharsets.UTF_8);
        // With a limit this small, the test expects the one-byte file to reach the 80 percent
        // threshold; with a limit of 0 the test expects false.
        call(HttpMethod.PUT, "/appsetting/logSize", "0.000001");
        assertEquals("true", call(HttpMethod.GET, "/appsetting/isReachedOrOver80", null).getBody());
        call(HttpMethod.PUT, "/appsetting/logSize", "0");
        assertEquals("false", call(HttpMethod.GET, "/appsetting/isReachedOrOver80", null).getBody());
        call(HttpMethod.PUT, "/appsetting/logSize", "10");
        // The limit is read back as a decimal number, so 10 comes back as 10.0.
        assertEquals("10.0", call(HttpMethod.GET, "/appsetting/logSize", null).getBody());

        assertEquals(id, obj(call(HttpMethod.GET, "/appsetting/reset", null)).get("discoveryIPRange").getAsString());
        // After the reset the setting still points at the preset, but the preset's range is set
        // back to the default value the test expects.
        assertEquals("192.168.39.1-254", obj(call(HttpMethod.GET, "/presetDiscovery/" + id, null)).get("discoveryRange").getAsString());

        setting.addProperty("discoveryIPRange", current);
        setting.addProperty("loopFrequency", 5000);
        assertEquals(200, call(HttpMethod.POST, "/appsetting", setting.toString()).getStatusCodeValue());
        assertEquals(200, call(HttpMethod.DELETE, "/presetDiscovery/campus2", null).getStatusCodeValue());
        assertFalse(call(HttpMethod.GET, "/presetDiscovery", null).getBody().contains("campus2"));
        // Restoring discovery may leave devices offline for a while, so this polls once a second
        // for up to 60 seconds until at least the starting number are ONLINE.
        for (int i = 0; i < 60 && onlineDevices() < online; i++) {
            Thread.sleep(1000);
        }
        assertTrue(onlineDevices() >= online);
    }

    @Test
    void badSettingsAndPresetsAreRefused() {
        JsonObject setting = obj(call(HttpMethod.GET, "/appsetting", null));
        // A loop frequency of 100 is refused, while 5000 and 6000 are accepted above.
        setting.addProperty("loopFrequency", 100);
        assertEquals(122, obj(call(HttpMethod.POST, "/appsetting", setting.toString())).get("code").getAsInt());
        // A range whose start, 9, is above its end, 3.
        assertEquals(121, obj(call(HttpMethod.POST, "/presetDiscovery", "{\"name\":\"badrange\",\"discoveryRange\":\"127.0.0.9-3\"}")).get("code").getAsInt());
        assertEquals(1032, obj(call(HttpMethod.POST, "/presetDiscovery", "{\"name\":\"default\",\"discoveryRange\":\"127.0.0.2-4\"}")).get("code").getAsInt());
        assertEquals(1033, obj(call(HttpMethod.GET, "/presetDiscovery/none", null)).get("code").getAsInt());
    }
}
