/*
 * Tests the server's raw endpoints against the device answering at URL: reading its protocol
 * document, writing an object or a saved preset to it, and creating, updating, listing and
 * deleting presets. Each step checks the server's answer, then reads the device directly through
 * sapOnStandIn to see what actually arrived. The tests expect sap_announcement_enable to start at
 * 0. The finally blocks put it back to 0 and delete the presets they made, so later tests meet the
 * same state.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** Raw reads and writes of a device stand-in's document, and raw presets. */
class RawJobTest extends EmsTestSupport {

    private static final String URL = "http://127.0.0.7/emsfp/node/v1/self/protocols";

    @Test
    void rawDataAndPresets() throws Exception {
        // The read goes through the server, and the expected text confirms the starting value of 0
        // before anything is written.
        assertTrue(call(GET, "/raw/getRawData?url=" + URL, null).getBody().contains("\"sap_announcement_enable\":0"));
        try {
            String put = "{\"url\":\"" + URL + "\",\"object\":{\"sap_announcement_enable\":1}}";
            // A body with an object is written as it is to the device at url, and the direct read
            // that follows shows it landed.
            assertEquals(200, call(PUT, "/raw/putRawData", put).getStatusCodeValue());
            assertEquals("1", sapOnStandIn());

            assertEquals(200, call(POST, "/raw", "{\"preset\":\"sap\",\"content\":{\"sap_announcement_enable\":1}}").getStatusCodeValue());
            assertEquals(200, call(PUT, "/raw", "{\"preset\":\"sap\",\"content\":{\"sap_announcement_enable\":0}}").getStatusCodeValue());
            // The POST saved the preset with 1 and the PUT replaced its content with 0, so the
            // listing must show 0.
            assertEquals("0", preset("sap").getAsJsonObject("content").get("sap_announcement_enable").getAsString());

            // A body naming a preset instead of an object sends the preset's saved content, here
            // 0, to the device.
            assertEquals(200, call(PUT, "/raw/putRawData", "{\"url\":\"" + URL + "\",\"preset\":\"sap\"}").getStatusCodeValue());
            assertEquals("0", sapOnStandIn());

            assertEquals(202, call(DELETE, "/raw/sap", null).getStatusCodeValue());
            assertNull(preset("sap"));
        } finally {
            // Written straight to the device, bypassing the server, so the reset happens even when
            // an assertion above has failed.
            HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(URL))
                    .PUT(HttpRequest.BodyPublishers.ofString("{\"sap_announcement_enable\":0}")).build(), HttpResponse.BodyHandlers.ofString());
        }
    }

    /** A bad URL, one of no managed device, or a bad preset body is refused, a second preset of a name conflicts, an unknown preset sends nothing. */
    @Test
    void rawMistakes() throws Exception {
        // The spaces make the url unparsable.
        assertEquals(400, call(GET, "/raw/getRawData?url=not a url", null).getStatusCodeValue());
        // The address is well formed, but the test expects no managed device there.
        assertEquals(400, call(GET, "/raw/getRawData?url=http://127.0.0.1/emsfp/node/v1/self/protocols", null).getStatusCodeValue());
        // A preset body with a name but no content.
        assertEquals(400, call(POST, "/raw", "{\"preset\":\"nothing\"}").getStatusCodeValue());

        assertEquals(200, call(POST, "/raw", "{\"preset\":\"twice\",\"content\":{\"sap_announcement_enable\":1}}").getStatusCodeValue());
        try {
            // A second POST of an existing name is answered with an error code in the body rather
            // than checked by status.
            assertTrue(call(POST, "/raw", "{\"preset\":\"twice\",\"content\":{}}").getBody().contains("\"code\":1032"));
        } finally {
            call(DELETE, "/raw/twice", null);
        }
        // The preset was deleted in the finally block above, so applying it fails and the next
        // line shows the device still holds 0.
        assertEquals(500, call(PUT, "/raw/putRawData", "{\"url\":\"" + URL + "\",\"preset\":\"twice\"}").getStatusCodeValue());
        assertEquals("0", sapOnStandIn());
        assertEquals(500, call(DELETE, "/raw/twice", null).getStatusCodeValue());
    }

    /**
     * Scans the whole preset list from /raw/all for an entry whose preset field equals name, and
     * returns null when none does; used to prove both an update and a deletion.
     */
    private JsonObject preset(String name) {
        for (JsonElement preset : JsonParser.parseString(call(GET, "/raw/all", null).getBody()).getAsJsonArray()) {
            if (name.equals(preset.getAsJsonObject().get("preset").getAsString())) {
                return preset.getAsJsonObject();
            }
        }
        return null;
    }

    /** As the stand-in holds it: a whole number stays whole (1, not 1.0). */
    private static String sapOnStandIn() throws Exception {
        String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(URL)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(body).getAsJsonObject().get("sap_announcement_enable").getAsString();
    }
}
